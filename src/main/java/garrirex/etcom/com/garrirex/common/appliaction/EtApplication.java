package garrirex.etcom.com.garrirex.common.appliaction;

import android.app.Application;
import android.content.Context;

import com.study.sangerzhong.studyapp.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's Application: installs the EventBus index on the default bus, keeps the application
 * context for UIUtils and SPTool, and the offset of
 * the server's clock that MD5Interceptor reports from each response's date header.
 */
public class EtApplication extends Application {

    private static EtApplication instance;

    /**
     * 服务器时间减去本地时间（毫秒）
     */
    private static volatile long deltaBetweenServerAndClientTime = 0L;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // set before any receiver or provider of the manifest is made
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // the default bus exists already (a second Application in the same process)
        }
    }

    /**
     * 全局上下文
     */
    public static Context getContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    /**
     * 由响应头 date（RFC 1123，如 "Tue, 15 Dec 2026 21:03:13 GMT"）计算服务器与本地的时间差；
     * 为空或无法解析时保持原值
     */
    public static void updateDeltaBetweenServerAndClientTime(String httpDateHeader) {
        if (httpDateHeader == null || httpDateHeader.trim().length() == 0) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date serverDate = format.parse(httpDateHeader.trim());
            deltaBetweenServerAndClientTime = serverDate.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            // keeps the previous offset
        }
    }
}
