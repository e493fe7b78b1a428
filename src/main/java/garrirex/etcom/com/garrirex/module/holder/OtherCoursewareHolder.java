/*
 * Binds one courseware entry of a CourseInfo list to a row and handles clicks on that row.
 * initView looks the child views up by name once and makes the holder the click listener of both
 * the row and the collection icon. setData then fills counts, title and description for the
 * current item and position, so the clicks that follow read whatever item was bound last. A tap on
 * the collection icon posts a save request and marks the item collected when it succeeds; any
 * other tap goes to the adapter's item listener. clear detaches the icon listener before the base
 * clear runs.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.CoursewareBean;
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

public class OtherCoursewareHolder extends BaseHolder<CourseInfo> implements View.OnClickListener {
    private TextView tvTitle, tvDesc, tvPraiseCount, tvReadCount, tvCommentCount;
    private ImageView ivIcon, ivCollection;
    private ProgressBar mProgressBar;
    private View vLine;

    public OtherCoursewareHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        // Ids are resolved from resource names at runtime, so each name must exist in the inflated
        // row layout or findViewById returns null and later calls fail.
        ivIcon = (ImageView) v.findViewById(UIUtils.getResources("iv_left_icon", "id"));
        ivCollection = (ImageView) v.findViewById(UIUtils.getResources("iv_collection", "id"));
        tvTitle = (TextView) v.findViewById(UIUtils.getResources("tv_title", "id"));
        tvDesc = (TextView) v.findViewById(UIUtils.getResources("tv_desc", "id"));
        tvPraiseCount = (TextView) v.findViewById(UIUtils.getResources("tv_praiseCount", "id"));
        mProgressBar = (ProgressBar) v.findViewById(UIUtils.getResources("progressBar", "id"));
        // Only the maximum is set here; setData tags the bar but never sets a progress value.
        mProgressBar.setMax(100);
        tvReadCount = (TextView) v.findViewById(UIUtils.getResources("tv_readCount", "id"));
        tvCommentCount = (TextView) v.findViewById(UIUtils.getResources("tv_commentCount", "id"));
        vLine = v.findViewById(UIUtils.getResources("v_line", "id"));
        // One listener serves both views; onClick tells them apart by view id, and the row itself
        // falls into the default branch.
        v.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
    }

    @Override
    public void setData(CourseInfo mData) {
        super.setData(mData);
        // The divider under the row is hidden only for the last item of the shared list and shown
        // again otherwise, because a recycled view may still have it hidden.
        if (position == mDatas.size() - 1) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
        CoursewareBean mCoursewareBean = mData.getCourseInfo();
        // Each view is tagged with the document id plus a different suffix, so two views of the
        // same item never share a tag.
        mProgressBar.setTag(mCoursewareBean.getIdDocNo()+"ProgressBar");
        tvCommentCount.setTag(mCoursewareBean.getIdDocNo()+"CommentCount");
        tvPraiseCount.setTag(mCoursewareBean.getIdDocNo()+"PraiseCount");
        ivCollection.setTag(mCoursewareBean.getIdDocNo()+"Collection");
        tvCommentCount.setText(mCoursewareBean.getnCommentCount() + "");
        tvPraiseCount.setText(mCoursewareBean.getnLikedCount() + "");
        tvReadCount.setText(mCoursewareBean.getnStudyCount() + "");

        // The icon cycles through three images by position: position 0 gives (0+1)%3 = 1 (tp_c_h),
        // 1 gives 2 (tp_c_g), 2 gives 0, which is mapped to 3 (tp_c_y), and 3 starts again at 1.
        index = (position + 1) % 3;
        if (index == 0) {
            index = 3;
        }
        String idName = "tp_c_h";
        switch (index) {
            case 1:
                idName = "tp_c_h";
                break;
            case 2:
                idName = "tp_c_g";
                break;
            case 3:
                idName = "tp_c_y";
                break;
        }
        int resources = UIUtils.getResources(idName, "mipmap");
        ivIcon.setImageResource(resources);
        // Any collect status above zero shows the icon as selected.
        ivCollection.setSelected(mCoursewareBean.getChCollectStatus() > 0);
        //标题
        tvTitle.setText(mCoursewareBean.getsTitle());
        //简介
        String desc = StringUtil.isNotEmpty(mCoursewareBean.getDesc()) ? mCoursewareBean.getDesc() : "暂无";
        tvDesc.setText("简介:" +desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collection:
                // The request carries the stored login ticket (empty if none is saved), the
                // document id of the bound item and the favour type taken from slot 8 of the
                // shared tag table.
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
                paramMap.put("idCourseNo", String.valueOf(mData.getCourseInfo().getIdDocNo()));
                paramMap.put("chFavorType", Constants.CONTENT_TYPE_TAG[8]);
                HttpMethods.getInstance().saveFolder(new ProgressSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // Success updates both the bean and the icon, so a rebind of this item
                        // keeps it shown as collected.
                        mData.getCourseInfo().setChCollectStatus(1);
                        ivCollection.setSelected(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, MainActivity.getMainActivity()), paramMap);
                break;
            default:
                mOnItemClickListener.onItemClick(v, mData, position);
                break;
        }
    }

    @Override
    public void clear() {
        // The icon listener is removed here before the base class clears its own state.
        ivCollection.setOnClickListener(null);
        super.clear();
    }
}
