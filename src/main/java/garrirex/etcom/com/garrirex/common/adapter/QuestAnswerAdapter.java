/*
 * Supplies answer-page fragments to a ViewPager from a list of QuestionFragmentData, and grows
 * that list with new QuestionsAnswerFragment entries whenever the pager asks for a position past
 * its end. getCount reports the current list size. getItemPosition returns POSITION_NONE, so every
 * page counts as changed when setmList calls notifyDataSetChanged.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import garrirex.etcom.com.garrirex.bean.QuestionFragmentData;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.module.fragment.work.QuestionsAnswerFragment;

import java.util.List;

/**
 * 描述: 答题ViewPager适配器, 位置超出列表时自动补充新的答题Fragment.
 */
public class QuestAnswerAdapter extends FragmentPagerAdapter {

	/**
	 * getItem appends to this list, so the list object passed in grows as well.
	 */
	private List<QuestionFragmentData> mList;

	public QuestAnswerAdapter(FragmentManager fm, List<QuestionFragmentData> mList) {
		super(fm);
		this.mList = mList;
	}

    public void setmList(List<QuestionFragmentData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
	public Fragment getItem(int position) {
        if(mList.size()>position)
            return mList.get(position).getBaseFragment();
        else {
            // Adds entries until the index exists. For example, with 3 entries and position 3, one
            // entry with seq 4 and a fresh QuestionsAnswerFragment is added at index 3.
            while(position>= mList.size()){
                QuestionFragmentData questionFragmentData=new QuestionFragmentData();
                questionFragmentData.setSeq(position+1);
                QuestionsAnswerFragment questionsAnswerFragment=new QuestionsAnswerFragment();
                questionFragmentData.setBaseFragment(questionsAnswerFragment);
                mList.add(questionFragmentData);
            }
            return mList.get(position).getBaseFragment();
        }
	}

	@Override
	public int getCount() {
		return (mList != null) ? mList.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return super.instantiateItem(container, position);
	}

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown by the base class here is only logged, so it does not
        // reach the caller.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException e) {
            L.d("FragmentPagerAdapter", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    /**
     * Drops the list, after which getCount reports 0.
     */
    public void clear(){
        mList=null;
    }
}
