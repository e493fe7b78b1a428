/*
 * Shows a course's comments as rows, followed by one footer row. The item count is the comment
 * count plus one, and the position equal to the list size maps to the footer type. Both
 * onBindViewHolder and getItemViewType use the same test, so each holder cast matches the holder
 * created. Comment rows show an avatar, name, date, text and a reply block rebuilt on every bind.
 * Taps on a comment's content area and on the footer go to the listener set through
 * setmOnItemClickListener. refreshIndex swaps one comment and redraws just that row.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.Replay;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

public class DetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Discinfo> discinfos;
    private OnRecyclerViewItemClickListener mOnItemClickListener;



    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_FOOT = 1;//foot
    private static final int TYPE_ITEM = 0;//item

    /**
     * Writes into the held list, which is the caller's own when it came from the constructor or
     * setDiscinfos. The position must index an existing comment, not the footer.
     */
    public void refreshIndex(Discinfo data, int position){
        discinfos.set(position,data);
        notifyItemChanged(position);
    }

    /**
     * Keeps the given list reference; no click listener exists until the setter is called.
     */
    public DetailCommentAdapter(Context mContext, List<Discinfo> mItemCourses) {
        this.mContext = mContext;
        this.discinfos = mItemCourses;
    }

    public void setDiscinfos(List<Discinfo> discinfos) {
        this.discinfos = discinfos;
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FOOT) {
            // The parent is passed as root without attaching, so the root layout params apply.
            View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_comment_item, parent, false);
            holder = new CommentFootHolder(foot);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_new_layout, parent, false);
            holder = new DetailCommentHolder(view);
        } else {
            // Only the two declared view types are accepted.
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 comments, positions 0 to 2 are items and 3 is the footer. A null list makes its
        // only row the footer.
        return (discinfos == null || position == discinfos.size()) ? TYPE_FOOT : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (discinfos == null || position == discinfos.size()) {//最后一条显示footer
            CommentFootHolder footHolder = (CommentFootHolder) holder;
            footHolder.invalidate();
        } else {
            DetailCommentHolder detailCommentHolder = (DetailCommentHolder) holder;
            detailCommentHolder.invalidate(position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so a null list still shows the footer alone.
        return discinfos == null ? 1 : discinfos.size() + 1;
    }

    class DetailCommentHolder extends RecyclerView.ViewHolder {
        private ImageView ivUserIcon;
        private TextView tvUserName;
        private TextView tvDate;
        private TextView tvContent;
        private PercentLinearLayout content_layout, replay_layout;
        /**
         * Stored so the click listener reads the position from the most recent bind.
         */
        private int mPosition;

        public DetailCommentHolder(View v) {
            super(v);
            ivUserIcon = (ImageView) v.findViewById(R.id.iv_user_icon);
            tvUserName = (TextView) v.findViewById(R.id.tv_user_name);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvContent = (TextView) v.findViewById(R.id.tv_content);
            content_layout = (PercentLinearLayout) v.findViewById(R.id.content_layout);
            replay_layout = (PercentLinearLayout) v.findViewById(R.id.replay_layout);
        }

        public void invalidate(int position) {
            mPosition=position;
            // The reply block starts hidden and is shown again only when the comment has replies.
            replay_layout.setVisibility(View.GONE);

            // http values load remotely, and any other value, empty included, uses the bundled
            // photo.
            if (!TextUtils.isEmpty(discinfos.get(mPosition).getsIconPortrait())) {
                if (discinfos.get(mPosition).getsIconPortrait().startsWith("http")) {
                    GlideUtil.setCircleImage(mContext, discinfos.get(mPosition).getsIconPortrait(), ivUserIcon);
                } else {
                    GlideUtil.setCircleImage(mContext, R.mipmap.photo, ivUserIcon);
                }

            } else {
                GlideUtil.setCircleImage(mContext, R.mipmap.photo, ivUserIcon);
            }
            // Name, date and text are cleared when empty, so a reused row does not keep what it
            // showed before.
            if (StringUtil.isNotEmpty(discinfos.get(mPosition).getsNickName())) {
                tvUserName.setText(discinfos.get(mPosition).getsNickName());
            } else {
                tvUserName.setText("");
            }
            if (StringUtil.isNotEmpty(discinfos.get(mPosition).getTmCommentTime())) {
                tvDate.setText(discinfos.get(mPosition).getTmCommentTime());

            } else {
                tvDate.setText("");
            }
            if (StringUtil.isNotEmpty(discinfos.get(mPosition).getsCommentText())) {

                tvContent.setText(discinfos.get(mPosition).getsCommentText());
            } else {
                tvContent.setText("");
            }
            List<Replay> replayInfo = discinfos.get(mPosition).getReplayInfo();

            // Integer division gives the gap above and below each reply; for example, a 1920 px
            // screen gives 9 px.
            int marginHeight= DisplayParams.getInstance(UIUtils.getmContext()).screenHeight/200;

            if(replayInfo!=null&&replayInfo.size()>0){
                replay_layout.setVisibility(View.VISIBLE);
                // Clears replies left from the row's previous bind before adding this comment's
                // replies.
                replay_layout.removeAllViews();
                for (Replay rp:replayInfo){
                    View inflate = UIUtils.inflate(R.layout.reply_item);
                    TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);

                    String nickName = rp.getsNickName();
                    // Each line reads as the nickname, a colon, two spaces and the reply text. The
                    // span colours characters 0 to the nickname's length, for example 0 to 2 for a
                    // two-letter name.
                    String commentText=nickName + ":"+"  "+rp.getsCommentText();

                    SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, 0, nickName.length(), commentText);

                    tv_name.setText(sp);
                    // Each reply gets fresh params that fill the width and wrap the height, with
                    // the vertical gap from above.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0,marginHeight,0,marginHeight);
                    inflate.setLayoutParams(layoutParams);
                    replay_layout.addView(inflate);
                }
            }


            // Only the content area is clickable, and it reports the comment at mPosition.
            content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v,discinfos.get(mPosition),mPosition);
                }
            });
        }
    }
    /**
     * The footer has no child views to fill; binding only sets its click behaviour.
     */
    class CommentFootHolder extends RecyclerView.ViewHolder {

        public CommentFootHolder(View itemView) {
            super(itemView);
        }

        public void invalidate(){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer reports a null item and position 0, so the listener tells it
                    // apart from a comment by the null data.
                    mOnItemClickListener.onItemClick(v,null,0);
                }
            });
        }
    }
}
