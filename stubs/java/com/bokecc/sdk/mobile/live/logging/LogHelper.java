// Stand-in for the CC (bokecc) live-replay SDK: its log helper. It writes nothing.
package com.bokecc.sdk.mobile.live.logging;

import android.content.Context;

public class LogHelper {

    private static final LogHelper INSTANCE = new LogHelper();


    private LogHelper() {
    }

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean enabled, String logPath) {
    }
}
