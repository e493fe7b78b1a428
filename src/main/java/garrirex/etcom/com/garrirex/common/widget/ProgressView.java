/*
 * Compound progress panel inflated from progress_layout; its child views are looked up by name in
 * the app package during construction. Callers drive it through setters for the progress bar, the
 * progress, count and subtitle texts, and the visibility of the commit, analysis and exam notice
 * sections. Getters hand out the commit, analysis, status and retry labels so callers can attach
 * their own listeners. A frame animation on the image view is started, stopped or hidden
 * separately.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;

public class ProgressView extends RelativeLayout {


    private ProgressBar mProgressBar;
    private TextView tvProgress;
    private TextView commit;
    private TextView tvSubTitle;
    private TextView tvSubCount;
    private View commitLayout;
    private View check_analyzeLayout;
    private View examInformLayout;
    private TextView tvStatWork;
    private TextView retry;
    private ImageView ivAnimation;
    private AnimationDrawable anim;
    private View ll_animation;
    private TextView check_analyze;


    /**
     * Delegates with null attributes so code can create the view without XML.
     */
    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.progress_layout, this,true);
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // Ids are resolved with getIdentifier against the package name rather than R constants, so
        // these strings must match the ids declared in progress_layout.
        ivAnimation = (ImageView) findViewById(resources.getIdentifier("iv_animation", "id", packageName));
        mProgressBar = (ProgressBar) findViewById(resources.getIdentifier("progressBar", "id", packageName));
        tvProgress = (TextView) findViewById(resources.getIdentifier("tv_progress", "id", packageName));
        commit = (TextView) findViewById(resources.getIdentifier("commit", "id", packageName));
        tvSubTitle  = (TextView) findViewById(resources.getIdentifier("tv_subTitle", "id", packageName));
        tvSubCount  = (TextView) findViewById(resources.getIdentifier("tv_subCount", "id", packageName));
        commitLayout = findViewById(resources.getIdentifier("commitLayout", "id", packageName));
        check_analyzeLayout = findViewById(resources.getIdentifier("check_analyzeLayout", "id", packageName));
        examInformLayout = findViewById(resources.getIdentifier("exam_informLayout", "id", packageName));
        check_analyze = (TextView)findViewById(resources.getIdentifier("check_analyze", "id", packageName));
        tvStatWork =(TextView)findViewById(resources.getIdentifier("tv_statWork", "id", packageName));
        retry = (TextView)findViewById(resources.getIdentifier("retry", "id", packageName));
        ll_animation = findViewById(resources.getIdentifier("ll_animation", "id", packageName));
    }
    /**
     * 开始动画
     */
    public void startAnimation() {
        // The drawable must be an AnimationDrawable. Stopping it first makes start replay from the
        // first frame, since start has no effect on an animation that is already running.
        anim = (AnimationDrawable) ivAnimation.getDrawable();
        anim.stop();
        anim.start();
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // anim is set only by startAnimation, so calling stop before any start does nothing.
        if (anim != null) {
            anim.stop();
        }
    }
    /**
     * 隐藏动画视图
     */
    public void goneAnimation() {
        if (ll_animation != null) {
            // INVISIBLE keeps the animation area's space in the layout.
            ll_animation.setVisibility(INVISIBLE);
        }
    }

    public void setProgressMax(int i){

        mProgressBar.setMax(i);
    }
    /**
     * i is a View visibility constant applied to both the bar and its text.
     */
    public void isShowProgressBar(int i){
        if(mProgressBar !=null){
            mProgressBar.setVisibility(i);
            tvProgress.setVisibility(i);
        }
    }
    public void setProgressIndex(int progress){
        if(mProgressBar!=null){
            mProgressBar.setProgress(progress);
        }
    }
    public void setTVprogress(Context context, int start,int end ,String index){

        if(tvProgress!=null){
            // Styling is delegated to StringUtil.SpannableTextViewString, with the theme_bg_12
            // color resource, the start and end positions and 14 as arguments.
            tvProgress.setText(StringUtil.SpannableTextViewString(context,R.color.theme_bg_12,start,end,index,14 ));
        }
    }
    public void setSubCount(String count){
        if(tvSubCount!=null){
            tvSubCount.setText(count);
        }
    }
    //设置文本内容
    public void setTVprogress(String index){
        tvProgress.setText(index);
    }
    //显示按钮添加温馨提示
    public void setCommitButtonVisible() {
        // Shows the commit area together with the exam notice.
        commitLayout.setVisibility(VISIBLE);
        examInformLayout.setVisibility(VISIBLE);
    }
    //获取提交按钮
    public TextView getCommit(){
        return commit;
    }
    //获取查看解析控件
    public TextView getCheck_analyze() {
        return check_analyze;
    }
    //获取恭喜通过控件
    public TextView getTvStatWork() {
        return tvStatWork;
    }

    public TextView getRetry() {
        return retry;
    }

    public void showCheck_analyze(int visible) {
        // Only the analysis section follows the argument; the exam notice is made visible whatever
        // is passed.
        check_analyzeLayout.setVisibility(visible);
        examInformLayout.setVisibility(VISIBLE);
    }

    public void setSubTitle(String subTitle){
        if(tvSubTitle!=null){
            tvSubTitle.setText(subTitle);
        }
    }
}
