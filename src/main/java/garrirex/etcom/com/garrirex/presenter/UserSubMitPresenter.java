/*
 * Connects a homework submission screen to its model. start loads packages and progress figures
 * into the view, and subMitData asks the model to submit and opens the sheet on success. The
 * remaining methods delegate straight to the model.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.model.IUserSubMitModel;
import garrirex.etcom.com.garrirex.model.UserSubMitModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserSubmitView;

import java.util.List;

public class UserSubMitPresenter extends MvpBasePresenter<IUserSubmitView> {

    private IUserSubMitModel iUserSubMitModel = new UserSubMitModel();

    private IUserSubmitView mIUserSubmitView = getProxyView();

    public UserSubMitPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        // start re-reads the proxy view into this field, and subMitData's callback uses the field,
        // so start should run before a submit.
        mIUserSubmitView = getProxyView();
        iUserSubMitModel.initData(new IUserSubMitModel.InitDataListener() {
            @Override
            public void finish(List<WorkPackageBean> packageBeen, boolean isWork, int complete, int sumSub) {
                // The isWork flag and the complete and sumSub counts reach isDoWork before the
                // adapter receives the packages.
                mIUserSubmitView.isDoWork(isWork, complete, sumSub);
                mIUserSubmitView.setMaterAdapter(packageBeen);
            }
        });
    }

    public void noticeScroll() {
        iUserSubMitModel.noticeScroll();
    }

    public void subMitData() {
        iUserSubMitModel.subMitData(new IUserSubMitModel.SubMitDataListener() {
            @Override
            public void success() {
                mIUserSubmitView.startSheet();
            }
        });
    }

    public void upLoadImg() {
        iUserSubMitModel.upLoadImg(getProxyView());
    }
}
