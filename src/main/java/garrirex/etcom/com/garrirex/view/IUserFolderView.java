/*
 * Folder screen callbacks: receive FolderInfo entries, confirm a deletion with DelSuccess, and
 * show or hide loading.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.FolderInfo;

import java.util.List;

/**
 * 描述：文件夹列表
 */

public interface IUserFolderView extends IUserBaseView {

    void setFolder(List<FolderInfo> folderInfos);

    void DelSuccess();

    void showLoading();

    void hideLoading();
}
