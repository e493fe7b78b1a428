package garrirex.etcom.com.garrirex.common.view.refreshview.callback;

/**
 * 头部实现
 */

public interface IHeaderCallBack {
    /**
     * The counterpart of show().
     */
    void hide();

    //Показать header
    void show();

    //Обычное состояние: пользователь тянет, но еще не отпустил для обновления
    void onStateNormal();

    //Стать готовым, но еще не состоянием загрузки
    void onStateReady();

    //Начать обновление и ожидание данных
    void onStateRefreshing();

    //Обновление закончено, нужно восстановить представление
    void onStateFinish(boolean success);

    //Получить высоту головки
    int getHeaderHeight();

    //Настройка времени обновления
    void setRefreshTime(long time);

    /**
     * The offset is given both as a double and as an int offsetY, plus deltaY.
     */
    void onHeaderMove(double offSet, int offsetY, int deltaY);
}
