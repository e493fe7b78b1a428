package garrirex.etcom.com.garrirex.common.http.response;

/**
 * The outer reply of the API server: {"flag":..,"data":..}. When flag is above 0, data is the
 * compressed JSON of the inner reply (see StringCompressUtil); otherwise it is that JSON as is.
 */
public class HttpBaseRespons<D> {
    /**
     * 1: data 已压缩；0: 未压缩
     */
    private int flag;
    private D data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }
}
