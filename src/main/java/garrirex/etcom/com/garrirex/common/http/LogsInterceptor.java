package garrirex.etcom.com.garrirex.common.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each request's method and address, and each response's code and body, through a Logger.
 */
public class LogsInterceptor implements Interceptor {
    /**
     * Bodies longer than this are logged cut short.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024L;

    /**
     * 日志输出接口
     */
    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    public LogsInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("请求==>" + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000L;
        String body = "";
        ResponseBody responseBody = response.body();
        MediaType contentType = responseBody == null ? null : responseBody.contentType();
        // Only text replies are read; a downloaded file is left untouched.
        if (contentType != null && ("json".equals(contentType.subtype()) || "text".equals(contentType.type()))) {
            body = response.peekBody(MAX_LOGGED_BODY).string();
        }
        logger.log("返回==>" + response.code() + " " + request.url() + " (" + tookMs + "ms) " + body);
        return response;
    }
}
