/*
 * Shows one work package as a title over a five-column grid of question cells. setData flattens
 * the package's subjects: a subject with a non-empty sub-list contributes its children in place of
 * itself. It then sorts the cells by seq and attaches a new adapter that draws each one with
 * SheetHolder. This holder is the adapter's click listener, and onItemClick passes each cell click
 * on to this holder's own listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SheetSubHolder extends BaseHolder<WorkPackageBean> implements OnRecyclerViewItemClickListener<SelectBean> {

    private TextView tvTitle;
    private RecyclerView mRecyclerView;

    public SheetSubHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Five cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Tells the RecyclerView its size does not change with its adapter contents.
        mRecyclerView.setHasFixedSize(true);
        // Turns off nested scrolling so the outer list does the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(WorkPackageBean mData) {
        super.setData(mData);
        // An empty name clears the title, so a recycled row does not keep the previous package's
        // title.
        if (StringUtil.isNotEmpty(mData.getPkName()))
            tvTitle.setText(mData.getPkName());
        else
            tvTitle.setText("");
        if (mData.getSubjects() != null) {
            List<SelectBean> subSelectBeans = mData.getSubjects();
            List<SelectBean> datas = new ArrayList<>();  //保存小题
            // Flattens one level only. Example: subjects A, B with sub-list B1 and B2, then C give
            // A, B1, B2, C before sorting, and B itself is dropped.
            for (int j = 0; j < subSelectBeans.size(); j++) {
                if (subSelectBeans.get(j).getSubjects() != null && subSelectBeans.get(j).getSubjects().size() > 0) { //小题数据
                    datas.addAll(subSelectBeans.get(j).getSubjects());
                } else {
                    datas.add(subSelectBeans.get(j));
                }
            }
            // Sorts the flattened list, as shown, by seq, ascending.
            MySort.sortList(datas, "seq", "ASC");
            // A new adapter is built on each bind, with the flattened list as its data.
            BaseRecyclerAdapter recyclerAdapter = new BaseRecyclerAdapter<SelectBean>(datas, R.layout.sheet_new_item, SheetHolder.class, this);
            mRecyclerView.setAdapter(recyclerAdapter);
        } else {
            // A package without subjects clears the grid instead of keeping the previous package's
            // cells.
            mRecyclerView.setAdapter(null);
        }
    }

    @Override
    public void onItemClick(View mView, SelectBean selectBean, int position) {
        // The position is the cell's index in the flattened and sorted list, not in the package's
        // own subject list.
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onItemClick(mView, selectBean, position);
        }
    }
}
