/*
 * Takes ExaminationBean results, a key text, a checked int keyed by string, calls to show and
 * dismiss a wait dialog, and a refresh stop.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.ExaminationBean;

import java.util.List;

public interface IUserSearchPaperView extends IUserBaseView{
    void setContent(List<ExaminationBean> data);
    void setKeyContent(String value);
    void setChecked(String key,int value);
    void showWaitDialog();
    void dismissWaitDialog();
    void stopRefresh();
}
