/*
 * Wraps a list of BookInfoBean entries in the field datas, which stays null until setDatas is
 * called.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 课本列表。
 */
public class BookIdBean {
    private List<BookInfoBean> datas;

    public List<BookInfoBean> getDatas() {
        return datas;
    }

    public void setDatas(List<BookInfoBean> datas) {
        this.datas = datas;
    }
}
