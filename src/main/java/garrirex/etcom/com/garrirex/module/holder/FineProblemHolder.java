/*
 * Binds an AnswerList row the same way as FineHolder: the type as a title over a five-column grid
 * of AnswerSheet cells drawn by FineSheetHolder. Here the row's list is also kept in a field, and
 * the listener interface is used without a type argument, so clicks are forwarded with untyped
 * data. Each cell click reaches onItemClick here and goes to this holder's own listener with its
 * view, data and position unchanged.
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

import java.util.List;

public class FineProblemHolder extends BaseHolder<AnswerList> implements OnRecyclerViewItemClickListener {
    private TextView tv_title;
    private RecyclerView recycler_sheet;
    private BaseRecyclerAdapter adapter;
    /**
     * Holds the list last bound; the adapter gets this same reference on the first bind and on
     * later ones.
     */
    private List<AnswerSheet> list;
    public FineProblemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        recycler_sheet = (RecyclerView) itemView.findViewById(R.id.EDBook_gv);
        // Set once per item view, so rebinding only replaces the grid's data.
        recycler_sheet.setLayoutManager(new GridLayoutManager(recycler_sheet.getContext(), 5, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void setData(AnswerList mData) {
        super.setData(mData);
        tv_title.setText(mData.getType() + "");
        list =  mData.getAnswerList( );
        // The grid adapter is built on the first bind. Later binds hand it the new row's list.
        if (adapter==null){
            adapter = new BaseRecyclerAdapter<AnswerSheet>(list, R.layout.sheet_item, FineSheetHolder.class, this);
            recycler_sheet.setAdapter(adapter);
        } else {
            adapter.setmDatas(list);
        }
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        mOnItemClickListener.onItemClick(view, data, position);
    }
}
