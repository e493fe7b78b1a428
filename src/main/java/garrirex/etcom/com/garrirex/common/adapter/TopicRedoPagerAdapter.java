/*
 * Pages through wrong-question redo items, one WrongProblemFragment per TopicRedoBean. The list is
 * published to DataCaChe on construction and on each addAll, and getItem and getCount read from
 * that cache rather than from the field. Both the field and the cache therefore point at the same
 * list.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import garrirex.etcom.com.garrirex.bean.TopicRedoBean;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.work.WrongProblemFragment;

import java.util.List;

public class TopicRedoPagerAdapter extends FragmentStatePagerAdapter {

    private List<TopicRedoBean> topicRedoBeen;

    public TopicRedoPagerAdapter(FragmentManager fm, List<TopicRedoBean> topicRedoBeen) {
        super(fm);
        this.topicRedoBeen = topicRedoBeen;
        DataCaChe.setTopicRedoBeen(this.topicRedoBeen);
    }

    /**
     * Appends to the shared list and republishes it; the pager only sees the new count once
     * notifyDataSetChanged is called.
     */
    public void addAll(List<TopicRedoBean> topicRedoBeen) {
        this.topicRedoBeen.addAll(topicRedoBeen);
        DataCaChe.setTopicRedoBeen(this.topicRedoBeen);
    }

    @Override
    public Fragment getItem(int position) {
        return WrongProblemFragment.newInstance(DataCaChe.getTopicRedoBeen().get(position));
    }

    @Override
    public int getCount() {
        return DataCaChe.getTopicRedoBeen() == null ? 0 : DataCaChe.getTopicRedoBeen().size();
    }

    /**
     * Only the field is dropped; DataCaChe still holds the list, so getCount and getItem keep
     * working.
     */
    public void clear() {
        topicRedoBeen=null;

    }
}
