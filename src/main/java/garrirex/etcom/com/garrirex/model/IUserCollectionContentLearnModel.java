/*
 * Models a lesson's after-class question list. getGates loads the list for a lesson id, and
 * nextQuestion reports by position whether an item is bought. doHomeWork takes no input, so the
 * list and index it hands back come from the implementation rather than the caller. doHandler
 * accepts Android Message objects.
 */
package garrirex.etcom.com.garrirex.model;

import android.os.Message;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;

import java.util.List;

/**
 * 栏目作业题回答 model
 */

public interface IUserCollectionContentLearnModel {

    //判断是购买还是去作业
    void nextQuestion(int Position, IsBoughtListener isBoughtListener);

    interface IsBoughtListener {
        void isBought(boolean isBought, CoursesPassedgateBean data);
    }

    //获取课后题列表
    void getGates(String LessonId, GetGatesListener getGatesListener);

    interface GetGatesListener {
        void onSuccess(List<CoursesPassedgateBean> body, int itemCount, int index);
    }

    //作业
    void doHomeWork(DoHomeWorkListener doHomeWorkListener);

    interface DoHomeWorkListener {
        void onDoHomeWork(List<CoursesPassedgateBean> itemCount, int index);
    }

    void doHandler(Message msg);
}
