/*
 * Plain holder for a wrong-question summary: a new count, a total count and a per-subject list of
 * AllSubInfoBean, with only getters and setters and no serialization support.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class NewWrongTopicBean {
    private int newCnt;//新的错题数（先显示最近7天，后续显示新更新的）
    private int totalCnt;//总的错题（用户可以翻页）
    private List<AllSubInfoBean> allSubInfo;//各学科错题信息

    public int getNewCnt() {
        return newCnt;
    }

    public void setNewCnt(int newCnt) {
        this.newCnt = newCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public List<AllSubInfoBean> getAllSubInfo() {
        return allSubInfo;
    }

    public void setAllSubInfo(List<AllSubInfoBean> allSubInfo) {
        this.allSubInfo = allSubInfo;
    }
}
