package garrirex.etcom.com.garrirex.common.http.response;

/**
 * A reply read already typed: code and msg as in every reply, data (inherited) or datas of type
 * T. Used through HttpResultFunc (data) and HttpResultFuncs (datas).
 */
public class HttpRespons<T> extends HttpBaseRespons<T> {
    /**
     * 返回码：0及以上成功，负数为错误，-9999 登录失效
     */
    private int code;
    private String msg;
    private T datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getDatas() {
        return datas;
    }
}
