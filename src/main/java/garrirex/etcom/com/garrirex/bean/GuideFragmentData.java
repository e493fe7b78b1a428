/*
 * Carries the texts, int image values, int colors and an image path for one guide screen, and is
 * Parcelable so Android can pass it between components. writeToParcel and the protected Parcel
 * constructor handle all thirteen fields in one fixed order with matching types, since Parcel
 * reads by position rather than by name. CREATOR is how Android rebuilds an instance from that
 * stream.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 引导界面图文 参数实体类
 *
 */
public class GuideFragmentData implements Parcelable {
    private String topCircleTxt;
    private String middleCircleTxt;
    private String bottomCircleTxt;
    private int phoneImg;
    private int topCircleImg;
    private int middleCircleImg;
    private int bottomCircleImg;
    private String bottomTxt1;
    private String bottomTxt2;
    /**
     * Declared with the texts, but its accessors sit at the end of the class; in the parcel it is
     * the tenth value, after bottomTxt2 and before the colors.
     */
    private String newImagePath;//新图片路径
    /**
     * The three colors are written bottom, middle, top, the reverse of the text order; keep that
     * order when reading, or the top and bottom colors swap.
     */
    private int colorBottomCircleTxt;
    private int colorMiddleCircleTxt;
    private int colorTopCircleTxt;

    public int getColorBottomCircleTxt() {
        return colorBottomCircleTxt;
    }

    public void setColorBottomCircleTxt(int colorBottomCircleTxt) {
        this.colorBottomCircleTxt = colorBottomCircleTxt;
    }

    public int getColorMiddleCircleTxt() {
        return colorMiddleCircleTxt;
    }

    public void setColorMiddleCircleTxt(int colorMiddleCircleTxt) {
        this.colorMiddleCircleTxt = colorMiddleCircleTxt;
    }

    public int getColorTopCircleTxt() {
        return colorTopCircleTxt;
    }

    public void setColorTopCircleTxt(int colorTopCircleTxt) {
        this.colorTopCircleTxt = colorTopCircleTxt;
    }

    /**
     * Leaves every String null and every int 0 until a setter runs; writeString accepts null, so
     * an unfilled object still parcels.
     */
    public GuideFragmentData() {
    }

    public int getMiddleCircleImg() {
        return middleCircleImg;
    }

    public void setMiddleCircleImg(int middleCircleImg) {
        this.middleCircleImg = middleCircleImg;
    }

    public String getTopCircleTxt() {
        return topCircleTxt;
    }

    public void setTopCircleTxt(String topCircleTxt) {
        this.topCircleTxt = topCircleTxt;
    }

    public String getMiddleCircleTxt() {
        return middleCircleTxt;
    }

    public void setMiddleCircleTxt(String middleCircleTxt) {
        this.middleCircleTxt = middleCircleTxt;
    }

    public String getBottomCircleTxt() {
        return bottomCircleTxt;
    }

    public void setBottomCircleTxt(String bottomCircleTxt) {
        this.bottomCircleTxt = bottomCircleTxt;
    }

    public int getPhoneImg() {
        return phoneImg;
    }

    public void setPhoneImg(int phoneImg) {
        this.phoneImg = phoneImg;
    }

    public int getTopCircleImg() {
        return topCircleImg;
    }

    public void setTopCircleImg(int topCircleImg) {
        this.topCircleImg = topCircleImg;
    }

    public int getBottomCircleImg() {
        return bottomCircleImg;
    }

    public void setBottomCircleImg(int bottomCircleImg) {
        this.bottomCircleImg = bottomCircleImg;
    }

    public String getBottomTxt1() {
        return bottomTxt1;
    }

    public void setBottomTxt1(String bottomTxt1) {
        this.bottomTxt1 = bottomTxt1;
    }

    public String getBottomTxt2() {
        return bottomTxt2;
    }

    public void setBottomTxt2(String bottomTxt2) {
        this.bottomTxt2 = bottomTxt2;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that none of the contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order written: three circle texts, four image ints, two bottom texts, the image path,
        // then three colors; the constructor below must read the same sequence.
        dest.writeString(this.topCircleTxt);
        dest.writeString(this.middleCircleTxt);
        dest.writeString(this.bottomCircleTxt);
        dest.writeInt(this.phoneImg);
        dest.writeInt(this.topCircleImg);
        dest.writeInt(this.middleCircleImg);
        dest.writeInt(this.bottomCircleImg);
        dest.writeString(this.bottomTxt1);
        dest.writeString(this.bottomTxt2);
        dest.writeString(this.newImagePath);
        dest.writeInt(this.colorBottomCircleTxt);
        dest.writeInt(this.colorMiddleCircleTxt);
        dest.writeInt(this.colorTopCircleTxt);
    }

    /**
     * Each read consumes the next slot. If an int were written just before the colors but not read
     * here, colorBottomCircleTxt would receive that int and each later color would take its
     * neighbour's value.
     */
    protected GuideFragmentData(Parcel in) {
        this.topCircleTxt = in.readString();
        this.middleCircleTxt = in.readString();
        this.bottomCircleTxt = in.readString();
        this.phoneImg = in.readInt();
        this.topCircleImg = in.readInt();
        this.middleCircleImg = in.readInt();
        this.bottomCircleImg = in.readInt();
        this.bottomTxt1 = in.readString();
        this.bottomTxt2 = in.readString();
        this.newImagePath = in.readString();
        this.colorBottomCircleTxt = in.readInt();
        this.colorMiddleCircleTxt = in.readInt();
        this.colorTopCircleTxt = in.readInt();
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel this type, so the name and
     * modifiers can't change.
     */
    public static final Creator<GuideFragmentData> CREATOR = new Creator<GuideFragmentData>() {
        @Override
        public GuideFragmentData createFromParcel(Parcel in) {
            return new GuideFragmentData(in);
        }

        @Override
        public GuideFragmentData[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when reading arrays of this
            // type.
            return new GuideFragmentData[size];
        }
    };

    public String getNewImagePath() {
        return newImagePath;
    }

    public void setNewImagePath(String newImagePath) {
        this.newImagePath = newImagePath;
    }
}
