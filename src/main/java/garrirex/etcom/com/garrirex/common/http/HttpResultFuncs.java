/*
 * Same mapping as HttpResultFunc, except that it reads getDatas(). A code of zero or more returns
 * the payload. A negative code returns null and posts an HttpError on the default EventBus.
 */
package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.common.http.response.HttpRespons;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * 用来统一处理Http的返回结果（datas字段）
 */
public class HttpResultFuncs<T> implements Func1<HttpRespons<T>, T> {
    @Override
    public T call(HttpRespons<T> tEtRespons) {
        T t = null;
        // Zero counts as success here too; only negative codes take the error path.
        if (tEtRespons.getCode() > -1) {
            t = tEtRespons.getDatas();
        } else {
            // -9999: 登录超时，清除用户编码
            if (tEtRespons.getCode() == -9999) {
                SPTool.saveString("user_code", "");
            }
            EventBus.getDefault().post(new HttpError(tEtRespons.getMsg(), tEtRespons.getCode()));
        }
        return t;
    }
}
