/*
 * Extends no other interface: the implementer supplies grade text, a Context and a boolean extra.
 * It accepts progress max and index, book success calls, error text, loading toggles, a back call,
 * and book data with names, categories and a map of child string lists.
 */
package garrirex.etcom.com.garrirex.view;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.BooksBen;

import java.util.List;
import java.util.Map;

public interface IUserUpTeachMaterialView {

    void SuccessBook();
    void setProgressMax(int value);
    void setBookSuccess();
    void hideLoading();
    void setProgressIndex(int value);
    void setData(List<BooksBen> books, List<String> names,List<String> categories, Map<String, List<String>> children);
    void showFailedError(String msg);
    String getGrade();
    Context getContent();
    boolean getBooleanExtra();

    void toBack();

    void showLoading();

}
