/*
 * Holds one chat line from a recording with the user's id, name and avatar, the message, its time
 * and two flags marking private and publisher messages.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 直播回放的一条聊天。time 为秒数的字符串。
 */
public class ReplayChat {
    private String userId;
    private String userName;
    private String userAvatar;
    private String msg;
    /**
     * Seconds held as text, so it must be parsed before sorting or seeking; for example "75" gives
     * 75 seconds, which is 1 minute 15 seconds.
     */
    private String time;
    /**
     * The field is named isPrivate but its accessors are isPrivate and setPrivate, so field-based
     * serializers use the key isPrivate while accessor-based bean tools see a property named
     * private; isPublisher follows the same pattern.
     */
    private boolean isPrivate;
    private boolean isPublisher;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isPublisher() {
        return isPublisher;
    }

    public void setPublisher(boolean isPublisher) {
        this.isPublisher = isPublisher;
    }
}
