/*
 * Practice dashboard with several single-int setters (count, sum, rate, credit, remain), month
 * data for an adapter, a current item index passed as a boxed Integer, and ClassicBean data
 * through onPassedGates.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.ClassicBean;
import garrirex.etcom.com.garrirex.bean.MonthSetBean;

import java.util.List;

public interface IUserPracticeView extends IUserBaseView{
    void setGtCount(int count);
    void setSubSum(int sum);
    void setRrate(int rate);
    void setCredit(int credit);
    void initAdapter(final List<MonthSetBean> months);
    void setRemain(int remain);
    void setCurrentItem(Integer currentItem);
    void onPassedGates(List<ClassicBean> data);
}
