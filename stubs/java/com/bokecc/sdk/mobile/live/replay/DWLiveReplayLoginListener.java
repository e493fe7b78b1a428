// Stand-in for the CC (bokecc) live-replay SDK: the answer to a replay login.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

public interface DWLiveReplayLoginListener {

    void onException(DWLiveException exception);

    void onLogin(TemplateInfo templateInfo);
}
