/*
 * Pages through the child questions of one wrong-question item, one ProblemChildSlidingFragment
 * per SelectBean. Each fragment is given the bean and its page index. The list is kept by
 * reference and never copied.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.module.fragment.work.ProblemChildSlidingFragment;

import java.util.List;

public class WrongProblemChildPagerAdapter extends FragmentStatePagerAdapter {

    private List<SelectBean> mSelects;

    public WrongProblemChildPagerAdapter(FragmentManager fm, List<SelectBean> selectBeens) {
        super(fm);
        this.mSelects = selectBeens;
    }

    @Override
    public Fragment getItem(int position) {
        return ProblemChildSlidingFragment.newInstance(mSelects.get(position), position);
    }

    @Override
    public int getCount() {
        return mSelects != null ? mSelects.size() : 0;
    }

    /**
     * Drops the list so getCount returns 0; no notifyDataSetChanged is issued here.
     */
    public void clear() {
        mSelects = null;
    }
}
