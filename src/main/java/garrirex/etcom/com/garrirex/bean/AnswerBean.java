package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

/**
 * 题目选项/小题答案。SelectBean 等可序列化的题目实体持有它，所以要 Serializable。
 */
public class AnswerBean implements Serializable {
    private int seq;//序号
    private int flag;//1:正确答案
    private String tag;//选项标识，如 A、B
    private String answer;
    private String content;
    private String userAnswer;//用户作答
    private boolean isSelect;//是否选中（JSON 键 isSelect，多选题的选项视图读写它）
    private String subId;
    private int idRecordNo;
    private boolean parsing;//是否已解析

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public int getIdRecordNo() {
        return idRecordNo;
    }

    public void setIdRecordNo(int idRecordNo) {
        this.idRecordNo = idRecordNo;
    }

    public boolean isParsing() {
        return parsing;
    }

    public void setParsing(boolean parsing) {
        this.parsing = parsing;
    }
}
