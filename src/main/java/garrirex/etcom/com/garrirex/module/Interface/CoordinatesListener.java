/*
 * Callback contract reporting a vertical scroll coordinate and a separate work signal.
 */
package garrirex.etcom.com.garrirex.module.Interface;

public interface CoordinatesListener {
    void scrollCoordinates(float coordinatesY);
    void isWork();
}
