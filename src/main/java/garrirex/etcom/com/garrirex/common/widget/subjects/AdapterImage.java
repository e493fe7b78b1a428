package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.MyAlbumPreviewDialog;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.TopicParsingActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;

public class AdapterImage extends RecyclerView.Adapter<AdapterImage.ViewHolder> {

    private ArrayList<String> imags;

    private Handler handler;
    private Context context;
    private MyAlbumPreviewDialog mAlbumPreviewDialog;

    public AdapterImage(Context context, ArrayList<String> imags, Handler handler) {
        this.imags = imags;
        this.handler = handler;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView ivDele;
        private View ivLayout;

        public ViewHolder(View v) {
            super(v);

            ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
            ivDele = (ImageView) v.findViewById(R.id.iv_dele);
            ivLayout = v.findViewById(R.id.iv_layout);


        }
    }

    @Override
    public AdapterImage.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterImage.ViewHolder holder, final int position) {

        holder.ivDele.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(imags.get(position))) {
            holder.ivDele.setVisibility(View.VISIBLE);
            GlideUtil.setImageView(UIUtils.getmContext(), imags.get(position), holder.ivPhoto);
        } else {
            holder.ivPhoto.setImageDrawable(null);
        }
        if (!DataCaChe.isParsing()) {
            holder.ivDele.setVisibility(View.VISIBLE);
        } else {
            holder.ivDele.setVisibility(View.GONE);
        }

        holder.ivDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeData(position);
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);

            }
        });

        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPreviewDialog();
                if (DataCaChe.isParsing()) {
                    mAlbumPreviewDialog = new MyAlbumPreviewDialog(TopicParsingActivity.mActivity,
                            imags, position);
                } else {
                    mAlbumPreviewDialog = new MyAlbumPreviewDialog(MainActivity.getMainActivity(),
                            imags, position);
                }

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
        });
    }

    @Override
    public int getItemCount() {
        return imags == null ? 0 : imags.size();
    }

    /**
     * 销毁图片预览dialog
     */
    private void dismissPreviewDialog() {
        if (mAlbumPreviewDialog != null && mAlbumPreviewDialog.isShowing()) {
            mAlbumPreviewDialog.dismiss();
        }
    }

    public void removeData(final int position) {
        FileUtil.deleteFile(imags.get(position));
        imags.remove(position);
        notifyDataSetChanged();
    }

    public void addData(ArrayList<String> imags) {
        this.imags = imags;
        notifyDataSetChanged();
    }

    public void removeAll() {
        if (imags != null) {
            imags.clear();
        }
        notifyDataSetChanged();
    }
}
