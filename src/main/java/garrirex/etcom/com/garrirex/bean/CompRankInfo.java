/*
 * Contest ranking result: the full list of ranks, the single CompRank of the current user and the
 * grade. The list and the single rank are separate objects, and either can be null.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 作文大赛参考排名：全部排名、我的排名、年级。
 */
public class CompRankInfo {
    private List<CompRank> ranks;
    private CompRank rank;
    private int grade;

    public List<CompRank> getRanks() {
        return ranks;
    }

    public void setRanks(List<CompRank> ranks) {
        this.ranks = ranks;
    }

    public CompRank getRank() {
        return rank;
    }

    public void setRank(CompRank rank) {
        this.rank = rank;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
