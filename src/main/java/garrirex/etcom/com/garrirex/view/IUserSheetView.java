/*
 * Takes topic, Msum, integral and total as strings while both correct values are ints, and
 * WorkPackageBean packages fill the reading adapter.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.WorkPackageBean;

import java.util.List;

/**
 * Description: 答题卡
 */
public interface IUserSheetView extends IUserBaseView {
    void setTopic(String value);
    void setMsum(String value);
    void setCorrect(int value);
    void setIntegral(String value);
    void setCorrectTg(int value);
    void setTotal(String value);
    void setReadingAdapter(List<WorkPackageBean> packages);
}
