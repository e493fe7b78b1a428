/*
 * Tracks whether the device has a usable network and what kind of network it is, in one shared
 * instance. isConnected asks ConnectivityManager again on every call, using the context from
 * UIUtils, and refreshes the cached type. detect does the same check with the caller's context but
 * looks only at the active network. getType returns whatever the last of these checks stored, and
 * 0 before any check has run.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetWorkStatus {

    /**
     * Type codes. NO_CONNET also covers a mobile network with no extra info and any type other
     * than mobile or Wi-Fi.
     */
    public static final int NO_CONNET = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_CMWAP = 2;
    public static final int NETTYPE_CMNET = 3;

    private boolean connected = false;

    private int type;
    private static final NetWorkStatus networkInfo = new NetWorkStatus();

    // ==========================static================================//
    public static boolean isConnected() {
        return networkInfo.isConnect();
    }

    public static int getType() {
        return networkInfo._getType();
    }

    public synchronized int _getType() {
        return this.type;
    }

    public synchronized void setType(int type) {
        this.type = type;
    }

    /**
     * Not a cached read: each call queries the system through checkConnected and overwrites the
     * cached type.
     */
    public synchronized boolean isConnect() {
        return checkConnected();
    }

    private synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * With no active network this returns false and leaves the cached type and flag as they were,
     * unlike _detect, which resets them. Otherwise the loop over all networks decides the result:
     * true if any entry is CONNECTED. The active network's own isConnected value only survives
     * when that array is null or empty.
     */
    private boolean checkConnected() {
        Context mContext = UIUtils.getmContext();
        ConnectivityManager connectivityMgr = (ConnectivityManager) mContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityMgr.getActiveNetworkInfo();
        boolean connected = false;
        // active network present?
        if (info != null) {

            // network connected?
            connected = info.isConnected();
            if (!connected && !info.isConnectedOrConnecting()) {
                connected = false;
            }

            // the result follows the state of all known networks
            NetworkInfo[] allNetworkInfo = connectivityMgr
                .getAllNetworkInfo();
            if (allNetworkInfo != null) {

                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                    // Each entry that is not connected resets the flag, and the break on the first
                    // CONNECTED entry keeps it true.
                    connected = false;
                }
            }
            // The type comes from the active network even when another entry made connected true.
            // For example, an active mobile network that is only connecting plus a connected Wi-Fi
            // gives connected true, and the type is looked up from the mobile info.
            int type = getNetType(info, connected);
            setType(type);
            setConnected(connected);
        }
        return connected;
    }

    /************************************** detect the network connection ***************************************/

    /**
     * detect the current connection
     *
     * @param context
     */
    public static void detect(Context context) {

        networkInfo._detect(context);
    }

    /**
     * detect the current connection
     *
     * @param context
     */
    private void _detect(Context context) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // get network info
        NetworkInfo info = connectivityMgr
            .getActiveNetworkInfo();
        // No active network: store the disconnected state and type 0.
        if (info == null) {
            L.i("active network is null, current network mStatus_send_add is disconnected.");
            setConnected(false);
            setType(0);
        } else {
            boolean connected = info.isConnected();
            if (!connected && !info.isConnectedOrConnecting()) {
                connected = false;
            }
            int type = getNetType(info, connected);
            setType(type);
            setConnected(connected);
        }
        // isConnected runs a fresh checkConnected, so the logged value can differ from what was
        // just stored, and it overwrites the cached type again.
        L.i("finished detecting network mStatus_send_add, connected value is "
            + isConnected());
    }

    /**
     * Returns NO_CONNET unless connected. Wi-Fi maps to NETTYPE_WIFI. On mobile, extra info equal
     * to "cmnet" in any letter case maps to NETTYPE_CMNET, any other non-empty value maps to
     * NETTYPE_CMWAP, and empty extra info maps to NO_CONNET.
     */
    private int getNetType(NetworkInfo info, boolean connected) {
        int netType = NO_CONNET;
        if (connected) {
            int nType = info.getType();
            switch (nType) {
                case ConnectivityManager.TYPE_MOBILE: {
                    if (!StringUtil.isEmpty(info.getExtraInfo())) {
                        String extraInfo = info.getExtraInfo().toLowerCase(
                            Locale.getDefault());
                        if (extraInfo.equals("cmnet"))
                            netType = NETTYPE_CMNET;
                        else
                            netType = NETTYPE_CMWAP;
                    }
                }
                break;
                case ConnectivityManager.TYPE_WIFI: {
                    netType = NETTYPE_WIFI;
                }
                break;
                default:
                    break;
            }
        }
        return netType;
    }
}
