/*
 * Binds one reading-material block of the finished-exam sheet. It shows the material's title, or a
 * default heading when the title is empty, above a 5-column grid of SimulateFinishItemHolder
 * circles for the material's problems, stretched to screen width. The holder passes itself as the
 * grid's click listener, and its onItemClick is empty, so taps on these circles do nothing
 * further.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ProblemDetails;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

public class SimulateFinishReadingHolder extends BaseHolder<ProblemDetails> implements OnRecyclerViewItemClickListener<ProblemDetails> {
    private TextView tv_title;
    private RecyclerView recycler_sheet;

    public SimulateFinishReadingHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        // The shared layout has a divider and two title views; this block hides the section
        // heading and divider and puts the material title in the second title view.
        v.findViewById(R.id.line).setVisibility(View.GONE);
        v.findViewById(R.id.tv_title).setVisibility(View.GONE);
        tv_title = (TextView) v.findViewById(R.id.tv_title1);
        recycler_sheet = (RecyclerView) v.findViewById(R.id.EDBook_gv);
        recycler_sheet.setLayoutManager(new GridLayoutManager(recycler_sheet.getContext(), 5));
    }

    @Override
    public void setData(ProblemDetails mData) {
        super.setData(mData);

        tv_title.setText(TextUtils.isEmpty(mData.getTitle()) ? "阅读材料回答问题" : mData.getTitle());

        // A new adapter is built on every bind, so a recycled row always shows the current
        // material's problems, numbered from 1.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<>(mData.getProblems(), R.layout.sheet_item, SimulateFinishItemHolder.class, this);
        ViewGroup.LayoutParams layoutParams = recycler_sheet.getLayoutParams();
        layoutParams.width = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        recycler_sheet.setLayoutParams(layoutParams);
        recycler_sheet.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View mView, ProblemDetails data, int position) {

    }
}
