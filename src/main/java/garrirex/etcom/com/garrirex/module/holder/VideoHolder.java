/*
 * Lists one video as a single left-aligned, vertically centered line holding its name; tapping the
 * line reports the bound video and position to the item listener if one exists.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.VideosBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class VideoHolder extends BaseHolder<VideosBean>  {
    private TextView item;

    public VideoHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        item = (TextView) v.findViewById(R.id.item);
        item.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }


    @Override
    public void setData(VideosBean video) {
        super.setData(video);
        item.setText(video.getvName());
        // The anonymous listener reads mData and position at click time, so it reports the item
        // from the latest bind.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mData, position);
                }
            }
        });
    }

}
