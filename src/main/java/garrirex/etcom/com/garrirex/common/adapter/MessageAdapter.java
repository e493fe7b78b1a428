/*
 * Backs a ListView of chat conversations from a MessageListBean list, reusing row views through a
 * ViewHolder kept in each row's tag. getView fills the avatar, nickname, class name, time, last
 * message and an unread badge. toDialog, called with a row position, records the selected partner
 * and opens ChatFragment for that conversation. The list arrives at construction, and clear drops
 * both the list and the context.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.MessageListBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.BussinessUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.widget.RoundImageView;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.user.ChatFragment;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private List<MessageListBean> datas;
	private Context context;

	public MessageAdapter(Context context, List<MessageListBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// Reads datas directly, so the adapter must not be asked for rows after clear has set it
		// to null.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so they shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_message, null);
			holder = new ViewHolder();
			holder.icon = (RoundImageView) convertView.findViewById(R.id.iv_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mType = (TextView) convertView.findViewById(R.id.et_topic);
			holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mContent = (TextView) convertView.findViewById(R.id.tv_message);
			holder.mCount = (TextView) convertView.findViewById(R.id.tv_newMessage_count);
			holder.mCount.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // The badge is hidden for a null, "0" or empty count and otherwise shows the count string;
        // INVISIBLE keeps its space, so the row layout does not shift.
        if(datas.get(position).getsNewMsgCount()!=null) {
            if (datas.get(position).getsNewMsgCount().equals("0") || datas.get(position).getsNewMsgCount().equals("")) {
                holder.mCount.setVisibility(View.INVISIBLE);
            } else {
                holder.mCount.setVisibility(View.VISIBLE);
                holder.mCount.setText(datas.get(position).getsNewMsgCount());
            }
        }else {
            holder.mCount.setVisibility(View.INVISIBLE);
        }

		holder.mName.setText(datas.get(position).getSNickName());
		holder.mType.setText(datas.get(position).getSClasslName());
		holder.mTime.setText(datas.get(position).getsTime());
		// A message containing both "type" and "url" as substrings is shown as empty text instead
		// of its raw content.
		if(datas.get(position).getsNewMessage() != null && datas.get(position).getsNewMessage().contains("type") && datas.get(position).getsNewMessage().contains("url") ) {
			holder.mContent.setText("");
		}else {
			holder.mContent.setText(datas.get(position).getsNewMessage());
		}

        // The avatar is reloaded on every call, so a recycled row gets the current entry's
        // portrait.
        GlideUtil.setCircleImage(context,datas.get(position).getSIconPortrait(), holder.icon);

		return convertView;
	}

    public void toDialog(int position) {
        // fastClick receives the current time, and the chat opens only when it returns false.
        if (!BussinessUtil.getInstance().fastClick(System.currentTimeMillis())) {
        Bundle bundle = new Bundle();
        bundle.putString("idTeacherNo",datas.get(position).getsFromUser());
        bundle.putString("sIconPortrait", datas.get(position).getSIconPortrait());
        bundle.putString("sLoginName", datas.get(position).getSLoginName());
        bundle.putString("sNickName", datas.get(position).getSNickName());

        // The target login name is stored both in DataCaChe and under "toUser" in SPTool before
        // the fragment starts.
        DataCaChe.setToUser(datas.get(position).getSLoginName());
        SPTool.saveString("toUser", datas.get(position).getSLoginName());
        BaseFragment fragment = FragmentFactory.getFragment(ChatFragment.class);
        fragment.setArguments(bundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
        }
    }

    class ViewHolder{
    	RoundImageView icon;
    	TextView mName;
    	TextView mType;
    	TextView mTime;
    	TextView mContent;
    	TextView mCount;
	}

	public void clear() {
		this.context = null;
		this.datas = null;
	}

}
