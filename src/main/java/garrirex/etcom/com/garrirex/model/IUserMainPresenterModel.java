package garrirex.etcom.com.garrirex.model;

/**
 * 主界面 presenter model接口
 */

public interface IUserMainPresenterModel {
}
