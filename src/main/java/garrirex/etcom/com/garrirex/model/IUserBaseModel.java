package garrirex.etcom.com.garrirex.model;

/**
 * model接口基类
 */

public interface IUserBaseModel {
    //将所有的数据赋空
    void clear();
}
