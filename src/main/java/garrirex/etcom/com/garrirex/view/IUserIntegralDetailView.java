/*
 * Receives the points detail record as an untyped Object, so the caller must know its real type.
 */
package garrirex.etcom.com.garrirex.view;

/**
 * 描述：积分明细
 */

public interface IUserIntegralDetailView extends IUserBaseView {

    void setContent(Object integralRecordBean);
}
