// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer of a call: the JSON {code,msg,data|datas,totalCnt} that the app's HttpResult and
 * HttpNotDataResult read. A code of 0 or more is success, a negative code an error whose msg the
 * app shows, -9999 an expired or missing login.
 */
public class Reply {
    public static final int EXPIRED = -9999;

    private final int code;
    private final String msg;
    private final Object data;
    private final List<?> datas;
    /** The rows of all pages, of which datas is one page. */
    private final int totalCnt;
    /** Other top-level fields of a bare answer, or null. */
    private Map<String, Object> fields;

    private Reply(int code, String msg, Object data, List<?> datas, int totalCnt) {
        this.code = code;
        this.msg = msg;
        this.data = data;
        this.datas = datas;
        this.totalCnt = totalCnt;
    }

    /** Success with one object (or none). */
    public static Reply ok(String msg, Object data) {
        return new Reply(0, msg, data, null, 0);
    }

    /** Success with a list, answered as "datas" with its size as totalCnt. */
    public static Reply list(List<?> datas) {
        return new Reply(0, "", null, datas, datas.size());
    }

    /** Success with page (from 1) of the rows, perPage a page, and the count of all rows as totalCnt. */
    public static Reply page(List<?> rows, long page, int perPage) {
        int from = (int) Math.min(rows.size(), Math.max(0, (page - 1) * perPage));
        return new Reply(0, "", null, rows.subList(from, Math.min(rows.size(), from + perPage)), rows.size());
    }

    public static Reply error(int code, String msg) {
        return new Reply(code, msg, null, null, 0);
    }

    /** An answer of the code and other top-level fields, such as the avatar upload's {code, url}. */
    public static Reply bare(int code, String msg, Map<String, Object> fields) {
        Reply r = new Reply(code, msg, null, null, 0);
        r.fields = fields;
        return r;
    }

    public static Reply expired() {
        return error(EXPIRED, "登录已失效，请重新登录");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The body as the app parses it; null members are left out. */
    Map<String, Object> toMap() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg == null ? "" : msg);
        if (data != null) {
            m.put("data", data);
        }
        if (datas != null) {
            m.put("datas", datas);
            m.put("totalCnt", totalCnt);
        }
        if (fields != null) {
            m.putAll(fields);
        }
        return m;
    }
}
