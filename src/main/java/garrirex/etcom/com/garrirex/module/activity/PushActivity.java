/*
 * Opened from a web page with a URI; it reads and logs the subId query parameter. A logged-out
 * user is sent to the welcome screen and this activity finishes. A logged-in user gets the layout
 * set and the activity closes at once through onBackPressed. With no URI data, nothing is done and
 * the activity stays open without a layout.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.net.Uri;
import android.os.Bundle;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

/**
 * hmtl5 跳转到app
 */

public class PushActivity extends BaseActivity {
    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传入参数
        Uri uridata = getIntent().getData();
        L.e("html跳转app成功");
        if (uridata != null) {
            String subId = uridata.getQueryParameter("subId");
            L.e("参数subID = > " + subId);
            // Logged-out users are sent to the welcome screen; this branch then finishes this
            // activity.
            if (!DataCaChe.isLogin) {
                //未登录
                startActivity(AppIntent.getWelcomeActivity(PushActivity.this));
                finish();
            } else {
                setContentView(R.layout.activity_guide);
                // This closes the screen right away with no transition animation.
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }
}
