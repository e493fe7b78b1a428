/*
 * Forwards redo and delete requests for wrong problems to UserWrongProblemModel along with the
 * proxy view and context. It also keeps SelectBean entries in a map keyed by record number, held
 * in DataCaChe.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.TopicRedoBean;
import garrirex.etcom.com.garrirex.model.IUserWrongProblemModel;
import garrirex.etcom.com.garrirex.model.UserWrongProblemModel;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserWrongProblemView;

import java.util.HashMap;
import java.util.Map;

public class UserWrongProblemPresenter extends MvpBasePresenter<IUserWrongProblemView> {

    private IUserWrongProblemModel probleModel = new UserWrongProblemModel();

    public UserWrongProblemPresenter(Context context) {
        super(context);
    }

    public void doProblem(TopicRedoBean mTopicRedoBean){
        probleModel.doProblem(mTopicRedoBean,getProxyView(),getContext());
    }

    /**
     * 缓存
     * @param recoedNo 记录号
     * @param mRedoBean 实体数据
     */
    public void cacheRedoBeanProblem(int recoedNo, SelectBean mRedoBean) {
        // Record number 0 is ignored. Otherwise the shared map is created on first use, and a
        // repeated record number replaces its earlier entry, so record 12 keeps only its latest
        // SelectBean.
        if (recoedNo!=0) {
            Map<Integer, SelectBean> map = DataCaChe.getRedoBeanMap();
            if (map == null) {
                map=new HashMap<>();
            }
            map.put(recoedNo,mRedoBean);
            DataCaChe.setRedoBeanMap(map);
        }
    }

    /**
     * 删除
     * @param idRecordNo
     */
    public void delProblem(int idRecordNo){
        probleModel.delProblem(getContext(),getProxyView(),idRecordNo);
    }
    
}
