/*
 * saveSucceed passes back the stored OrderAddrBean, and initArea takes three strings: proCode,
 * cityCode and areaCode.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.OrderAddrBean;

public interface IUserSaveAddrView extends IUserBaseView {
    void saveSucceed(OrderAddrBean data);
    void initArea(String proCode,String cityCode,String areaCode);
}
