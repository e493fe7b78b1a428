// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's orders and the delivery address they ship to. It stands for billing: buying
 * creates an unpaid order, and every query answers unpaid. No request pays an order; only a
 * test's own call to {@link #markPaid(String)} does, and then the order's owner has the item
 * (see {@link #isPaid}). The areas that sell things create their orders here.
 *
 * Calls: pay/order_query {orderId} → PayResultBean{flag 1 paid, 0 unpaid}; user/qry_addr →
 * OrderAddrBean (none until one is saved); user/save_addr {name, mobile, areaCode, areaName,
 * address} → OrderAddrBean; user/qry_orders {curPage} → the user's orders, newest first (OrderBean,
 * 10 a page); pay/order_detail {orderId} → TopicBean of the order's item; pay/pay_order and
 * pay/pay_exp_order (a paid trial's order) {orderId, payType} → the PayInfo to pay an unpaid order
 * again before its time to pay runs out.
 */
public class Orders {
    /** Order kinds: a live topic (bought or its paid trial), a recorded course, an essay assessment. */
    static final String LIVE = "live";
    static final String TRAIN = "train";
    static final String ASSESSMENT = "assessment";
    /** An unpaid order can be paid this long after it was made. */
    static final long TIME_TO_PAY_MS = 30 * 60 * 1000L;
    static final int PER_PAGE = 10;

    /** One order: what was bought, by whom, at the server's price. */
    public static class Order {
        String orderId;
        int idUserNo;
        String kind;
        int itemId;
        String name;
        double price;
        int payType;
        long time;
        boolean paid;
        /** A live topic's paid trial (isExp), paid again with pay_exp_order. */
        boolean exp;

        public String getOrderId() {
            return orderId;
        }

        public boolean isPaid() {
            return paid;
        }
    }

    private final List<Order> orders = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> addresses = new LinkedHashMap<>();
    private int nextOrderNo = 1;
    private int nextAddrId = 1;

    static Orders register(StubServer server) {
        final Orders o = new Orders();
        server.route("pay/order_query_1_3_1", true, new Call() {
            public Reply handle(Request r) { return o.query(r); }
        });
        server.route("user/qry_addr_1_3_1", true, new Call() {
            public Reply handle(Request r) { return Reply.ok("", o.address(r.getAccount())); }
        });
        server.route("user/save_addr_1_3_1", true, new Call() {
            public Reply handle(Request r) { return o.saveAddress(r); }
        });
        server.route("user/qry_orders_1_3_1", true, o::list);
        server.route("pay/order_detail_1_3_1", true, o::detail);
        server.route("pay/pay_order_1_3_1", true, r -> o.payAgain(r, false));
        server.route("pay/pay_exp_order_1_3_1", true, r -> o.payAgain(r, true));
        return o;
    }

    /** A new unpaid order of the account for the item. */
    synchronized Order create(Store.Account a, String kind, int itemId, String name, double price, int payType) {
        Order o = new Order();
        o.orderId = String.format("OD%08d", nextOrderNo++);
        o.idUserNo = a.idUserNo;
        o.kind = kind;
        o.itemId = itemId;
        o.name = name;
        o.price = price;
        o.payType = payType;
        o.time = System.currentTimeMillis();
        orders.add(o);
        return o;
    }

    /** The reply to a buying call: the PayInfo the app hands to WeChat Pay or Alipay. */
    static Map<String, Object> payInfo(Order o) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.orderId);
        d.put("appid", "wx0000000000000000");
        d.put("partnerid", "1000000000");
        d.put("prepayid", "prepay_" + o.orderId);
        d.put("packageValue", "Sign=WXPay");
        d.put("noncestr", Long.toHexString(o.time));
        d.put("timestamp", String.valueOf(o.time / 1000));
        d.put("sign", "");
        d.put("orderInfo", "out_trade_no=" + o.orderId + "&total_amount=" + o.price + "&subject=" + o.name);
        return d;
    }

    /** Whether the user has a paid order of the item. */
    synchronized boolean isPaid(int idUserNo, String kind, int itemId) {
        for (Order o : orders) {
            if (o.paid && o.idUserNo == idUserNo && o.kind.equals(kind) && o.itemId == itemId) {
                return true;
            }
        }
        return false;
    }

    /** The number of paid orders of the item, by anyone. */
    synchronized int paidCount(String kind, int itemId) {
        int n = 0;
        for (Order o : orders) {
            if (o.paid && o.kind.equals(kind) && o.itemId == itemId) {
                n++;
            }
        }
        return n;
    }

    /** The user's orders, oldest first. */
    public synchronized List<Order> of(int idUserNo) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.idUserNo == idUserNo) {
                list.add(o);
            }
        }
        return list;
    }

    /** For tests only: the payment of the order arrives, as billing would report it. */
    public synchronized void markPaid(String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) {
                o.paid = true;
                return;
            }
        }
        throw new IllegalArgumentException("no such order: " + orderId);
    }

    /** pay/order_query {orderId}: flag 1 once paid. */
    synchronized Reply query(Request r) {
        for (Order o : orders) {
            if (o.orderId.equals(r.str("orderId")) && o.idUserNo == r.getAccount().idUserNo) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("flag", o.paid ? 1 : 0);
                return Reply.ok("", d);
            }
        }
        return Reply.error(-1, "订单不存在");
    }

    /** The user's order of that id, or null. */
    private Order order(Request r) {
        for (Order o : orders) {
            if (o.orderId.equals(r.str("orderId")) && o.idUserNo == r.getAccount().idUserNo) {
                return o;
            }
        }
        return null;
    }

    /**
     * user/qry_orders {curPage} → OrderBean rows, newest first: orderType 1 a recorded course, 3
     * an essay assessment, 4 a live topic, 6 a competition sign-up, 7 a paid trial; canPay 1 while
     * unpaid and its time to pay lasts.
     */
    synchronized Reply list(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : of(r.getAccount().idUserNo)) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderId", o.orderId);
            d.put("orderName", o.name);
            d.put("orderType", o.exp ? 7 : TRAIN.equals(o.kind) ? 1 : LIVE.equals(o.kind) ? 4 : ASSESSMENT.equals(o.kind) ? 3 : 6);
            d.put("payFlag", o.paid ? "支付成功" : "未支付");
            d.put("canPay", !o.paid && System.currentTimeMillis() < o.time + TIME_TO_PAY_MS ? 1 : 0);
            d.put("endPayDate", o.time + TIME_TO_PAY_MS);
            d.put("isExp", o.exp ? 1 : 0);
            d.put("price", o.price);
            d.put("imgUrl", "");
            rows.add(0, d);
        }
        return Reply.page(rows, r.num("curPage", 1), PER_PAGE);
    }

    /** pay/order_detail {orderId} → TopicBean {tId, tName, price, dctPrice} of the order's item. */
    synchronized Reply detail(Request r) {
        Order o = order(r);
        if (o == null) {
            return Reply.error(-1, "订单不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("tId", o.itemId);
        d.put("tName", o.name);
        d.put("price", o.price);
        d.put("dctPrice", o.price);
        return Reply.ok("", d);
    }

    /** pay/pay_order, pay/pay_exp_order {orderId, payType} → the order's PayInfo while it can be paid. */
    synchronized Reply payAgain(Request r, boolean exp) {
        Order o = order(r);
        if (o == null || o.exp != exp) {
            return Reply.error(-1, "订单不存在");
        }
        if (o.paid) {
            return Reply.error(-1, "订单已支付");
        }
        if (System.currentTimeMillis() >= o.time + TIME_TO_PAY_MS) {
            return Reply.error(-1, "订单已超时，请重新下单");
        }
        o.payType = (int) r.num("payType", o.payType);
        return Reply.ok("", payInfo(o));
    }

    synchronized Map<String, Object> address(Store.Account a) {
        return addresses.get(a.idUserNo);
    }

    synchronized Reply saveAddress(Request r) {
        if (r.str("name").isEmpty() || r.str("mobile").isEmpty() || r.str("address").isEmpty()) {
            return Reply.error(-1, "请填写完整的收货信息");
        }
        Map<String, Object> old = addresses.get(r.getAccount().idUserNo);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("addrId", old == null ? nextAddrId++ : old.get("addrId"));
        for (String key : new String[] {"name", "mobile", "areaCode", "areaName", "address"}) {
            d.put(key, r.str(key));
        }
        addresses.put(r.getAccount().idUserNo, d);
        return Reply.ok("保存成功", d);
    }
}
