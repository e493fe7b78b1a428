/*
 * Submits a new user name and reports success or error through a listener.
 */
package garrirex.etcom.com.garrirex.model;

public interface IUserChangeNameModel {
    interface OnChangeNameLisener {
        void onSuccess();

        void onError();
    }

    void setNewName(String newName, OnChangeNameLisener onChangeNameLister);
}
