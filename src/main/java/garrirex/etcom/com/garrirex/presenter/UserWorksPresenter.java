/*
 * Bridges the works screen and UserWorksModel. start asks the model for the course list and hands
 * it to the view's initAdapter. updateIndex, setClassId and saveFolder forward their arguments to
 * the model, and saveFolder passes the string it gets back to setView. State such as the index and
 * the class ids lives in the model, not in this presenter.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.WricourBean;
import garrirex.etcom.com.garrirex.model.IUserWorksModel;
import garrirex.etcom.com.garrirex.model.UserWorksModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserWorksView;

import java.util.List;

public class UserWorksPresenter extends MvpBasePresenter<IUserWorksView> {

    private UserWorksModel iUserWorksModel = new UserWorksModel();
    public UserWorksPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        iUserWorksModel.getCourse(new IUserWorksModel.GetCourseListener() {
            @Override
            public void success(List<CourseInfo> data) {
                getProxyView().initAdapter(data);

            }
        });
    }

    public void updateIndex(int index){
        iUserWorksModel.updateIndex(index);
    }

    public void saveFolder(WricourBean data) {
        iUserWorksModel.saveFolder(data,new IUserWorksModel.SaveFolderListener(){
            @Override
            public void success(String ch) {
                getProxyView().setView(ch);
            }
        });
    }

    public void setClassId(int[] classIds){
        iUserWorksModel.setClassId(classIds);
    }
}
