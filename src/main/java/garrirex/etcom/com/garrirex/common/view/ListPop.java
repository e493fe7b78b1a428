/*
 * Shows a full-width, dimmed popup containing a vertical RecyclerView list whose adapter the
 * caller supplies. The constructor only stores the context, so initViews must be called before
 * setAdapter or before showing. clear detaches the adapter and releases the list and context,
 * after which setAdapter can no longer be used.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class ListPop extends PopupWindow {

    private RecyclerView mRecyclerView;
    private Context context;

    public ListPop(Context context) {
        super(context);
        this.context = context;
    }

    public void initViews() {
        View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_layout, null);
        setContentView(v);

        int w = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        setWidth(w);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setFocusable(true);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);

        mRecyclerView = (RecyclerView) v.findViewById(UIUtils.getResources("recyclerView", "id"));
        // A LinearLayoutManager with default settings lays the items out vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24, the height becomes the distance from the anchor's visible bottom to the
        // screen bottom; for example, a 2000 px display minus an anchor bottom of 400 gives 1600.
        // Earlier versions keep MATCH_PARENT.
        if(Build.VERSION.SDK_INT>=24){
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public void setAdapter(BaseRecyclerAdapter mAdapter) {
        mRecyclerView.setAdapter(mAdapter);
    }

    public void clear() {
        context = null;
        if (mRecyclerView != null) {
            // Child views and the adapter are removed before the field is nulled, so no item views
            // stay attached to the list.
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
    }

}
