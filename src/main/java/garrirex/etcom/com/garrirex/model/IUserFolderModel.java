/*
 * Lists folders and deletes one by id, each with loading, success and failure callbacks. Success
 * delivers an untyped Object.
 */
package garrirex.etcom.com.garrirex.model;

public interface IUserFolderModel {
    interface GetFolderListener{
        void loading();
        void success(Object data);
        void failed();
    }
    void getFolder(GetFolderListener getFolderListener);

    interface DeleteFolderListener{
        void loading();
        void success(Object data);
        void failed();
    }
    void deleteFolder(String id,DeleteFolderListener deleteFolderListener);
}
