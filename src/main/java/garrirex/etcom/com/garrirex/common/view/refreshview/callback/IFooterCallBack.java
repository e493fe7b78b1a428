package garrirex.etcom.com.garrirex.common.view.refreshview.callback;

import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;

/**
 * 底部加载视图接口
 *
 */
public interface IFooterCallBack {
    //Вызывается, когда автоматическая загрузка больше отключена
    void callWhenNotAutoLoadMore(XRefreshView refreshView);

    //Показать или скрыть footer
    void show(boolean show);

    //Отображается ли footer
    boolean isShowing();

    //Стать готовым, но еще не состоянием загрузки
    void onStateReady();

    //Начать загрузку и ожидание
    void onStateRefreshing();

    /**
     * Named like STATE_RELEASE_TO_LOADMORE. No other footer method covers that state.
     */
    void onReleaseToLoadMore();

    //Состояние загрузки завершено
    void onStateFinish(boolean hideFooter);

    //Загрузка завершена, но новых данных нет
    void onStateComplete();

    //Получить высоту нижней части
    int getFooterHeight();
}
