/*
 * Shows a full-screen popup that offers to buy a course or to share it for free play time, and
 * passes the user's choice to the course player through MessageHandlerList. The constructor reads
 * the course detail from ThematicInfoFragment's static field and builds the shared page and the
 * share listener at once, so that detail must hold at least one course with one video before
 * construction. setView must then attach and bind the content view before initUI, any click or any
 * share, since all of them use the bound views. setmVideosBean must be called before a share
 * completes, because the share result reads that bean's award fields.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OtheCourse;
import garrirex.etcom.com.garrirex.bean.TrainDetailBean;
import garrirex.etcom.com.garrirex.bean.VideosBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.module.activity.CourseDetailPlayer;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.courses.ThematicInfoFragment;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Title: TipSharePopWindow
 * Description: 填充购买、分享后的免费播放Popup
 */

public class TipSharePopWindow extends PopupWindow {

    /**
     * Context used for the share thumbnail, the highlight colour of the award text and toasts.
     */
    private Context     mContext;
    /**
     * Activity handed to each ShareAction; sharing runs through it rather than through mContext.
     */
    private BaseActivity mActivity;
    /**
     * Course detail captured once at construction; it supplies the price shown by initUI and the
     * video id and course name put into the shared page.
     */
    private final TrainDetailBean mDetailBean;

    @BindView(R.id.tv_to_buy)                   TextView tvToBuy;
    @BindView(R.id.tv_free_time)                TextView    tvFreeTime;
    /**
     * Panel listing the share platforms; setView hides it, and the share, cancel, back-key and
     * share-start paths toggle it.
     */
    @BindView(R.id.share_layout)                View shareLayout;
    /**
     * Panel shown after a share that earned extra time; it is closed by the shut-down or
     * continue-play buttons.
     */
    @BindView(R.id.succeed_layout)              View succeedLayout;

    /**
     * Shared page built once in initMedia; every platform button shares this same object.
     */
    private UMWeb web;
    private UMShareListener shareListener;
    /**
     * Video whose award settings decide the outcome of a share; it stays null until setmVideosBean
     * is called.
     */
    private VideosBean mVideosBean;

    /* 重写父类的PopupWindow的构造函数 */

    public TipSharePopWindow(Context context, BaseActivity activity) {
        super(context);
        this.mContext = context;
        this.mActivity=activity;
        // Reads a static field, so the popup keeps whatever detail that fragment holds at this
        // moment for its whole life.
        mDetailBean = ThematicInfoFragment.mDetailBean;
        // 设置弹出窗体的宽高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置按钮是可以点击的
        this.setFocusable(true);
        // Fully transparent background, so only the content view's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Must run after mDetailBean is set, because it builds the share link and title from it.
        initMedia();
    }

    public void setmVideosBean(VideosBean bean){
        mVideosBean = bean;
    }

    /**
     * Writes the discounted price into the buy button; setView must run first, otherwise tvToBuy
     * is still null.
     */
    public void initUI(){
         /* 视频购买*/
        tvToBuy.setText("¥" + mDetailBean.getDctPrice() + " 元去购买");
    }

