/*
 * Article list callbacks: deliver ArticlesListBean items, flag whether the results come from a
 * keyword search, stop refreshing, and report an error.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.ArticlesListBean;

import java.util.List;

public interface IUserArticlesView extends IUserBaseView {
    void setContent(List<ArticlesListBean> list);
    void setIsKeySearch(boolean keySearch);
    void stopRefresh();
    void onError();
}
