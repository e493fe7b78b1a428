/*
 * Serializable entry of the essay contest ranking: a student's name, school, rank, icon and record
 * id.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

/**
 * 作文大赛参考排名的一条。
 */
public class CompRank implements Serializable {
    private String stuName;
    private String school;
    /**
     * An int that defaults to 0, so an entry whose rank was never set shows rank 0 rather than an
     * empty value.
     */
    private int rank;
    private String iconUrl;
    /**
     * A String here, while ArtAnalysisBean keeps its record id as an int, so passing one to the
     * other needs a conversion.
     */
    private String recordId;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
