/*
 * Shows one exercise-book part as a title above a five-column grid of question numbers. setData
 * flattens the part's subjects into one list: nested child subjects get serials counted within
 * their group, and leaf subjects get serials from their place in the top list. The list then goes
 * to a BaseRecyclerAdapter that builds VolumeItemHolder rows. Clicks in that grid come back
 * through onItemClick and are passed on to this holder's own item listener.
 */
package garrirex.etcom.com.garrirex.module.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OfflineFreeFileParts;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseHolder;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.util.MySort;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习册类型  textView +list
 */
public class VolumeHolder extends BaseHolder<OfflineFreeFileParts> implements OnRecyclerViewItemClickListener<SubjectBean> {
    private TextView tvTitle;
    private RecyclerView mRecyclerView;

    public VolumeHolder(View view) {
        super(view);
    }

    @Override
    public void initView(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 5));
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the grid does not scroll on its own inside the outer list.
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void setData(OfflineFreeFileParts data) {
        super.setData(data);
        if (StringUtil.isNotEmpty(data.getPartName())) {
            tvTitle.setText(data.getPartName());
        } else {
            tvTitle.setText("");
        }
        // Clearing the adapter first means a part with no subjects shows an empty grid instead of
        // the previous part's numbers.
        mRecyclerView.setAdapter(null);
        if (data.getSubjects() != null) {
            List<SubjectBean> subjects = data.getSubjects();

            List<SubjectBean> subjectBeen = new ArrayList<>();
            if (data.getSubjects() != null) {
                for (int j = 0; j < subjects.size(); j++) {
                    if (subjects.get(j).getSubjects() != null && subjects.get(j).getSubjects().size() > 0) {
                        for (int i = 0; i < subjects.get(j).getSubjects().size(); i++) {
                            subjects.get(j).getSubjects().get(i).setSerial(i+1);
                        }
                        subjectBeen.addAll(subjects.get(j).getSubjects());
                    } else {
                        subjects.get(j).setSerial(j + 1);
                        subjectBeen.add(subjects.get(j));
                    }

                    // Sorting and adapter creation sit inside the loop, so each pass replaces the
                    // adapter, and the one left is from the last pass, holding every collected
                    // subject. For example, subject A with children x and y, followed by leaf B,
                    // gives x serial 1, y serial 2 and B serial 2.
                    MySort.sortList(subjectBeen, "seq", "ASC");
                    BaseRecyclerAdapter recyclerAdapter = new BaseRecyclerAdapter(subjectBeen, R.layout.sheet_new_item, VolumeItemHolder.class, this);
                    mRecyclerView.setAdapter(recyclerAdapter);

                }
            }
        }

    }
    @Override
    public void onItemClick(View mView, SubjectBean selectBean, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(mView, selectBean, position);
        }
    }

}
