/*
 * Declares article-list loading for plain paging and for keyword search. Each method returns
 * nothing and reports back through its own listener, which has cancelled, finished, success and
 * error callbacks.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ArticlesListBean;

import java.util.List;

public interface IUserArticlesModel {
    interface OnGetContentListener {
        void onCancelled();

        void onFinished();

        void onSuccess(List<ArticlesListBean> bean);

        void onError();
    }

    void getContent(int page, boolean isLoadingMore, OnGetContentListener listener);

    interface OnGetKeySearchContentListener {
        void onCancelled();

        void onFinished();

        void onSuccess(List<ArticlesListBean> bean);

        void onError();
    }

    void getKeySearchContent(int page, String key, OnGetKeySearchContentListener listener);

}
