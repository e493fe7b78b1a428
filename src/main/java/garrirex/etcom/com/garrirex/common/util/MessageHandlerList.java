/*
 * A registry of Android Handlers keyed by a class's simple name or by any string, held in one
 * lazily created instance. Messages go either to the single handler under a key or to every
 * registered handler. A send to a key that has no handler is dropped silently, so the receiver
 * must be registered before anyone sends to it.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class MessageHandlerList {

    /**
     * A plain HashMap. The synchronized static methods lock the class object, but the keyed
     * sendMessage overloads read the map without taking that lock.
     */
    private Map<String, Handler> mMap = new HashMap();

    private MessageHandlerList() {}

    public static MessageHandlerList getInstance() {
        return MessageHandlerListHolder.instance;
    }

    /**
     * The first registration wins: a later handler under the same key is ignored until
     * removeHandler runs. Classes in different packages that share a simple name also share one
     * slot.
     */
    public static synchronized void addHandler(Class theClass, Handler handler) {
        if (getInstance().mMap.get(theClass.getSimpleName()) == null) {
            getInstance().mMap.put(theClass.getSimpleName(), handler);
        }
    }

    public static synchronized void addHandler(String theClassName, Handler handler) {
        if (getInstance().mMap.get(theClassName) == null) {
            getInstance().mMap.put(theClassName, handler);
        }
    }

    public static synchronized void removeHandler(Class theClass) {
        getInstance().mMap.remove(theClass.getSimpleName());
    }

    public static synchronized void removeHandler(String theClassName) {
        getInstance().mMap.remove(theClassName);
    }

    public static void sendMessage(Handler handler, int msgType, Object msgObj) {
        // obtainMessage reuses a pooled Message already targeted at this handler, so it is
        // delivered on the handler's looper thread.
        Message msg = handler.obtainMessage();
        msg.what = msgType;
        msg.obj = msgObj;
        handler.sendMessage(msg);
    }

    /**
     * Broadcast: the same type and object go to every registered handler, in HashMap iteration
     * order. Add and remove calls wait while the loop runs.
     */
    public static synchronized void sendMessage(int msgType, Object msgObj) {
        synchronized (getInstance().mMap) {
            for (Map.Entry<String, Handler> entry : getInstance().mMap.entrySet()) {
                Handler handler = entry.getValue();
                sendMessage(handler, msgType, msgObj);
            }
        }

    }

    public static void sendMessage(int msgType) {

        sendMessage(msgType, null);
    }

    public static void sendMessage(Class theClass, int msgType, Object msgObj) {
        Handler handler = getInstance().mMap.get(theClass.getSimpleName());
        if (handler != null) {
            sendMessage(handler, msgType, msgObj);
        }
    }

    public static void sendMessage(String theClassName, int msgType, Object msgObj) {
        Handler handler = getInstance().mMap.get(theClassName);
        if (handler != null) {
            sendMessage(handler, msgType, msgObj);
        }
    }

    /**
     * Holder idiom: the instance is built the first time getInstance runs, and class
     * initialisation guarantees there is only one.
     */
    private static final class MessageHandlerListHolder {
        private static final MessageHandlerList instance = new MessageHandlerList();
    }
}
