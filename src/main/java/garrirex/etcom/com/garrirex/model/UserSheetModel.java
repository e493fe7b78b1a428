/*
 * Holds an answer-sheet SheetBean and a list of SubjectBean problems, and hands them on through
 * listener callbacks and DataCaChe. getAnswerSheet builds a request from the stored login ticket,
 * the user id and the cached work and class ids, and passes any non-null SheetBean result to its
 * listener. initData reports nothing until a sheet has been stored with setSheetData; it then
 * reports the sheet's rate, total count and package list. setSub copies the problems list into
 * DataCaChe.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SheetBean;
import garrirex.etcom.com.garrirex.bean.SubjectBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSheetModel implements IUserSheetModel{

    private SheetBean sheetData;
    private List<SubjectBean> problems = null;

    @Override
    public SheetBean getSheetData() {
        return sheetData;
    }

    @Override
    public void setSheetData(SheetBean sheetData) {
        this.sheetData = sheetData;
    }

    public List<SubjectBean> getProblems() {
        return problems;
    }

    public void setProblems(List<SubjectBean> problems) {
        this.problems = problems;
    }

    @Override
    public void initData(Context mContext, InitDataListener initDataListener) {
        // With no sheet set, neither listener callback fires.
        if (sheetData != null){
            //题目总数
            int totalCount = sheetData.getTotalCount();
            // The total count is passed as a string, and the fourth argument is always the literal
            // "0"; for example, a total of 25 gives "25" and "0".
            initDataListener.before(sheetData.getRrate(),sheetData,totalCount+"","0");
            //目录列表
            List<WorkPackageBean> pkgs = sheetData.getPkgs();
            // success fires only when the package list is non-null, and always after before has
            // already fired.
            if (pkgs != null){
                initDataListener.success(pkgs);
            }
        }
    }

    @Override
    public void getAnswerSheet(Context mContext, GetAnswerSheetListener getAnswerSheetListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // A positive cached work id takes priority; otherwise the id from the cached work bean is
        // used, and when that bean is null too the request carries no workId key.
        if(DataCaChe.getWorkId() > 0) {
            map.put("workId", DataCaChe.getWorkId());
        } else {
            if(DataCaChe.getmWorkBean() != null){
                map.put("workId", DataCaChe.getmWorkBean().getWorkId());
            }
        }

        // Missing stored values fall back to an empty ticket and user id 0.
        map.put("userId", SPTool.getInt("idUserNo", 0));
        map.put("classId", DataCaChe.getClassId());
        HttpMethods.getInstance().qryWrkAnswer(new ProgressSubscriber<SheetBean>(new SubscriberOnNextListener<SheetBean>(){
            @Override
            public void onNext(SheetBean sheetBean) {
                // A null response is dropped without a callback, and onError does nothing, so the
                // listener hears nothing in either case.
                if (sheetBean != null){
                    getAnswerSheetListener.success(sheetBean);
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        },mContext),map);
    }

    @Override
    public void setSub() {
        // Hands over the current reference, which is still null if setProblems was never called.
        DataCaChe.setSubjects(problems);
    }

}
