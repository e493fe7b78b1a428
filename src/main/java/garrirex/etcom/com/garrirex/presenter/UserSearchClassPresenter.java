/*
 * Looks up a class by its number through UserSearchClassModel, fills the view with the class
 * details, and can then join the class. searchClass shows the loading indicator when the model
 * reports loading. It hides the indicator on failure or after the details of a found class are
 * filled in. addClass tells the view when joining succeeds, and start does nothing here.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.view.View;

import garrirex.etcom.com.garrirex.bean.ClassInformationBean;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.model.IUserSearchClassModel;
import garrirex.etcom.com.garrirex.model.UserSearchClassModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserSearchClassView;

public class UserSearchClassPresenter extends MvpBasePresenter<IUserSearchClassView> {

    /**
     * Built in the constructor and used for both the search and the join.
     */
    private IUserSearchClassModel iUserSearchClassModel;
    public UserSearchClassPresenter(Context context) {
        super(context);
        iUserSearchClassModel=new UserSearchClassModel();
    }

    @Override
    public void start() {

    }

    public void searchClass(String classNub){
        iUserSearchClassModel.searchClass(classNub, new IUserSearchClassModel.SearchClassListener() {
            @Override
            public void success(ClassInformationBean mData) {
                // A null result hides the class layout. A non-null one shows it with its details;
                // an empty approve status leaves only the join button's status unset.
                if (mData != null) {
                    // The approve status arrives as text and goes through Integer.parseInt, which
                    // throws NumberFormatException on a non-numeric value.
                    if(StringUtil.isNotEmpty(mData.getChApproveStatus())){
                    getProxyView().setStatus(Integer.parseInt(mData.getChApproveStatus()));
                    }
                    getProxyView().teacherName(mData.getTeacherId());
                    getProxyView().className(mData.getClassName());
                    getProxyView().schoolName(mData.getSchoolName());
                    getProxyView().classIcon(mData.getClassImg());
                        // Loading is hidden only after every detail is set, just before the layout
                        // becomes visible.
                        getProxyView().hideLoading();
                    getProxyView().showClassLayout(View.VISIBLE);
                } else {
                    getProxyView().showClassLayout(View.GONE);
                }
            }

            @Override
            public void failed() {
                getProxyView().hideLoading();
            }

            @Override
            public void loading() {
                getProxyView().showLoading();
            }
        });
    }
    /**
     * No class identifier is passed, so the model alone decides which class is joined, and only
     * its success reaches the view.
     */
    public void addClass(){
        iUserSearchClassModel.addClass(new IUserSearchClassModel.AddClassListener() {
            @Override
            public void success() {
                getProxyView().successAdd();
            }
        });
    }
}
