package garrirex.etcom.com.garrirex.view;

/**
 * 描述：统计结果查询
 */

public interface IUserLearnConfirmResultView extends IUserBaseView {

}
