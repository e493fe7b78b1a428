/*
 * Loads article lists for the bound view through a UserArticlesModel, either as plain pages or as
 * results of a keyword search. Both requests use the same callback shape, and each outcome
 * (success, error, cancel, finish) stops the view's refresh indicator. The view's key-search flag
 * records which kind of list it holds now, so its paging can tell the two modes apart.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.ArticlesListBean;
import garrirex.etcom.com.garrirex.model.IUserArticlesModel;
import garrirex.etcom.com.garrirex.model.UserArticlesModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserArticlesView;

import java.util.List;

public class UserArticlesPresenter extends MvpBasePresenter<IUserArticlesView> {


    private IUserArticlesModel mIUserArticlesModel = new UserArticlesModel();

    public UserArticlesPresenter(Context context) {
        super(context);
    }

    /**
     * isShowLoad is passed to the model unchanged; the refresh is stopped before the content is
     * set.
     */
    public void getContent(int page, boolean isShowLoad) {

        mIUserArticlesModel.getContent(page, isShowLoad, new IUserArticlesModel.OnGetContentListener() {
            @Override
            public void onSuccess(List<ArticlesListBean> articlesListBean) {
                // Clears the search flag, so content loaded later counts as a plain list again.
                getProxyView().setIsKeySearch(false);
                getProxyView().stopRefresh();
                getProxyView().setContent(articlesListBean);

            }

            @Override
            public void onError() {
                getProxyView().onError();
                getProxyView().stopRefresh();
            }

            @Override
            public void onCancelled() {
                getProxyView().stopRefresh();
            }

            @Override
            public void onFinished() {
                getProxyView().stopRefresh();
            }
        });
    }


    /**
     * The page number and key are passed to the model unchanged; on success the search flag is set
     * before the results arrive.
     */
    public void getKeySearchContent(int page, String key) {
        mIUserArticlesModel.getKeySearchContent(page, key, new IUserArticlesModel.OnGetKeySearchContentListener() {
            @Override
            public void onSuccess(List<ArticlesListBean> bean) {
                getProxyView().setIsKeySearch(true);
                getProxyView().setContent(bean);
                getProxyView().stopRefresh();
            }

            @Override
            public void onError() {
                // Errors stop the refresh first and then notify the view, the reverse of the
                // plain-load order.
                getProxyView().stopRefresh();
                getProxyView().onError();
            }

            @Override
            public void onCancelled() {
                getProxyView().stopRefresh();
            }

            @Override
            public void onFinished() {
                getProxyView().stopRefresh();
            }
        });
    }
}
