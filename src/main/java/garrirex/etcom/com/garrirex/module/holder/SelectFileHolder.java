/*
 * Binds one row of a file picker and keeps the shared selection list in DataCaChe in step with
 * taps on the row. setData picks an icon from the type string, fills the name, size and date text,
 * and shows the row as selected when the cache already holds an entry with the same path. A tap on
 * the row flips the selection and refuses large files. Otherwise it adds a copy of the bean to the
 * cache, or removes the matching entry from it. It then sums the on-disk sizes of all cached files
 * and posts the total on the default EventBus. cachedIndex is the path lookup that both binding
 * and removal use.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.FileBean;
import garrirex.etcom.com.garrirex.bean.FileTotalSizeBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.FileUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:文件
 */
public class SelectFileHolder extends BaseHolder<FileBean> implements View.OnClickListener {
    private ImageView iv_selct;
    private ImageView icon_type;
    private TextView tv_title;
    private TextView tv_size;
    private TextView tv_time;
    private PercentRelativeLayout rl_item;
    /**
     * Mirrors whether this row's path was in the cache at the last bind; onClick flips it before
     * checking the size.
     */
    private boolean isSelected;

    public SelectFileHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        iv_selct = (ImageView) view.findViewById(R.id.iv_selct);
        icon_type = (ImageView) view.findViewById(R.id.icon_type);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_size = (TextView) view.findViewById(R.id.tv_size);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        rl_item = (PercentRelativeLayout) view.findViewById(R.id.rl_item);
        // Only the rl_item container gets the listener, and onClick handles just that id.
        rl_item.setOnClickListener(this);
    }

    @Override
    public void setData(final FileBean model) {
        super.setData(model);
        // Types match exactly and case-sensitively; any other value leaves the icon background
        // unchanged, and a null type throws NullPointerException, as a switch on a String does.
        switch (model.getFileType()) {
            case "WORD":
                icon_type.setBackgroundResource(R.mipmap.news_word);
                break;
            case "EXCEL":
                icon_type.setBackgroundResource(R.mipmap.news_excel);
                break;
            case "PPT":
                icon_type.setBackgroundResource(R.mipmap.news_ppt);
                break;
            case "PDF":
                icon_type.setBackgroundResource(R.mipmap.news_pdf);
                break;
            case "TXT":
                icon_type.setBackgroundResource(R.mipmap.news_text);
                break;
            default:
                break;
        }
        tv_title.setText(model.getFileName());
        tv_size.setText(model.getFileSize());
        tv_time.setText(model.getFileDate());
        // Selection is read from the cache by path rather than stored on the bean, so a recycled
        // row shows the state of the item it now holds.
        isSelected = cachedIndex(model.getFilePath()) >= 0;
        iv_selct.setBackgroundResource(isSelected ? R.mipmap.news_select_h : R.mipmap.news_select_n);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_item:
                // Flipping first means the size limit below applies only when selecting, never
                // when deselecting.
                isSelected = !isSelected;
                File file = new File(mDatas.get(position).getFilePath());
                // The megabyte count uses integer division, so 11,534,336 bytes gives 11 and is
                // refused, while 11,000,000 bytes gives 10 and is accepted; a missing file skips
                // the check.
                if (isSelected && file.exists() && (((file.length()) / (1024 * 1024)) > 10)) {   //超过10M
                    // Restores the old state, leaving the icon and the cache unchanged, and posts
                    // no total.
                    isSelected = false;
                    ToastUtil.showShort(UIUtils.getmContext(), "发送的文件不能大于10M");
                    return;
                }
                // A new bean is stored, so cache entries are not the list's own objects, and
                // removal has to match by path.
                FileBean fileBean = new FileBean();
                fileBean.setFileSize(mDatas.get(position).getFileSize());
                fileBean.setFileName(mDatas.get(position).getFileName());
                fileBean.setFileType(mDatas.get(position).getFileType());
                fileBean.setFileDate(mDatas.get(position).getFileDate());
                fileBean.setFilePath(mDatas.get(position).getFilePath());
                iv_selct.setBackgroundResource(isSelected ? R.mipmap.news_select_h : R.mipmap.news_select_n);
                if (isSelected)
                    DataCaChe.getFilesMessages().add(fileBean);
                else {
                    // Removes only the highest-index entry with this path; lower duplicates
                    // remain.
                    int mPosition = cachedIndex(fileBean.getFilePath());
                    if (mPosition >= 0)
                        DataCaChe.getFilesMessages().remove(mPosition);
                }
                // The total is recomputed over the whole cache on every accepted tap, using each
                // file's size on disk rather than the size text.
                long totalSize = 0;
                for (int i = 0; i < DataCaChe.getFilesMessages().size(); i++) {
                    File cachedFile = new File(DataCaChe.getFilesMessages().get(i).getFilePath());
                    totalSize += FileUtil.getFileSize(cachedFile);
                }
                FileTotalSizeBean fileTotalSizeBean = new FileTotalSizeBean();
                fileTotalSizeBean.setTotalSize(totalSize);
                EventBus.getDefault().post(fileTotalSizeBean);
                break;
        }
    }

    /**
     * The index of the cached entry with this path, or -1. The loop doesn't break, so with
     * duplicates the highest index wins.
     */
    private static int cachedIndex(String filePath) {
        int index = -1;
        for (int i = 0; i < DataCaChe.getFilesMessages().size(); i++) {
            FileBean key = DataCaChe.getFilesMessages().get(i);
            if (key.getFilePath().equals(filePath)) {
                index = i;
            }
        }
        return index;
    }
}
