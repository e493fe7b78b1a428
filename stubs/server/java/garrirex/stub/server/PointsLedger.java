// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The users' points (credit): every earning and spending is a trade of the user's ledger, and the
 * account's credit, which the user's info shows, is their sum. Areas add trades with earn and
 * spend; the me tab lists them with trades, in the fields of the app's TradeBean (trade_id,
 * pay_type "1" income / "2" spending, buss_type, trade_name, trade_time, trade_credit).
 */
class PointsLedger {
    private final Map<Integer, List<Map<String, Object>>> trades = new HashMap<>();
    private int nextTradeNo = 1;

    /** Adds credit to the user for what (buss_type, a name). */
    synchronized void earn(Store.Account a, int credit, String bussType, String name) {
        add(a, "1", credit, bussType, name);
    }

    /** Takes credit from the user for what; false, and nothing taken, when the user has too little. */
    synchronized boolean spend(Store.Account a, int credit, String bussType, String name) {
        if (a.credit < credit) {
            return false;
        }
        add(a, "2", credit, bussType, name);
        return true;
    }

    /** The user's trades, newest first. */
    synchronized List<Map<String, Object>> trades(Store.Account a) {
        List<Map<String, Object>> list = trades.get(a.idUserNo);
        return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(list);
    }

    private void add(Store.Account a, String payType, int credit, String bussType, String name) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("trade_id", nextTradeNo++);
        t.put("pay_type", payType);
        t.put("buss_type", bussType);
        t.put("trade_name", name);
        t.put("trade_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        t.put("trade_credit", credit);
        List<Map<String, Object>> list = trades.get(a.idUserNo);
        if (list == null) {
            list = new ArrayList<>();
            trades.put(a.idUserNo, list);
        }
        list.add(0, t);
        a.credit += "1".equals(payType) ? credit : -credit;
    }
}
