/*
 * History homework callbacks: deleteItemSuccess receives the deleted item's position, while
 * deleteItemFailed carries nothing.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.HistoryHomeWork;

import java.util.List;

/**
 * 查看历史作业
 */

public interface IUserHistoryHomeWorkView extends IUserBaseView {
    void setContent(List<HistoryHomeWork> list);
    void stopRefresh();
    void deleteItemSuccess(int position);
    void deleteItemFailed();
}
