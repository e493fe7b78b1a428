/*
 * Fetches exchange records for a page from a given url and first-index string, returning
 * ExchangeBean items to the listener's success.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.ExchangeBean;

import java.util.List;

/**
 * 完成兑换记录 详情界面 model
 */

public interface IUserExchangeDetailModel {
    interface GetContentListener{
        void success(List<ExchangeBean> itemInfoList);
    }
    void getContent(Context context, String url, int page, String urlFirstIndex, GetContentListener listener);
}
