/*
 * Request body for submitting offline homework images: a login ticket, the homework and class ids,
 * and a list of image URLs. Each UrlsBean entry pairs one URL with a sequence number, so an
 * image's order is carried in seq as well as by its place in the list.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 线下作业图片上传后提交的请求体。
 */
public class OfflineWorkPushBean {
    private String sLoginTicket;
    private int workId;
    private int classId;
    private List<UrlsBean> urls;

    public String getSLoginTicket() {
        return sLoginTicket;
    }

    public void setSLoginTicket(String sLoginTicket) {
        this.sLoginTicket = sLoginTicket;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public List<UrlsBean> getUrls() {
        return urls;
    }

    public void setUrls(List<UrlsBean> urls) {
        this.urls = urls;
    }

    /**
     * Static nested class, so instances can be built and filled without any enclosing
     * OfflineWorkPushBean.
     */
    public static class UrlsBean {
        private int seq;
        private String url;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
