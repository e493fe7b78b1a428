/*
 * Single no-argument callback, onCodeBack, fired without any payload to its implementer.
 */
package garrirex.etcom.com.garrirex.module.Interface;

public interface OnCodeBack {
    public void onCodeBack();
}
