/*
 * Contract for looking up a class by its id and for adding a class. The lookup reports the class
 * information, a failure or a loading state, and the add reports only success.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.ClassInformationBean;

public interface IUserSearchClassModel {

    interface SearchClassListener{
        void success(ClassInformationBean classInformationBean);
        void failed();
        void loading();
    }
    void searchClass(String classId,SearchClassListener listener);
    interface AddClassListener{
        void success();
    }
    void addClass(AddClassListener listener);
}
