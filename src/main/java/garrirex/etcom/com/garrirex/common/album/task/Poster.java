package garrirex.etcom.com.garrirex.common.album.task;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程投递器：把任务交到主线程执行（后台线程里更新界面时用）
 */
public class Poster extends Handler {

    private static Poster instance;

    public static Poster getInstance() {
        if (instance == null) {
            synchronized (Poster.class) {
                if (instance == null) {
                    instance = new Poster();
                }
            }
        }
        return instance;
    }

    private Poster() {
        super(Looper.getMainLooper());
    }
}
