/*
 * Fetches one page of exam papers, filtered by exam name and year, through the model. When the
 * model reports success, it hands the list to the attached view and ends the view's refresh
 * indicator.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.ExaminationBean;
import garrirex.etcom.com.garrirex.model.IUserSearchPaperModel;
import garrirex.etcom.com.garrirex.model.UserSearchPaperModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserSearchPaperView;

import java.util.List;

public class UserSearchPaperPresenter extends MvpBasePresenter<IUserSearchPaperView> {

    private IUserSearchPaperModel iUserSearchPaperModel = new UserSearchPaperModel();

    public UserSearchPaperPresenter(Context context) {
        super(context);
    }

    public void getContent(int page, String examName, int year, boolean isShwoDiaog) {

        // The page, name, year and dialog flag go to the model unchanged. Only the success
        // callback is handled, so the view's refresh is stopped only on that path.
        iUserSearchPaperModel.getContent(page, examName, year, isShwoDiaog, new IUserSearchPaperModel.GetContentListener() {
            @Override
            public void success(List<ExaminationBean> examinationBeen) {
                getProxyView().setContent(examinationBeen);
                getProxyView().stopRefresh();
            }
        });
    }

}
