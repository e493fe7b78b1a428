/*
 * Two-way contract for the learning work screen. The caller reads the status, gid, visibility and
 * NoScrollViewPager from the view, and gets an AdapterOnlineWorkMain built from a list of
 * SubjectView pages. It pushes counts, the progress maximum, the current page and an OnCodeBack
 * callback back in.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.common.widget.NoScrollViewPager;
import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;

import java.util.ArrayList;

public interface IUserLearnWorkView extends IUserBaseView{
    int getStatus();
    void setMaxCount(int maxCount);
    int getGid();
    void setProgressMax(int max);
    void back();
    void setCount();
    void setTopicCount(int count);
    void setOncodeBack(OnCodeBack code);
    void setCurrentItem(int current);
    NoScrollViewPager getProxyViewPager();
    AdapterOnlineWorkMain getQuestAnswerAdapter(ArrayList<SubjectView> single);
    boolean getUserVisible();
}
