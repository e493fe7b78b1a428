/*
 * Shows a full-width popup over a half-transparent background, offering praise, comment,
 * collection and optional delete actions for one content item. Each setData overload reads a
 * different bean type. It maps the bean's status fields to the selected state of the collection
 * and praise views, and its counts to their text. Callers attach one click listener for all four
 * actions with setClickListener and read the collection state back through isFolder. Clicking the
 * group layout dismisses the popup.
 */
package garrirex.etcom.com.garrirex.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticlesListBean;
import garrirex.etcom.com.garrirex.bean.CourseBean;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.CoursewareBean;
import garrirex.etcom.com.garrirex.bean.LectBean;
import garrirex.etcom.com.garrirex.bean.MiclassInfo;
import garrirex.etcom.com.garrirex.bean.SubByConBean;
import garrirex.etcom.com.garrirex.bean.SubStatuBean;
import garrirex.etcom.com.garrirex.bean.WricourBean;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;

public class CookPop extends PopupWindow {
    private TextView tvPraise;
    private TextView tvDelete;
    private TextView tvComment;
    private TextView tvCollection;
    private Context context;
    private View vDelete;
    private View line1;
    private  View groupLayout;

    public CookPop(Context context) {
        super(context);
        // The context is read only by initViews for inflating; clear later drops it.
        this.context = context;
        initViews();
    }

    public void initViews(){
        View v = LayoutInflater.from(context).inflate(R.layout.cook_pop_item,null);
        setContentView(v);

        int w = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        setWidth(w);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(UIUtils.getColor(R.color.half_transparent));
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // View IDs are resolved from resource names through UIUtils.getResources with the "id"
        // type, not from R.id constants.
        tvPraise = (TextView)v.findViewById(UIUtils.getResources("tv_praise","id"));
        tvDelete = (TextView)v.findViewById(UIUtils.getResources("tv_delete","id"));
        tvComment = (TextView)v.findViewById(UIUtils.getResources("tv_comment","id"));
        tvCollection = (TextView)v.findViewById(UIUtils.getResources("tv_collection","id"));
        vDelete = v.findViewById(UIUtils.getResources("v_delete","id"));
        line1 = v.findViewById(UIUtils.getResources("line1","id"));
        groupLayout = v.findViewById(UIUtils.getResources("group_layout","id"));

        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height is set to the space below the anchor's visible bottom
        // edge, so the popup runs from the anchor to the screen bottom. For example, a 1920 px
        // tall display and an anchor ending at 300 give 1620. Earlier versions keep the
        // MATCH_PARENT height from initViews.
        if(Build.VERSION.SDK_INT>=24){
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public void setClickListener(View.OnClickListener mListener){
        // One listener serves all four actions; it receives whichever view was clicked.
        tvPraise.setOnClickListener(mListener);
        tvComment.setOnClickListener(mListener);
        tvCollection.setOnClickListener(mListener);
        tvDelete.setOnClickListener(mListener);
    }

    public void setData(CourseInfo mData){
        // A status above zero marks the item as collected or praised. Counts become text by string
        // concatenation, so a count of 12 displays as "12".
        tvCollection.setSelected(mData.getChCollectStatus() > 0);
        tvPraise.setSelected(mData.getChUnsetStatus() > 0);
        LectBean lectInfo = mData.getLectInfo();
        tvPraise.setText(""+lectInfo.getnLikedCount());
        tvComment.setText(""+lectInfo.getnCommentCount());
    }

    public void setData(MiclassInfo miclassInfo){
        tvCollection.setSelected(miclassInfo.getChCollectStatus() > 0);
        // Praise state here is a string compared with "1", unlike the numeric checks of several
        // other overloads.
        tvPraise.setSelected(StringUtil.isEqual(miclassInfo.getChUnsetStatus(),"1"));
        tvPraise.setText(""+miclassInfo.getnLikedCount());
        // The comment count and its divider are hidden with GONE. No method here makes them
        // visible again, so a popup reused for another bean keeps them hidden.
        tvComment.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
    }

    public void setData(ArticlesListBean mData){
        // Collection and praise are selected only when the string equals "1"; null or any other
        // value leaves them unselected.
        tvCollection.setSelected(TextUtils.equals(mData.getCState(),"1"));
        tvPraise.setSelected(TextUtils.equals(mData.getUState(),"1"));
        tvPraise.setText(""+mData.getsCount());
        tvComment.setText(""+mData.getcCount());
    }

    public void setData(CourseBean.CourseInfoBean mData){
        // Collection is selected only for a status of exactly 1, while praise compares a string
        // with "1".
        tvCollection.setSelected(mData.getcStatus() == 1);
        tvPraise.setSelected(TextUtils.equals(mData.getUStatus(),"1"));
        tvPraise.setText(""+mData.getlCount());
        tvComment.setText(""+mData.getcCount());
    }

    public void setData(SubByConBean mData) {
        tvCollection.setSelected(mData.getChCollectStatus() > 0);
        tvPraise.setSelected(mData.getChUnsetStatus() > 0);
        tvPraise.setText(""+mData.getLsum());
        tvComment.setText(""+mData.getCsum());
    }

    public void setData(WricourBean mData){
        // Collection compares a string with "1", while praise uses a numeric above-zero check.
        tvCollection.setSelected(StringUtil.isEqual("1",mData.getChCollectStatus()));
        tvPraise.setSelected(mData.getChUnsetStatus() > 0);
        tvPraise.setText(""+mData.getnLikedCount());
        tvComment.setText(""+mData.getnCommentCount());
    }

    public void setData(SubStatuBean statuBean){
        tvCollection.setSelected(statuBean.getChCollectStatus() > 0);
        tvPraise.setSelected(statuBean.getChUnsetStatus() > 0);
        tvPraise.setText(""+statuBean.getLikeCnt());
        tvComment.setText(""+statuBean.getComentCnt());
    }

    public boolean isFolder(){
        // Reflects whatever selection was last set, either by a setData overload or by a caller
        // through getTvCollection.
        return tvCollection.isSelected();
    }

    public void isShowDelete(){
        // Reveals the delete action and its divider view; there is no matching hide method.
        vDelete.setVisibility(View.VISIBLE);
        tvDelete.setVisibility(View.VISIBLE);
    }

    public void setData(CourseBean.MiclassinfoBean miclassinfoBean) {
        tvCollection.setSelected(miclassinfoBean.getcStatus() > 0);
        tvPraise.setSelected(miclassinfoBean.getuStatus() > 0);
        tvPraise.setText(""+miclassinfoBean.getlCount());
        tvComment.setVisibility(View.GONE);
        // Hides the comment entry and divider the same way as the MiclassInfo overload.
        line1.setVisibility(View.GONE);
    }

    public void setCourseware(CoursewareBean courseInfo){
        tvCollection.setSelected(courseInfo.getChCollectStatus() > 0);
        tvPraise.setSelected(courseInfo.getChUnsetStatus() > 0);
        tvPraise.setText(""+courseInfo.getNLikedCount());
        tvComment.setText(""+courseInfo.getnCommentCount());
    }

    public TextView getTvPraise() {
        return tvPraise;
    }

    public TextView getTvComment() {
        return tvComment;
    }

    public TextView getTvCollection() {
        return tvCollection;
    }

    public View getvDelete() {
        return vDelete;
    }

    public void clear(){
        // Views already bound stay in place, since the context is read only by initViews.
        context = null;
    }
}
