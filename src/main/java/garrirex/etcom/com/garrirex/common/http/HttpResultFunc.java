/*
 * Maps a response to its payload for an Rx chain. A code of zero or more passes getData() through.
 * A negative code returns null and posts an HttpError carrying the response's message and code on
 * the default EventBus.
 */
package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.common.http.response.HttpRespons;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * 用来统一处理Http的返回结果
 */

public class HttpResultFunc<T> implements Func1<HttpRespons<T>, T> {
    @Override
    public T call(HttpRespons<T> tEtResponse) {
        T t = null;
        if (tEtResponse.getCode() > -1) {
            t = tEtResponse.getData();
        } else {
            // -9999: 登录超时，清除用户编码
            if (tEtResponse.getCode() == -9999) {
                SPTool.saveString("user_code", "");
            }
            EventBus.getDefault().post(new HttpError(tEtResponse.getMsg(), tEtResponse.getCode()));
        }
        // On the error path the mapped value is null, so downstream code must accept null.
        return t;
    }
}
