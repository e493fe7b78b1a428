/*
 * Enumerates the seven states used for refreshing and for loading more; this file only declares
 * them.
 */
package garrirex.etcom.com.garrirex.common.view.refreshview;

/**
 * 刷新状态
 *
 */
public enum XRefreshViewState {
    STATE_READY,            // 就绪状态
    STATE_REFRESHING,       // 刷新中
    STATE_NORMAL,
    STATE_LOADING,          // 加载更多中
    STATE_COMPLETE,
    STATE_FINISHED,         // 加载更多完成
    STATE_RELEASE_TO_LOADMORE,
}
