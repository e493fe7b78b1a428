/*
 * Holds two ints from a redo record, a flag and a count, both 0 when absent.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 错题重做记录。
 */
public class RedoRecordBean {
    private int flag;
    private int count;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
