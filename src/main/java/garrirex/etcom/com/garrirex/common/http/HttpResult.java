/*
 * Rx mapping step that turns a response envelope into its payload. The data is decompressed when
 * flag is above zero, logged, parsed into clzz and its status posted as an HttpError. For codes of
 * 0 or more the list in datas is returned if present, otherwise the single data. Negative codes or
 * a failed parse yield null. Side effects: -9999 clears the saved user_code, a positive total
 * count goes to DataCaChe, and freeTimes is saved.
 */
package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.common.http.response.HttpBaseRespons;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringCompressUtil;
import garrirex.etcom.com.garrirex.common.util.WriteUtil;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * 数据结果集回调处理转换
 */
public class   HttpResult<T> implements Func1<HttpBaseRespons, T> {
    private Class clzz;

    /**
     * Always set to DEFAULT; no constructor takes another logger.
     */
    private final LogsInterceptor.Logger logger;

    public HttpResult(Class clzz) {
        this.clzz=clzz;
        logger=Logger.DEFAULT;
    }


    /**
     * 增加日志接口
     */
    public interface Logger {
        void log(String msg);

        /**
         * Typed as LogsInterceptor.Logger, which is what the logger field holds; each message goes
         * to a log file via WriteUtil and to logcat.
         */
        LogsInterceptor.Logger DEFAULT = new LogsInterceptor.Logger() {
            @Override public void log(String message) {
                WriteUtil.writeLog(message);
                L.i("LogsInterceptor==>" + message);
            }
        };
    }

    @Override
    public T call(HttpBaseRespons tHttpBaseRespons) {
        String result="";
        if(tHttpBaseRespons.getFlag()>0){
            result= StringCompressUtil.unCompress(tHttpBaseRespons.getData().toString());
        }else{
            result=tHttpBaseRespons.getData().toString();
        }

        logger.log("返回参数解密===>"+result);

        GsonUtil gsonUti=GsonUtil.fromJson(result,clzz);

        T t=null;

        if(gsonUti!=null){
            if(gsonUti.getCode()== -9999){//调用登录
                SPTool.saveString("user_code","");
            }
            EventBus.getDefault().post(new HttpError(gsonUti.getMsg(),gsonUti.getCode()));

            // Any code of 0 or more is success. For example, code 0 with totalCnt 25 stores 25 and
            // returns the payload, while code -1 returns null even though the HttpError was
            // already posted.
            if(gsonUti.getCode() >-1){
                if(gsonUti.getTotalCnt()>0){
                    DataCaChe.setTotalCnt(gsonUti.getTotalCnt());
                }
                // Overwritten on every successful response.
                SPTool.saveInt("freeTimes",gsonUti.getFreeTimes());
                // datas is preferred over data when both are set.
                if(gsonUti.getDatas()!=null){//集合
                    return (T) gsonUti.getDatas();
                }else{
                    return (T) gsonUti.getData();
                }
            }
        }
        return t;
    }
}
