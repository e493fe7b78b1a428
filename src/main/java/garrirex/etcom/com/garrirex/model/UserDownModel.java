/*
 * Fetches the logged-in user's info over HTTP and computes the progress total for the download
 * screen. On success the user info is saved to preferences and the cache; on error the request is
 * retried once. The pass-gate URL and data-set list are read from DataCaChe when the model is
 * constructed.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.DataSetBean;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDownModel implements IUserDownModel{
    /**
     * It is never changed in this class, so the progress total always counts one extra file.
     */
    private boolean mIsNeedDownPassGateFile = true;

    /**
     * Retry counter for getUserInfo; it is reset to 0 on success and after the retry also fails.
     */
    private int index = 0;

    private Context mContext;
    private int progresIndex = 0;
    private int mProgressMax;


    private String mPassGateFileUrl = DataCaChe.getChkUrl();
    /**
     * Read once at construction, so later changes to the cache are not seen by initLoadData.
     */
    private List<DataSetBean> mStudyFileUrlList = DataCaChe.getDataSets();

    @Override
    public void getUserInfo(final Context context) {
        mContext = context;
        Map<String, String> hashMap = new HashMap<>();
        // The login ticket comes from preferences, and an empty string is sent if none is stored.
        hashMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        SubscriberOnNextListener<UserInfo> subscriberOnNextListener = new SubscriberOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                index = 0;
                SPTool.saveString("TextName", userInfo.getsTxtbookName());
                DataCaChe.setmUserInfo(userInfo);
            }

            @Override
            public void onError(Throwable e) {
                //若发生错误，重新请求一次
                if (index < 1) {
                    // First error: index goes 0 to 1 and the request is repeated. Second error:
                    // the index<1 check fails and the counter resets, so there is at most one
                    // retry.
                    index++;
                    getUserInfo(mContext);
                } else {
                    index = 0;
                }
            }
        };

        ProgressSubscriber<UserInfo> progressSubscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, false);
        HttpMethods.getInstance().getUserInfo(progressSubscriber,hashMap);
    }

    @Override
    public void initLoadData(GetUserInfoListener getUserInfoListener) {
        // If the list is null or empty, setProgressMax is never called.
        if (mStudyFileUrlList != null && mStudyFileUrlList.size() > 0) {
            //学习资料的文件个数
            mProgressMax = mStudyFileUrlList.size();
            // Example: 5 data sets, 2 of them with flag 0, and the gate file needed gives 5 + 1 -
            // 2 = 4.
            if (SPTool.getBoolean("Updata", false) || mIsNeedDownPassGateFile) {
                //需要下载通关文件时，进度总数加一
                mProgressMax++;
            }

            //flag小于1的文件不计入进度总数
            for (int i = 0; i < mStudyFileUrlList.size(); i++) {
                if (mStudyFileUrlList.get(i).getFlag() < 1){
                    mProgressMax--;
                }
            }

            getUserInfoListener.setProgressMax(mProgressMax);
        }
    }
}
