// Stand-in for the Baidu push SDK: PushManager. No push server is reached; startWork keeps the key.
package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Keeps what the app hands to the push service. Binding answers come back, as with the service,
 * as a RECEIVE broadcast to the app's PushMessageReceiver.
 */
public class PushManager {

    private static String apiKey;
    private static int loginType;

    public static void startWork(Context context, int type, String key) {
        loginType = type;
        apiKey = key;
    }

    /** The key of the last startWork, or null before it. */
    public static String getApiKey() {
        return apiKey;
    }

    public static int getLoginType() {
        return loginType;
    }
}
