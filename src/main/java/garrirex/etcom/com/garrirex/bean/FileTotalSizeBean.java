/*
 * Event holding the total byte size of the selected files as a long, so large totals do not
 * overflow an int.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 已选文件总大小（EventBus 事件）。
 */
public class FileTotalSizeBean {
    private long totalSize;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
