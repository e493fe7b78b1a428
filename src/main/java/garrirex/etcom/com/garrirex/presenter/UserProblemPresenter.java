/*
 * Loads a question into the view through a UserProblemModel, either from a full subject record or
 * from a single SelectBean, and keeps answered questions in the shared DataCaChe maps. The two
 * cache methods follow the same steps: skip record id 0, take the existing map or start a new one,
 * put the bean under its id, and store the map back.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AllSubInfoBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.model.IUserProblemModel;
import garrirex.etcom.com.garrirex.model.UserProblemModel;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserProblemView;

import java.util.HashMap;
import java.util.Map;

/**
 * 题目P层
 */

public class UserProblemPresenter extends MvpBasePresenter<IUserProblemView> {

    private IUserProblemModel mUserProblemModel = new UserProblemModel();

    public UserProblemPresenter(Context context) {
        super(context);
    }

    /**
     * The subject-record overload also passes the context, which the SelectBean overload does not.
     */
    public void initProblem(AllSubInfoBean mAllSubInfo){
        mUserProblemModel.getProblem(getContext(),getProxyView(),mAllSubInfo);
    }

    public void initProblem(SelectBean mSelectBean){
        mUserProblemModel.initProblem(mSelectBean,getProxyView());
    }

    public void cacheSelectProblem(int idRecordNo,SelectBean selectBean){
        // Id 0 is never cached.
        if (idRecordNo==0){
            return;
        }
        Map<Integer,SelectBean> map = DataCaChe.getSelectProblems();
        if (map==null){
            map = new HashMap<>();
        }
        // A repeated id replaces the earlier bean: caching id 7 twice keeps only the second bean.
        map.put(idRecordNo,selectBean);
        // Written back so that a newly created map becomes the cache's map.
        DataCaChe.setSelectProblems(map);
    }

    public void cacheMaterProblem(int idRecordNo,SelectBean materialBean){
        if (idRecordNo==0){
            return;
        }
        Map<Integer,SelectBean> map = DataCaChe.getMaterProblems();
        if (map==null){
            map = new HashMap<>();
        }
        map.put(idRecordNo,materialBean);
        DataCaChe.setMaterProblems(map);
    }
}
