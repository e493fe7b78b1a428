/*
 * Builds a translucent horizontal bar in code, with a text button on the left and a seek bar
 * filling the rest of the width. Tapping the button flips a playing flag kept in this view and
 * relabels the button. The flag starts false, so the first label reads play.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 视频控制条：播放/暂停按钮和进度条（微课播放页的底栏）
 */
public class MediaController extends LinearLayout {

    private TextView tvPlay;
    private SeekBar seekBar;
    private boolean isPlaying;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        tvPlay = new TextView(context);
        tvPlay.setTextColor(0xFFFFFFFF);
        tvPlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(tvPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        // Width 0 with weight 1 lets the seek bar take all the width the button leaves.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives only in this view, and the label is refreshed right after each
                // flip.
                isPlaying = !isPlaying;
                showState();
            }
        });
        showState();
    }

    private void showState() {
        // Shows the pause label while the flag is set and the play label otherwise.
        tvPlay.setText(isPlaying ? "暂停" : "播放");
    }
}
