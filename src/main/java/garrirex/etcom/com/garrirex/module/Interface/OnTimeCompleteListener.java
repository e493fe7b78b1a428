/*
 * Single no-argument callback signalling that a timed period has completed.
 */
package garrirex.etcom.com.garrirex.module.Interface;

/**
 * 时间完成的接口
 */

public interface OnTimeCompleteListener {
    void onTimeComplete();
}
