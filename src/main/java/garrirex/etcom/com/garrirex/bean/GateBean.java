/*
 * Pairs an int subject count with a list of SelectBean entries; the count is set on its own, so it
 * need not equal subjects.size(), and the list is kept by reference.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * @Description 每日一练 题目选择页面下栏的遮罩实体类
 */

public class GateBean {
    private int subCount;
    private List<SelectBean> subjects;

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public List<SelectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SelectBean> subjects) {
        this.subjects = subjects;
    }
}
