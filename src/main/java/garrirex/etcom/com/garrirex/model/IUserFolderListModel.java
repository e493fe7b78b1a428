/*
 * Fetches one page of folder entries by creator id. Success receives an untyped Object, so callers
 * must cast it.
 */
package garrirex.etcom.com.garrirex.model;

public interface IUserFolderListModel {
    interface GetFolderListInfoListener {
        void success(Object data);

        void loading();

        void failed();
    }

    void getFolderListInfo(int curPage, String createID, GetFolderListInfoListener getFolderListInfoListener);
}
