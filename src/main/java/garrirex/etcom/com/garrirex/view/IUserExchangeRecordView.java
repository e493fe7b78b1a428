package garrirex.etcom.com.garrirex.view;

/**
 * 描述：兑换记录
 */

public interface IUserExchangeRecordView extends IUserBaseView {

}
