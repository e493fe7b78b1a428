/*
 * Binds one question-type section of the finished-exam sheet from an AnswerProblems item. It
 * chooses a heading by type, then shows either a 5-column grid of result circles or, for type 5, a
 * list of reading-material blocks, each with its own grid. The adapter and boundData fields let a
 * rebind of the same object skip the rebuild. Item clicks and list clicks go to empty handlers.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AnswerProblems;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

public class SimulateFinishSheetHolder extends BaseHolder<AnswerProblems> implements OnRecyclerViewItemClickListener, View.OnClickListener {
    private TextView tv_title;
    private RecyclerView recycler_sheet;
    private BaseRecyclerAdapter adapter;
    /**
     * This is compared by reference, not equals, so an equal but different AnswerProblems object
     * still rebuilds the heading and adapter.
     */
    private AnswerProblems boundData;

    public SimulateFinishSheetHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        v.findViewById(R.id.tv_title1).setVisibility(View.GONE);
        recycler_sheet = (RecyclerView) v.findViewById(R.id.EDBook_gv);
        recycler_sheet.setOnClickListener(this);
    }

    @Override
    public void setData(AnswerProblems mData) {
        super.setData(mData);
        // Both branches below assign adapter, so only the first bind of a section sets the heading and list.
        // Later binds of the same section keep them.
        if (adapter != null && boundData == mData) return;
        boundData = mData;

        int type = mData.getType();

        if (type == 1) {
            tv_title.setText("填空题");
        } else if (type == 2) {
            tv_title.setText("选择题");
        } else if (type == 3) {
            tv_title.setText("多选题");
        } else if (type == 4) {
            tv_title.setText("解析题");
        } else if (type == 5) {
            tv_title.setText("阅读题");
        } else if (type == 7) {
            tv_title.setText("判断题");
        } else {
            tv_title.setText("作文题");
        }

        // Type 5 items are groups, so each row becomes a SimulateFinishReadingHolder with a nested
        // grid; other types list single problems as circles.
        if (type != 5) {
            recycler_sheet.setLayoutManager(new GridLayoutManager(recycler_sheet.getContext(), 5));
            adapter = new BaseRecyclerAdapter<>(mData.getProblems(), R.layout.sheet_item, SimulateFinishItemHolder.class, this);
        } else {
            recycler_sheet.setLayoutManager(new LinearLayoutManager(recycler_sheet.getContext()));
            adapter = new BaseRecyclerAdapter<>(mData.getProblems(), R.layout.personal_sheet_item, SimulateFinishReadingHolder.class, this);
        }
        ViewGroup.LayoutParams layoutParams = recycler_sheet.getLayoutParams();
        layoutParams.width = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        recycler_sheet.setLayoutParams(layoutParams);
        recycler_sheet.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View mView, Object data, int position) {

    }

    @Override
    public void onClick(View v) {

    }
}
