/*
 * Requests the user's study history through the model and maps its outcomes onto the view. A
 * non-empty list fills the adapter, and an empty result switches the view to its no-content state.
 * The loading, failed and complete callbacks make no change to the view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.StudyHistoryBean;
import garrirex.etcom.com.garrirex.model.IUserStudyingHistoryModel;
import garrirex.etcom.com.garrirex.model.UserStudyingHistoryModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserStudyingHistoryView;

import java.util.List;

public class UserStudyingHistoryPresenter extends MvpBasePresenter<IUserStudyingHistoryView> {

    private IUserStudyingHistoryModel iUserStudyingHistoryModel = new UserStudyingHistoryModel();

    public UserStudyingHistoryPresenter(Context context) {
        super(context);
    }

    public void getHistory() {
        // The model chooses between the two success paths, and the presenter only routes them. The
        // presenter's own context is passed to the model.
        iUserStudyingHistoryModel.getHistory(getContext(), new IUserStudyingHistoryModel.GetHistoryListener() {
            @Override
            public void loading() {
            }

            @Override
            public void failed() {
            }

            @Override
            public void success_historyNotEmpty(List<StudyHistoryBean> mData) {
                getProxyView().initAdapter(mData);
            }

            @Override
            public void success_historyEmpty() {
                getProxyView().isShowNotView();
            }

            @Override
            public void success_complete() {

            }
        });
    }
}
