/*
 * Binds a subject's title to a row that holds a nested five-column grid; initView sets up the grid
 * once per holder, and setData changes only the title.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;

public class ReadingHolder extends BaseHolder<SubjectBean> {

    private TextView tvTitle;
    private RecyclerView mRecyclerView;

    public ReadingHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Five items per grid row. Fixed size lets the grid skip re-measuring itself when its
        // contents change, and turning off nested scrolling keeps it from scrolling on its own
        // inside the outer list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 5));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void setData(SubjectBean data) {
        super.setData(data);
        tvTitle.setText(data.getTitle());
    }
}
