/*
 * Callback carrying the index of the item picked for offline reading download.
 */
package garrirex.etcom.com.garrirex.module.Interface;

/**
 * 下载离线阅读
 */

public interface OfflineReadingListener {
    void onClickItem(int index);
}
