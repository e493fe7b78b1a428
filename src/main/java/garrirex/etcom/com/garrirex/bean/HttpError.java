/*
 * Error event holding a message and a code. The constructor sets both, and the setters can change
 * them later.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 接口返回的错误（EventBus 事件）：code 小于0为错误，-9999 为登录过期。
 */
public class HttpError {
    private String msg;
    private int code;

    /**
     * For example, new HttpError(msg, -9999) marks an expired login.
     */
    public HttpError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
