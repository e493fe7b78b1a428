/*
 * Version-check result: an int telling whether an update is needed, the new version name, the
 * download link and the change log.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 版本检测结果。
 */
public class DetectVersionBean {
    /**
     * Defaults to 0 when not set, so a result that was never filled reads as "no update".
     */
    private int update;//是否需要更新
    private String newver;
    private String url;
    private String log;

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getNewver() {
        return newver;
    }

    public void setNewver(String newver) {
        this.newver = newver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
