package garrirex.etcom.com.garrirex.view;

/**
 * 描述：答题
 */

public interface IUserDoProblemView extends IUserBaseView {

}
