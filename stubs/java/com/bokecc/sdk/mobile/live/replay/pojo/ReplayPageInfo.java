// Stand-in for the CC (bokecc) live-replay SDK: one document page of a replay (a replay here holds
// none).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayPageInfo {
}
