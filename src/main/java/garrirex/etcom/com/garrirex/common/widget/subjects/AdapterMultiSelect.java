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
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the options of a multi-select question. Each item is a JSONObject with "tag",
 * "answer" and "flag", and may also have "userAnswer" and "isSelect". A click toggles the
 * selection inside that same JSONObject and then reports to the handler with what=1.
 */
public class AdapterMultiSelect extends RecyclerView.Adapter<AdapterMultiSelect.ViewHolder> {

    // Store a member variable for the answer options
    private ArrayList<JSONObject> answers;
    private Context context;
    private Handler handler;

    // Pass in the answer options into the constructor
    public AdapterMultiSelect(Context context, ArrayList<JSONObject> answers, Handler handler) {
        this.context = context;
        this.answers = answers;
        this.handler = handler;
    }

    /**
     * Keeps the list reference without copying it. Clicks write "isSelect" and "userAnswer"
     * straight into these objects, so the caller sees the changes.
     */
    public void updateData(ArrayList<JSONObject> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 填充布局(设置adapter中的item的布局)
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_multi_select_item, parent, false);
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
            // The view tag holds the option letter plus the raw answer text, so a handler given
            // the view can tell which option it is.
            holder.tv_tag.setTag(strTag + selectItem.getString("answer"));

            // For example, "<p>A</p>\r\n<p>B</p>" becomes "A<br/>B<br/>". The cut below then gives
            // "A<br/>B".
            strContent = selectItem.getString("answer").replace("\r\n", "").replaceAll("\n\n", "").replaceAll("<p.*?>", "").replaceAll("</p>", "<br/>");
            // 有答案且不能全部替换完成 答案最后有空行
            int lastIndex = strContent.lastIndexOf("<br/>");
            if (lastIndex >= 0) {
                // Cuts at the last <br/> and drops it and anything after it, so the last paragraph
                // doesn't end in an empty line.
                strContent = strContent.substring(0, lastIndex);
            }

            holder.tv_tag.setText(strTag);
            Spanned spanned = Html.fromHtml(strContent, new UrlImageGetter(holder.tv_content, context), null);
            holder.tv_content.setText(spanned);

            // Answer mode makes rows clickable and marks the saved picks, with no result styling. In
            // parsing mode rows get no listener and are styled from "flag" and "userAnswer".
            if (!DataCaChe.isParsing()) {
                holder.tv_tag.setSelected(selectItem.optBoolean("isSelect"));
                holder.ll_multi_select_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sent after the toggle below, so the handler reads the updated state: obj
                        // is the clicked view and arg1 is the row.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = view;
                        message.arg1 = position;
                        try {
                            // A missing "isSelect" counts as not selected, so the first tap
                            // selects the option.
                            boolean isSelect = answers.get(position).optBoolean("isSelect");
                            if (isSelect) {
                                answers.get(position).put("userAnswer", "");
                                answers.get(position).put("isSelect", false);
                            } else {
                                answers.get(position).put("userAnswer", answers.get(position).getString("tag"));
                                answers.get(position).put("isSelect", true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.sendMessage(message);
                    }
                });

            } else {
                flag = selectItem.getInt("flag");
                if (selectItem.has("userAnswer")) {
                    userAnswer = selectItem.getString("userAnswer");

                    // Priority order: the user's own pick with flag 0 gets the error style, flag 1
                    // gets blue, and anything else is unselected.
                    if (StringUtil.isNotEmpty(userAnswer) && StringUtil.isEqual(userAnswer, strTag) && flag == 0) {
                        holder.tv_tag.setBackground(UIUtils.getDrawable(R.drawable.multiple_error_select_bg));
                        holder.tv_tag.setSelected(true);
                    } else if (flag == 1) {
                        holder.tv_tag.setBackground(UIUtils.getDrawable(R.drawable.multiple_circular_blue_bg));
                        holder.tv_tag.setSelected(true);
                    } else {
                        holder.tv_tag.setBackground(UIUtils.getDrawable(R.drawable.multiple_circular_notselect_bg));
                        holder.tv_tag.setSelected(false);
                    }
                } else {
                    if (flag == 1) {
                        holder.tv_tag.setBackground(UIUtils.getDrawable(R.drawable.multiple_circular_blue_bg));
                        holder.tv_tag.setSelected(true);
                    } else {
                        holder.tv_tag.setBackground(UIUtils.getDrawable(R.drawable.multiple_circular_notselect_bg));
                        holder.tv_tag.setSelected(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        public LinearLayout ll_multi_select_item;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            ll_multi_select_item = (LinearLayout) itemView.findViewById(R.id.ll_multi_select_item);

        }
    }

}
