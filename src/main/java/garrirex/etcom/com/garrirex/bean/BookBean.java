/*
 * Flat holder with two parallel groups of fields. One group is bookName, bookTitle, bookPicPath
 * and bookPhotoPath; the other is the sTxt-prefixed name, title, description and path fields. It
 * also holds the counters page, totalCnt, finishCnt and studingCnt and the ids modelId, moduleId
 * and idTxtBookNo. Each field has only a plain getter and setter, so no field is derived from
 * another, and filling one group leaves the other null.
 */
package garrirex.etcom.com.garrirex.bean;

public class BookBean {

    /**
     * modelId and moduleId are two separate ints; setting one never changes the other, so callers
     * must read the one their data fills.
     */
    private int modelId;
    /**
     * page and totalCnt are independent; nothing checks that page stays within totalCnt.
     */
    private int page;
    private int totalCnt;
    private String bookName;
    private String bookTitle;
    private String describe;
    private String bookPicPath;
    private String bookPhotoPath;
    private int seq;
    /**
     * A free string; the class defines no allowed values.
     */
    private String studyStatus;
    /**
     * An int here, while BookBen keeps idTxtbookNo as a String, so moving an id between the two
     * needs a conversion.
     */
    private int idTxtBookNo;
    /**
     * Capitalized as sTxtBookName, while sTxtbookTitle and sTxtbookPicpath use a lower-case b; the
     * accessors keep each exact spelling, such as getsTxtBookName versus getsTxtbookTitle.
     */
    private String sTxtBookName;
    private int moduleId;
    /**
     * finishCnt and studingCnt are separate counters; nothing sums them or compares them with
     * totalCnt.
     */
    private int finishCnt;

    private String author;//栏目

    private int studingCnt;//正在学
    private String sTxtbookTitle;//课程名
    private String sTxtbookDescript;//课程描述
    private String sTxtbookPhotoPath;//图片

    public String getsTxtbookDescript() {
        return sTxtbookDescript;
    }

    public void setsTxtbookDescript(String sTxtbookDescript) {
        this.sTxtbookDescript = sTxtbookDescript;
    }

    public String getsTxtbookTitle() {
        return sTxtbookTitle;
    }

    public void setsTxtbookTitle(String sTxtbookTitle) {
        this.sTxtbookTitle = sTxtbookTitle;
    }

    public int getStudingCnt() {
        return studingCnt;
    }

    public void setStudingCnt(int studingCnt) {
        this.studingCnt = studingCnt;
    }

    public String getsTxtbookPhotoPath() {
        return sTxtbookPhotoPath;
    }

    public void setsTxtbookPhotoPath(String sTxtbookPhotoPath) {
        this.sTxtbookPhotoPath = sTxtbookPhotoPath;
    }

    /**
     * An ordinary instance field even though it is declared among the accessors; it is separate
     * from sTxtbookPhotoPath and from bookPicPath.
     */
    private String sTxtbookPicpath;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getFinishCnt() {
        return finishCnt;
    }

    public void setFinishCnt(int finishCnt) {
        this.finishCnt = finishCnt;
    }

    public String getsTxtBookName() {
        return sTxtBookName;
    }

    public void setsTxtBookName(String sTxtBookName) {
        this.sTxtBookName = sTxtBookName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getIdTxtBookNo() {
        return idTxtBookNo;
    }

    public void setIdTxtBookNo(int idTxtBookNo) {
        this.idTxtBookNo = idTxtBookNo;
    }


    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getsTxtbookPicpath() {
        return sTxtbookPicpath;
    }

    public void setsTxtbookPicpath(String sTxtbookPicpath) {
        this.sTxtbookPicpath = sTxtbookPicpath;
    }

    public String getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(String studyStatus) {
        this.studyStatus = studyStatus;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public String getBookPicPath() {
        return bookPicPath;
    }

    public void setBookPicPath(String bookPicPath) {
        this.bookPicPath = bookPicPath;
    }

    public String getBookPhotoPath() {
        return bookPhotoPath;
    }

    public void setBookPhotoPath(String bookPhotoPath) {
        this.bookPhotoPath = bookPhotoPath;
    }


    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }


    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

}
