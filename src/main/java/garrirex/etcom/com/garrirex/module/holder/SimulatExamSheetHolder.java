/*
 * Binds one section of the mock-exam answer sheet, keyed by an integer question type. It sets a
 * heading for the type, then uses a 5-column grid for most types or a vertical list for type 5,
 * and stretches the RecyclerView to the full screen width. Taps on answer items reach onItemClick,
 * which copies attachSeq and serial from the tapped SelectBean into a SheetNextBean and posts it
 * on the default EventBus.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimulatExamSheetHolder extends BaseHolder<Integer> implements OnRecyclerViewItemClickListener<SelectBean>, View.OnClickListener {
    private TextView mTv_bigTypeTitle;
    private RecyclerView mRecyclerView;
    /**
     * Once set, this makes every later setData call return at once, so the first bind's heading
     * and layout manager stay on this view.
     */
    private BaseRecyclerAdapter mAdapter;

    public SimulatExamSheetHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        mTv_bigTypeTitle = (TextView) v.findViewById(R.id.tv_title);
        v.findViewById(R.id.tv_title1).setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.EDBook_gv);
        mRecyclerView.setOnClickListener(this);
    }

    @Override
    public void setData(Integer type) {
        super.setData(type);
        // The early return ignores the new type, so a recycled holder keeps what its first
        // adapter-building bind set.
        if (mAdapter != null) return;
        List<SelectBean> parentQuestionList;
        setItemTitle(type);
        // Any type except 5 lays out single question circles five per row; type 5 uses a
        // one-column list whose rows are SimulateSheetParentHolder material blocks.
        if (type != 5) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 5));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
            {
                parentQuestionList = null;
                if (parentQuestionList == null) return;
                if (parentQuestionList.isEmpty()) {
                    mTv_bigTypeTitle.setText("");
                }

                mAdapter = new BaseRecyclerAdapter<>(parentQuestionList, R.layout.personal_sheet_item, SimulateSheetParentHolder.class, this);
            }
        }
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // The width comes from DisplayParams' screen width, so it replaces whatever width the
        // layout XML gave the list.
        layoutParams.width = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Handles codes 1 to 7. Any other value leaves the TextView's previous text in place, which
     * shows on a recycled view.
     */
    private void setItemTitle(Integer type) {
        if (type == 1) {
            mTv_bigTypeTitle.setText("填空题");
        } else if (type == 2) {
            mTv_bigTypeTitle.setText("选择题");
        } else if (type == 3) {
            mTv_bigTypeTitle.setText("选择题");
        } else if (type == 4) {
            mTv_bigTypeTitle.setText("解析题");
        } else if (type == 5) {
            mTv_bigTypeTitle.setText("阅读题");
        } else if (type == 7) {
            mTv_bigTypeTitle.setText("判断题");
        } else if (type == 6) {
            mTv_bigTypeTitle.setText("作文题");
        }
    }

    @Override
    public void onItemClick(View mView, SelectBean selectBean, int position) {
        // Subscribers to SheetNextBean on the default bus get the tapped question's attachSeq and
        // its serial, converted through Integer.valueOf.
        SheetNextBean sheetNextBean = new SheetNextBean();
        sheetNextBean.setAttachSeq(selectBean.getAttachSeq());
        sheetNextBean.setSerial(Integer.valueOf(selectBean.getSerial()));
        EventBus.getDefault().post(sheetNextBean);
    }

    @Override
    public void onClick(View v) {
    }
}
