/*
 * Holds three string lists, opCls, hwk and comp; the setters store the given references and the
 * getters return them unchanged, so each list is null until it is set.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class AppBanner {

     private List<String> opCls;

     private List<String> hwk;

     private List<String> comp;

    public List<String> getOpCls() {
        return opCls;
    }

    public void setOpCls(List<String> opCls) {
        this.opCls = opCls;
    }

    public List<String> getHwk() {
        return hwk;
    }

    public void setHwk(List<String> hwk) {
        this.hwk = hwk;
    }

    public List<String> getComp() {
        return comp;
    }

    public void setComp(List<String> comp) {
        this.comp = comp;
    }
}
