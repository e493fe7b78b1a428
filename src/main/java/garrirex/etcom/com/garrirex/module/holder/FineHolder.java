/*
 * Binds one AnswerList row: its type as a title, with its AnswerSheet items in a five-column
 * vertical grid below. The grid's cells are FineSheetHolder views from the sheet_item layout.
 * Their clicks come back to this holder, which passes them on to its own item listener, so a
 * single listener on the outer list sees cell clicks with the cell's data and position.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerList;
import garrirex.etcom.com.garrirex.bean.AnswerSheet;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

public class FineHolder extends BaseHolder<AnswerList> implements OnRecyclerViewItemClickListener<AnswerSheet> {
    private TextView tv_title;
    private RecyclerView recycler_sheet;
    private BaseRecyclerAdapter adapter;

    public FineHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        recycler_sheet = (RecyclerView) itemView.findViewById(R.id.EDBook_gv);
        // The layout manager is set once per item view here, so rebinding in setData only swaps
        // the grid's data.
        recycler_sheet.setLayoutManager(new GridLayoutManager(recycler_sheet.getContext(), 5, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void setData(AnswerList mData) {
        super.setData(mData);
        // Appending "" turns the type into a String, so setText shows it as text rather than
        // taking a number as a resource id.
        tv_title.setText(mData.getType() + "");
        // The grid adapter is built on the first bind. Later binds hand it the new row's list.
        if (adapter==null){
            adapter = new BaseRecyclerAdapter<AnswerSheet>(mData.getAnswerList(), R.layout.sheet_item, FineSheetHolder.class, this);
            recycler_sheet.setAdapter(adapter);
        } else {
            adapter.setmDatas(mData.getAnswerList());
        }
    }


    @Override
    public void onItemClick(View view, AnswerSheet data, int position) {
        mOnItemClickListener.onItemClick(view, data, position);
    }
}
