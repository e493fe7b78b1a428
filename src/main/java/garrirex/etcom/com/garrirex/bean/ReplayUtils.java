/*
 * Keeps one shared static list of ReplayInfo and starts a replay login for a chosen entry.
 * setReplays must run first: it labels each entry and stores the list that startLogin reads by
 * position. startLogin registers a listener with the DWLiveReplay singleton and then requests the
 * login. The listener's callbacks post back to the UI thread, either showing a failure toast or
 * opening ReplayActivity.
 */
package garrirex.etcom.com.garrirex.bean;

import android.content.Intent;

import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.activity.ReplayActivity;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;

import java.util.ArrayList;

public class ReplayUtils {

    /**
     * Static state shared by every caller in the process; it stays null until setReplays receives
     * a non-null list.
     */
    private static ArrayList<ReplayInfo> replays;

    public static ArrayList<ReplayInfo> getReplays() {
        return replays;
    }

    /**
     * A null argument leaves any earlier list in place. Otherwise each entry is renamed in place,
     * for example name "Math" with three entries gives "Math(1)", "Math(2)" and "Math(3)", and the
     * same list object is then stored.
     */
    public static void setReplays(ArrayList<ReplayInfo> replayInfos,String name) {
        if (replayInfos!=null){
            for (int i = 0; i < replayInfos.size(); i++) {
                ReplayInfo replay = replayInfos.get(i);
                replay.setName(name+"("+(i+1)+")");
            }
            replays = replayInfos;
        }
    }

    public static void startLogin(final BaseActivity activity, int position) {
        // With no stored list, or a position at or past its size, only the toast in the else
        // branch runs and no login is attempted.
        if (replays!=null&&position<replays.size()) {
            final ReplayInfo replay = replays.get(position);
            //设置相关参数
            DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                // The failure path prints the stack trace and shows a short toast; no retry is
                // made.
                @Override
                public void onException(final DWLiveException exception) {
                    // Wrapped in runOnUiThread so the toast is shown on the UI thread whichever
                    // thread the SDK calls back on.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exception.printStackTrace();
                            ToastUtil.showShort(UIUtils.getmContext(),"回放登录失败，请稍后再试");
                        }
                    });
                }
                @Override
                public void onLogin(TemplateInfo templateInfo) {
                    // Starting the activity also goes through runOnUiThread; ReplayActivity gets
                    // no extras, so it relies on the login state already set in the SDK.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, ReplayActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                }
            }, false, replay.getUserId(), replay.getRoomId(), replay.getLiveId(), replay.getRecordId(), "demo_viewer", "VIEWER_TOKEN_PLACEHOLDER");
            //发送登录请求
            DWLiveReplay.getInstance().startLogin();
        } else {
            // Uses the application context from UIUtils rather than the activity, so the toast
            // does not depend on this activity's lifecycle.
            ToastUtil.showShort(UIUtils.getmContext(),"回放视频生成中，请稍后再试");
        }

    }
}
