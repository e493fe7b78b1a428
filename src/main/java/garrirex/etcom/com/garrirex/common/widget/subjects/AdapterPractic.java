/*
 * Shows the practice answer sheet as one numbered cell per subject in a JSONArray, and turns a tap
 * on a cell into a SheetNextBean posted on the default EventBus. The array is held by reference
 * and swapped through setmPackageBeen, which rebinds every cell. Each bind calls the holder's
 * invalidate, which reads "isWork", "seq" and the jump fields from the subject at that position.
 * After clear the adapter reports zero items.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 做题页面的答题卡的适配器
 */
public class AdapterPractic extends RecyclerView.Adapter<AdapterPractic.SubmitPageHolder> {

    private Context mContext;
    private JSONArray subjects;
    private Handler mHandler;

    public AdapterPractic(Context context,JSONArray jsonArray,Handler mHandler){
        mContext = context;
        subjects = jsonArray;
        this.mHandler = mHandler;
    }

    /**
     * Replaces the subject array and redraws every cell; passing null empties the sheet because
     * getItemCount then returns 0.
     */
    public void setmPackageBeen(JSONArray beens) {
        subjects = beens;
        notifyDataSetChanged();
    }

    @Override
    public SubmitPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubmitPageHolder(LayoutInflater.from(mContext).inflate(R.layout.sheet_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubmitPageHolder holder, int position) {
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return subjects!=null ? subjects.length() : 0;
    }

    /**
     * Drops the array and the context, so getItemCount returns 0; onCreateViewHolder inflates
     * through mContext and depends on it being set.
     */
    public void clear() {
        subjects = null;
        mContext = null;
    }

    class SubmitPageHolder extends RecyclerView.ViewHolder{
        private TextView tvNub;

        public SubmitPageHolder(View itemView) {
            super(itemView);
            tvNub = (TextView) itemView.findViewById(R.id.tv_nub);
        }

        public void invalidate(final int position){
            try {
                final JSONObject subject = subjects.getJSONObject(position);
                // Any positive "isWork" marks the cell selected; zero or a negative value leaves
                // it unselected.
                tvNub.setSelected(subject.getInt("isWork") > 0);
                tvNub.setText(String.valueOf(subject.getInt("seq")));
                tvNub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SheetNextBean sheetNextBean = new SheetNextBean();
                        try {
                            sheetNextBean.setSubId(subject.getInt("attachId"));
                            int serial = subject.getInt("serial");
                            // With a positive serial, outlineSeq goes into attachSeq and serial is
                            // kept: serial 2 and outlineSeq 5 give attachSeq 5, serial 2.
                            // Otherwise outlineSeq itself becomes the serial: serial 0 and
                            // outlineSeq 5 give serial 5 and no attachSeq.
                            if(serial>0){
                                sheetNextBean.setAttachSeq(subject.getInt("outlineSeq"));
                                sheetNextBean.setSerial(serial);
                            }
                            else{
                                sheetNextBean.setSerial(subject.getInt("outlineSeq"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The bean is posted even if a lookup above threw, carrying only the
                        // fields set before the exception.
                        EventBus.getDefault().post(sheetNextBean);
                    }
                });
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
