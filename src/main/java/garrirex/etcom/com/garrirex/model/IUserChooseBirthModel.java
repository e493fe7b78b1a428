/*
 * Saves a chosen birth value string and reports success or error to a listener.
 */
package garrirex.etcom.com.garrirex.model;

public interface IUserChooseBirthModel {
    interface OnSetBirthListener {
        void onSuccess();

        void onError();
    }
    void setBirth(String currBirth, OnSetBirthListener onSetBirthListener);
}
