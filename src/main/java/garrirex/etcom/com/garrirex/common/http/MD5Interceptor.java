/*
 * OkHttp interceptor that adds fixed headers and a random five-digit "Random" header to every
 * request. After the response arrives, it passes the server's "date" header to EtApplication to
 * update the client-server time offset.
 */
package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.common.appliaction.EtApplication;
import garrirex.etcom.com.garrirex.common.util.L;

import java.io.IOException;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MD5Interceptor implements Interceptor {
    /**
     * 是否需要重新获得时间戳
     */
    private boolean isResetTimeStamp =false;

    public MD5Interceptor(boolean isResetTimeStamp) {
        this.isResetTimeStamp=isResetTimeStamp;
    }

    private static final String DATE_SIGN="date";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Set 20 seconds ahead and used only in the log line.
        long currentTime = System.currentTimeMillis()+20000L;
        // nextInt(89999) gives 0 to 89998, and adding 10000 gives 10000 to 99998, so the value
        // always has five digits.
        Random rnd = new Random();

        // 获得随机数
        int number = rnd.nextInt(89999) + 10000;
        L.i("MD5Interceptor===>"+currentTime+"\n"+request.url());
        // addHeader appends rather than replaces, so a header already present on the request is
        // sent twice.
        Request requestWithHeaders = chain.request().newBuilder()
                .addHeader("accept","*/*")
                .addHeader("connection","Keep-Alive")
                .addHeader("Content-type","application/json; charset=UTF-8")
                .addHeader("CLIENT-ID", "1")
                .addHeader("Random", number+"")
                .build();

        // header returns null when the response has no date header, and that null is passed on.
        Response response=chain.proceed(requestWithHeaders);
        // 获取返回的header头
        String responseTimeStamp = response.header(DATE_SIGN);
         /* 本地与服务端的时间差 */
        EtApplication.updateDeltaBetweenServerAndClientTime(responseTimeStamp);
        return response;
    }


}
