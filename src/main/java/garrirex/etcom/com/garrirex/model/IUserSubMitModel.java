/*
 * Contract for a submission model. It loads work packages along with a tuzhi flag and two counts,
 * submits the data, triggers a scroll, uploads images for a submit view and returns a sorted form
 * of a selection list.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.view.IUserSubmitView;

import java.util.List;

public interface IUserSubMitModel {

    interface InitDataListener{
        void finish(final List<WorkPackageBean> datas, final boolean tuzhi, final int coures,final int finished);
    }
    void initData(InitDataListener listener);
    interface SubMitDataListener{
        void success();
    }
    void subMitData(SubMitDataListener listener);
    void noticeScroll();
    interface UpLoadImgListener{
        void success();
        void hasPicture();
        void noPicture();
    }
    void upLoadImg(IUserSubmitView userSubmitView);
    /**
     * Takes the caller's selections and returns them in the order the implementation sorts them.
     */
    List<SelectBean> getSorting(List<SelectBean> mDatas);
    interface InitSubMitListener{
        void finish();
    }
}
