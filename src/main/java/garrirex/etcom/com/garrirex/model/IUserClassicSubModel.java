/*
 * Splits answer submission into two calls. subMitAnswer checks completeness through finish and
 * unfinish callbacks. toSubMit's listener gets a ClassicStatisBean on success or a failure signal.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ClassicStatisBean;

/**
 * 经典继续问题提交 model 接口
 */

public interface IUserClassicSubModel {
    interface IsClassicFinishListener {
        void isFinish();

        void isUnFinish();
    }

    /**
     * 判断经典继续有无答完,
     *
     * @param isClassicFinishListener 完成与未完成的回调
     */
    void subMitAnswer(IsClassicFinishListener isClassicFinishListener);

    interface SubmitListener {
        void isSubmitSuccess(ClassicStatisBean statisBean);

        void isSubmitFailed();
    }

    void toSubMit(SubmitListener submitListener);
}
