/*
 * Receives an intent opened from a link, prints the URI's host, path, query and its id, type and
 * apptype parameters to standard output, and shows a full-screen text view that closes the
 * activity when tapped. When MainActivity.getMainActivity() returns null, the URI is forwarded to
 * the welcome screen and this activity is finished.
 */
package garrirex.etcom.com.garrirex.module.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

public class PushTestActivity extends BaseActivity {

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
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData(); //该方法用于获取携带的数据给scheme页面应用
        System.out.println("scheme:" + scheme);
        // Without data only the scheme is printed, and the test text view is shown.
        if (uri != null) {

            String host = uri.getHost();
            String dataString = intent.getDataString();
            String id = uri.getQueryParameter("id");
            String type = uri.getQueryParameter("type");
            String apptype = uri.getQueryParameter("apptype");
            String path = uri.getPath();
            String path1 = uri.getEncodedPath();
            String queryString = uri.getQuery();

            System.out.println("host:" + host);
            System.out.println("dataString:" + dataString);
            System.out.println("id:" + id);
            System.out.println("type:" + type);
            System.out.println("apptype:" + apptype);
            System.out.println("path:" + path);
            System.out.println("path1:" + path1);
            System.out.println("queryString:" + queryString);
            String sLoginTicket = SPTool.getString("sLoginTicket", "");
            // Only whether a ticket is stored is printed, as *** or an empty string; the ticket
            // value itself is not written out.
            System.out.println("sLoginTicket===:" + (sLoginTicket == null || sLoginTicket.isEmpty() ? "" : "***"));


            // finish() only marks the activity to close, so onCreate still goes on to build and
            // set the text view below.
            if (MainActivity.getMainActivity() == null) {
                Intent welcome = AppIntent.getWelcomeActivity(this);
                welcome.setData(uri);
                startActivity(welcome);
                finish();
            }
        }

        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        textView.setTextColor(UIUtils.getColor(R.color.theme_bg_12));
        textView.setText("跳转测试");
        setContentView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back closes this activity directly instead of going through the base class handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


}
