/*
 * Shows one answer-explanation photo as a thumbnail with its 1-based number beneath it. setData
 * loads the image only for a non-empty path and wires the photo's click; onClick passes the whole
 * photo list and this position to the adapter listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;

//答案解析照片
public class ParsingPhotoHolder extends BaseHolder<String> implements View.OnClickListener{
    private ImageView ivPhoto;
    private TextView tvSeq;
    public ParsingPhotoHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
        tvSeq = (TextView) v.findViewById(R.id.tv_seq);
    }

    @Override
    public void setData(String mData) {
        super.setData(mData);
        if(!StringUtil.isEmpty(mData)){
            GlideUtil.thumbnailImag(mData, ivPhoto);
        }
        // Position 0 is shown as "1".
        tvSeq.setText(String.valueOf(position+1));
        ivPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener!=null)
            mOnItemClickListener.onItemClick(v, mDatas, position);
    }
}
