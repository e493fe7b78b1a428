/*
 * Binds a WrongTopicBean to a row showing a difficulty icon, a source label, knowledge-point tags,
 * like, comment and collect counts, and question text parsed from HTML. setData clears the text,
 * stores the question trunk in a volatile field and submits this holder's scanner to a static
 * single-thread executor. The scanner parses the trunk there and posts the result through Poster.
 * It applies the result only if the holder still holds the same trunk string. Clicks on the row,
 * delete icon, collect, like and comment reach the item listener through onClick, and collect and
 * like also change the bean's status.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SubInfo;
import garrirex.etcom.com.garrirex.bean.WrongTopicBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.widget.AutoNextLineLinearlayout;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WrongTopicHolder extends BaseHolder<WrongTopicBean> implements View.OnClickListener {

    private ImageView iv_diff;
    private ImageView del_topic;
    private PercentRelativeLayout mainAll;
    private TextView wb_content;
    private AutoNextLineLinearlayout point_recycle;
    private TextView tvSource;
    private TextView liked;
    private TextView comment;
    private TextView collect;
    /**
     * All holders share one single-thread executor, so parse tasks run one after another in
     * submission order.
     */
    private static ExecutorService sRunnableExecutor = Executors.newSingleThreadExecutor();
    /**
     * Each holder reuses one Runnable for every bind. It reads trunk when it runs, not when it is
     * submitted, so several queued runs after quick rebinds all parse the latest trunk.
     */
    private Runnable scanner = new Runnable() {
        @Override
        public void run() {
            final String source = WrongTopicHolder.this.trunk;
            HtmlSpanner mHtmlSpanner = new HtmlSpanner();
            String trunk = HtmlUtils.transHtml(source);
            final Spannable result = mHtmlSpanner.fromHtml(trunk);
            // The TextView is set through Poster rather than from the executor thread. The text
            // is set only if the holder has not been rebound since this task read the trunk.
            Poster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The comparison is by reference. An equal string from a different bean still
                    // counts as stale here, and the task queued for that later bind applies the
                    // text instead.
                    if (source == WrongTopicHolder.this.trunk) {
                        wb_content.setText(result);
                    }
                }
            });
        }
    };
    /**
     * Written on the binding thread and read on the executor thread; volatile makes the latest
     * write visible to the executor.
     */
    private volatile String trunk;

    public WrongTopicHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        point_recycle = ((AutoNextLineLinearlayout) v.findViewById(R.id.point_recycle));
        liked = ((TextView) v.findViewById(R.id.liked));
        comment = ((TextView) v.findViewById(R.id.comment));
        collect = ((TextView) v.findViewById(R.id.collect));
        tvSource = ((TextView) v.findViewById(R.id.tv_source));
        iv_diff = ((ImageView) v.findViewById(R.id.iv_diff));
        del_topic = ((ImageView) v.findViewById(R.id.delete_topic));
        // The delete icon and row container get their listeners once here, while collect, like and
        // comment get theirs on each bind in setData.
        del_topic.setOnClickListener(this);
        wb_content = ((TextView) v.findViewById(R.id.wb_content));
        mainAll = ((PercentRelativeLayout) v.findViewById(R.id.main_ll));
        mainAll.setOnClickListener(this);
    }

    @Override
    public void setData(WrongTopicBean wrongTopicBean) {

        super.setData(wrongTopicBean);
        // The holder is reused for other items, so the previous item's knowledge-point views are
        // removed before new ones are added.
        point_recycle.removeAllViews();
        trunk = wrongTopicBean.getTrunk();
        // Clears the previous item's text so it does not show while the new trunk is parsed in the
        // background.
        wb_content.setText(null);
        sRunnableExecutor.execute(scanner);
        mainAll.setTag("" + wrongTopicBean.getIdRecordNo());
        SubInfo subInfo = wrongTopicBean.getSubInfo();
        collect.setSelected(subInfo.getChCollectStatus() > 0);
        liked.setSelected(subInfo.getChUnsetStatus() > 0);
        collect.setText("" + subInfo.getCollectCnt());
        // Each tag is the record number plus a suffix, so the collect and like views of one row
        // carry different tags.
        collect.setTag(wrongTopicBean.getIdRecordNo() + "collect");
        liked.setText("" + subInfo.getLikeCnt());
        liked.setTag(wrongTopicBean.getIdRecordNo() + "liked");
        comment.setText("" + subInfo.getComentCnt());
        // Any difficulty outside "1" to "5" keeps the level-1 image. A null getDiff would throw
        // NullPointerException, because switching on a String dereferences it.
        int resid = R.mipmap.t_questions_difficulty1;
        switch (wrongTopicBean.getDiff()) {
            case "1":
                resid = R.mipmap.t_questions_difficulty1;
                break;
            case "2":
                resid = R.mipmap.t_questions_difficulty2;
                break;
            case "3":
                resid = R.mipmap.t_questions_difficulty3;
                break;
            case "4":
                resid = R.mipmap.t_questions_difficulty4;
                break;
            case "5":
                resid = R.mipmap.t_questions_difficulty5;
                break;
        }
        iv_diff.setImageResource(resid);
        //初始化知识点
        List<String> knpoints = wrongTopicBean.getKnpoints();
        // The value -1 stands for an unrecognised source. For such values no label is set, and
        // tvSource keeps the text from its previous bind.
        int i = -1;
        // Type is parsed as an integer, and only type 5 gets the reading icon on the right.
        // setBounds is required because setCompoundDrawables draws a drawable only at the bounds
        // it already has.
        if (Integer.valueOf(mData.getType()).intValue() == 5) {
            Drawable drawable = UIUtils.getDrawable(R.mipmap.icon_reading_2x);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSource.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvSource.setCompoundDrawables(null, null, null, null);
        }
        String chFromType = mData.getChFromType();
        switch (chFromType) {
            case "0":
                i = 0;
                break;
            case "1":
                i = 1;
                break;
            case "2":
                i = 2;
                break;
            case "3":
                i = 3;
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
                tvSource.setText("来源: 作业");
                break;
            case 1:
                tvSource.setText("来源: 练习");
                break;
            case 2:
                tvSource.setText("来源: 考场");
                break;
            case 3:
                tvSource.setText("来源: 闯关");
                break;
            default:
                break;
        }
        if (knpoints != null) {
            // Adds one inflated TextView per knowledge point, in list order. A null list adds
            // none.
            for (int j = 0; j < knpoints.size(); j++) {
                TextView tv = (TextView) View.inflate(UIUtils.getmContext(), R.layout.point_item, null);
                tv.setText(knpoints.get(j));
                point_recycle.addView(tv);
            }
        }
        collect.setOnClickListener(this);
        liked.setOnClickListener(this);
        comment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no item listener set, every click in the row is ignored, including the status
        // changes below.
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.main_ll:
                    mOnItemClickListener.onItemClick(v, mData, position);
                    break;
                case R.id.collect:
                    // The check uses mData's own collect status, while setData drew the selected
                    // state from SubInfo. An uncollected item is marked 1 before the listener
                    // runs, so the listener already sees it as collected.
                    if (mData.getChCollectStatus() > 0) {
                        ToastUtil.showShort(mContext, "不能重复收藏");
                    } else {
                        mData.setChCollectStatus(1);
                        mOnItemClickListener.onItemClick(v, mData, position);
                    }
                    break;
                case R.id.liked:
                    mOnItemClickListener.onItemClick(v, mData, position);
                    // The listener is notified first and sees the old status, then the status
                    // toggles. For example, 1 is reported and then becomes 0. The view's selected
                    // state is not changed here.
                    mData.setChUnsetStatus(mData.getChUnsetStatus() > 0 ? 0 : 1);
                    break;
                case R.id.comment:
                    mOnItemClickListener.onItemClick(v, mData, position);
                    break;
                case R.id.delete_topic:
                    mOnItemClickListener.onItemClick(v, mData, position);
                    break;
                default:
                    break;
            }
        }
    }
}
