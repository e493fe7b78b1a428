/*
 * Shows upload progress in a dialog that neither the back key nor an outside tap can close. It has
 * two pages, one visible at a time. The progress page has a bar, counter text and a frame
 * animation. The prompt page has cancel and retry, both reporting to the single listener from
 * clickListener. ShowProgresLayout starts the animation and ShowPromptLayout stops it, so switch
 * pages through these two methods rather than by changing visibility directly. The constructor
 * opens on the progress page.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

/**
 * 上传图片的进度对话框：进度条和"正在上传 n/m"；上传失败时换成提示页，有 取消（tv_cancel）和 重试（tv_retry）。
 */
public class PushImgDia extends Dialog {

    private View progressLayout;
    private View promptLayout;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private ImageView ivAnimation;
    private TextView tvCancel;
    private TextView tvRetry;

    public PushImgDia(Context context) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_push_img);
        // With both flags off, the dialog closes only when code dismisses it, for example from the
        // cancel listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressLayout = findViewById(R.id.push_progress_layout);
        promptLayout = findViewById(R.id.push_prompt_layout);
        progressBar = (ProgressBar) findViewById(R.id.push_progress_bar);
        tvProgress = (TextView) findViewById(R.id.tv_push_progress);
        ivAnimation = (ImageView) findViewById(R.id.iv_push_animation);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvRetry = (TextView) findViewById(R.id.tv_retry);
        ShowProgresLayout();
    }

    /** Cancel and retry both go to this listener, told apart by id. */
    public void clickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
        tvRetry.setOnClickListener(listener);
    }

    /**
     * ProgressBar clamps progress to max, so set max before the index; for example max 5 with
     * index 2 fills two fifths of the bar.
     */
    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgressIndex(int index) {
        progressBar.setProgress(index);
    }

    /**
     * Shows text with the part from start to end in the theme colour (the counter).
     */
    public void setTVprogress(Context context, int start, int end, String text) {
        SpannableString span = new SpannableString(text);
        // The colour span is added only when 0 <= start < end <= text length, so bad bounds leave
        // the text uncoloured instead of making setSpan throw. Example: a 10-character text with
        // start 5 and end 8 colours characters 5 to 7.
        if (start >= 0 && end <= text.length() && start < end) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_theme_color)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvProgress.setText(span);
    }

    /** The upload failed: the prompt with cancel and retry. */
    public void ShowPromptLayout() {
        stopAnimation();
        progressLayout.setVisibility(View.GONE);
        promptLayout.setVisibility(View.VISIBLE);
    }

    /** Uploading: the progress. */
    public void ShowProgresLayout() {
        promptLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        Drawable d = ivAnimation.getDrawable();
        // Only an AnimationDrawable is started; any other drawable, or none, is left as it is.
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }
    }

    public void stopAnimation() {
        Drawable d = ivAnimation.getDrawable();
        // As in ShowProgresLayout, any drawable that is not an AnimationDrawable is ignored.
        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
    }
}
