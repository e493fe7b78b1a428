/*
 * Opens a ToLearnFragment for an id passed in the intent extras under "parament". onCreate sets
 * the layout, hides the status layout, reads the id, and then starts the fragment through
 * FragmentFactory, but only when the id is zero or more.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.os.Bundle;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.module.fragment.live.ToLearnFragment;

/************************************************************
 <p>
 课程方法界面
 </p>
 ************************************************************/

public class LearnActivity extends BaseActivity {
    /**
     * This is -1 when the bundle lacks the key. It keeps the field default 0 when there are no
     * extras at all, and 0 still opens the fragment.
     */
    private int tId;
    //view
    private ToLearnFragment toLearnFragment;


    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void scrollHeader(int i) {

    }

    @Override
    protected void initValues() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_course_main);
        findViewById(R.id.title_status_layout).setVisibility(View.GONE);
        initData();
        toLearnFragment();
    }

    /**
     * initData
     */
    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            tId = bundle.getInt("parament", -1);
        }
    }

    /**
     * 打开学习页面 fragment
     */
    private void toLearnFragment() {
        // A negative id skips the fragment entirely, leaving the screen without content.
        if (tId >= 0) {
            // The fragment is made once and its arguments are set before it is started, so it can
            // read the same id back.
            if (toLearnFragment == null) {
                toLearnFragment = (ToLearnFragment) FragmentFactory.getFragment(ToLearnFragment.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("parament", tId);
                toLearnFragment.setArguments(mBundle);
                toLearnFragment.TAG = this.getClass();

            }

            FragmentFactory.startFragment(this, toLearnFragment);
        }
    }

}
