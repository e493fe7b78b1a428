/*
 * Delivers names for province, city and county, plus the province and city ids.
 */
package garrirex.etcom.com.garrirex.wheelview;

/**
 *数据改变监听接口
 */
public interface OnAddressChangeListener {
    void onAddressChange(String province,String city,String county,String province_id,String city_id);
}
