/*
 * Holds one text label for a grid item, read and written through its accessor pair.
 */
package garrirex.etcom.com.garrirex.common.view;

public class GridViewItem {

    String itemText;// 文字

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

}
