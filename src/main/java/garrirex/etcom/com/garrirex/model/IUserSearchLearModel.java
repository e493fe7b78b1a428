/*
 * Contract for a keyword search that delivers books to a listener with success, failure and
 * loading callbacks. It also offers a getter and setter for the held book list and for two untyped
 * sets.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.BookBean;

import java.util.List;
import java.util.Set;

public interface IUserSearchLearModel {


    interface SearchDataListener{
        void success(List<BookBean> books);
        void failed();
        void loading();
    }
    void searchData(Context context,String keyWords,SearchDataListener listener);
    List<BookBean> getmDatas();

    void setmDatas(List<BookBean> mDatas);
    /**
     * Raw Set, so this contract fixes no element type for either set.
     */
    Set getNullSet();

    void setNullSet(Set nullSet);

    Set getOldStr();

    void setOldStr(Set oldStr);
}
