/*
 * Plain holder for the fields listed in the class comment, plus seq, gtName and subSum. It has
 * only getters and setters, so the codes the comment lists for submitStatus and isBuy are not
 * enforced, and any int is accepted.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * gtId: 精典id
 * credit 该精典已经提交成功并评判所得的学分
 * rrate: 正确率
 * submitStatus： 0：没有提交过 2：已经提交未评判 1：提交并评判
 * time   提交时间
 * diff   难度
 * needCredit   该精典的学分价格
 * isBuy        是否购买过 0没有购买 1购买
 */
public class ClassicBean {

    private int isBuy;
    private int submitStatus;
    private int seq;
    private int gtId;
    private String gtName;
    /**
     * subSum is not covered by the class comment; it is an int with no constraints here.
     */
    private int subSum;
    private int credit;
    /**
     * credit and needCredit are stored separately; no method compares or deducts them.
     */
    private int needCredit;
    /**
     * An int here, unlike ArticleResult's float rrate.
     */
    private int rrate;
    /**
     * Kept as a string and never parsed in this class.
     */
    private String time;
    private int diff;

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getGtId() {
        return gtId;
    }

    public void setGtId(int gtId) {
        this.gtId = gtId;
    }

    public String getGtName() {
        return gtName;
    }

    public void setGtName(String gtName) {
        this.gtName = gtName;
    }

    public int getSubSum() {
        return subSum;
    }

    public void setSubSum(int subSum) {
        this.subSum = subSum;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getNeedCredit() {
        return needCredit;
    }

    public void setNeedCredit(int needCredit) {
        this.needCredit = needCredit;
    }
}
