/*
 * Steps through course gates. getGates loads them for a request string and index and reports a
 * total and an index. updateIndex moves the position and getGate hands back one gate. beginGate
 * leads either to the next gate or to error parsing.
 */
package garrirex.etcom.com.garrirex.model;

import android.os.Message;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;

import java.util.List;

/**
 * 闯课题 model接口
 */

public interface IUserLearnDetailsModel {

    interface GetGatesListener {
        void success(int total, int index);
    }

    //index为序号
    void getGates(String request, int index, GetGatesListener getGatesListener);

    void getGate(DoHomeWorkListener doHomeWorkListener);
    void updateIndex(int index);

    void beginGate(CoursesPassedgateBean gatesBean, NextQuestionListner nextQuestionListner);

    void doHandle(Message msg);

    List<CoursesPassedgateBean> getCoursesPassedgateBeanList();

    interface DoHomeWorkListener{
        void success(CoursesPassedgateBean s);
    }

    interface NextQuestionListner {
        void nextGate(CoursesPassedgateBean gatesBean);

        void toErrorParsing();
    }

    void clear();
}
