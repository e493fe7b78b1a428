/*
 * Takes BookBean rows and radio-top labels, switches layouts through
 * showLayout_selectFamousChineseOrForeign and showLayout_search, sets the radio-top adapter, and
 * stops refreshing.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.BookBean;

import java.util.List;

/**
 * Description:自学记录
 */
public interface IUserRecordView extends IUserBaseView{
    void updateData(List<BookBean> data);
    void initRadioTop(List<String> radioTop);

    void setAdapter_hasRadioTop();
    void showLayout_selectFamousChineseOrForeign();
    void showLayout_search();
    void stopRefresh();
}
