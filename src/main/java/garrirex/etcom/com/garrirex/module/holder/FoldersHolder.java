/*
 * Binds a saved favourite (StoreBean) into a swipeable row with a delete action. initView finds
 * the views and sends taps on the content and on the delete button to onClick, which passes the
 * view, mData and position to mOnItemClickListener. setData closes any open slide menu, tags the
 * progress bars by PDF URL, fills the texts and picks an icon by type and row. The slide callbacks
 * keep the open menu in mMenu, so touching a different menu closes it.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.StoreBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.utils.Utils;
import garrirex.etcom.com.garrirex.common.widget.SlidingButtonView;

public class FoldersHolder extends BaseHolder<StoreBean> implements View.OnClickListener,SlidingButtonView.IonSlidingButtonListener {
    private TextView folder_title, folder_point, folder_time;
    private ImageView folder_icon;
    private ProgressBar mProgressBar;
    public ViewGroup layout_content;
    private ProgressBar download_progress;
    public SlidingButtonView  sbView;
    private SlidingButtonView mMenu = null;

    public FoldersHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void initView(View view) {
        layout_content = (ViewGroup) view.findViewById(R.id.layout_content);
        // The content area is forced to exactly the screen width, replacing the width given by the
        // layout.
        layout_content.getLayoutParams().width = Utils.getScreenWidth(mContext);
        folder_title = (TextView) view.findViewById(R.id.folder_title);
        folder_point = (TextView) view.findViewById(R.id.folder_point);
        folder_time = (TextView) view.findViewById(R.id.folder_time);
        folder_icon = (ImageView) view.findViewById(R.id.folder_icon);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mProgressBar.setMax(100);
        download_progress = (ProgressBar) view.findViewById(R.id.download_progress);
        sbView = (SlidingButtonView) view.findViewById(R.id.sbView);

        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        layout_content.setOnClickListener(this);
        sbView.setSlidingButtonListener(this);
    }

    @Override
    public void setData(StoreBean data) {
        super.setData(data);
        // Rows are reused, so a menu left open for the previous item is closed before the new item
        // shows.
        sbView.closeMenu();
        // The second bar's tag adds a suffix to the same URL, so a lookup by the plain URL finds
        // only mProgressBar.
        mProgressBar.setTag(data.getsPdfUrl());
        mProgressBar.setVisibility(View.GONE);
        download_progress.setTag((data.getsPdfUrl() + "download_progress"));
        // Empty fields clear the text views.
        if (StringUtil.isNotEmpty(data.getsFileTitle())) {
            folder_title.setText(Html.fromHtml(data.getsFileTitle()));
        } else {
            folder_title.setText("");
        }
        if (StringUtil.isNotEmpty(data.getTime())) {
            folder_time.setText("收藏时间：" + data.getTime());
        } else {
            folder_time.setText("");
        }
        if (StringUtil.isNotEmpty(data.getChFavorType())) {
            folder_point.setText("类型：" + data.getChFavorType());
        } else {
            folder_point.setText("");
        }

        // The colour suffix cycles every three rows. Position 0 gives i=1 and "g", and position 1
        // gives 2 and "y". Position 2 gives 0, which is mapped to 3 and keeps the default "b".
        int i = (position + 1) % 3;
        i = i == 0 ? 3 : i;
        String strResou = "b";
        if (i == 1) {
            strResou = "g";
        } else if (i == 2) {
            strResou = "y";
        }

        // A null type becomes an empty string because switching on a null String throws
        // NullPointerException. The empty string matches no case.
        setId(data.getChFavorType() == null ? "" : data.getChFavorType(), strResou);
    }

    /**
     * Resolves a mipmap by name from a per-type prefix plus the colour suffix; for example, "讲义"
     * with "g" gives t_search_ho_g. For "作文", "题包" and unlisted types no image is set, so the icon
     * keeps whatever it last showed.
     */
    private void setId(String strKey, String strResou) {
        switch (strKey) {
            case "讲义":
                folder_icon.setImageResource(UIUtils.getResources("t_search_ho_" + strResou, "mipmap"));
                break;
            case "作文":
                break;
            case "试卷":
                folder_icon.setImageResource(UIUtils.getResources("t_collection_testpaper_" + strResou, "mipmap"));
                break;
            case "教案":
                folder_icon.setImageResource(UIUtils.getResources("t_search_tp_" + strResou, "mipmap"));
                break;
            case "课件":
                folder_icon.setImageResource(UIUtils.getResources("t_search_cw_" + strResou, "mipmap"));
                break;
            case "题目":
                folder_icon.setImageResource(UIUtils.getResources("t_search_sync_" + strResou, "mipmap"));
                break;
            case "题包":
                break;
            case "作品":
                folder_icon.setImageResource(UIUtils.getResources("t_teaching_writing_" + strResou, "mipmap"));
                break;
            case "微课":
                folder_icon.setImageResource(UIUtils.getResources("t_search_mc_" + strResou, "mipmap"));
                break;
        }
    }

    @Override
    public void onMenuIsOpen(View view) {
        mMenu=(SlidingButtonView)view;
    }

    public Boolean menuIsOpen() {
        if(mMenu!=null){
            return true;
        }
        return false;
    }
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if(menuIsOpen()){
            if(mMenu!=slidingButtonView){
                closeMenu();
            }
        }
    }
    /**
     * mMenu must be non-null, or this throws NullPointerException; onDownOrMove checks menuIsOpen
     * before calling it.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu=null;
    }

    @Override
    public void onClick(View view) {
            // Delete and content taps both land here and are told apart by the view passed on.
            // There is no null check, so the listener must be set before any tap.
            mOnItemClickListener.onItemClick(view, mData, position);
    }
}
