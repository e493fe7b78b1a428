/*
 * Shows replay chat messages in a RecyclerView, one row per ReplayChat with its user name over its
 * message text. add replaces the whole list with a copy of what it receives and redraws
 * everything, so rows are rebuilt on each update rather than appended.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ReplayChat;

import java.util.ArrayList;

/**
 * 回放公聊: one row per chat message, the sender's name over the message text.
 */
public class LivePublicChatAdapter extends RecyclerView.Adapter<LivePublicChatAdapter.ChatHolder> {

    private Context mContext;
    private ArrayList<ReplayChat> mChats = new ArrayList<>();

    public LivePublicChatAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Each call carries the whole chat up to the current playback time, so it replaces the rows.
     */
    public void add(ArrayList<ReplayChat> chats) {
        // The list is copied, so later changes to the caller's list do not reach the rows until
        // the next add; null clears them.
        mChats = chats == null ? new ArrayList<ReplayChat>() : new ArrayList<>(chats);
        // A full refresh, since the new list need not share rows with the old one.
        notifyDataSetChanged();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets RecyclerView layout
        // params and the RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_public_chat_item, parent, false);
        return new ChatHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ReplayChat chat = mChats.get(position);
        holder.tvName.setText(chat.getUserName());
        holder.tvMsg.setText(chat.getMsg());
    }

    @Override
    public int getItemCount() {
        return mChats.size();
    }

    class ChatHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMsg;

        ChatHolder(View itemView) {
            // Views are looked up once per holder and reused for every bind.
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_chat_name);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_chat_msg);
        }
    }
}
