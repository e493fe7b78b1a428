/*
 * Holds the data of one record: two status strings, int and String counters, the text fields trunk
 * and content, a SubInfo and a list of nested SearchChildBean entries. Plain getters and setters
 * store and return the caller's own objects. The one method with logic is clear(), which releases
 * the child list and the two text fields. The class implements Serializable.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.List;

public class SearchDataBean implements Serializable{

    private String chCollectStatus;
    private String chUnsetStatus;
    private int lsum;
    private int csum;
    private int lksum;
    private int usum;
    private String vCount;
    private String aCount;
    private String lCount;
    private String trunk;
    /**
     * subId is a String here, while SearchChildBean keeps an int subId and its type as a String,
     * the reverse of this class's int type.
     */
    private String subId;
    private int type;
    private String content;
    private String diff;
    private String rrate;
    /**
     * Stored by reference and left untouched by clear().
     */
    private SubInfo subInfo;
    private String source;
    /**
     * The setter keeps the caller's list itself, not a copy, so clear() empties that same list for
     * anyone else still holding it.
     */
    private List<SearchChildBean> subjects;

    public List<SearchChildBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SearchChildBean> subjects) {
        this.subjects = subjects;
    }
    /**
     * Releases only part of the state: subjects is emptied and set to null, and content and trunk
     * become null. Every counter, status, id, diff, rrate, source and subInfo keeps its value, so
     * this is not a full reset.
     */
    public void clear(){
        // The null check lets clear() run before setSubjects or a second time; in both cases it
        // goes straight to nulling the strings.
        if (subjects!=null) {
            subjects.clear();
            subjects=null;
        }
        content=null;
        trunk=null;

    }
    public String getChCollectStatus() {
        return chCollectStatus;
    }

    public void setChCollectStatus(String chCollectStatus) {
        this.chCollectStatus = chCollectStatus;
    }

    public String getChUnsetStatus() {
        return chUnsetStatus;
    }

    public void setChUnsetStatus(String chUnsetStatus) {
        this.chUnsetStatus = chUnsetStatus;
    }

    public int getLsum() {
        return lsum;
    }

    public void setLsum(int lsum) {
        this.lsum = lsum;
    }

    public int getCsum() {
        return csum;
    }

    public void setCsum(int csum) {
        this.csum = csum;
    }

    public int getLksum() {
        return lksum;
    }

    public void setLksum(int lksum) {
        this.lksum = lksum;
    }

    public int getUsum() {
        return usum;
    }

    public void setUsum(int usum) {
        this.usum = usum;
    }

    /**
     * getVCount and setVCount further down read and write this same field, as the aCount and
     * lCount pairs also do, so a value set through one spelling is read back through the other.
     */
    public String getvCount() {
        return vCount;
    }

    public void setvCount(String vCount) {
        this.vCount = vCount;
    }

    public String getaCount() {
        return aCount;
    }

    public void setaCount(String aCount) {
        this.aCount = aCount;
    }

    public String getlCount() {
        return lCount;
    }

    public void setlCount(String lCount) {
        this.lCount = lCount;
    }

    public String getTrunk() {
        return trunk;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public String getVCount() {
        return vCount;
    }

    public void setVCount(String vCount) {
        this.vCount = vCount;
    }

    public String getACount() {
        return aCount;
    }

    public void setACount(String aCount) {
        this.aCount = aCount;
    }

    public String getLCount() {
        return lCount;
    }

    public void setLCount(String lCount) {
        this.lCount = lCount;
    }

    public String getRrate() {
        return rrate;
    }

    public void setRrate(String rrate) {
        this.rrate = rrate;
    }

    public SubInfo getSubInfo() {
        return subInfo;
    }

    public void setSubInfo(SubInfo subInfo) {
        this.subInfo = subInfo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Static nested class, so it can be created without an outer SearchDataBean; it does not
     * declare Serializable.
     */
    public static class SearchChildBean {

        private int subId;
        private int i;
        private String type;

        public int getSubId() {
            return subId;
        }

        public void setSubId(int subId) {
            this.subId = subId;
        }

        public int getI() {
            return i;
        }

        public void setI(int i) {
            this.i = i;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
