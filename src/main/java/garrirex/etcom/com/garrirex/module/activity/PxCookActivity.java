package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.os.Bundle;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.CompInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.CompRankFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.CompRecordInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.CompWinnersFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.PxCookMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.PxCookRecordFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.PxCookSignFinishFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.PxCookSignFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.PxCookSubmitFinishFragment;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.PxCookSubmitFragment;

import com.umeng.socialize.UMShareAPI;

/************************************************************
 <p>
 征文活动界面：承载征文列表（skipType 0）或征文记录（skipType 1）及其后续页面
 </p>
 ************************************************************/

public class PxCookActivity extends BaseActivity {

    /**
     * The competition fragments this screen hosts. FragmentFactory caches fragments by class for
     * the whole app, so they are dropped again when the screen closes.
     */
    private static final Class[] PX_COOK_FRAGMENTS = {PxCookMainFragment.class, PxCookRecordFragment.class,
            CompInfoFragment.class, CompRankFragment.class, CompRecordInfoFragment.class, CompWinnersFragment.class,
            PxCookSignFragment.class, PxCookSignFinishFragment.class, PxCookSubmitFragment.class,
            PxCookSubmitFinishFragment.class};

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
        setContentView(R.layout.px_cook_activity);
        // 0: the competition list (banner and tags of the explore tab); 1: my competition records.
        int skipType = getIntent().getIntExtra("skipType", 0);
        if (skipType == 1) {
            // Opened without arguments and without TAG, so the record rows are the competition
            // rows and back finishes this screen.
            FragmentFactory.startFragment(this, new PxCookRecordFragment());
        } else {
            FragmentFactory.startFragment(this, new PxCookMainFragment());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share of the ranking page answers here, as in MainActivity.
        UMShareAPI.get(UIUtils.getmContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        for (Class cls : PX_COOK_FRAGMENTS) {
            FragmentFactory.removeFragment(cls);
        }
        super.onDestroy();
    }
}
