/*
 * Most data flows out of the implementer: it supplies an Activity, the Gtid and work id, child and
 * current indexes, a learn flag, a FragmentManager and a Handler. In return it accepts a position,
 * a max index, serial number text with a count, an AdapterOnlineWorkMain with an int, and a
 * ViewPager page listener.
 */
package garrirex.etcom.com.garrirex.view;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import garrirex.etcom.com.garrirex.common.widget.subjects.AdapterOnlineWorkMain;

public interface IUserTopicParsingView extends IUserBaseView{
    Activity getContext();
    int getGtid();
    int getWorkId();
    int getChildIndex();
    void setCurrentPosition(int position);
    void setMaxIndex(int value);
    int getIndex();
    boolean isLearn();
    void setSerialNumber(String data,int count);
    void setQuestAdapter(AdapterOnlineWorkMain adapter,int value);
    void setViewPagerListener(ViewPager.OnPageChangeListener listener);
    void toBack();
    FragmentManager getFragmentManage();
    Handler getHandler();
}
