/*
 * Shows a list of image paths as a swipeable pager in a dialog that spans the screen width, opened
 * on the image that was tapped. The adapter's item clicks pass through an inner listener to
 * whatever listener was set through setListener. clear detaches the adapter and drops the data and
 * listener once the preview is no longer needed.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.MyPreviewAdapter;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

public class MyAlbumPreviewDialog extends AppCompatDialog {
    private ViewPager mViewPager;
    private List<String> mDatas;
    private MyPreviewAdapter previewAdapter;
    private OnRecyclerViewItemClickListener mClickListener;

    public MyAlbumPreviewDialog(Context context, List<String> mData, int clickItemPosition) {
        super(context, R.style.AlbumDialogStyle_Preview);
        // 指定Dialog样式
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_album_preview);
        // 设置数据
        this.mDatas = mData;
        // 根据屏幕大小动态调整对话框宽度
        Window dlgWin = this.getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        // Width comes from the screen width in DisplayParams, and WRAP_CONTENT lets the height
        // follow the pager's content.
        lp.width = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWin.setAttributes(lp);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With more than two images, two pages on each side of the current one stay alive. Shorter
        // lists keep the ViewPager default.
        if (mData.size() > 2) {
            mViewPager.setOffscreenPageLimit(2);
        }
        previewAdapter = new MyPreviewAdapter(context, mDatas);
        mViewPager.setAdapter(previewAdapter);
        // mClickListener is read only when a click happens, so a listener set after construction
        // still receives clicks. With none set, clicks are ignored.
        previewAdapter.setClick(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View mView, Object data, int position) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(mView, data, position);
                }
            }
        });
        // clickItemPosition is an index into mData.
        mViewPager.setCurrentItem(clickItemPosition);
    }

    public void setListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * The adapter is detached from the pager before it is cleared, so the pager no longer draws
     * from it.
     */
    public void clear() {
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
        }
        if (previewAdapter != null) {
            previewAdapter.clear();
            previewAdapter = null;
        }
        mDatas = null;
        mClickListener = null;
    }
}
