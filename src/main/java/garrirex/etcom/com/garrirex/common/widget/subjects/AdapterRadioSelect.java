package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Single-choice counterpart of AdapterMultiSelect. A click only reports what=1 with the view and
 * row to the handler. It does not change the JSON, so the handler must keep selection state.
 */
public class AdapterRadioSelect extends RecyclerView.Adapter<AdapterRadioSelect.ViewHolder> {

    // Store a member variable for the answer options
    private ArrayList<JSONObject> answers;
    private Context context;
    private Handler handler;

    // Pass in the answer options into the constructor
    public AdapterRadioSelect(Context context, ArrayList<JSONObject> answers, Handler handler) {
        this.context = context;
        this.answers = answers;
        this.handler = handler;
    }

    public void updateData(ArrayList<JSONObject> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 填充布局(设置adapter中的item的布局)
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_radio_select_item, parent, false);
        // 创建一个ViewHolder对象
        return new ViewHolder(v);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Get the data model based on position
        JSONObject selectItem = answers.get(position);
        String strTag = "";
        String strContent = "";
        int flag = 0;
        String userAnswer = "";

        // Set item views based on the data model
        try {

            strTag = selectItem.getString("tag");
            // All reads happen before any view is touched. A missing key is caught here, and the
            // row is still drawn with what was read, using empty text and flag 0 for the rest.
            flag = selectItem.getInt("flag");
            if (selectItem.has("userAnswer")) {
                userAnswer = selectItem.getString("userAnswer");
            }

            // The view tag is the option letter plus the raw answer text, the same scheme as the
            // multi-select adapter.
            holder.tv_tag.setTag(strTag + selectItem.getString("answer"));

            strContent = strContent + StringUtil.getRemove(selectItem.getString("answer"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_tag.setText(strTag);
        Spanned spanned = Html.fromHtml(strContent, new UrlImageGetter(holder.tv_content, context), null);
        holder.tv_content.setText(spanned);

        if (!DataCaChe.isParsing()) {
            // 设置默认样式
            if (StringUtil.isNotEmpty(userAnswer) && StringUtil.isEqual((userAnswer), strTag)) {
                holder.tv_tag.setSelected(true);
            } else {
                holder.tv_tag.setSelected(false);
            }

            holder.ll_radio_select_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Takes a pooled message that already targets this handler.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = view;
                    message.arg1 = position;
                    handler.sendMessage(message);

                }
            });
        } else {
            // Same priority as the multi-select review: the user's pick with flag 0 shows an
            // error, flag 1 shows blue, and the rest are unselected.
            if (StringUtil.isNotEmpty(userAnswer) && StringUtil.isEqual((userAnswer), strTag) && flag == 0) {
                holder.tv_tag.setBackground(UIUtils.getDrawable(R.drawable.circular_error_select_bg));
                holder.tv_tag.setSelected(true);
            } else {
                if (flag == 1) {
                    holder.tv_tag.setBackground(UIUtils.getDrawable(R.drawable.circular_blue_bg));
                    holder.tv_tag.setSelected(true);
                } else {
                    holder.tv_tag.setBackground(UIUtils.getDrawable(R.drawable.circular_notselect_bg));
                    holder.tv_tag.setSelected(false);
                }
            }
        }
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return answers == null ? 0 : answers.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView tv_tag;
        public TextView tv_content;
        public RelativeLayout ll_radio_select_item;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            ll_radio_select_item = (RelativeLayout) itemView.findViewById(R.id.ll_radio_select_item);
        }
    }

}
