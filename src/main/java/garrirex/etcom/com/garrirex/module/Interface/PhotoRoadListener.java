/*
 * Callback receiving a captured photo's file path and its rotation degree; CameraActivity
 * implements it.
 */
package garrirex.etcom.com.garrirex.module.Interface;

public interface PhotoRoadListener {
    void CameraSuccessful(String imagePath, int degree);
}
