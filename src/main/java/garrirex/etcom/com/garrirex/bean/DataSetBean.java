/*
 * One downloadable study resource with id, type, name, link and a local download flag.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 离线学习资料的一项，本地保存下载状态 flag。
 */
public class DataSetBean {
    private int id;
    private int type;
    /**
     * Every value other than 1, including the default 0 of a new instance, is read as not
     * downloaded.
     */
    private int flag;//1:已下载
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
