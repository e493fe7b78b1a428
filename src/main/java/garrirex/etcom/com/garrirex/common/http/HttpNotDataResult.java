/*
 * Rx mapping step that unpacks a response envelope, parses its payload into clzz, publishes the
 * server's status on EventBus and yields only the status code as a String. The payload is
 * decompressed first when flag is above zero. If parsing gives null, the result is null and
 * nothing is posted.
 */
package garrirex.etcom.com.garrirex.common.http;

import garrirex.etcom.com.garrirex.bean.HttpError;
import garrirex.etcom.com.garrirex.common.http.response.HttpBaseRespons;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringCompressUtil;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

public class HttpNotDataResult<T> implements Func1<HttpBaseRespons, T> {
    private Class clzz;
    public HttpNotDataResult(Class clzz) {
        this.clzz=clzz;
    }

    @Override
    public T call(HttpBaseRespons tHttpBaseRespons) {
        String description=null;
        String result="";
        if(tHttpBaseRespons.getFlag()>0){
            result=StringCompressUtil.unCompress(tHttpBaseRespons.getData().toString());
        }else{
            result=tHttpBaseRespons.getData().toString();
        }
        L.i("HttpResult=>",result);
        // A null here skips every side effect below.
        GsonUtil gsonUti=GsonUtil.fromJson(result,clzz);
        if(gsonUti!=null){
            if(gsonUti.getCode() >-1){
                if(gsonUti.getTotalCnt()>0){
                    DataCaChe.setTotalCnt(gsonUti.getTotalCnt());
                }
            }
            if(gsonUti.getCode()== -9999){//调用登录
                SPTool.saveString("user_code","");
            }
            // Posted for every parsed response, success codes included.
            EventBus.getDefault().post(new HttpError(gsonUti.getMsg(),gsonUti.getCode()));
            description=gsonUti.getCode()+"";
        }
        // Unchecked cast of a String, so callers should use String for T; for example, code 0
        // yields "0".
        return (T)description;
    }
}
