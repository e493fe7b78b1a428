/*
 * Binds the shared title-bar views of an Activity by resource id and offers chainable setters for
 * their text, color, drawables, visibility, selection and click handling. The constructor looks up
 * every view and applies the requested visibility to the bar container. It then removes the
 * timer's completion listener and the compound drawables, and hides the side images, side texts,
 * work-title group, timer and remind label, so each screen turns on only the parts it uses. Every
 * method null-checks its view, so a layout that lacks one of the ids simply ignores calls aimed at
 * it. clear() drops the click listeners and the Activity reference, so it belongs at the end of
 * the screen's life.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.view.NumImageView;
import garrirex.etcom.com.garrirex.common.widget.Anticlockwise;
import garrirex.etcom.com.garrirex.module.Interface.OnTimeCompleteListener;

/**
 * 此类的作用：该类主要用于标题的管理
 */
@SuppressWarnings("deprecation")
public class TitleManageUtil {
    /**
     * Tracks the state for continueSuspend. While false, the next call pauses the timer; while
     * true, the next call resumes it. It starts false, so the first call pauses.
     */
    private boolean PAUSE = false;
    /**
     * The Activity whose content holds the title views. findViewById and the color lookups go
     * through it, and clear() sets it to null.
     */
    private Activity viewGroup;

    // 左边
    public ImageView left_img = null;
    public TextView left_tv = null;

    // 主体
    public TextView title = null;

    //作业、练习 标题，只针对主页
    public TextView titleWork;
    /**
     * titleWork and wrongTopic work as two tabs: selectWork and selectWrongTopic move the selected
     * state from one to the other.
     */
    public TextView wrongTopic;
    /**
     * Group holding the two tabs. It starts hidden and is shown by isShowWorkTitle, which hides
     * the plain title in its place.
     */
    public LinearLayout workTitleLayout;
    public RelativeLayout title_layout = null;

    // 右边
    public ImageView right_img = null;
    public TextView right_tv = null;
    // 第二个
    public TextView second_right_tv = null;
    /**
     * Timer view driven by setBase, start, stop, onPause, onResume, initTime and a completion
     * listener. Each of these calls does nothing when the layout has no view with this id.
     */
    public Anticlockwise chronometer = null;

    // view图层
    public View chronometerLayout = null;
    /**
     * Label beside the title. GoneView hides it, and only isShowRemind makes it visible again.
     */
    public TextView tv_remind = null;


