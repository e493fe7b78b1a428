/*
 * Holds one delivery address with the recipient's name and telephone, all stored as text. Each
 * field starts null and changes only through its own setter.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 兑换商品的收货地址，本地保存在 AddressDao。
 */
public class AddressInfo {
    private String address;
    private String name;
    private String telephone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
