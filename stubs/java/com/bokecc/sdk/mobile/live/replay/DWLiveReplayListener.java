// Stand-in for the CC (bokecc) live-replay SDK: what a replay reports once it is set up.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

public interface DWLiveReplayListener {

    void onQuestionAnswer(TreeSet<ReplayQAMsg> treeSet);

    void onChatMessage(TreeSet<ReplayChatMsg> treeSet);

    void onPageInfoList(ArrayList<ReplayPageInfo> arrayList);

    void onException(DWLiveException e);

    void onInitFinished();
}
