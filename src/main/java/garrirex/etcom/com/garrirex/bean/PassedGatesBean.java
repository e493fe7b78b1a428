/*
 * Lesson record that can cross Android component boundaries as a Parcel. Six string fields are
 * written by writeToParcel and read back in the same order by the protected Parcel constructor,
 * and CREATOR hands incoming parcels to that constructor. The corsGates list is held alongside
 * them with its own getter and setter.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PassedGatesBean implements Parcelable {

    private String img;
    private String lessonTitle;
    private String txtRawContent;
    private String lessonId;
    private String corsId;
    private String seq;

    private List<CoursesPassedgateBean> corsGates;

    /**
     * The only declared constructor, so there is no public no-argument way to create an instance;
     * each readString must match the position of the corresponding writeString.
     */
    protected PassedGatesBean(Parcel in) {
        img = in.readString();
        lessonTitle = in.readString();
        txtRawContent = in.readString();
        lessonId = in.readString();
        corsId = in.readString();
        seq = in.readString();
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getTxtRawContent() {
        return txtRawContent;
    }

    public void setTxtRawContent(String txtRawContent) {
        this.txtRawContent = txtRawContent;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getCorsId() {
        return corsId;
    }

    public void setCorsId(String corsId) {
        this.corsId = corsId;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /**
     * Returns the stored list reference, so edits by the caller change this bean's list.
     */
    public List<CoursesPassedgateBean> getCorsGates() {
        return corsGates;
    }

    public void setCorsGates(List<CoursesPassedgateBean> corsGates) {
        this.corsGates = corsGates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order img, lessonTitle, txtRawContent, lessonId, corsId, seq; any change must be
        // made in the same order in the Parcel constructor.
        dest.writeString(img);
        dest.writeString(lessonTitle);
        dest.writeString(txtRawContent);
        dest.writeString(lessonId);
        dest.writeString(corsId);
        dest.writeString(seq);
    }

    /**
     * Static CREATOR required by Parcelable; createFromParcel delegates to the protected
     * constructor.
     */
    public static final Creator<PassedGatesBean> CREATOR = new Creator<PassedGatesBean>() {
        @Override
        public PassedGatesBean createFromParcel(Parcel in) {
            return new PassedGatesBean(in);
        }

        @Override
        public PassedGatesBean[] newArray(int size) {
            return new PassedGatesBean[size];
        }
    };


}
