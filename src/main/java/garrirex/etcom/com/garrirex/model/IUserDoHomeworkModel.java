/*
 * Two calls without listeners: one requests work and one clears data.
 */
package garrirex.etcom.com.garrirex.model;

public interface IUserDoHomeworkModel {
    void requestWrok();
    void clearData();
}
