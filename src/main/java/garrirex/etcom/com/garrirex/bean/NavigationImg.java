/*
 * Plain holder for a school's navigation images: a logo address, an int picture version, a school
 * number and a list of banner image addresses, with only getters and setters.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class NavigationImg {
    private String logo;//学校logo
    private int sPicpathEdition;//图片版本
    private int idSchoolNo;//自定义学校编号
    private List<String> banners;//广告图

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSPicpathEdition() {
        return sPicpathEdition;
    }

    public void setSPicpathEdition(int sPicpathEdition) {
        this.sPicpathEdition = sPicpathEdition;
    }

    public int getIdSchoolNo() {
        return idSchoolNo;
    }

    public void setIdSchoolNo(int idSchoolNo) {
        this.idSchoolNo = idSchoolNo;
    }

    public List<String> getBanners() {
        return banners;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setBanners(List<String> banners) {
        this.banners = banners;
    }
}
