/*
 * Looks up DetailPlayer's views under a root view, assigns them to the activity's fields, and
 * routes clicks on tv_create, left_img, right_img and mor_video to onViewClicked. All four
 * clickable views are also stored as fields on the activity. The constructor binds everything, or
 * throws on the first id that is missing or has the wrong type. unbind nulls the twenty fields,
 * removes the four listeners, and refuses a second call.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.view.video.LandLayoutVideo;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;

/**
 * Connects DetailPlayer's fields and click handlers to its layout, as ButterKnife generates it.
 */
public class DetailPlayer_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private DetailPlayer target;

  /**
   * Private copies of the clickable views, kept so unbind can still detach their listeners after
   * the activity's fields are nulled.
   */
  private View viewTvCreate;
  private View viewLeftImg;
  private View viewRightImg;
  private View viewMorVideo;

  /**
   * Uses the decor view as its root, so call it only after the activity's content view is set.
   */
  @UiThread
  public DetailPlayer_ViewBinding(DetailPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPlayer_ViewBinding(final DetailPlayer target, View source) {
    this.target = target;

    View view;
    // detail_player must be a LandLayoutVideo in the layout; any other class there makes the cast
    // fail with an exception naming 'detailPlayer'.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.ivTcIcon = Utils.findRequiredViewAsType(source, R.id.iv_tcIcon, "field 'ivTcIcon'", ImageView.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTv'", TextView.class);
    // titleLayout is bound as a PercentRelativeLayout, while activityDetailPlayer below is a plain
    // RelativeLayout; each must match the class that the layout actually uses.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", PercentRelativeLayout.class);
    target.tvTcNikeName = Utils.findRequiredViewAsType(source, R.id.tv_tcNikeName, "field 'tvTcNikeName'", TextView.class);
    target.tvAddSchool = Utils.findRequiredViewAsType(source, R.id.tv_addSchool, "field 'tvAddSchool'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etFolderName = Utils.findRequiredViewAsType(source, R.id.et_folder_name, "field 'etFolderName'", EditText.class);
    // input_layout is bound as a PercentLinearLayout here, so the layout must use that class.
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", PercentLinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_playCount, "field 'tvPlayCount'", TextView.class);
    target.activityDetailPlayer = Utils.findRequiredViewAsType(source, R.id.activity_detail_player, "field 'activityDetailPlayer'", RelativeLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_commentCount, "field 'tvCommentCount'", TextView.class);
    // One lookup serves both the field and the listener: findRequiredView fetches the view and
    // castView checks its type for tvCreate.
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    viewTvCreate = view;
    // The debouncing listener drops repeat clicks until the main thread has run once, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // left_img and right_img go to the same onViewClicked as the other views, so that method tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.left_img, "field 'leftImg' and method 'onViewClicked'");
    target.leftImg = Utils.castView(view, R.id.left_img, "field 'leftImg'", ImageView.class);
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mor_video, "field 'morVideo' and method 'onViewClicked'");
    target.morVideo = Utils.castView(view, R.id.mor_video, "field 'morVideo'", ImageView.class);
    viewMorVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Leaves the views in place, but drops every reference that this binding and the activity's
   * fields hold to them.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailPlayer target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
    target.ivTcIcon = null;
    target.leftTv = null;
    target.leftImg = null;
    target.titleLayout = null;
    target.tvTcNikeName = null;
    target.tvAddSchool = null;
    target.contentTv = null;
    target.recyclerView = null;
    target.tvCreate = null;
    target.etFolderName = null;
    target.inputLayout = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvVideoTime = null;
    target.tvPlayCount = null;
    target.rightImg = null;
    target.activityDetailPlayer = null;
    target.tvCommentCount = null;
    target.morVideo = null;

    // Detaching matters because each listener captured the constructor's target parameter, which
    // otherwise keeps the activity reachable from the view.
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewMorVideo.setOnClickListener(null);
    viewMorVideo = null;
  }
}
