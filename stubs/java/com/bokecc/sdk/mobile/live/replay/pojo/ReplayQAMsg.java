// Stand-in for the CC (bokecc) live-replay SDK: one question of a replay (a replay here holds none).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayQAMsg {
}