    public void setView(View v){
        this.setContentView(v);
        // Binds the annotated views and click handlers to v; before this call every bound field is
        // null.
        ButterKnife.bind(this, v);
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A first back press, with repeats ignored, closes an open share panel and returns
                // false so the event is not consumed here; every other key returns true and is
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                            event.getRepeatCount() == 0) {
                    if(shareLayout.getVisibility()==View.VISIBLE){
                        shareLayout.setVisibility(View.GONE);
                    }
                    return false;
                }
                return true;
            }
        });
        // The popup opens with the share panel hidden until tv_share is tapped.
        shareLayout.setVisibility(View.GONE);
    }
    @OnClick({R.id.tv_cancel,R.id.iv_back,R.id.tv_share,
            R.id.tv_shut_down,R.id.tv_to_buy,
            R.id.tv_qq,R.id.tv_qzone,R.id.tv_weixin,R.id.tv_weixin_circle,R.id.tv_continue_play
    })
    public void onViewClick(View v){
        // Within this class, dismiss is called only by iv_back, tv_continue_play, tv_to_buy and a
        // share result with no award.
        switch (v.getId()){
            case R.id.tv_cancel:
                if(shareLayout.getVisibility()==View.VISIBLE){
                    shareLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_share:
                if(shareLayout.getVisibility()==View.GONE){
                    shareLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_shut_down:
                if(succeedLayout.getVisibility()==View.VISIBLE){
                    succeedLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_continue_play:
                if(succeedLayout.getVisibility()==View.VISIBLE){
                    succeedLayout.setVisibility(View.GONE);
                }
                // The award panel is hidden first so it is not left showing, then code 1 goes to
                // the player before the popup closes.
                MessageHandlerList.sendMessage(CourseDetailPlayer.class,1,"");
                dismiss();
                break;
            // The four platform buttons use the same page and listener and differ only in the
            // SHARE_MEDIA target.
            case R.id.tv_qq:
                ShareWeb(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qzone:
                ShareWeb(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_weixin:
                ShareWeb(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_weixin_circle:
                ShareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_to_buy:
                // Closes the popup first, then sends code 4 to the player.
                dismiss();
                MessageHandlerList.sendMessage(CourseDetailPlayer.class,4,"");
                break;
        }
    }
    private void initMedia(){

        UMImage thumb =  new UMImage(mContext, R.mipmap.share_thumb);

        // The link carries the first video of the first course as vId, so an empty course or video
        // list throws IndexOutOfBoundsException here, during construction.
        web = new UMWeb("https://www.share-site.example/isvc/share/video_play_1_3_1"
                +"?vId="+mDetailBean.getCourses().get(0).getVideos().get(0).getvId()+"&"+"apptype=S");
        web.setThumb(thumb);
        web.setDescription(DataCaChe.getShareTitle());
        web.setTitle("我正在书香课堂学习【"+mDetailBean.getBkName()+"】" +" 课程，快来一起学吧！");

        // These callbacks touch shareLayout and succeedLayout, so a share may only start after
        // setView has bound them.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Hides the platform list as soon as the share starts.
                if(shareLayout.getVisibility()==View.VISIBLE){
                    shareLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
               if(shareLayout.getVisibility()==View.VISIBLE){
                    shareLayout.setVisibility(View.GONE);
               }

                // A positive getCanAddTime shows the award panel and sends code 3 with true; zero
                // or a negative value sends code 3 with false, shows a success toast and closes
                // the popup.
                if(mVideosBean.getCanAddTime()>0){
                    String shrAward = ""+mVideosBean.getShrAward();
                    String time = "您获得了" + shrAward + "秒免费时长";
                    // The prefix before the award is four characters long, so the span starts at
                    // 4; an award of 30 highlights characters 4 to 6, exactly the two digits.
                    SpannableString spannableString = StringUtil.SpannableTextViewString(mContext, R.color.red,
                            4, 4 + shrAward.length(), time);
                    tvFreeTime.setText(spannableString);
                    succeedLayout.setVisibility(View.VISIBLE);
                    MessageHandlerList.sendMessage(CourseDetailPlayer.class,3, true);
                }else{
                    MessageHandlerList.sendMessage(CourseDetailPlayer.class,3, false);
                    ToastUtil.showShort(mContext, "分享成功");
                    dismiss();
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // A failure is only logged; the panels stay as they were and nothing is sent to
                // the player.
                L.e("分享失败==>"+throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
              if(share_media== SHARE_MEDIA.QQ){

              }
            }
        };

    }

   private void ShareWeb(SHARE_MEDIA share_media){
       try {
           // Any exception thrown while building or starting the share is printed and swallowed,
           // and the popup stays open.
           new ShareAction(mActivity).withMedia(web)
                   .setPlatform(share_media)    //传入平台
                       .setCallback(shareListener)//回调监听器
                       .share();                   //执行分享
       } catch (Exception e) {
           e.printStackTrace();
       }
   }

    /**
     * Android 7.0及以上手动设置高度，使弹窗铺满锚点下方的剩余屏幕
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height becomes the space below the anchor: with a 1920-pixel
        // display and an anchor whose visible bottom is at 300, the popup gets 1620 pixels; older
        // versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
