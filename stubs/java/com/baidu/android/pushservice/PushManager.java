// Stand-in for the Baidu push SDK: PushManager. No push server is reached.
package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Starts the push service. There is no service here, so binding gives no answer.
 */
public class PushManager {

    public static void startWork(Context context, int type, String key) {
    }
}
