/*
 * Saves the chosen sex string, reporting the outcome through SetSexListener's success or error.
 */
package garrirex.etcom.com.garrirex.model;

public interface IUserChooseSexModel {
    interface SetSexListener{
        void onSuccess();
        void onError();
    }
    void setSex(String currSex, SetSexListener setSexListener);
}
