/*
 * Binds a CourseInfo to a list row that shows a writing item's title, read, like and comment
 * counts, its collected state and an icon that rotates by position. initView finds the row's views
 * by resource name and makes the whole row report clicks to this holder. setData fills those views
 * and relies on initView having run. onClick sends a collection-icon click to the item listener,
 * and sends any other click to a WorksInfoFragment that receives the CourseInfo as an argument.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.classification.WorksInfoFragment;

import com.bumptech.glide.Glide;

public class WorksListHolde extends BaseHolder<CourseInfo> implements View.OnClickListener {
    private ImageView ivIcon;
    private ImageView ivCollection;
    private TextView tvName;
    private TextView tvPraiseCount;
    private TextView tvReadCount;
    private TextView tvCommentCount;
    private View vLine;
    private View contentLayout;

    public WorksListHolde(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        // Ids are resolved at runtime from a resource name and the type "id", not from generated
        // R.id constants.
        ivIcon = (ImageView) v.findViewById(UIUtils.getResources("iv_left_icon", "id"));
        ivCollection = (ImageView) v.findViewById(UIUtils.getResources("iv_collection", "id"));
        tvName = (TextView) v.findViewById(UIUtils.getResources("tv_name", "id"));
        tvPraiseCount = (TextView) v.findViewById(UIUtils.getResources("tv_praiseCount", "id"));
        tvReadCount = (TextView) v.findViewById(UIUtils.getResources("tv_readCount", "id"));
        tvCommentCount = (TextView) v.findViewById(UIUtils.getResources("tv_commentCount", "id"));
        vLine = v.findViewById(UIUtils.getResources("v_line", "id"));
        contentLayout = v.findViewById(UIUtils.getResources("content_layout", "id"));

        // A click on the whole row falls through to the default branch of onClick.
        v.setOnClickListener(this);
    }

    @Override
    public void setData(CourseInfo mData) {
        super.setData(mData);

        // A row whose data or writ info is null is hidden, and the bindings below are skipped, so
        // that row's views keep whatever an earlier bind put in them.
        contentLayout.setVisibility((mData != null && mData.getWritInfo() != null) ? View.VISIBLE : View.GONE);
        if (mData != null && mData.getWritInfo() != null) {
            // The divider is hidden only under the last item in the list, so no trailing line
            // appears after the final row.
            if (position == mDatas.size() - 1) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            ivCollection.setSelected(mData.getChCollectStatus() > 0);
            // The icon cycles every three rows: remainder 0 gives the b image, 1 gives y, 2 gives
            // g. For example, position 7 gives 7 % 3 = 1, so the y image.
            int res = R.mipmap.t_teaching_writing_b;
            if (position % 3 == 2) {
                res = R.mipmap.t_teaching_writing_g;
            } else if (position % 3 == 1) {
                res = R.mipmap.t_teaching_writing_y;
            }
            Glide.with(MainActivity.getMainActivity()).load(res).into(ivIcon);
            tvName.setText(mData.getWritInfo().getsTitle());
            // Each count is concatenated with "" to make a String, because TextView.setText(int)
            // would treat a bare int as a string resource id.
            tvReadCount.setText(mData.getWritInfo().getnViewCount() + "");
            tvPraiseCount.setText(mData.getWritInfo().getnLikedCount() + "");
            tvPraiseCount.setSelected(mData.getChUnsetStatus() > 0);
            tvCommentCount.setText(mData.getWritInfo().getnCommentCount() + "");
            ivCollection.setTag("" + mData.getWritInfo().getIdNo());
            // The collection icon's listener is attached on each bind, while the row's listener is
            // attached once in initView.
            ivCollection.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collection:
                // A click is forwarded only while the icon is not selected. setData selects it
                // when getChCollectStatus is above zero, so clicks on an already collected item do
                // nothing.
                if (!ivCollection.isSelected()) {
                    mOnItemClickListener.onItemClick(v, mData, position);
                }
                break;
            default:
                // Any view other than the collection icon opens the details fragment, passing the
                // bound CourseInfo under the key "parament".
                BaseFragment worksFragment = FragmentFactory.getFragment(WorksInfoFragment.class);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("parament", mData);
                worksFragment.setArguments(mBundle);
                FragmentFactory.startFragment(MainActivity.getMainActivity(), worksFragment);
                break;
        }
    }
}
