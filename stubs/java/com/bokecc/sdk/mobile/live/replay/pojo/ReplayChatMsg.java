// Stand-in for the CC (bokecc) live-replay SDK: one chat message of a replay (a replay here holds
// none).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayChatMsg {

    private String userId;
    private String userName;
    private String content;
    /** Seconds from the start of the replay. */
    private int time;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }
}
