/*
 * Connects VolumeParsingActivity's annotated fields to views found under a source view and sends
 * clicks on error_parsing and tv_done to its onViewClicked. The one-argument constructor uses the
 * activity window's decor view as that source. unbind undoes this work: it nulls the fields,
 * removes both click listeners and refuses a second call.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import garrirex.etcom.com.garrirex.R;

public class VolumeParsingActivity_ViewBinding implements Unbinder {
    private VolumeParsingActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners later.
     */
    private View view2131690261;
    private View view2131690263;

    @UiThread
    public VolumeParsingActivity_ViewBinding(VolumeParsingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VolumeParsingActivity_ViewBinding(final VolumeParsingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message naming the field if the id is missing from the source
        // or has another view type.
        target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
        target.tvTopicTotal = Utils.findRequiredViewAsType(source, R.id.tv_topicTotal, "field 'tvTopicTotal'", TextView.class);
        target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
        target.tvApproval = Utils.findRequiredViewAsType(source, R.id.tv_approval, "field 'tvApproval'", TextView.class);
        target.tvsum = Utils.findRequiredViewAsType(source, R.id.tv_msum, "field 'tvsum'", TextView.class);
        target.ivCorrectTg = Utils.findRequiredViewAsType(source, R.id.iv_correctTg, "field 'ivCorrectTg'", ImageView.class);
        target.readingRecyclerView = Utils.findRequiredViewAsType(source, R.id.readingRecyclerView, "field 'readingRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.error_parsing, "method 'onViewClicked'");
        view2131690261 = view;
        // Both buttons route to the same onViewClicked, which tells them apart by view id;
        // ButterKnife's debouncing listener drops a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_done, "method 'onViewClicked'");
        view2131690263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VolumeParsingActivity target = this.target;
        // target is nulled before the fields are cleared, so any later call hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopicCount = null;
        target.tvTopicTotal = null;
        target.tvCorrect = null;
        target.tvApproval = null;
        target.tvsum = null;
        target.ivCorrectTg = null;
        target.readingRecyclerView = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous listeners.
        view2131690261.setOnClickListener(null);
        view2131690261 = null;
        view2131690263.setOnClickListener(null);
        view2131690263 = null;
    }
}
