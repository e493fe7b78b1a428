package garrirex.etcom.com.garrirex.common.http.response;

import java.util.List;

/**
 * A plain reply {code, msg, data, datas} that is not wrapped in the flag/data envelope, as the
 * file uploads answer: datas then lists the stored files.
 */
public class EtResponse<T> {
    /**
     * 返回码：0及以上成功
     */
    private int code;
    private List<T> datas;

    public int getCode() {
        return code;
    }

    public List<T> getDatas() {
        return datas;
    }
}
