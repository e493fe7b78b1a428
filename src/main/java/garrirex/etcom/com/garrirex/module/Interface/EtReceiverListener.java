/*
 * Callback through which a received broadcast's Intent is passed to a listener.
 */
package garrirex.etcom.com.garrirex.module.Interface;

import android.content.Intent;

/**
 * 广播接收监听
 */
public interface EtReceiverListener {
     void setBroadcastIntent(Intent intent);
}
