/*
 * Draws one answer-sheet grid as a numbered cell for each entry of a flat JSONArray; a cell is
 * selected when "isWork" is positive and is labelled with "seq". A tap sends the Handler given at
 * construction a Message whose what is 0 and whose obj is the entry's JSONObject. The array is set
 * only in the constructor, and AdapterSubmit builds a new adapter rather than changing it.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;

import org.json.JSONArray;
import org.json.JSONException;

public class AdapterSubmitItem extends RecyclerView.Adapter<AdapterSubmitItem.SubmitPageHolder> {

    private JSONArray selectJson;
    private Handler mHandler;

    public AdapterSubmitItem(JSONArray json,Handler handler) {
        selectJson = json;
        this.mHandler = handler;
    }

    @Override
    public SubmitPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_item, parent, false);
        return new SubmitPageHolder(v);
    }

    @Override
    public void onBindViewHolder(SubmitPageHolder holder, final int position) {
        try {
            int is_work = selectJson.getJSONObject(position).getInt("isWork");
            if(is_work>0)
                holder.tvNub.setSelected(true);
            else
                holder.tvNub.setSelected(false);

            final int seq = selectJson.getJSONObject(position).getInt("seq");
            holder.tvNub.setText(seq+"");

            // The position is the one captured at bind time, so the message carries the entry
            // drawn in this cell. If the lookup fails, obj stays null and the message is still
            // sent.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 0;
                    try {
                        msg.obj = selectJson.getJSONObject(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            });
        }catch (JSONException e){
            // Leaves the cell blank, unselected and not clickable, so a recycled holder shows
            // nothing from the entry it drew before.
            e.printStackTrace();
            holder.tvNub.setSelected(false);
            holder.tvNub.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    public class SubmitPageHolder extends RecyclerView.ViewHolder{

        private TextView tvNub;

        public SubmitPageHolder(View itemView) {
            super(itemView);
            tvNub = (TextView) itemView.findViewById(R.id.tv_nub);
        }
    }

    @Override
    public int getItemCount() {
        return selectJson==null?0:selectJson.length();
    }
}
