/*
 * Pages through past homework, where success carries the page items plus a long total. It also
 * deletes one entry and reports the deleted position back on success.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.HistoryHomeWork;

import java.util.List;

public interface IUserHistoryHomeWorkModel {
    interface GetContentListener {
        void success(List<HistoryHomeWork> items, long total);

        void failed();
    }

    void getContent(Context context, boolean first, int page, GetContentListener getContentListener);

    //删除item
    interface DeleteDataListener {
        void deleteItemSuccess(int position);

        void deleteItemFailed();
    }

    /**
     * Receives the whole list and a position rather than an id.
     */
    void deleteData(Context context, DeleteDataListener deleteDataListener, List<HistoryHomeWork> homeWorks, int position);
}
