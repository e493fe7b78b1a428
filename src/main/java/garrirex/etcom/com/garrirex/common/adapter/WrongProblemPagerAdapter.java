package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import garrirex.etcom.com.garrirex.module.fragment.work.ProblemSlidingFragment;

import java.util.ArrayList;

/**
 * One ProblemSlidingFragment per sub-question of a material question. The fragments are built by
 * the caller with the record number; it is kept here with them.
 */
public class WrongProblemPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ProblemSlidingFragment> mFragments;

    public WrongProblemPagerAdapter(FragmentManager fm, ArrayList<ProblemSlidingFragment> fragments, int idRecordNo) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The caller's list stays null when the material has no sub-questions.
        return mFragments != null ? mFragments.size() : 0;
    }
}
