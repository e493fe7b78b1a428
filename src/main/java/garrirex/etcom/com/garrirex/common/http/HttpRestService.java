package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.common.constant.HttpStaticApi;
import garrirex.etcom.com.garrirex.module.Interface.ServerAPIService;
import garrirex.etcom.com.garrirex.module.listener.DownloadProgressListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ServerAPIService: OkHttp with MD5Interceptor (headers, server clock) and
 * LogsInterceptor, Gson, and RxJava call adapter.
 * <p>
 * The server address is the system property {@value #BASE_URL_PROPERTY} when it is set, else
 * HttpStaticApi.BASE_URL. It is read on every request: a request to HttpStaticApi.BASE_URL (a
 * path of the API) goes to that address, and one elsewhere under HttpStaticApi.DOMAIN_URL (a file
 * the server names by its full address) to the same place under getDomainUrl().
 */
public class HttpRestService {
    /**
     * 服务器地址的系统属性，如 http://127.0.0.1:8080/isvc/
     */
    public static final String BASE_URL_PROPERTY = "garrirex.base_url";

    private static final int DEFAULT_TIMEOUT = 30;

    private HttpRestService() {
    }

    private static class SingletonHolder {
        private static final HttpRestService INSTANCE = new HttpRestService();
    }

    public static HttpRestService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The API's base address, ending in "/": the system property garrirex.base_url when set,
     * else HttpStaticApi.BASE_URL. Any other address of the server is built on it.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().length() == 0) {
            return HttpStaticApi.BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The server's root address, ending in "/": getBaseUrl() without its trailing
     * HttpStaticApi.URL_PATH ("isvc/"), or getBaseUrl() itself when it does not end so.
     */
    public static String getDomainUrl() {
        String base = getBaseUrl();
        if (base.endsWith("/" + HttpStaticApi.URL_PATH)) {
            return base.substring(0, base.length() - HttpStaticApi.URL_PATH.length());
        }
        return base;
    }

    /**
     * @param isResetTimeStamp passed to MD5Interceptor
     */
    public ServerAPIService getRetrofitService(boolean isResetTimeStamp) {
        return getRetrofitService(isResetTimeStamp, null);
    }

    /**
     * @param mProgressListener told of the progress of every response body read through this
     *                          service (file downloads); may be null
     */
    public ServerAPIService getRetrofitService(boolean isResetTimeStamp, final DownloadProgressListener mProgressListener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new BaseUrlInterceptor())
                .addInterceptor(new MD5Interceptor(isResetTimeStamp))
                .addInterceptor(new LogsInterceptor(HttpResult.Logger.DEFAULT));
        if (mProgressListener != null) {
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new DownloadProgressResponseBody(response.body(), mProgressListener))
                            .build();
                }
            });
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(ServerAPIService.class);
    }

    /**
     * Sends a request addressed to the address this service was built on, to HttpStaticApi.BASE_URL
     * or elsewhere under HttpStaticApi.DOMAIN_URL, to the address set now.
     */
    private static class BaseUrlInterceptor implements Interceptor {
        private final String builtOn = getBaseUrl();

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            String base = getBaseUrl();
            String newUrl = null;
            if (url.startsWith(builtOn) && !builtOn.equals(base)) {
                newUrl = base + url.substring(builtOn.length());
            } else if (url.startsWith(HttpStaticApi.BASE_URL) && !HttpStaticApi.BASE_URL.equals(base)) {
                newUrl = base + url.substring(HttpStaticApi.BASE_URL.length());
            } else if (url.startsWith(HttpStaticApi.DOMAIN_URL) && !HttpStaticApi.DOMAIN_URL.equals(getDomainUrl())) {
                newUrl = getDomainUrl() + url.substring(HttpStaticApi.DOMAIN_URL.length());
            }
            if (newUrl != null) {
                HttpUrl httpUrl = HttpUrl.parse(newUrl);
                if (httpUrl != null) {
                    request = request.newBuilder().url(httpUrl).build();
                }
            }
            return chain.proceed(request);
        }
    }

    /**
     * A response body that reports each read to a DownloadProgressListener.
     */
    private static class DownloadProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final DownloadProgressListener progressListener;
        private BufferedSource bufferedSource;

        DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