    /**
     * The order matters: initView must run first because every later step reads the fields it
     * fills. GoneView runs last, so the hidden state is where every screen starts.
     */
    public TitleManageUtil(Activity activity, int visibility) {
        viewGroup = activity;
        // 找到页面的各个控件
        initView(visibility);

        if (title_layout != null) {
            title_layout.setVisibility(visibility);
        }

        if (chronometer != null) {
            // The timer view belongs to the Activity, not to this object, so a listener set
            // through an earlier instance on the same Activity would still fire. Passing null
            // removes it.
            chronometer.setOnTimeCompleteListener(null);
        }
        if (left_tv != null) {
            left_tv.setCompoundDrawables(null, null, null, null);
        }
        if (right_tv != null) {
            right_tv.setCompoundDrawables(null, null, null, null);
        }
        if (title != null) {
            // With all four arguments null, this removes the title's drawables. The side texts
            // above use setCompoundDrawables, which has the same effect for nulls.
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        GoneView();

    }

    /**
     * 获取TitleManageUtil 的实例
     *
     * @param viewGroup
     * @return
     */
    public static TitleManageUtil getInstance(Activity viewGroup, int visibility) {
        // Builds a new instance on every call, nothing is cached. Each call looks up the views
        // again and resets the bar to its hidden starting state.
        return new TitleManageUtil(viewGroup, visibility);
    }

    /**
     * 初始化加载这个标题
     */
    public void initView(int visibility) {
        // findViewById returns null for ids the layout lacks, and casting null succeeds. So any
        // field may be null, and every method below checks for that.
        left_img = (ImageView) viewGroup.findViewById(R.id.left_img);
        // setShow(false) is called only when the view is a NumImageView; a plain ImageView is left
        // unchanged.
        if (left_img instanceof NumImageView) {
            ((NumImageView) left_img).setShow(false);
        }
        left_tv = (TextView) viewGroup.findViewById(R.id.left_tv);
        title = (TextView) viewGroup.findViewById(R.id.content_tv);
        right_tv = (TextView) viewGroup.findViewById(R.id.right_tv);
        tv_remind = (TextView) viewGroup.findViewById(R.id.tv_remind);
        right_img = (ImageView) viewGroup.findViewById(R.id.right_img);
        if (right_img instanceof NumImageView) {
            ((NumImageView) right_img).setShow(false);
        }
        titleWork = (TextView) viewGroup.findViewById(R.id.tv_title_work);
        wrongTopic = (TextView) viewGroup.findViewById(R.id.tv_wrong_topic);
        title_layout = (RelativeLayout) viewGroup.findViewById(R.id.head_title_layout);
        if (title_layout != null) {
            title_layout.setVisibility(visibility);
        }
        workTitleLayout = (LinearLayout) viewGroup.findViewById(R.id.work_title);
        chronometer = (Anticlockwise) viewGroup.findViewById(R.id.chronometer);
        second_right_tv = (TextView) viewGroup.findViewById(R.id.second_right_tv);
        chronometerLayout = viewGroup.findViewById(R.id.chronometerLayout);
    }

    /**
     * 获取右键tv
     *
     * @return
     */
    public TextView getRight_tv() {
        return this.right_tv;
    }

    /**
     * 获取右上角图片，可能返回为null
     *
     * @return
     */
    public NumImageView getRight_img() {
        // Returns null in two cases: when the layout has no right_img, and when that view is a
        // plain ImageView rather than a NumImageView.
        if (right_img instanceof NumImageView) {
            return (NumImageView) right_img;
        }
        return null;
    }

    /**
     * 获取左上角图片
     *
     * @return
     */
    public NumImageView getLeft_img() {
        if (left_img instanceof NumImageView) {
            return (NumImageView) left_img;
        }
        return null;
    }

    /**
     * 默认把所以需要显示的组件隐藏
     * 主要用来细腻管理
     */
    private void GoneView() {
        // Hides the optional parts only. The bar container, the title and second_right_tv keep
        // whatever visibility they already have.
        if (left_img != null) {
            left_img.setVisibility(View.GONE);
        }
        if (workTitleLayout != null) {
            workTitleLayout.setVisibility(View.GONE);
        }
        if (left_tv != null) {
            left_tv.setVisibility(View.GONE);
        }

        if (right_img != null) {
            right_img.setVisibility(View.GONE);
        }
        if (right_tv != null) {
            right_tv.setVisibility(View.GONE);
        }
        if (chronometer != null) {
            chronometer.setVisibility(View.GONE);
        }
        if (chronometerLayout != null) {
            chronometerLayout.setVisibility(View.GONE);
        }
        if (tv_remind != null) {
            tv_remind.setVisibility(View.GONE);
        }
        // 让每个页面自己操作这个title
        setLeftDrawables(null, null, null, null);
    }

    /**
     * Returns 0 when the bar is missing. It also returns 0 before Android has laid the bar out,
     * because getHeight is 0 until then.
     */
    public int getProxyViewHeight() {
        int titleHeight = 0;
        if (title_layout != null) {
            titleHeight = title_layout.getHeight();
        }
        return titleHeight;
    }


    /**
     * 设置是否显示title计时器
     *
     * @param visibi
     */
    public void isShowChronometer(int visibi) {
        // The same visibility value goes to both the timer and its surrounding layout, so the two
        // are shown or hidden together.
        if (chronometer != null) {
            chronometer.setVisibility(visibi);
            chronometerLayout.setVisibility(visibi);
        }

    }

    /**
     * Resets the base to the current elapsed time and the text to 00:00 before starting, so
     * counting begins from zero. Startime below starts without this reset.
     */
    public TitleManageUtil StartChronometer() {

        if (chronometer != null) {
            chronometer.setBase(SystemClock.elapsedRealtime());// 开始计时
            chronometer.setText("00:00");
            chronometer.start();
        }
        return this;
    }

    /**
     * Starts the timer from whatever base and value it already holds, for example after initTime.
     */
    public TitleManageUtil Startime() {

        if (chronometer != null) {
            chronometer.start();
        }
        return this;
    }

    /**
     * Forwards the listener to the timer's completion callback. Passing null removes the current
     * one.
     */
    public TitleManageUtil setOnChronometerTickListener(OnTimeCompleteListener mListener) {
        if (chronometer != null) {
            chronometer.setOnTimeCompleteListener(mListener);
        }
        return this;
    }

    public TitleManageUtil chronometerStop() {
        if (chronometer != null) {
            chronometer.stop();
        }
        return this;
    }


    /**
     * 初始化一个时间
     */
    public void initTime(long _time_s) {
        // Passes the value to the timer unchanged; the method does nothing when the layout has no
        // timer.
        if (chronometer != null) {
            chronometer.initTime(_time_s);
        }
    }

    /**
     * 设置当前显示课时继续还是暂停
     */
    public void continueSuspend() {
        // Example: the first call pauses the timer and sets PAUSE to true; the second call resumes
        // it and sets PAUSE back to false. The flag flips even when the timer is missing.
        if (PAUSE == false) {
            if (chronometer != null) {
                chronometer.onPause();
            }
        } else {
            if (chronometer != null) {
                chronometer.onResume();
            }
        }
        PAUSE = !PAUSE;
    }

    /**
     * 设置左字体的颜色
     *
     * @param color
     */
    public TitleManageUtil setLeftTextColor(int color) {
        if (left_tv != null) {
            // color is a color resource id, not an ARGB value. It is resolved through the
            // Activity, so this needs viewGroup to still be set, that is, clear() not yet called.
            left_tv.setTextColor(viewGroup.getResources().getColor(color));
        }

        return this;
    }


    /**
     * 设置左字体是否显示
     */
    public TitleManageUtil isShowLeftText(int visibility) {
        if (left_tv != null) {
            left_tv.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 设置左字体内容
     *
     * @param titleResid
     */
    public TitleManageUtil setLeftText(String titleResid) {
        if (left_tv != null) {
            left_tv.setText(titleResid);
        }
        return this;
    }

    /**
     * 设置左字体内容
     *
     * @param titleResid
     */
    public TitleManageUtil setLeftText(int titleResid) {
        if (left_tv != null) {
            // Resolves the string through UIUtils' context rather than the Activity.
            // setRightText(int) instead hands the id straight to TextView.setText.
            left_tv.setText(UIUtils.getmContext().getResources().getString(titleResid));
        }
        return this;
    }

    /**
     * 设置左字体内部drawable
     */
    public TitleManageUtil setLeftDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so each non-null
        // drawable first gets bounds of its minimum width and height. A null argument clears that
        // side. GoneView calls this with four nulls.
        if (left_tv != null) {
            if (left != null) {
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            }
            if (top != null) {
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            }
            if (right != null) {
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            }
            if (bottom != null) {
                bottom.setBounds(0, 0, bottom.getMinimumWidth(), bottom.getMinimumHeight());
            }

            left_tv.setCompoundDrawables(left, top, right, bottom);
        }
        return this;
    }

    /**
     * 设置标题内部drawable
     *
     * @param resId
     * @return
     */
    @TargetApi(21)
    public TitleManageUtil setTitleDrawables(int resId) {
        if (title != null) {
            // The drawable goes on the right side of the title with its intrinsic bounds, so no
            // setBounds is needed. The other three sides are cleared to null.
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, UIUtils.getDrawable(resId), null);
        }
        return this;
    }


    /**
     * 设置主体标题是否存在
     *
     * @param visibility
     * @return
     */
    public TitleManageUtil isShowTitle(int visibility) {
        if (title != null) {
            title.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 设置主体标题右上角的提示
     *
     * @param visibility
     * @return
     */
    public TitleManageUtil isShowRemind(int visibility) {
        if (tv_remind != null) {
            tv_remind.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 显示主体标题切换
     */
    public TitleManageUtil isShowWorkTitle() {
        // Does nothing when the layout has no work group. Otherwise it hides the title and shows
        // the two tabs in its place. setMainTitleText(String) shows the title again but leaves the
        // group visible.
        if (workTitleLayout != null) {
            if (title != null) {
                title.setVisibility(View.GONE);
            }
            workTitleLayout.setVisibility(View.VISIBLE);
        }

        return this;
    }

    /**
     * 设置主体标题的内容
     */
    public TitleManageUtil setMainTitleText(String title) {
        if (this.title != null) {
            this.title.setText(title);
            // Only GONE is turned back to VISIBLE, so a title set to INVISIBLE stays invisible.
            // The int overload below never changes visibility.
            if (this.title.getVisibility() == View.GONE) {
                this.title.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * 设置主体标题的内容
     */
    public TitleManageUtil setMainTitleText(int titleId) {
        if (title != null) {
            title.setText(titleId);
        }
        return this;
    }

    /**
     * 设置主体标题的颜色
     *
     * @param color
     */
    public TitleManageUtil setMainTitleColor(int color) {
        if (title != null) {
            title.setTextColor(viewGroup.getResources().getColor(color));
        }
        return this;
    }

    /**
     * 设置主体标题的字体大小
     *
     * @param size
     * @return
     */
    public TitleManageUtil setMainTitleSize(int size) {
        if (title != null) {
            // The size is in sp. The call also sets top and bottom padding to UIUtils.px2dip(44)
            // and left and right padding to zero, replacing any padding from the layout.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            title.setPadding(0, UIUtils.px2dip(44), 0, UIUtils.px2dip(44));
        }
        return this;
    }

    /**
     * 设置左上角图片是否显示
     */
    public TitleManageUtil isShowLeftImage(int visibility) {
        if (left_img != null) {
            left_img.setVisibility(visibility);
        }

        return this;
    }

    /**
     * 设置左上角图片
     *
     * @param resid
     */
    public TitleManageUtil setLeftImage(int resid) {
        if (left_img != null) {
            left_img.setImageResource(resid);
        }
        return this;
    }

    /**
     * 设置右上角图片是否显示
     */
    public TitleManageUtil isShowRightImage(int visibility) {
        if (right_img != null) {
            right_img.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 设置右上角图片
     */
    public TitleManageUtil setRightImage(int resid) {
        if (right_img != null) {
            right_img.setImageResource(resid);
        }
        return this;
    }

    /**
     * 设置右上角文字是否选种状态
     *
     * @param isSelect
     * @return
     */
    public TitleManageUtil setRightTextSelect(boolean isSelect) {
        if (right_tv != null) {
            right_tv.setSelected(isSelect);
        }
        return this;
    }

    /**
     * 设置右字体内容
     *
     * @param titleResid
     */
    public TitleManageUtil setRightText(String titleResid) {
        if (right_tv != null) {
            right_tv.setText(titleResid);
        }
        return this;
    }

    /**
     * 设置右字体内容
     *
     * @param titleResid
     */
    public TitleManageUtil setRightText(int titleResid) {
        if (right_tv != null) {
            right_tv.setText(titleResid);
        }
        return this;
    }

    /**
     * 设置右字体内部drawable
     */
    public TitleManageUtil setRightDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Works the same way as setLeftDrawables: non-null drawables get their minimum-size
        // bounds, and nulls clear their side.
        if (right_tv != null) {
            if (left != null) {
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            }
            if (top != null) {
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            }
            if (right != null) {
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            }
            if (bottom != null) {
                bottom.setBounds(0, 0, bottom.getMinimumWidth(), bottom.getMinimumHeight());
            }

            right_tv.setCompoundDrawables(left, top, right, bottom);
        }
        return this;
    }

    /**
     * 设置右字体是否显示
     */
    public TitleManageUtil isShowRightText(int visibility) {
        if (right_tv != null) {
            right_tv.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 设置右字体字体大小
     *
     * @param size
     * @return
     */
    public TitleManageUtil setRightTextSize(int size) {
        if (right_tv != null) {
            right_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    /**
     * 设置右边文字背景
     *
     * @param resource
     * @return
     */
    public TitleManageUtil setRightTextBg(int resource) {
        // resource is a drawable or color resource id. It replaces the view's whole background.
        if (right_tv != null) {
            right_tv.setBackgroundResource(resource);
        }
        return this;
    }

    /**
     * 设置右字体的颜色
     *
     * @param color
     */
    public TitleManageUtil setRightTextColor(int color) {
        if (right_tv != null) {
            right_tv.setTextColor(viewGroup.getResources().getColor(color));
        }
        return this;
    }

    /**
     * 给各个控件设置监听器
     *
     * @param listener
     */
    public TitleManageUtil initTitleClickListener(View.OnClickListener listener) {
        // One listener serves all seven views, so the caller tells them apart by view id.
        // second_right_tv and the timer get no listener here.
        if (left_img != null) {
            left_img.setOnClickListener(listener);
        }
        if (left_tv != null) {
            left_tv.setOnClickListener(listener);
        }
        if (title != null) {
            title.setOnClickListener(listener);
        }
        if (right_img != null) {
            right_img.setOnClickListener(listener);
        }
        if (right_tv != null) {
            right_tv.setOnClickListener(listener);
        }
        if (titleWork != null) {
            titleWork.setOnClickListener(listener);
        }
        if (wrongTopic != null) {
            wrongTopic.setOnClickListener(listener);
        }
        return this;
    }

    /***
     * 右边图片的成开始动画
     */
    public TitleManageUtil rightImgStartAnimation() {
        if (right_img != null) {
            // Rotates the image 0 to 180 degrees around its own center over 500 ms. Because of
            // setFillAfter(true), the image stays turned at 180 degrees after the animation ends.
            RotateAnimation animation = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setFillAfter(true);

            right_img.startAnimation(animation);
        }

        return this;
    }

    /***
     * 右边图片的成结束动画
     */
    public TitleManageUtil rightImgEndAnimation() {
        if (right_img != null) {
            // Rotates from 180 back to 0 degrees, undoing the start animation. The animation
            // always begins at 180, whether or not the start animation has run.
            RotateAnimation animation = new RotateAnimation(180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setFillAfter(true);

            right_img.startAnimation(animation);
        }
        return this;
    }

    /**
     * 设置第二个排版的内容是否显示
     */
    public TitleManageUtil setSecondRightTvShow(int visivility) {
        // GoneView does not touch second_right_tv, so it keeps the visibility given by the layout
        // until this is called.
        if (second_right_tv != null) {
            second_right_tv.setVisibility(visivility);
        }

        return this;
    }

    /**
     * 设置第二个排版的右边文字
     *
     * @param txt
     * @return
     */
    public TitleManageUtil setSecondRightTvText(String txt) {
        if (second_right_tv != null) {
            second_right_tv.setText(txt);
        }
        return this;
    }

    public RelativeLayout getTitle_layout() {
        return title_layout;
    }


    /**
     * 设置标题左面标题
     *
     * @param str
     */
    public TitleManageUtil setLeftTitle(String str) {
        if (titleWork != null) {
            titleWork.setText(str);
        }
        return this;
    }

    /**
     * 设置标题右面标题
     *
     * @param str
     */
    public TitleManageUtil setRightTitle(String str) {
        if (wrongTopic != null) {
            wrongTopic.setText(str);
        }
        return this;
    }

    /**
     * 选中作业
     */
    public TitleManageUtil selectWork() {

        // Does nothing when the work tab is already selected. Otherwise it deselects the
        // wrong-topic tab and then selects the work tab.
        if (titleWork != null && !titleWork.isSelected()) {
            if (wrongTopic != null) {
                wrongTopic.setSelected(false);
            }
            titleWork.setSelected(true);
        }
        return this;
    }

    /**
     * 选中错题
     */
    public TitleManageUtil selectWrongTopic() {

        // Mirrors selectWork: it does nothing when the wrong-topic tab is already selected, and
        // otherwise moves the selection over from the work tab.
        if (wrongTopic != null && !wrongTopic.isSelected()) {
            if (titleWork != null) {
                titleWork.setSelected(false);
            }
            if (wrongTopic != null) {
                wrongTopic.setSelected(true);
            }
        }
        return this;
    }

    /**
     * 取消所有点击事件
     */
    public void clear() {
        // Removes listeners from the same seven views that initTitleClickListener sets.
        if (left_img != null) {
            left_img.setOnClickListener(null);
        }
        if (left_tv != null) {
            left_tv.setOnClickListener(null);
        }
        if (title != null) {
            title.setOnClickListener(null);
        }
        if (right_img != null) {
            right_img.setOnClickListener(null);
        }
        if (right_tv != null) {
            right_tv.setOnClickListener(null);
        }
        if (titleWork != null) {
            titleWork.setOnClickListener(null);
        }
        if (wrongTopic != null) {
            wrongTopic.setOnClickListener(null);
        }

        // After this, initView and the color setters would fail when they use viewGroup, so none
        // of them should be called after clear().
        viewGroup = null;
    }


}
