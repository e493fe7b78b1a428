/*
 * Binds one reading-material block of the live exam answer sheet: a title, or a default heading
 * when empty, above a 5-column grid of SimulateExamSheetItemHolder circles for the material's
 * subjects. The holder is the grid's click listener. A tap turns the chosen SelectBean into a
 * SheetNextBean carrying attachSeq and the child index, and posts it on the default EventBus. This
 * is the same event type SimulatExamSheetHolder posts for its single questions.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.MaterialBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimulateSheetParentHolder extends BaseHolder<MaterialBean> implements OnRecyclerViewItemClickListener<SelectBean> {
    private TextView mTv_parentTitle;
    private RecyclerView mRecycler_sheet;

    public SimulateSheetParentHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        // The shared section layout is reused here: the divider and section heading are hidden,
        // and the second title view holds the material title.
        v.findViewById(R.id.line).setVisibility(View.GONE);
        v.findViewById(R.id.tv_title).setVisibility(View.GONE);
        mTv_parentTitle = (TextView) v.findViewById(R.id.tv_title1);
        mRecycler_sheet = (RecyclerView) v.findViewById(R.id.EDBook_gv);
        mRecycler_sheet.setLayoutManager(new GridLayoutManager(mRecycler_sheet.getContext(), 5));
    }

    @Override
    public void setData(MaterialBean materialBean) {
        super.setData(materialBean);

        mTv_parentTitle.setText(TextUtils.isEmpty(materialBean.getRedingTitle()) ? "阅读材料回答问题" : materialBean.getRedingTitle());
        List<SelectBean> childList = materialBean.getSubjects();
        // A new adapter is built on every bind, so a recycled row shows the current material's
        // subjects, numbered from 1 by each circle's position.
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<>(childList, R.layout.sheet_item, SimulateExamSheetItemHolder.class, this);
        ViewGroup.LayoutParams layoutParams = mRecycler_sheet.getLayoutParams();
        layoutParams.width = DisplayParams.getInstance(UIUtils.getmContext()).screenWidth;
        mRecycler_sheet.setLayoutParams(layoutParams);
        mRecycler_sheet.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View mView, SelectBean selectBean, int position) {
        // Here the serial field carries getMaterialChildIndex rather than getSerial, so
        // subscribers get the position inside the material. Both values are converted with
        // Integer.valueOf.
        SheetNextBean sheetNextBean = new SheetNextBean();
        sheetNextBean.setAttachSeq(Integer.valueOf(selectBean.getAttachSeq()));
        sheetNextBean.setSerial(Integer.valueOf(selectBean.getMaterialChildIndex()));
        EventBus.getDefault().post(sheetNextBean);
    }
}
