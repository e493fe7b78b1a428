/*
 * Copies the three known entries of the Alipay SDK result map into strings and ignores other keys.
 * A null map leaves all three null.
 */
package garrirex.etcom.com.garrirex.common.util;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus（9000 成功，8000 处理中，6001 取消，6004 结果未知…）、result、memo
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, ?> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            Object value = rawResult.get(key);
            // Values are stored as their toString text, so a map with non-string values still
            // works.
            String text = value == null ? null : value.toString();
            if ("resultStatus".equals(key)) {
                resultStatus = text;
            } else if ("result".equals(key)) {
                result = text;
            } else if ("memo".equals(key)) {
                memo = text;
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * @return the resultStatus ("" when none came)
     */
    public String getResultStatus() {
        // Lets callers compare against status codes such as 9000 without a null check.
        return resultStatus == null ? "" : resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
