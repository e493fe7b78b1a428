/*
 * Looks up CourseDetailPlayer's views under a root view, stores them in the activity's fields, and
 * routes clicks from six views to its onClicked method. The constructor binds everything at once
 * and throws on the first id that is missing or has the wrong type. unbind reverses this: it nulls
 * the activity's fields and detaches every listener it set. Views that only take clicks are kept
 * in this binding's private fields so that unbind can reach them. tv_share and tv_bottom are both
 * stored on the activity and clickable.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.view.video.LandLayoutVideo;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;

/**
 * Connects CourseDetailPlayer's fields and click handlers to its layout, as ButterKnife generates it.
 */
public class CourseDetailPlayer_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to refuse a second call.
   */
  private CourseDetailPlayer target;

  /**
   * Held only so unbind can remove the listener, because tv_create is not stored on the activity.
   */
  private View viewTvCreate;
  private View viewMorVideo;
  private View viewTvShare;
  private View viewTvShutDown;
  private View viewTvContinuePlay;
  private View viewTvBottom;

  /**
   * Binds against the window's decor view, so it must run after the activity has called
   * setContentView; otherwise the lookups below find nothing and throw.
   */
  @UiThread
  public CourseDetailPlayer_ViewBinding(CourseDetailPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailPlayer_ViewBinding(final CourseDetailPlayer target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    // Each description string names the field in the exception that is thrown when the id is
    // missing or the view has another type.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // free_layout is typed as plain View, so any view class in the layout is accepted.
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_layout, "field 'freeLayout'", View.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.tvCname = Utils.findRequiredViewAsType(source, R.id.tv_cName, "field 'tvCname'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_commentCount, "field 'tvCommentCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.succeedLayout = Utils.findRequiredViewAsType(source, R.id.succeed_layout, "field 'succeedLayout'", View.class);
    target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'tvFreeTime'", TextView.class);
    target.etFolderName = Utils.findRequiredViewAsType(source, R.id.et_folder_name, "field 'etFolderName'", EditText.class);
    target.inputayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputayout'", View.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", View.class);
    target.activityDetailPlayer = Utils.findRequiredViewAsType(source, R.id.activity_detail_player, "field 'activityDetailPlayer'", PercentRelativeLayout.class);
    // A click-only view: its existence is checked, but nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClicked'");
    viewTvCreate = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after a
    // click, so a quick double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share onClicked, so that method has to tell them apart by the view's id.
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mor_video, "method 'onClicked'");
    viewMorVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // tv_share is found once as a View and then cast for the field, so a single lookup serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shut_down, "method 'onClicked'");
    viewTvShutDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_play, "method 'onClicked'");
    viewTvContinuePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // tv_bottom follows the same pattern as tv_share: it is one lookup, cast for tvBottom and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onClicked'");
    target.tvBottom = Utils.castView(view, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    viewTvBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  /**
   * Clears everything the constructor bound, so that neither the activity's fields nor this
   * binding refer to the views afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseDetailPlayer target = this.target;
    // A second call throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeat call is caught by the check above even if a later
    // line fails.
    this.target = null;

    target.detailPlayer = null;
    target.tvTop = null;
    target.tvContent = null;
    target.tvBottom = null;
    target.freeLayout = null;
    target.leftImg = null;
    target.rightImg = null;
    target.tvCname = null;
    target.tvCommentCount = null;
    target.recyclerView = null;
    target.succeedLayout = null;
    target.tvFreeTime = null;
    target.tvShare = null;
    target.etFolderName = null;
    target.inputayout = null;
    target.shareLayout = null;
    target.activityDetailPlayer = null;

    // The anonymous listeners hold the constructor's target parameter, not the field, so removing
    // them is what stops each view from keeping the activity reachable.
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
    viewMorVideo.setOnClickListener(null);
    viewMorVideo = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewTvShutDown.setOnClickListener(null);
    viewTvShutDown = null;
    viewTvContinuePlay.setOnClickListener(null);
    viewTvContinuePlay = null;
    viewTvBottom.setOnClickListener(null);
    viewTvBottom = null;
  }
}
