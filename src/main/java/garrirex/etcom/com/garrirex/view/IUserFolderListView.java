/*
 * Folder list callbacks: receive FolderListInfo entries, and show or hide the loading indicator.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.FolderListInfo;

import java.util.List;

/**
 * 描述：文件夹列表
 */

public interface IUserFolderListView extends IUserBaseView {

    void setFolder(List<FolderListInfo> folderListInfos);

    void  showLoading();

    void hideLoading();
}
