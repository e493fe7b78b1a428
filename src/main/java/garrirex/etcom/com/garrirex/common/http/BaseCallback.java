/*
 * Turns Retrofit's two callbacks into two abstract hooks: onSuccess for an HTTP 200 with a
 * non-null body, and the RetrofitThrowable overload of onFailure for everything else. Non-200
 * responses and empty 200s carry the status code and response message. Transport failures carry
 * the original throwable as cause, with its stack trace and message.
 */
package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {


    /**
     * Only exactly 200 counts as success; another 2xx code such as 204 goes to onFailure.
     */
    public static final int OK_CODE = 200;


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        int http_status_code = response.code();
        if (OK_CODE == http_status_code) {
            T body = response.body();
            // A 200 response with a null body goes to onFailure.
            if (null != body) {
                onSuccess(response);
            } else {
                RetrofitThrowable throwable = new RetrofitThrowable();
                throwable.setErrorCode(http_status_code);
                throwable.setError(response.message());
                onFailure(throwable);
            }
        } else { // 网络 code != 200
            // For example, a 404 becomes a RetrofitThrowable with error code 404 and the
            // response's status message.
            RetrofitThrowable throwable = new RetrofitThrowable();
            String error = response.message();
            throwable.setErrorCode(http_status_code);
            throwable.setError(error);
            onFailure(throwable);
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        RetrofitThrowable retrofitThrowable = new RetrofitThrowable();
        // Keeps the network exception reachable through getCause; no error code is set on this
        // path.
        retrofitThrowable.initCause(throwable);
        retrofitThrowable.setStackTrace(throwable.getStackTrace());
        retrofitThrowable.setErrorDescription(throwable.getMessage());
        onFailure(retrofitThrowable);
    }

    /**
     * 异常之后的回调方法
     *
     * @param retrofitThrowable
     */
    public abstract void onFailure(RetrofitThrowable retrofitThrowable);

    /**
     * 请求成功回调方法
     *
     * @param response
     */
    public abstract void onSuccess(Response<T> response);
    /**
     * 是否提示错误
     */
    public  boolean isShowToastError(int code) {
        // Returns true only for negative codes, so 0 and positive codes mean no toast. -9999 also
        // returns true, and additionally clears the saved "loingPwd" value and posts an HttpError
        // with an empty message on EventBus.
        boolean ret = true;
        if (code >= 0) ret = false;
        if (code == -9999) {//本地token失效，调登录
            SPTool.saveString("loingPwd","");
            EventBus.getDefault().post(new HttpError("",code));

        }
        return ret;
    }
}
