/*
 * Binds one voice clip to a row showing its duration followed by a seconds mark. It tags the
 * animation view with a key built from the clip's url and position, and reports taps on the voice
 * layout to the item listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.bean.VoiceBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class VoiceHolder extends BaseHolder<VoiceBean> {
    private TextView tvVoiceTime;
    private View voiceLayout;
    private ImageView voiceAnimation;

    public VoiceHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        voiceLayout = v.findViewById(UIUtils.getResources("voiceLayout", "id"));
        voiceAnimation = (ImageView) v.findViewById(UIUtils.getResources("voiceAnimation", "id"));
        tvVoiceTime = (TextView) v.findViewById(UIUtils.getResources("tv_voiceTime", "id"));
    }

    @Override
    public void setData(VoiceBean data) {
        super.setData(data);
        tvVoiceTime.setText(data.getTime() + "″");
        // Appending the position keeps tags distinct when two clips share a url; url "a.mp3" at
        // position 2 gives "a.mp32".
        voiceAnimation.setTag(data.getUrl() + position);
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, mData, position);

            }
        });
    }
}
