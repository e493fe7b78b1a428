/*
 * Lists course entries. Each row has an icon that cycles every three rows, the lecture title,
 * view, like and comment counts, a collection marker, and a divider that is hidden on the last
 * row. Binding reads courseInfos at the bound position. Taps on the whole row and on the
 * collection icon both go to the same listener with the row's CourseInfo and position, so the
 * listener tells them apart by the view. clear() drops the list and the listener, after which the
 * count is 0.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.LectBean;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 课程列表adapter
 */
public class CookListAdapter extends RecyclerView.Adapter<CookListAdapter.CookListHolder> {

    private List<CourseInfo> courseInfos;
    /**
     * A raw listener type, so the CourseInfo passed back is not type-checked.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public CookListAdapter(List<CourseInfo> courseInfos, OnRecyclerViewItemClickListener<CourseInfo> onRecyclerViewItemClickListener) {
        this.courseInfos = courseInfos;
        this.mOnItemClickListener = onRecyclerViewItemClickListener;
    }


    @Override
    public CookListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the root layout_* attributes of cook_list_item are kept.
        return new CookListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cook_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CookListHolder holder, int position) {
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return courseInfos != null ? courseInfos.size() : 0;
    }

    public void clear() {
        // getItemCount checks for null, so a cleared adapter reports no rows.
        courseInfos = null;
        mOnItemClickListener = null;
    }

    class CookListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivIcon;
        private ImageView ivCollection;
        private TextView tvName;
        private TextView tvPraiseCount;
        private TextView tvReadCount;
        private TextView tvCommentCount;
        private View vLine;

        private CourseInfo mData;
        private int position;

        public CookListHolder(View v) {
            super(v);
            // Child ids come from UIUtils.getResources with a name and the type "id", not from
            // R.id constants.
            ivIcon = (ImageView) v.findViewById(UIUtils.getResources("iv_left_icon", "id"));
            ivCollection = (ImageView) v.findViewById(UIUtils.getResources("iv_collection", "id"));
            tvName = (TextView) v.findViewById(UIUtils.getResources("tv_name", "id"));
            tvPraiseCount = (TextView) v.findViewById(UIUtils.getResources("tv_praiseCount", "id"));
            tvReadCount = (TextView) v.findViewById(UIUtils.getResources("tv_readCount", "id"));
            tvCommentCount = (TextView) v.findViewById(UIUtils.getResources("tv_commentCount", "id"));
            vLine = v.findViewById(UIUtils.getResources("v_line", "id"));
            // The whole row is clickable; the collection icon gets the same handler in invalidate.
            v.setOnClickListener(this);
        }

        public void invalidate(int position) {
            this.position = position;
            mData = courseInfos.get(position);

            // Only the last row hides its divider; the else branch restores the divider on
            // recycled holders.
            if (position == courseInfos.size() - 1) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }

            // The icon cycles every three rows: positions 0, 3 and 6 keep study_ho_y, positions 1
            // and 4 get study_ho_b, and positions 2 and 5 get study_ho_g.
            int res = R.mipmap.study_ho_y;
            if (position % 3 == 2) {
                res = R.mipmap.study_ho_g;
            } else if (position % 3 == 1) {
                res = R.mipmap.study_ho_b;
            }

            //是否收藏
            if (mData.getChCollectStatus() > 0) {
                ivCollection.setSelected(true);
            } else {
                ivCollection.setSelected(false);
            }

            // The chosen local drawable is loaded through Glide, bound to the main activity.
            Glide.with(MainActivity.getMainActivity()).load(res).into(ivIcon);
            LectBean lectInfo = mData.getLectInfo();
            tvName.setText(lectInfo.getsTitle());
            tvReadCount.setText(lectInfo.getnViewCount() + "");
            tvPraiseCount.setText(lectInfo.getnLikedCount() + "");
            tvCommentCount.setText(lectInfo.getnCommentCount() + "");

            // The lecture id is stored as a string tag on the icon, so the listener can read it
            // from the clicked view.
            ivCollection.setTag(mData.getLectInfo().getIdLectNo() + "");
            ivCollection.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both branches pass the same data and position; only the clicked view tells an icon
            // tap from a row tap.
            switch (v.getId()) {
                case R.id.iv_collection:
                    mOnItemClickListener.onItemClick(v, mData, position);
                    break;
                default:
                    mOnItemClickListener.onItemClick(v, mData, position);
                    break;
            }
        }
    }
}
