/*
 * Backs a chat list view with one row per message, choosing between the other party's layout and
 * the user's own layout from each message's incoming flag. getView inflates or reuses a row, fills
 * it by message type (text "1", image "4", file "2"), and shows the time label only after a gap of
 * more than a minute. For the user's own rows it also records their upload bars in progressBars,
 * so that showProgress can later update them by index. Tapping an image opens an album preview of
 * every image message in the list. UpdataDialog sends a message and stores on it whether the send
 * succeeded.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.Msg;
import garrirex.etcom.com.garrirex.bean.PushInfo;
import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.MyAlbumPreviewDialog;
import garrirex.etcom.com.garrirex.common.widget.RoundImageView;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPException;

/**
 * 消息列表的适配器(带有聊天信息)
 */
public class MessageListAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, load images and build the preview dialog; set to null by clear().
	 */
	private Context context;
	/**
	 * The caller's list itself, not a copy, so addItem, clear() and the send status set in
	 * UpdataDialog all change the list the caller passed in.
	 */
	private List<Msg> dialogs;
	/**
	 * Result of the most recent send in UpdataDialog.
	 */
	boolean sucess;
	/**
	 * Kept so clear() can release the most recently opened image preview.
	 */
	private MyAlbumPreviewDialog mAlbumPreviewDialog;
	/**
	 * Upload bars of the user's own rows, indexed by their place among the last N rows as
	 * described in getView; a null slot means no bar is bound there.
	 */
	private List<ProgressBar> progressBars;

	public MessageListAdapter(Context context, List<Msg> dialogs) {
		this.context = context;
		this.dialogs = dialogs;
		progressBars = new ArrayList<>();
	}

	/** 清除数据资源引用 */
	public void clear() {
		// Empties the caller's list as well, since dialogs is the same reference; afterwards
		// getCount reports 0.
		if (dialogs != null) {
			dialogs.clear();
			dialogs = null;
		}
		if (progressBars != null) {
			progressBars.clear();
			progressBars = null;
		}
		if (mAlbumPreviewDialog != null) {
			mAlbumPreviewDialog.clear();
			mAlbumPreviewDialog = null;
		}
		context = null;
	}

	@Override
	public int getCount() {
		// Returns 0 once clear() has nulled the list, so the view shows no rows.
		return dialogs != null ? dialogs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dialogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// The incoming flag is used directly as the view type, so it must be 0 or 1, because
		// BaseAdapter requires every type to be below getViewTypeCount. 0 selects the other
		// party's layout and 1 the user's own.
		return dialogs.get(position).getIsComing();

	}

	@Override
	public int getViewTypeCount() {
		// viewType 0 1
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolder1 holder1 = null;
		String messageType = dialogs.get(position).getType();// 消息的类型
		int type = getItemViewType(position);
		// A new view gets its holder stored as its tag, and a recycled one has it read back. The
		// framework only passes back a convertView of the same view type, so the cast matches.
		if (convertView == null) {
			// 如果没有缓存的View， 去新建一个新的 view
			switch (type) {
			case 0:
				convertView = View.inflate(context,
						R.layout.item_dailog_first, null);
				holder = new ViewHolder();
				holder.icon = (RoundImageView) convertView
						.findViewById(R.id.iv_other_icon);
				holder.mContent = (TextView) convertView
						.findViewById(R.id.tv_other_dailog);
				holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.iv_other_dialog = (ImageView) convertView.findViewById(R.id.iv_other_dialog);
				holder.file_other_dialog = (RelativeLayout) convertView.findViewById(R.id.file_other_dialog);
				holder.iv_file_icon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
				holder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
				holder.tv_file_size = (TextView) convertView.findViewById(R.id.tv_file_size);
				convertView.setTag(holder);// 设置标记
				break; 
			case 1:
				convertView = View.inflate(context,
						R.layout.item_dailog_second, null);
				holder1 = new ViewHolder1();
				holder1.icon = (RoundImageView) convertView
						.findViewById(R.id.iv_my_icon);
				holder1.mContent = (TextView) convertView
						.findViewById(R.id.tv_my_dailog);
				holder1.mTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder1.mState = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder1.iv_my_dialog = (ImageView) convertView.findViewById(R.id.iv_my_dialog);
				holder1.file_my_dialog = (RelativeLayout) convertView.findViewById(R.id.file_my_dialog);
				holder1.rl_text_message = (RelativeLayout) convertView.findViewById(R.id.rl_text_message);
				holder1.rl_file_message = (RelativeLayout) convertView.findViewById(R.id.rl_file_message);
				holder1.iv_myfile_icon = (ImageView) convertView.findViewById(R.id.iv_myfile_icon);
				holder1.tv_myfile_name = (TextView) convertView.findViewById(R.id.tv_myfile_name);
				holder1.tv_myfile_size = (TextView) convertView.findViewById(R.id.tv_myfile_size);
				holder1.pb_upload = (ProgressBar) convertView.findViewById(R.id.pb_upload);
				convertView.setTag(holder1);// 设置标记
				break; 
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder = (ViewHolder) convertView.getTag();
				break; 
			case 1:
				holder1 = (ViewHolder1) convertView.getTag();
				break;
			default:
				break;
			}
		}
		switch (type) {
		case 0:
			// Reads the holder from the tag again, so the new and the recycled paths go on with
			// the same object.
			holder = (ViewHolder) convertView.getTag();
			setMessage(position,holder,messageType);
			holder.mTime
					.setText(TimeUtils
							.showTime(dialogs.get(position).getDate()));
			GlideUtil.setCircleImage(context, dialogs.get(position).getImgPath(), holder.icon);
			break;
		case 1:
			holder1 = (ViewHolder1) convertView.getTag();
			// Progress runs from 0 to 100; showProgress hides the bar when it reaches 100.
			holder1.pb_upload.setMax(100);
			if(DataCaChe.getFilesMessages() != null) {
				if (DataCaChe.getFilesMessages().size() > 0) {
					// Bars are collected for the last N rows, where N is the number of pending
					// file messages. For example, with 10 rows and 3 pending files, rows 7, 8 and
					// 9 qualify. showProgress indexes bars by their place among those rows.
					int first = getCount() - DataCaChe.getFilesMessages().size();
					// A recycled bar may still sit in the slot of the row it showed before.
					// Clearing that slot stops showProgress for the old index from moving a bar
					// that now belongs to this row.
					int old = progressBars.indexOf(holder1.pb_upload);
					if (old >= 0) {
						progressBars.set(old, null);
					}
					if (position >= first) {
						// Pads with nulls so this row's slot exists before it is set; for example,
						// first 7 and position 9 need a size of 3.
						while (progressBars.size() <= position - first) {
							progressBars.add(null);
						}
						progressBars.set(position - first, holder1.pb_upload);
					}
				}
			}
			setMyMessage(position,holder1,messageType);

			holder1.mTime
					.setText(TimeUtils
							.showTime(dialogs.get(position).getDate()));
			// A failed send shows the "发送失败" label; the flag is set by UpdataDialog.
			if (dialogs.get(position).isSucess()) {
				holder1.mState.setVisibility(View.GONE);
			} else {
				holder1.mState.setVisibility(View.VISIBLE);
				holder1.mState.setText("发送失败");
			}
			GlideUtil.setCircleImage(context, dialogs.get(position).getImgPath(), holder1.icon);
			break; 
		default:
			break;
		}
		// The time shows only on the first row or when this message is more than 60000 ms after
		// the previous one. For example, dates 45000 ms apart hide the label and 61000 ms apart
		// show it. Only one holder is non-null, chosen by the view type.
		if(holder != null) {
			if (position - 1 >= 0) {
				if (dialogs.get(position).getDate()
						- dialogs.get(position - 1).getDate() > 60 * 1000) {
					// 大于1分钟才显示
					holder.mTime.setVisibility(View.VISIBLE);
				} else {
					holder.mTime.setVisibility(View.GONE);
				}
			} else {
				holder.mTime.setVisibility(View.VISIBLE);
			}
		}else if(holder1 != null) {
			if (position - 1 >= 0) {
				if(dialogs.get(position).getDate() - dialogs.get(position-1).getDate()  > 60 * 1000) {
					// 大于1分钟才显示
					holder1.mTime.setVisibility(View.VISIBLE);
				}else {
					holder1.mTime.setVisibility(View.GONE);
				}
			}else {
				holder1.mTime.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/** 显示文件上传的进度 */
	public void showProgress(final int index, int progress) {
		// Ignores indexes with no bound bar, including after clear() or clearProgressBars. The
		// index is the row's place among the last N rows, not its list position.
		if (progressBars != null && progressBars.size() > index && progressBars.get(index) != null) {
			progressBars.get(index).setVisibility(View.VISIBLE);
			progressBars.get(index).setProgress(progress);
			// A bar at 100 is hidden again, so a finished upload leaves no bar on screen.
			if (progress == 100) {
				progressBars.get(index).setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Empties the index-to-bar mapping; showProgress then ignores every index until own rows are
	 * bound again.
	 */
	public void clearProgressBars(){
		progressBars.clear();
	}

	/** 显示自己发送的消息界面 */
	private void setMyMessage(final int position, ViewHolder1 holder1, String messageType) {
		// Text shows the text bubble and hides the image and file container.
		if("1".equals(messageType)){
			holder1.rl_text_message.setVisibility(View.VISIBLE);
			holder1.mContent.setVisibility(View.VISIBLE);
			holder1.file_my_dialog.setVisibility(View.GONE);
			holder1.mContent
					.setText(dialogs.get(position).getContent());
		}else if("4".equals(messageType)) {
			// An image is shown in the file container with the file details hidden, loaded from
			// getBak1().
			holder1.rl_text_message.setVisibility(View.GONE);
			holder1.mContent.setVisibility(View.GONE);
			holder1.iv_my_dialog.setVisibility(View.VISIBLE);
			holder1.file_my_dialog.setVisibility(View.VISIBLE);
			holder1.rl_file_message.setVisibility(View.GONE);
			GlideUtil.getGlide(context).load(dialogs.get(position).getBak1()).into(holder1.iv_my_dialog);
			// The preview list is built at tap time from the list as it is then; each bind
			// replaces this listener.
			holder1.iv_my_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogs != null) {
                        // Collects every image message's getBak1() in list order, and current
                        // becomes the tapped image's place among them. Example: types 1, 4, 2, 4
                        // and a tap on position 3 give two images and current 1.
                        List<String> imgs = new ArrayList<>();
                        int current = 0;
                        for (int i = 0; i < dialogs.size(); i++) {
                            if ("4".equals(dialogs.get(i).getType())) {
                                if (i == position) current = imgs.size();
                                imgs.add(dialogs.get(i).getBak1());
                            }
                        }
                        mAlbumPreviewDialog = new MyAlbumPreviewDialog(context, imgs, current);
                        // Tapping an item in the preview closes it.
                        mAlbumPreviewDialog.setListener(new OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View mView, Object data, int position) {
                                if (mAlbumPreviewDialog.isShowing()) {
                                    mAlbumPreviewDialog.dismiss();
                                }
                            }
                        });
                        mAlbumPreviewDialog.show();
                    }
                }
            });
		}else if("2".equals(messageType)) {
			// A file shows its card with the name from getBak2(), the size from getBak3() and an
			// icon chosen from getBak4().
			holder1.rl_text_message.setVisibility(View.GONE);
			holder1.iv_my_dialog.setVisibility(View.GONE);
			holder1.file_my_dialog.setVisibility(View.VISIBLE);
			holder1.rl_file_message.setVisibility(View.VISIBLE);
			holder1.tv_myfile_name.setText(dialogs.get(position).getBak2());
			holder1.tv_myfile_size.setText(dialogs.get(position).getBak3());
			setFileIcon(position,holder1);
		}
	}
	/** 设置文件的图标 */
	private void setFileIcon(int position, ViewHolder1 holder1) {
		// Matches getBak4() directly against the five type names, whereas incoming rows first pass
		// it through FileUtil.getFileType.
		switch (dialogs.get(position).getBak4()) {
		case "WORD":// word
			holder1.iv_myfile_icon.setBackgroundResource(R.mipmap.news_word);
			break;
		case "EXCEL":// excel
			holder1.iv_myfile_icon.setBackgroundResource(R.mipmap.news_excel);
			break;
		case "PPT":// ppt
			holder1.iv_myfile_icon.setBackgroundResource(R.mipmap.news_ppt);
			break;
		case "PDF":// pdf
			holder1.iv_myfile_icon.setBackgroundResource(R.mipmap.news_pdf);
			break;
		case "TXT":// txt
			holder1.iv_myfile_icon.setBackgroundResource(R.mipmap.news_text);
			break;
		}
	}

	/**
	 * Views of an incoming row, from layout item_dailog_first.
	 */
	class ViewHolder {

		RoundImageView icon;

		TextView mContent;

		TextView mTime;
		
		ImageView iv_other_dialog;
		
		RelativeLayout file_other_dialog;
		
		ImageView iv_file_icon;

		TextView tv_file_name;

		TextView tv_file_size;
	}

	/**
	 * Views of an outgoing row, including its send state label and upload bar.
	 */
	class ViewHolder1 {

		RoundImageView icon;

		TextView mContent;

		TextView mTime;

		TextView mState;
		
		ImageView iv_my_dialog;
		
		RelativeLayout file_my_dialog;
		
		RelativeLayout rl_text_message;
		
		RelativeLayout rl_file_message;
		
		ImageView iv_myfile_icon;
		
		TextView tv_myfile_name;
		
		TextView tv_myfile_size;
		
		ProgressBar pb_upload;

	}

	/** 显示对方的消息界面 */
	private void setMessage(int position, ViewHolder holder, String messageType) {

		// Incoming text shows only the content text.
		if("1".equals(messageType)){
			holder.mContent.setVisibility(View.VISIBLE);
			holder.iv_other_dialog.setVisibility(View.GONE);
			holder.file_other_dialog.setVisibility(View.GONE);
			holder.mContent
					.setText(dialogs.get(position).getContent());
		}else if("4".equals(messageType)) {
			// Incoming image; its click opens the same album preview as the user's own images.
			holder.mContent.setVisibility(View.GONE);
			holder.iv_other_dialog.setVisibility(View.VISIBLE);
			holder.file_other_dialog.setVisibility(View.GONE);
			GlideUtil.getGlide(context).load(dialogs.get(position).getBak1()).into(holder.iv_other_dialog);
			holder.iv_other_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					if (dialogs != null) {
						List<String> imgs = new ArrayList<>();
						int current = 0;
						for (int i = 0; i < dialogs.size(); i++) {
							if ("4".equals(dialogs.get(i).getType())) {
								if (i == position) current = imgs.size();
								imgs.add(dialogs.get(i).getBak1());
							}
						}
						mAlbumPreviewDialog = new MyAlbumPreviewDialog(context, imgs, current);
						mAlbumPreviewDialog.setListener(new OnRecyclerViewItemClickListener() {
							@Override
							public void onItemClick(View mView, Object data, int position) {
								if (mAlbumPreviewDialog.isShowing()) {
									mAlbumPreviewDialog.dismiss();
								}
							}
						});
						mAlbumPreviewDialog.show();
					}
                }
            });
		}else if("2".equals(messageType)) {
			holder.mContent.setVisibility(View.GONE);
			holder.iv_other_dialog.setVisibility(View.GONE);
			holder.file_other_dialog.setVisibility(View.VISIBLE);
			holder.tv_file_name.setText(dialogs.get(position).getBak2());
			holder.tv_file_size.setText(dialogs.get(position).getBak3());
			// The icon comes from FileUtil.getFileType of getBak4(), matched against the same five
			// names used for own files.
			switch (FileUtil.getFileType(dialogs.get(position).getBak4())) {
			case "WORD":// word
				holder.iv_file_icon.setBackgroundResource(R.mipmap.news_word);
				break;
			case "EXCEL":// excel
				holder.iv_file_icon.setBackgroundResource(R.mipmap.news_excel);
				break;
			case "PPT":// ppt
				holder.iv_file_icon.setBackgroundResource(R.mipmap.news_ppt);
				break;
			case "PDF":// pdf
				holder.iv_file_icon.setBackgroundResource(R.mipmap.news_pdf);
				break;
			case "TXT":// txt
				holder.iv_file_icon.setBackgroundResource(R.mipmap.news_text);
				break;
			}
		}

	}

	public void addItem(Msg dialogBean) {
		// Appends without notifying; the rows on screen change only after notifyDataSetChanged.
		dialogs.add(dialogBean);
	}

	public void UpdataDialog(PushInfo pushInfo, String substring, int i, 
			String sLoginName) throws XMPPException {
		// With no substring, the recipient is the login name joined to a fixed domain; otherwise
		// substring is used as the recipient as given. Either way the result is stored on message
		// i.
		if (substring == null) {
			sucess = AsMackUtil.getInstance().sendMessage(pushInfo,
					sLoginName + "@xmpp.example");
			dialogs.get(i).setSucess(sucess);
		} else {
			sucess = AsMackUtil.getInstance().sendMessage(pushInfo, substring);
			dialogs.get(i).setSucess(sucess);
		}
		// Redraws so row i shows or hides the failure label according to the stored result.
		notifyDataSetChanged();
	}
}
