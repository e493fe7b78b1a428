/*
 * WeChat callback entry screen that adds nothing beyond WXCallbackActivity.
 */
package garrirex.etcom.com.garrirex.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
