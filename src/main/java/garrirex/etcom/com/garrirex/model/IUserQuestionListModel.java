/*
 * Requests a page of SubByConBean items from a url using raw filter and sort lists, a first-load
 * flag, a page total and an index. The listener has success, cancel, finish, error and loading
 * callbacks.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SubByConBean;

import java.util.List;

/**
 * 筛选知识点对话框 model接口
 */

public interface IUserQuestionListModel {
    //网络请求
    interface GetContentListener {
        void success(List<SubByConBean> items);
        void cancel();
        void finish();
        void error();
        void loading();
    }
    void getContent(final Context context, final boolean first, String url, List filters, List sorts, int pageTotal, int index,GetContentListener getContentListener);
}
