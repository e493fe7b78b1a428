// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A decoded request: the fields of the request map the app sent (the
 * "data" of its {flag,data} envelope, uncompressed), and the account its ticket belongs to,
 * if any.
 */
public class Request {
    private final Map<String, Object> fields;
    private final Store.Account account;

    Request(Map<String, Object> fields, Store.Account account) {
        this.fields = fields;
        this.account = account;
    }

    /** The account of the request's valid sLoginTicket, or null when it carries none. */
    public Store.Account getAccount() {
        return account;
    }

    /** A field as text: "" when missing; numbers without a trailing ".0". */
    public String str(String key) {
        Object v = fields.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(v).trim();
    }

    /** A field as a number (sent as a number or as digits), or def when missing or not a number. */
    public long num(String key, long def) {
        Object v = fields.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return Long.parseLong(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A list field (a JSON array) as its elements, or an empty list when it is not one. */
    public List<?> list(String key) {
        Object v = fields.get(key);
        return v instanceof List ? (List<?>) v : Collections.emptyList();
    }

    /** A field that is itself a map (such as orderInfo), read as a request of the same account. */
    @SuppressWarnings("unchecked")
    public Request child(String key) {
        Object v = fields.get(key);
        return new Request(v instanceof Map ? (Map<String, Object>) v : new java.util.HashMap<String, Object>(), account);
    }
}
