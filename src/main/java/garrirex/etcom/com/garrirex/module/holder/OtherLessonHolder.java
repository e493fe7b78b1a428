/*
 * Binds the lecture part of a CourseInfo to a row with counts, title, description, a
 * position-based icon and a collection toggle. initView finds the views by name and sends clicks
 * on the row and on the collection icon to onClick. setData fills the views from the LectBean of
 * the current item. A tap on the icon posts a save request and marks both the lecture and the
 * course info collected on success; other taps reach the adapter's listener if one is set.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.LectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class OtherLessonHolder extends BaseHolder<CourseInfo> implements View.OnClickListener {
    private TextView tvTitle, tvDesc, tvPraiseCount, tvReadCount, tvCommentCount;
    private ImageView ivIcon, ivCollection;
    private View vLine;
    public OtherLessonHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        ivIcon = (ImageView) v.findViewById(UIUtils.getResources("iv_left_icon", "id"));
        ivCollection = (ImageView) v.findViewById(UIUtils.getResources("iv_collection", "id"));
        tvTitle = (TextView) v.findViewById(UIUtils.getResources("tv_title", "id"));
        tvDesc = (TextView) v.findViewById(UIUtils.getResources("tv_desc", "id"));
        tvPraiseCount = (TextView) v.findViewById(UIUtils.getResources("tv_praiseCount", "id"));
        tvReadCount = (TextView) v.findViewById(UIUtils.getResources("tv_readCount", "id"));
        tvCommentCount = (TextView) v.findViewById(UIUtils.getResources("tv_commentCount", "id"));
        vLine = v.findViewById(UIUtils.getResources("v_line", "id"));
        v.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
    }

    @Override
    public void setData(CourseInfo mData) {
        super.setData(mData);
        LectBean lectInfo = mData.getLectInfo();
        // The views are tagged with the lecture id plus a suffix, so each view of the same lecture
        // gets its own tag.
        tvCommentCount.setTag(lectInfo.getIdLectNo()+"CommentCount");
        tvPraiseCount.setTag(lectInfo.getIdLectNo() + "PraiseCount");
        ivCollection.setTag(lectInfo.getIdLectNo() + "Collection");
        tvCommentCount.setText(lectInfo.getnCommentCount() + "");
        tvPraiseCount.setText(lectInfo.getnLikedCount() + "");
        tvReadCount.setText(lectInfo.getnStudyCount() + "");

        // The icon follows position modulo 3: 0 keeps tp_b, 1 gives tp_y and 2 gives tp_g, so
        // positions 3, 4 and 5 repeat the same order.
        int res = R.mipmap.t_search_tp_b;
        if (position % 3 == 2) {
            res = R.mipmap.t_search_tp_g;
        } else if(position % 3 == 1) {
            res = R.mipmap.t_search_tp_y;
        }
        ivIcon.setImageResource(res);
        // Any collect status above zero shows the icon as selected.
        ivCollection.setSelected(lectInfo.getChCollectStatus() > 0);
        //标题
        tvTitle.setText(lectInfo.getsTitle());
        //简介
        String desc = StringUtil.isNotEmpty(lectInfo.getDesc()) ? lectInfo.getDesc() : "暂无";
        tvDesc.setText("简介:" +desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collection:
                Map<String, String> paramMap = new HashMap<>();
                // The lecture id is sent under the key "idCourseNo", with the stored login ticket
                // and the favour type from slot 7 of the shared tag table.
                paramMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
                paramMap.put("idCourseNo", String.valueOf(mData.getLectInfo().getIdLectNo()));
                paramMap.put("chFavorType", Constants.CONTENT_TYPE_TAG[7]);
                HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // Both the lecture bean and the wrapping CourseInfo are marked collected,
                        // so either status reads as collected on the next bind.
                        mData.getLectInfo().setChCollectStatus(1);
                        mData.setChCollectStatus(1);
                        ivCollection.setSelected(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, MainActivity.getMainActivity()), paramMap);
                break;
            default:
                // Row taps are dropped when no listener is attached.
                if(mOnItemClickListener!=null)
                    mOnItemClickListener.onItemClick(v, mData, position);
                break;
        }
    }
}
