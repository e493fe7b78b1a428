/*
 * Classic question page callbacks: receive the next batch of ClassicBean, set the next label, and
 * call toPaesing for a position.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.ClassicBean;

import java.util.List;

/**
 * 描述：经典题页面
 */

public interface IUserClassicView extends IUserBaseView {

    void next(List<ClassicBean> list);

    void setNext(String next);

    void toPaesing(int position);
}
