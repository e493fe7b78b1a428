/*
 * Holds one delivery address for an order: id, recipient name, phone number, area name, street
 * address and area code. It implements Serializable without a declared serialVersionUID, so the id
 * is computed from the class shape and changing the fields makes earlier serialized copies
 * unreadable.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

/**
 * 订单收货地址。areaCode 为省-市-区序号。
 */
public class OrderAddrBean implements Serializable {
    private int addrId;
    private String name;
    private String mobile;
    private String areaName;
    private String address;
    /**
     * One string covering all three levels, so the parts must be split out on the hyphens before
     * each index can be used.
     */
    private String areaCode;

    public int getAddrId() {
        return addrId;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
