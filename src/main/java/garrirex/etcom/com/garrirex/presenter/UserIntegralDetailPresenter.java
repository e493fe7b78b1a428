/*
 * Backs the points-detail screen. getAllData asks the model for one page of trade records, and
 * when the model calls back it hands the view only the list picked by flag. The three getters read
 * the model's all, income and outcome lists directly, so they return whatever the latest load left
 * in the model.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.TradeBean;
import garrirex.etcom.com.garrirex.model.IUserIntegralDetailModel;
import garrirex.etcom.com.garrirex.model.UserIntegralDetailModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserIntegralDetailView;

import java.util.List;

/**
 * 描述：积分明细Presenter
 */
public class UserIntegralDetailPresenter extends MvpBasePresenter<IUserIntegralDetailView> {

    /**
     * Created once in the constructor and kept for the presenter's lifetime, so every load and
     * every getter works on the same model state.
     */
    private IUserIntegralDetailModel iUserIntegralDetailModel;

    public UserIntegralDetailPresenter(Context mContext) {
        super(mContext);
        iUserIntegralDetailModel = new UserIntegralDetailModel();
    }

    /**
     * @param page 当前页
     * @param flag 用于显示哪个tab内容
     */
    public void getAllData(int page, final int flag, String duration) {
        iUserIntegralDetailModel.getAllData(getContext(), page, flag, duration, new IUserIntegralDetailModel.GetAllDataListener() {
            @Override
            public void success(int flag, List<TradeBean> datasBeanList, List<TradeBean> incomes, List<TradeBean> outcomes) {
                // The switch uses the flag passed back by the callback, not the caller's: 1 shows
                // all records, 2 incomes, 3 outcomes, and any other value leaves the view
                // unchanged.
                switch (flag) {
                    case 1:
                        getProxyView().setContent(datasBeanList);
                        break;
                    case 2:
                        getProxyView().setContent(incomes);
                        break;
                    case 3:
                        getProxyView().setContent(outcomes);
                        break;
                }
            }
        });
    }

    public List<TradeBean> getAllComes() {
        return iUserIntegralDetailModel.getAllComes();
    }


    public List<TradeBean> getIncomes() {
        return iUserIntegralDetailModel.getIncomes();
    }

    public List<TradeBean> getOutcomes() {
        return iUserIntegralDetailModel.getOutcomes();
    }


}
