/*
 * Has one adapter setter per question kind, each taking a SelectBean list. It also has isDoWork
 * with a flag and an int, a sheet start, savaImg and savaData calls, and loading toggles.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.SelectBean;

import java.util.List;

public interface IUserSimulateExamSubmitView extends IUserBaseView {
    void setWriteAdapter(List<SelectBean> packages);

    void setParsingAdapter(List<SelectBean> packages);

    void setMaterAdapter(List<SelectBean> packages);

    void setMultiAdapter(List<SelectBean> packages);

    void setRadioAdapter(List<SelectBean> packages);

    void setBlankAdapter(List<SelectBean> packages);

    void setJudgeAdapter(List<SelectBean> packages);

    void isDoWork(boolean value, int data);

    void startSheet();
    void savaImg();
    void  savaData();


    void showLoading();
    void hideLoading();
}
