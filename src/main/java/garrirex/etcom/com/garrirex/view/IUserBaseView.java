package garrirex.etcom.com.garrirex.view;

/**
 * 描述：当前项目基类
 */

public interface IUserBaseView {

}
