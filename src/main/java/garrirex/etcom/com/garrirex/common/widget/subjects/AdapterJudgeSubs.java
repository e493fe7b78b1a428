package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UrlImageGetter;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterJudgeSubs extends RecyclerView.Adapter<AdapterJudgeSubs.ViewHolder> {

    private Context context;
    private ArrayList<JSONObject> answers;

    private SubjectJudgeView.JudgeHandler handler;

    public AdapterJudgeSubs(Context context, ArrayList<JSONObject> answers, SubjectJudgeView.JudgeHandler handler) {

        this.context = context;
        this.answers = answers;
        this.handler = handler;
    }

    public void updateData(ArrayList<JSONObject> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_judge_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String strContent = "";

        JSONObject object = answers.get(position);
        try {
            strContent = object.getString("content").replace("\r\n", "").replaceAll("\n\n", "").
                    replaceAll("\n", "").
                    replaceAll("<p.*?>", "").
                    replaceAll("</p>", "<br/>");
            int lastIndex = strContent.lastIndexOf("<br/>");
            strContent = strContent.substring(0, lastIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Spanned spanned = Html.fromHtml(strContent, new UrlImageGetter(holder.tv_content, context), null);
        holder.tv_content.setText(spanned);

        JSONObject answer = answers.get(position);

        try {
            if (!DataCaChe.isParsing()) {

                if (answer.has("userAnswer")) {

                    String myAnswer = answer.getString("userAnswer");
                    holder.tv_right_judge.setSelected(StringUtil.isEqual("1", myAnswer));
                    holder.tv_error_judge.setSelected(StringUtil.isEqual("0", myAnswer));
                } else {
                    holder.tv_right_judge.setSelected(false);
                    holder.tv_error_judge.setSelected(false);
                }

                holder.tv_error_judge.setTag(position);
                holder.tv_error_judge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.tv_error_judge.setSelected(true);
                        holder.tv_right_judge.setSelected(false);
                        Message message = handler.obtainMessage();
                        message.what = HomeWorkManager.MSG_TYPE_JUDGE_CHANGED;
                        message.arg1 = (Integer) view.getTag();
                        message.arg2 = 0;

                        try {
                            answers.get(position).put("userAnswer", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.sendMessage(message);
                    }
                });

                holder.tv_right_judge.setTag(position);
                holder.tv_right_judge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.tv_error_judge.setSelected(false);
                        holder.tv_right_judge.setSelected(true);
                        Message message = handler.obtainMessage();
                        message.what = HomeWorkManager.MSG_TYPE_JUDGE_CHANGED;
                        message.arg1 = (Integer) view.getTag();
                        message.arg2 = 1;

                        try {
                            answers.get(position).put("userAnswer", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.sendMessage(message);
                    }
                });
            } else {
                int answerValue = answer.getInt("answer");
                holder.tv_right_judge.setSelected(answerValue > 0);
                holder.tv_error_judge.setSelected(answerValue < 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {

        return answers == null ? 0 : answers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_right_judge;
        public TextView tv_content;
        public TextView tv_error_judge;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_right_judge = (TextView) itemView.findViewById(R.id.btn_right_judge);
            tv_content = (TextView) itemView.findViewById(R.id.tv_judge_content);
            tv_error_judge = (TextView) itemView.findViewById(R.id.btn_error_judge);
        }
    }

}
