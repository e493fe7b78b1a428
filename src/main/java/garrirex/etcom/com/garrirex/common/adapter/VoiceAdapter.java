/*
 * Plays back recordings (录音回放) listed in a JSONArray, one row per element. A row shows the
 * element's "time" value with a ″ suffix. Tapping a row hands the whole array and the row position
 * to the item click listener.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音回放
 */
public class VoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each element is expected to be an object with string keys "time" and "url".
     */
    private JSONArray voiceArray;
    private OnRecyclerViewItemClickListener mItemClickListener;

    public VoiceAdapter(JSONArray voiceArray) {
        this.voiceArray = voiceArray;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VoiceHolder) holder).invalidate(position);
    }

    @Override
    public int getItemCount() {
        return voiceArray != null ? voiceArray.length() : 0;
    }

    class VoiceHolder extends RecyclerView.ViewHolder {


        private View voiceLayout;
        private ImageView voiceAnimation;
        private TextView tvVoiceTime;
        private String url;

        public VoiceHolder(View v) {
            super(v);

            // Views are found by resource name through UIUtils.getResources instead of R.id
            // constants.
            voiceLayout = v.findViewById(UIUtils.getResources("voiceLayout", "id"));
            voiceAnimation = (ImageView) v.findViewById(UIUtils.getResources("voiceAnimation", "id"));
            tvVoiceTime = (TextView) v.findViewById(UIUtils.getResources("tv_voiceTime", "id"));

        }

        public void invalidate(final int position) {
            try {
                // If "time" or "url" is missing, the JSONException is caught and logged. The
                // remaining steps are skipped, so the row keeps whatever it showed from an earlier
                // binding.
                JSONObject voiceObject = voiceArray.getJSONObject(position);
                tvVoiceTime.setText(voiceObject.getString("time") + "″");
                url = voiceObject.getString("url");
                // The tag is the url followed by the position digits, so it stays distinct even
                // when two rows share a url.
                voiceAnimation.setTag(url + position);
                // The listener is replaced on each bind so that its captured position matches the
                // current row. The receiver gets the array, not the element, and must index it
                // itself.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(v, voiceArray, position);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
