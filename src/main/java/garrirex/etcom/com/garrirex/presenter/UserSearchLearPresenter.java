/*
 * Runs a book search through UserSearchLearModel and exposes the model's stored state: the result
 * list and two sets. start asks the view to show its earlier data. seachData shows loading, then
 * hides it when the model answers. A non-empty result is then stored and displayed; otherwise the
 * stored list is cleared and the empty state is shown.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.model.IUserSearchLearModel;
import garrirex.etcom.com.garrirex.model.UserSearchLearModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserSearchLearView;

import java.util.List;
import java.util.Set;

public class UserSearchLearPresenter extends MvpBasePresenter<IUserSearchLearView> {
    private IUserSearchLearModel iUserSearchLearModel=new UserSearchLearModel();
    public UserSearchLearPresenter(Context context) {
        super(context);
    }
    /**
     * These accessors only forward to the model, and the presenter keeps no copy of its own.
     */
    public Set getNullSet(){ return iUserSearchLearModel.getNullSet();}
    public void setNullSet(Set NullSet){
        iUserSearchLearModel.setNullSet(NullSet);
    }
    public List<BookBean> getmDatas(){
        return iUserSearchLearModel.getmDatas();
    }
    public void setmDatas(List<BookBean> mDatasSet){
        iUserSearchLearModel.setmDatas(mDatasSet);
    }
    public Set getOldStr(){
        return iUserSearchLearModel.getOldStr();
    }
    public void setOldStr(Set oldstrSet){
        iUserSearchLearModel.setOldStr(oldstrSet);
    }
    @Override
    public void start() {
        getProxyView().oldData();
    }
    public void seachData(final String str){
        iUserSearchLearModel.searchData(getContext(), str, new IUserSearchLearModel.SearchDataListener() {
            @Override
            public void success(List<BookBean> mData) {
                getProxyView().hideLoading();
                // Both null and an empty list count as no result, and setmDatas(null) then
                // replaces whatever result was stored before.
                if (mData != null && mData.size() > 0) {
                    setmDatas(mData);
                    getProxyView().initAdapter(mData);
                } else {
                    setmDatas(null);
                    getProxyView().showNoData();
                }
            }

            @Override
            public void failed() {
                getProxyView().hideLoading();
            }

            @Override
            public void loading() {
                getProxyView().showLoading();
            }
        });
    }
}
