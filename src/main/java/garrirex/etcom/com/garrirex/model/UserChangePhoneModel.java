/*
 * Changes the user's bound phone number in two steps that must run in order. First, getCode
 * requests a verification code and stores the returned idVcodeNo. Then setNewPhoneNum sends the
 * new number, the typed code and that stored id. The reply data may be compressed; it is parsed
 * into a GsonUtil. A non-negative code updates the cached user info before success is reported,
 * while a negative code shows the server message as a toast instead.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.PinInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.response.HttpBaseRespons;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.GsonUtil;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringCompressUtil;
import garrirex.etcom.com.garrirex.common.util.SystemUtils;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.Map;

public class UserChangePhoneModel implements IUserChangePhoneModel {

    /**
     * Set by getCode on a non-null reply and read by setNewPhoneNum; it stays 0 if setNewPhoneNum
     * runs before any code has been received.
     */
    private int idVcodeNo;

    @Override
    public void getCode(Context context, String phonenum, final OnGetCodeListener onGetCodeListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("chVcodeType", "4");
        map.put("sUserMobile", phonenum);
        map.put("chOriginalType", "4");
        map.put("sOriginalDevice", SystemUtils.id(UIUtils.getmContext()));
        HttpMethods.getInstance().validate(new ProgressSubscriber<PinInfo>(new SubscriberOnNextListener<PinInfo>() {
            @Override
            public void onNext(PinInfo pinInfo) {
                // A null PinInfo is treated as a failure and leaves the previously stored
                // idVcodeNo unchanged.
                if(pinInfo!= null){
                    idVcodeNo = pinInfo.getIdVcodeNo();
                    onGetCodeListener.onSuccess();
                }else {
                    onGetCodeListener.onFailed();
                }

            }

            @Override
            public void onError(Throwable e) {
                onGetCodeListener.onFailed();
            }
        }, context), map);
    }

    @Override
    public void setNewPhoneNum(Context context, final String num, String code, final OnSetNewPhoneNumListener onSetNewPhoneNumListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("sUserMobile", num);
        map.put("sVcodeNo", code);
        map.put("idVcodeNo", idVcodeNo);
        HttpMethods.getInstance().updateMobile(new ProgressSubscriber<>(new SubscriberOnNextListener<HttpBaseRespons>() {
            @Override
            public void onNext(HttpBaseRespons tHttpBaseRespons) {

                String json;
                // When the flag is above zero, the data's string form first goes through
                // StringCompressUtil.unCompress; a flag of zero or less means it is parsed as is.
                if (tHttpBaseRespons.getFlag() > 0) {
                    json = StringCompressUtil
                            .unCompress(tHttpBaseRespons.getData().toString());
                } else {
                    json = tHttpBaseRespons.getData().toString();
                }
                L.i("HttpResult=>", json);
                GsonUtil gsonUti = GsonUtil
                        .fromJson(json, Object.class);

                // A null parse result calls no listener method and shows no toast.
                if (gsonUti != null) {
                    // Zero or above counts as success: a code of 0 stores num as the cached mobile
                    // and calls onSuccess, while -1 shows the server's message and calls no
                    // listener method.
                    if (gsonUti.getCode() > -1) {
                        DataCaChe.getmUserInfo().setsUserMobile(num );
                        onSetNewPhoneNumListener.onSuccess();
                    } else {
                        ToastUtil.showShort(UIUtils.getmContext(), gsonUti.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },context),map);
    }
}
