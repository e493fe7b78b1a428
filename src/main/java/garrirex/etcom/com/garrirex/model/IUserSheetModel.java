/*
 * Contract for an answer-sheet model. It loads work packages for a listener that also receives a
 * before callback carrying an index, a sheet, a project id and a report. It also fetches a single
 * answer sheet and exposes the held sheet through a getter and setter.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SheetBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;

import java.util.List;

public interface IUserSheetModel {

    interface InitDataListener{
        void success(List<WorkPackageBean> datas);
        void before(final int index, final SheetBean sheetBean, final String projectID, final String report);
    }
    void initData(Context context,InitDataListener listener);
    interface GetAnswerSheetListener{
        void success(SheetBean sheetBean);
    }
    void getAnswerSheet(Context context,GetAnswerSheetListener listener);
    SheetBean getSheetData();

    void setSheetData(SheetBean sheetData);

    void setSub();
}
