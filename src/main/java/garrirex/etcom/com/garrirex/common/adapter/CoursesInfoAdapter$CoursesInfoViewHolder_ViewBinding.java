/*
 * Connects a CoursesInfoAdapter.CoursesInfoViewHolder to its row view. The constructor finds each
 * required child view by id and casts it to its field type, then loads the three tag backgrounds
 * and the two count format strings from the row's resources. unbind releases the view fields and
 * may run once per binding.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

public class CoursesInfoAdapter$CoursesInfoViewHolder_ViewBinding implements Unbinder {
    private CoursesInfoAdapter.CoursesInfoViewHolder target;

    @UiThread
    public CoursesInfoAdapter$CoursesInfoViewHolder_ViewBinding(CoursesInfoAdapter.CoursesInfoViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUpPrompting = Utils.findRequiredViewAsType(source, R.id.tv_upPrompting, "field 'tvUpPrompting'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFinishCount = Utils.findRequiredViewAsType(source, R.id.tv_finishCount, "field 'tvFinishCount'", TextView.class);
        target.tvStudyCount = Utils.findRequiredViewAsType(source, R.id.tv_studyCount, "field 'tvStudyCount'", TextView.class);
        target.tvShareTag = Utils.findRequiredViewAsType(source, R.id.tv_share_tag, "field 'tvShareTag'", TextView.class);
        // Resources come from the row's own context, so drawables and strings match its
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.orangeBg = ContextCompat.getDrawable(context,R.drawable.tag_orange_bg);
        target.blueBg = ContextCompat.getDrawable(context,R.drawable.tag_blue_bg);
        target.redBg = ContextCompat.getDrawable(context,R.drawable.tag_red_bg);
        target.finishCount = res.getString(R.string.finishCount);
        target.studyCount = res.getString(R.string.studyCount);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursesInfoAdapter.CoursesInfoViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of acting on
        // a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are released; the drawables and strings stay on the holder.
        target.ivImg = null;
        target.tvName = null;
        target.tvUpPrompting = null;
        target.tvTime = null;
        target.tvFinishCount = null;
        target.tvStudyCount = null;
        target.tvShareTag = null;
    }
}
