/*
 * Holds whether a topic is bought as an int flag, plus its outline as a list of OutlineBean
 * entries; an absent flag reads as 0.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 专题详情：是否已购买和课程大纲。
 */
public class TopicDetailBean {
    private int isBuy;//0:未购买 1:已购买
    private List<OutlineBean> courses;

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public List<OutlineBean> getCourses() {
        return courses;
    }

    public void setCourses(List<OutlineBean> courses) {
        this.courses = courses;
    }
}
