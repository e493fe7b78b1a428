/*
 * Works through questions checkpoint by checkpoint. The caller sets the checkpoint index, queries
 * passed checkpoints for a content id, updates each question's submit status and moves to the next
 * checkpoint. Results come back only through the nested listeners.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ClassicBean;

import java.util.List;

/**
 * 继续经典的 Gate model 接口
 */

public interface IUserClassicModel {

    //每关每题索引来源: 这里是每一道题链表集合
    void nextQuestion(ClassicBean checkpoint, int questionIndex, OnNextQuestionListener onNextQuestionListener);

    //去到第几关
    void setCheckpointIndex(int checkpointIndex);

    /**
     * Gets the position produced by nextQuestion through buyed.
     */
    interface OnNextQuestionListener {
        void buyed(int position);
    }

    //查询当前用户,已闯过的关卡,并返回给View
    void passedGates(int classiccontentid, OnPassedGatesListener passedGatesListener);

    interface OnPassedGatesListener {
        void onPassedGates(List<ClassicBean> classicBeanList);
    }

    //更新关卡问题的提交状态
    void updateCheckPointIndexSubmitStatus(int questionIndex);

    //下一关跳转
    void next(OnNextListener nextListener);

    /**
     * Gets the next checkpoint's bean together with its checkpoint index.
     */
    interface OnNextListener {
        void onNext(ClassicBean classicBean, int checkPointIndex);
    }
}
