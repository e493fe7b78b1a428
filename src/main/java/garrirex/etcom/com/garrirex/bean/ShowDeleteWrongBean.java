/*
 * Pairs a SelectBean with an int posion. Both are passed to the only constructor, so no
 * no-argument instance can be made, and both can be replaced later by the setters.
 */
package garrirex.etcom.com.garrirex.bean;

public class ShowDeleteWrongBean {

    private SelectBean selectBean;
    private int posion;

    public ShowDeleteWrongBean(SelectBean selectBean, int posion) {
        this.selectBean = selectBean;
        this.posion = posion;
    }

    public SelectBean getSelectBean() {
        return selectBean;
    }

    public void setSelectBean(SelectBean selectBean) {
        this.selectBean = selectBean;
    }

    public int getPosion() {
        return posion;
    }

    public void setPosion(int posion) {
        this.posion = posion;
    }
}
