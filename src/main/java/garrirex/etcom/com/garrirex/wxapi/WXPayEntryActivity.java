/*
 * Receives WeChat payment results and routes each one to the screen that started the payment.
 * onCreate and onNewIntent both hand the incoming intent to the SDK, which then calls onResp.
 * onResp reads the payInitial marker from SPTool and uses it to pick a receiver class for
 * MessageHandlerList, sending code 0 on success and 2 on failure. With no marker, OrderActivity is
 * the receiver. The activity finishes itself on every path through onResp and on back press.
 */
package garrirex.etcom.com.garrirex.wxapi;

import android.content.Intent;
import android.os.Bundle;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.activity.AssessmentActivity;
import garrirex.etcom.com.garrirex.module.activity.OrderActivity;
import garrirex.etcom.com.garrirex.module.fragment.live.CourseInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.PxCookSignFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.PxCookSubmitFragment;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    @Override
    protected void scrollHeader(int scrollY) {
    }

    @Override
    protected void setupAdapter() {
    }

    @Override
    protected void initValues() {
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);
		
    	api = WXAPIFactory.createWXAPI(this, "");
        // Handling the launch intent here is what triggers onResp for the first result.
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the newest result when the activity is reused
		// instead of recreated.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

    /**
     * 微信回调
     */
	@Override
	public void onResp(BaseResp resp) {
		L.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// The empty default means no marker was stored, which selects the OrderActivity branch
		// below.
		String payInitial = SPTool.getString("payInitial","");
		// 5: WeChat pay command type
		if(resp.getType()==5 && resp.errCode==0){//支付成功
			// The marker is removed only after a successful payment, so a failed one leaves it
			// stored. Marker values other than 1 to 4 send no message.
			if(StringUtil.isNotEmpty(payInitial)){
				SPTool.remove("payInitial");
				this.finish();
				if(StringUtil.isEqual(payInitial,"1")){
					MessageHandlerList.sendMessage(AssessmentActivity.class,0,"");
				}else if(StringUtil.isEqual(payInitial,"2")){
					MessageHandlerList.sendMessage(PxCookSubmitFragment.class,0,"");
				}else if(StringUtil.isEqual(payInitial,"3")){
					MessageHandlerList.sendMessage(PxCookSignFragment.class,0,"");
				}else if(StringUtil.isEqual(payInitial,"4")){
					MessageHandlerList.sendMessage(CourseInfoFragment.class,0,"");
				}
			}else{
				MessageHandlerList.sendMessage(OrderActivity.class,0,"");
				// Only a successful payment without a marker opens the pay result screen; every
				// other path just finishes.
				startActivity(AppIntent.getPayResultActivity(WXPayEntryActivity.this));
				this.finish();
			}
		}else {//支付失败
			this.finish();
			if(StringUtil.isNotEmpty(payInitial)){
				if(StringUtil.isEqual(payInitial,"1")){
					MessageHandlerList.sendMessage(AssessmentActivity.class,2,"");
				}else if(StringUtil.isEqual(payInitial,"2")){
					MessageHandlerList.sendMessage(PxCookSubmitFragment.class,2,"");
				}else if(StringUtil.isEqual(payInitial,"3")){
					MessageHandlerList.sendMessage(PxCookSignFragment.class,2,"");
				}else if(StringUtil.isEqual(payInitial,"4")){
					MessageHandlerList.sendMessage(CourseInfoFragment.class,2,"");
				}
			}else{
				MessageHandlerList.sendMessage(OrderActivity.class,2,"");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back press only finishes this screen and skips the superclass handling.
		this.finish();
	}
}
