/*
 * Pairs a label with a selected flag; select starts false, so a new item is unselected until set.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 标题栏下拉的一项。
 */
public class TitleSelectBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
