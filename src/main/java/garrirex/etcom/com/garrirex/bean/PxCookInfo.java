/*
 * Serializable record describing one competition with its sign-up and evaluation status:
 * organizer, name, cover, text, a set of dates, prices, counts and the user's grades. No logic
 * lives here; every field has a plain getter and setter. Because no serialVersionUID is declared,
 * Java derives one from the class shape, so adding, removing or renaming a field makes earlier
 * serialized copies unreadable.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.List;

//赛事 评测情况信息
public class PxCookInfo implements Serializable {
    /**
     * Each field name is part of the serialized form, so renaming one affects stored data as well
     * as its accessors.
     */
    private String ch_organizer;
    private boolean canSkip;//是否可以评测状态
    /**
     * Any List stored here must itself be Serializable, or serializing the whole object fails.
     */
    private List<Integer> grades;//我的年级
    private String infoTxt;//赛事说明
    private String ch_bill;//赛事简章
    private String ch_cover;//封面地址
    private String ch_name;//赛事名称
    private String ch_content;//赛事简介
    private int id_comp_no;//赛事主键
    /**
     * All date and time fields from here on are kept as raw strings; nothing here parses them, so
     * comparing deadlines is up to the caller.
     */
    private String dt_stop_sign;//报名截止日期
    private String dt_sign;//报名时间
    private String ch_videourl;//样卷
    private String dt_stop_submit;//提交截止时间
    private String dt_submit;//提交时间
    private String dt_pub_comp;//评测日期
    private String dt_close_comp;//赛事结束时间
    private String dt_pub_result;//成绩发布时间
    /**
     * n_recomm_order, n_max, n_price and n_free_test_times are strings even though their names
     * suggest numbers; callers must parse before doing arithmetic.
     */
    private String n_recomm_order;//推荐报考
    private String n_max;//最大年级
    /**
     * sign and submit are ints, while signCnt and submitCnt hold separate totals; all four default
     * to 0.
     */
    private int sign;//已报名
    private int submit;//已提交
    private String n_price;//价格
    private String n_free_test_times;//评测次数
    private int signCnt;//报名人数
    private int submitCnt;//提交的人数
    /**
     * Stored as a raw int; no codes are defined in this class.
     */
    private int status;//状态

    public String getCh_organizer() {
        return ch_organizer;
    }

    public void setCh_organizer(String ch_organizer) {
        this.ch_organizer = ch_organizer;
    }

    public String getDt_pub_comp() {
        return dt_pub_comp;
    }

    public void setDt_pub_comp(String dt_pub_comp) {
        this.dt_pub_comp = dt_pub_comp;
    }

    public String getDt_stop_sign() {
        return dt_stop_sign;
    }

    public void setDt_stop_sign(String dt_stop_sign) {
        this.dt_stop_sign = dt_stop_sign;
    }

    public int getSubmit() {
        return submit;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }

    public String getCh_content() {
        return ch_content;
    }

    public void setCh_content(String ch_content) {
        this.ch_content = ch_content;
    }

    public String getDt_close_comp() {
        return dt_close_comp;
    }

    public void setDt_close_comp(String dt_close_comp) {
        this.dt_close_comp = dt_close_comp;
    }

    public String getCh_bill() {
        return ch_bill;
    }

    public void setCh_bill(String ch_bill) {
        this.ch_bill = ch_bill;
    }

    public String getDt_submit() {
        return dt_submit;
    }

    public void setDt_submit(String dt_submit) {
        this.dt_submit = dt_submit;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getN_max() {
        return n_max;
    }

    public void setN_max(String n_max) {
        this.n_max = n_max;
    }

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getDt_pub_result() {
        return dt_pub_result;
    }

    public void setDt_pub_result(String dt_pub_result) {
        this.dt_pub_result = dt_pub_result;
    }

    public String getDt_stop_submit() {
        return dt_stop_submit;
    }

    public void setDt_stop_submit(String dt_stop_submit) {
        this.dt_stop_submit = dt_stop_submit;
    }

    public String getN_price() {
        return n_price;
    }

    public void setN_price(String n_price) {
        this.n_price = n_price;
    }

    public String getN_recomm_order() {
        return n_recomm_order;
    }

    public void setN_recomm_order(String n_recomm_order) {
        this.n_recomm_order = n_recomm_order;
    }

    public int getId_comp_no() {
        return id_comp_no;
    }

    public void setId_comp_no(int id_comp_no) {
        this.id_comp_no = id_comp_no;
    }

    public String getCh_cover() {
        return ch_cover;
    }

    public void setCh_cover(String ch_cover) {
        this.ch_cover = ch_cover;
    }

    public String getDt_sign() {
        return dt_sign;
    }

    public void setDt_sign(String dt_sign) {
        this.dt_sign = dt_sign;
    }

    public String getN_free_test_times() {
        return n_free_test_times;
    }

    public void setN_free_test_times(String n_free_test_times) {
        this.n_free_test_times = n_free_test_times;
    }

    /**
     * The boolean getter uses the is prefix, so it is isCanSkip rather than getCanSkip.
     */
    public boolean isCanSkip() {
        return canSkip;
    }

    public void setCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public List<Integer> getGrades() {
        return grades;
    }

    public void setGrades(List<Integer> grades) {
        this.grades = grades;
    }

    public int getSignCnt() {
        return signCnt;
    }

    public void setSignCnt(int signCnt) {
        this.signCnt = signCnt;
    }

    public int getSubmitCnt() {
        return submitCnt;
    }

    public void setSubmitCnt(int submitCnt) {
        this.submitCnt = submitCnt;
    }

    public String getCh_videourl() {
        return ch_videourl;
    }

    public void setCh_videourl(String ch_videourl) {
        this.ch_videourl = ch_videourl;
    }

    public String getInfoTxt() {
        return infoTxt;
    }

    public void setInfoTxt(String infoTxt) {
        this.infoTxt = infoTxt;
    }
}
