// Stand-in for the CC (bokecc) live-replay SDK: its log helper. It keeps the settings it is given
// and writes nothing.
package com.bokecc.sdk.mobile.live.logging;

import android.content.Context;

public class LogHelper {

    private static final LogHelper INSTANCE = new LogHelper();

    private boolean enabled;
    private String logPath;

    private LogHelper() {
    }

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean enabled, String logPath) {
        this.enabled = enabled;
        this.logPath = logPath;
    }
}
