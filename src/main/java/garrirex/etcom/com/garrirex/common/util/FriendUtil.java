/*
 * Holds one PushInfo in a static field shared by all callers; it is null until setmPush is called.
 */
package garrirex.etcom.com.garrirex.common.util;

import garrirex.etcom.com.garrirex.bean.PushInfo;

public class FriendUtil {
    private static PushInfo mPush;

    public static PushInfo getmPush() {
        return mPush;
    }

    public static void setmPush(PushInfo mPush) {
        FriendUtil.mPush = mPush;
    }
}
