/*
 * Parcelable author record holding a name, a portrait and a school. writeToParcel writes the three
 * strings in a fixed order and the Parcel constructor reads them back in that same order. Android
 * rebuilds instances through CREATOR.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作品作者信息。
 */
public class AuthorBean implements Parcelable {
    private String sAuthorName;
    private String sIconPortrait;
    private String school;

    public String getsAuthorName() {
        return sAuthorName;
    }

    public void setsAuthorName(String sAuthorName) {
        this.sAuthorName = sAuthorName;
    }

    public String getsIconPortrait() {
        return sIconPortrait;
    }

    public void setsIconPortrait(String sIconPortrait) {
        this.sIconPortrait = sIconPortrait;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional, so this write order must match the read order in the Parcel
        // constructor exactly. Swapping two writes would silently put each value into the other
        // field.
        dest.writeString(this.sAuthorName);
        dest.writeString(this.sIconPortrait);
        dest.writeString(this.school);
    }

    /**
     * A no-argument constructor is needed for building the object in code, because the Parcel
     * constructor is protected.
     */
    public AuthorBean() {
    }

    protected AuthorBean(Parcel in) {
        this.sAuthorName = in.readString();
        this.sIconPortrait = in.readString();
        this.school = in.readString();
    }

    /**
     * Android finds CREATOR by this exact static field name. newArray only allocates an array of
     * the given size, filled with nulls.
     */
    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel source) {
            return new AuthorBean(source);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
}
