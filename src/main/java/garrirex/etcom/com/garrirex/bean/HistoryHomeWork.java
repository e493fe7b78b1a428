/*
 * Holds one homework entry: names, ids, an end time, counts, a rate, status and a list of
 * WorkPackageBean packages. clear() is the only method with logic. It goes down from the packages
 * to each package's SelectBean subjects and calls clear() on every non-null subject, then empties
 * and drops the package list.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class HistoryHomeWork {
    private String workName;
    private int workId;
    private String endTime;
    private int classId;
    private String className;
    /**
     * subCnt and subCount below are two independent fields; no code here keeps them equal.
     */
    private int subCnt;
    private int rrate;
    private int idTstFileNo;
    private String offlineWork;
    private int status;
    private int subCount;
    private String sIconPortrait;

    private List<WorkPackageBean> pkgs;

    public String getsIconPortrait() {
        return sIconPortrait;
    }

    public void setsIconPortrait(String sIconPortrait) {
        this.sIconPortrait = sIconPortrait;
    }

    public int getSubCnt() {
        return subCnt;
    }

    public void setSubCnt(int subCnt) {
        this.subCnt = subCnt;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getIdTstFileNo() {
        return idTstFileNo;
    }

    public void setIdTstFileNo(int idTstFileNo) {
        this.idTstFileNo = idTstFileNo;
    }

    public String getOfflineWork() {
        return offlineWork;
    }

    public void setOfflineWork(String offlineWork) {
        this.offlineWork = offlineWork;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<WorkPackageBean> getPkgs() {
        return pkgs;
    }

    public void setPkgs(List<WorkPackageBean> pkgs) {
        this.pkgs = pkgs;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    /**
     * Calling it twice does nothing the second time, since pkgs is then null and the outer check
     * skips the body.
     */
    public void clear() {
        /**
         * 清除所有数据，还有所有关联对象
         */
        if (pkgs != null) {
            WorkPackageBean packageBean;
            List<SelectBean> questionsBeanList;
            SelectBean questionsBean;
            // Null packages, null subject lists and null subjects are each skipped, so holes in a
            // partly filled tree are passed over rather than dereferenced.
            for (int i = 0; i < pkgs.size(); i++) {
                packageBean = pkgs.get(i);
                if (packageBean != null) {
                    questionsBeanList = packageBean.getSubjects();
                    if (questionsBeanList != null) {
                        for (int j = 0; j < questionsBeanList.size(); j++) {
                            questionsBean = questionsBeanList.get(j);
                            if (questionsBean != null) {
                                questionsBean.clear();
                            }
                        }
                    }
                }
            }
            // Empties the list object itself, so anyone else still holding this list, such as the
            // caller that passed it to setPkgs, now sees it empty too.
            pkgs.clear();
            // After this, getPkgs returns null rather than an empty list, so callers must check
            // for null.
            pkgs = null;
        }

    }
}
