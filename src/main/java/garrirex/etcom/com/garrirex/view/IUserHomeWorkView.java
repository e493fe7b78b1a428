/*
 * Homework list callbacks: a ClasseBean list for the work adapter, an int status for isNotClass,
 * the AppBanner, and errors passed either as a Throwable or as a status string.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.ClasseBean;

import java.util.ArrayList;

/**
 * 描述：作业列表
 */

public interface IUserHomeWorkView extends IUserBaseView {

    void setWorkAdapter(ArrayList<ClasseBean> list);

    void isNotClass(int status);

    void initBanner(AppBanner appBanner);

    void onError(Throwable throwable);

    void showFailedError(String status);
}
