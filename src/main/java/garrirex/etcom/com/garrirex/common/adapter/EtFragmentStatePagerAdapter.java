/*
 * Pages through a list of AllSubInfoBean entries, building one ProblemFragment per entry, and lets
 * callers remove a page or drop the list entirely. Every page reports POSITION_NONE and no state
 * is saved, so each data change rebuilds the visible fragments from the current list.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import garrirex.etcom.com.garrirex.bean.AllSubInfoBean;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.module.fragment.work.ProblemFragment;

import java.util.List;

public class EtFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	private List<AllSubInfoBean> mWrongTopicBeen;

	public EtFragmentStatePagerAdapter(FragmentManager fm, List<AllSubInfoBean> allSubInfo) {
		super(fm);
		this.mWrongTopicBeen = allSubInfo;
	}

	@Override
	public Fragment getItem(int position) {
		return ProblemFragment.newInstance(mWrongTopicBeen.get(position));
	}

	@Override
	public int getCount() {
		return mWrongTopicBeen != null ? mWrongTopicBeen.size() : 0;
	}

	/**
	 * The pager recreates its pages because getItemPosition answers POSITION_NONE, so the entries
	 * after the removed one move down one slot.
	 */
	public void deletePage(int position) {
		mWrongTopicBeen.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		try {
			super.finishUpdate(container);
		} catch (NullPointerException e) {
			L.d("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
		}
	}

	/**
	 * With the list set to null, getCount reports zero pages.
	 */
	public void clear() {
		mWrongTopicBeen = null;
	}
}
