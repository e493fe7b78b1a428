/*
 * Drives a homework answer-sheet statistics screen. It asks a model for sheet figures and work
 * packages, pushes them into the view's setters, and builds the screen title from cached data.
 * initData and getAnswerSheet fill the same view fields from two sources: a listener that carries
 * precomputed values, and a fetched SheetBean. A static instance can be shared, and getInstance
 * rebinds it to the latest view so callbacks reach the current screen.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SheetBean;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.model.IUserSheetModel;
import garrirex.etcom.com.garrirex.model.UserSheetModel;
import garrirex.etcom.com.garrirex.module.activity.SheetActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.view.IUserSheetView;

import java.util.List;

/**
 * Description: 作业 sheet统计表的初始化
 */

public class UserSheetPresenter {

    private IUserSheetView mSheetView;
    /**
     * Shared instance returned by getInstance. The public constructor does not set it, so
     * presenters built with new are separate from this one.
     */
    private static UserSheetPresenter mSheetPresenter;
    private IUserSheetModel iUserSheetModel;
    private List<SubjectBean> selectSubs;

    public UserSheetPresenter(IUserSheetView mSheetView) {
        this.mSheetView = mSheetView;
        this.iUserSheetModel = new UserSheetModel();
    }

    /**
     * Only the first call creates the presenter. Every call binds the given view, so the cached
     * instance always reports to the most recent view.
     */
    public static UserSheetPresenter getInstance(IUserSheetView mSheetView) {
        if (mSheetPresenter == null) {
            mSheetPresenter = new UserSheetPresenter(mSheetView);
        }
        mSheetPresenter.mSheetView = mSheetView;
        return mSheetPresenter;
    }

    public void initData(Context mContext) {

        // The before callback carries the summary figures, including the integral, which
        // getAnswerSheet never sets. The success callback carries the package list for the
        // adapter. The correct value reaches the view twice, through setCorrect and setCorrectTg.
        iUserSheetModel.initData(mContext, new IUserSheetModel.InitDataListener() {
            @Override
            public void before(int correct, SheetBean sheetData, String topicTotal, String integral) {
                mSheetView.setCorrect(correct);
                // Counts become text by concatenation with an empty string, so a sum of 12 is
                // shown as "12".
                mSheetView.setTopic(sheetData.getRsum() + "");
                mSheetView.setMsum(sheetData.getMsum() + "");
                mSheetView.setTotal(topicTotal);
                mSheetView.setIntegral(integral);
                mSheetView.setCorrectTg(correct);
            }

            @Override
            public void success(List<WorkPackageBean> pkgs) {
                mSheetView.setReadingAdapter(pkgs);
            }
        });
    }

    public void getAnswerSheet(Context mContext) {
        // Unlike initData, the total comes from the bean's totalCount and no integral is set. The
        // package list goes to the adapter only when it is not null, so a null list leaves the
        // adapter's current content in place.
        iUserSheetModel.getAnswerSheet(mContext, new IUserSheetModel.GetAnswerSheetListener() {
            @Override
            public void success(SheetBean mSheetBean) {
                int totalCount = mSheetBean.getTotalCount();
                mSheetView.setMsum(mSheetBean.getMsum() + "");
                mSheetView.setCorrect(mSheetBean.getRrate());
                mSheetView.setTopic(mSheetBean.getRsum() + "");
                mSheetView.setTotal(totalCount + "");
                mSheetView.setCorrectTg(mSheetBean.getRrate());
                List<WorkPackageBean> pkgs = mSheetBean.getPkgs();
                if (pkgs != null) {
                    mSheetView.setReadingAdapter(pkgs);
                }
            }
        });
    }

    public TitleManageUtil initTitle(SheetActivity sheetActivity) {

        // Title rule: a non-empty cached share title wins. Otherwise the end time, taken from the
        // cache first and then from the cached work bean, is formatted as a Chinese date followed
        // by 作业.
        TitleManageUtil mTitleUtil = new TitleManageUtil(sheetActivity, 0);
        String strTitle;
        if (StringUtil.isNotEmpty(DataCaChe.getShareTitle())) {
            strTitle = DataCaChe.getShareTitle();
            mTitleUtil.setMainTitleText(strTitle);
        } else {
            // If neither source provides a time, the empty string is still passed to the date
            // helpers.
            String time = "";
            if(StringUtil.isNotEmpty(DataCaChe.getEndTime())){
                time = DataCaChe.getEndTime();
            }else if(DataCaChe.getmWorkBean() != null){
                time = DataCaChe.getmWorkBean().getEndTime();
            }
            mTitleUtil.setMainTitleText(TimeUtils.getChineseDate(TimeUtils.getStringToDate(time)) + "作业");
        }
        return mTitleUtil;
    }

    public void start() {
        // Gives the model whatever sheet data DataCaChe holds at the moment of the call.
        iUserSheetModel.setSheetData(DataCaChe.getSheetData());
    }

    public void setSub() {
        iUserSheetModel.setSub();
    }
}
