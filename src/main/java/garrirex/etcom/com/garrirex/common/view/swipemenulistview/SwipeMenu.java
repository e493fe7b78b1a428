package garrirex.etcom.com.garrirex.common.view.swipemenulistview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单：一行滑开后露出的按钮，由 SwipeMenuCreator.create 加入。
 */
public class SwipeMenu {

    private Context mContext;
    private List<View> mItems = new ArrayList<>();
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(View item) {
        mItems.add(item);
    }

    public void removeMenuItem(View item) {
        mItems.remove(item);
    }

    public List<View> getMenuItems() {
        return mItems;
    }

    public View getMenuItem(int index) {
        return mItems.get(index);
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }
}
