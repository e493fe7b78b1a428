// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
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
 * spend; the me tab lists them, in the fields of the app's TradeBean (trade_id, pay_type "1"
 * income / "2" spending, buss_type, trade_name, trade_time, trade_credit). The points shop
 * (products seeded from points.json) spends from it, and each exchange keeps its products for the
 * trade's detail (ExchangeBean).
 *
 * Calls: user/query_user_trades {page, time "一周内"|"一月内"|"三月内"}, user/query_trade_detail
 * {trade_id}, user/query_products {page}, user/buy_products {addinfo, products [{p_id, saled}]}.
 */
class PointsLedger {
    /** buss_type of a trade: what it was for. */
    static final int GATE = 1;
    static final int PRACTICE = 2;
    static final int EXAM = 3;
    static final int EXCHANGE = 4;
    static final int PER_PAGE = 10;
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";

    /** A product of the points shop (points.json), as ProductsBean reads it. */
    static class Product {
        int p_id;
        String p_name;
        String p_image;
        int p_cur_sum;
        int p_saled;
        int credit;
    }

    private final StubServer server;
    private final List<Product> products;
    private final Map<Integer, List<Map<String, Object>>> trades = new HashMap<>();
    /** The products of each exchange, by trade_id (ExchangeBean rows). */
    private final Map<Object, List<Map<String, Object>>> exchanged = new HashMap<>();
    private int nextTradeNo = 1;

    private PointsLedger(StubServer server) throws IOException {
        this.server = server;
        products = server.getStore().seed("points.json", new TypeToken<List<Product>>() { }.getType());
        for (Product p : products) {
            server.getStore().addFile(p.p_image);
        }
    }

    static PointsLedger register(StubServer server) throws IOException {
        final PointsLedger p = new PointsLedger(server);
        server.route("user/query_user_trades_1_3_1", true, p::record);
        server.route("user/query_trade_detail_1_3_1", true, p::detail);
        server.route("user/query_products_1_3_1", true, p::products);
        server.route("user/buy_products_1_3_1", true, p::buy);
        return p;
    }

    /** Adds credit to the user for what (buss_type, a name). */
    synchronized void earn(Store.Account a, int credit, int bussType, String name) {
        add(a, "1", credit, bussType, name);
    }

    /** Takes credit from the user for what; null, and nothing taken, when the user has too little. */
    synchronized Map<String, Object> spend(Store.Account a, int credit, int bussType, String name) {
        return a.credit < credit ? null : add(a, "2", credit, bussType, name);
    }

    /** The user's trades, newest first. */
    synchronized List<Map<String, Object>> trades(Store.Account a) {
        List<Map<String, Object>> list = trades.get(a.idUserNo);
        return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(list);
    }

    /** The number of users who have exchanged points for products. */
    synchronized int exchangers() {
        int n = 0;
        for (List<Map<String, Object>> list : trades.values()) {
            for (Map<String, Object> t : list) {
                if (exchanged.containsKey(t.get("trade_id"))) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    private Map<String, Object> add(Store.Account a, String payType, int credit, int bussType, String name) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("trade_id", nextTradeNo++);
        t.put("pay_type", payType);
        t.put("buss_type", bussType);
        t.put("trade_name", name);
        t.put("trade_time", new SimpleDateFormat(DATE, Locale.CHINA).format(new Date()));
        t.put("trade_credit", credit);
        List<Map<String, Object>> list = trades.get(a.idUserNo);
        if (list == null) {
            list = new ArrayList<>();
            trades.put(a.idUserNo, list);
        }
        list.add(0, t);
        a.credit += "1".equals(payType) ? credit : -credit;
        return t;
    }

    /** user/query_user_trades {page, time}: the user's trades of the period, newest first, a page. */
    synchronized Reply record(Request r) {
        int days = r.str("time").equals("三月内") ? 90 : r.str("time").equals("一月内") ? 30 : 7;
        String since = new SimpleDateFormat(DATE, Locale.CHINA).format(new Date(System.currentTimeMillis() - days * 86400000L));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : trades(r.getAccount())) {
            if (String.valueOf(t.get("trade_time")).compareTo(since) >= 0) {
                rows.add(t);
            }
        }
        return Reply.page(rows, r.num("page", 1), PER_PAGE);
    }

    /** user/query_trade_detail {trade_id}: the products of one of the user's exchanges. */
    synchronized Reply detail(Request r) {
        for (Map<String, Object> t : trades(r.getAccount())) {
            if (String.valueOf(t.get("trade_id")).equals(r.str("trade_id")) && exchanged.containsKey(t.get("trade_id"))) {
                return Reply.list(exchanged.get(t.get("trade_id")));
            }
        }
        return Reply.error(-1, "没有兑换记录");
    }

    /** user/query_products {page}: the shop's products, what is left of each and what was sold. */
    synchronized Reply products(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Product p : products) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("p_id", p.p_id);
            d.put("p_name", p.p_name);
            d.put("p_image", server.fileUrl(p.p_image));
            d.put("p_cur_sum", p.p_cur_sum);
            d.put("p_saled", p.p_saled);
            d.put("credit", p.credit);
            rows.add(d);
        }
        return Reply.page(rows, r.num("page", 1), PER_PAGE);
    }

    /**
     * user/buy_products {addinfo {address, phone, contact}, products [{p_id, saled (how many)}]} →
     * BuyProductsBean {credit spent, remain}: the shop's prices, the user's points; refused when
     * the points or the stock are too few, and then nothing is taken.
     */
    synchronized Reply buy(Request r) {
        Request to = r.child("addinfo");
        if (to.str("address").isEmpty() || to.str("contact").isEmpty() || to.str("phone").isEmpty()) {
            return Reply.error(-1, "请填写收货地址");
        }
        int credit = 0;
        Map<Product, Integer> bought = new LinkedHashMap<>();
        for (Object o : r.list("products")) {
            Request line = new Request((Map<String, Object>) o, null);
            Product p = product((int) line.num("p_id", -1));
            int count = (int) line.num("saled", 0);
            if (p == null || count <= 0) {
                return Reply.error(-1, "商品不存在");
            }
            if (count > p.p_cur_sum) {
                return Reply.error(-1, p.p_name + "库存不足");
            }
            bought.put(p, count);
            credit += count * p.credit;
        }
        if (bought.isEmpty()) {
            return Reply.error(-1, "请添加商品");
        }
        Map<String, Object> trade = spend(r.getAccount(), credit, EXCHANGE, "积分兑换商品");
        if (trade == null) {
            return Reply.error(-1, "积分不足，兑换需要" + credit + "积分");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map.Entry<Product, Integer> e : bought.entrySet()) {
            Product p = e.getKey();
            p.p_cur_sum -= e.getValue();
            p.p_saled += e.getValue();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("p_image", server.fileUrl(p.p_image));
            d.put("p_name", p.p_name);
            d.put("p_count", e.getValue());
            d.put("p_time", trade.get("trade_time"));
            d.put("p_credits", e.getValue() * p.credit);
            lines.add(d);
        }
        exchanged.put(trade.get("trade_id"), lines);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("credit", String.valueOf(credit));
        d.put("remain", String.valueOf(r.getAccount().credit));
        return Reply.ok("兑换成功", d);
    }

    private Product product(int id) {
        for (Product p : products) {
            if (p.p_id == id) {
                return p;
            }
        }
        return null;
    }
}
