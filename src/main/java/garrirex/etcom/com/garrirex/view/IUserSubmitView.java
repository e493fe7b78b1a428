/*
 * Takes mater adapter packages, isDoWork with a flag and two ints, progress text and max, an index
 * count, and several layout and popup calls. showPushWindow receives a View.OnClickListener from
 * the caller.
 */
package garrirex.etcom.com.garrirex.view;

import android.view.View;

import garrirex.etcom.com.garrirex.bean.WorkPackageBean;

import java.util.List;

public interface IUserSubmitView extends IUserBaseView {
    void setMaterAdapter(List<WorkPackageBean> packages);

    void isDoWork(boolean value, int data, int correct);

    void startSheet();

    void setProgreText(String data);

    void setProgreMax(int data);

    void showProgresLayout();
    void setIndexCount(int integer);
    void black();
    void dismissPop();
    void showPromptLayout();
    void showPushWindow(View.OnClickListener listener);
}
