// Stand-in for the CC (bokecc) live-replay SDK: the error its listeners report.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends java.lang.Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
