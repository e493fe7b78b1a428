/*
 * An empty Serializable type whose fixed serialVersionUID keeps its serialized form stable.
 */
package garrirex.etcom.com.garrirex.wheelview;

import java.io.Serializable;

/**
 * 地址接口返回的结果体（AddressModel.Result），随 AddressModel 一起序列化
 */
public class AddressDtailsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
