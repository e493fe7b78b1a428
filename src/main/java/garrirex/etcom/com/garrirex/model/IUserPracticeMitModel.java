/*
 * Sets up and submits practice questions. initData takes a sum index, and subMitData submits with
 * a sum index and reports success or failure. unIndex has a setter and getter, and getSorting
 * returns a SelectBean list built from the given one.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.SelectBean;

import java.util.List;

/**
 * 进行练习model接口
 */

public interface IUserPracticeMitModel {
    interface InitDataListener {
        void finish(boolean first, int total, List<SelectBean> dataList);
    }

    void initData(int sumIndex);

    interface InitSubMitListener {
        void indexEqualSize();
    }

    interface SubMitDataListener {
        void success();

        void failed();
    }
    void subMitData(int sumIndex, SubMitDataListener subMitDataListener);

    void setUnIndex(int unIndex);
    int getUnIndex();

    List<SelectBean> getSorting(List<SelectBean> dataList);
}
