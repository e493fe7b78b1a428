/*
 * Holds the detail values for one record (ids, counts, description, picture URLs, two prices,
 * names and a list of OtheCourse entries) and passes them between Android components as a
 * Parcelable. writeToParcel flattens the fields in one fixed order, the Parcel constructor reads
 * them back in that same order, and CREATOR is what the platform calls to rebuild instances. The
 * other members are getters and setters with no checks.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TrainDetailBean implements Parcelable {

    private int isBuy;
    private int picCount;
    private String tDesc;
    private List<String> picUrls;
    private int bkId;
    private int tId;
    private double price;
    private String bkName;
    private String tName;
    private int cCount;
    private double dctPrice;
    private int priceId;
    private int buyCount;
    /**
     * The elements must be OtheCourse so that writeTypedList and OtheCourse.CREATOR can round-trip
     * them; the field is an ArrayList because that is what createTypedArrayList returns.
     */
    private ArrayList<OtheCourse> courses;
    private int tType;
    private int stuCount;

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public ArrayList<OtheCourse> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<OtheCourse> courses) {
        this.courses = courses;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this bean's state.
     */
    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public String gettDesc() {
        return tDesc;
    }

    public void settDesc(String tDesc) {
        this.tDesc = tDesc;
    }

    public int getBkId() {
        return bkId;
    }

    public void setBkId(int bkId) {
        this.bkId = bkId;
    }

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public String getBkName() {
        return bkName;
    }

    public void setBkName(String bkName) {
        this.bkName = bkName;
    }

    public int getcCount() {
        return cCount;
    }

    public void setcCount(int cCount) {
        this.cCount = cCount;
    }

    public double getDctPrice() {
        return dctPrice;
    }

    public void setDctPrice(double dctPrice) {
        this.dctPrice = dctPrice;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this order must match the constructor exactly.
        // buyCount is written second even though it is declared later. Swapping two int writes
        // would, for example, put a buyCount of 3 into picCount on the reading side.
        dest.writeInt(this.isBuy);
        dest.writeInt(this.buyCount);
        dest.writeInt(this.picCount);
        dest.writeString(this.tDesc);
        // A null picUrls is written as a length of -1 and read back as null, so null survives the
        // round trip instead of becoming an empty list.
        dest.writeStringList(this.picUrls);
        dest.writeInt(this.bkId);
        dest.writeInt(this.tId);
        dest.writeDouble(this.price);
        dest.writeString(this.bkName);
        dest.writeString(this.tName);
        dest.writeInt(this.cCount);
        dest.writeDouble(this.dctPrice);
        dest.writeInt(this.priceId);
        // Each OtheCourse is written by its own writeToParcel, and a null courses list round-trips
        // as null.
        dest.writeTypedList(this.courses);
        dest.writeInt(this.tType);
        dest.writeInt(this.stuCount);
    }

    public TrainDetailBean() {
    }

    /**
     * Reads in the order writeToParcel wrote, so a new field must be added at the same position in
     * both methods.
     */
    protected TrainDetailBean(Parcel in) {
        this.isBuy = in.readInt();
        this.buyCount = in.readInt();
        this.picCount = in.readInt();
        this.tDesc = in.readString();
        // This yields an ArrayList even if a different List type was set before writing.
        this.picUrls = in.createStringArrayList();
        this.bkId = in.readInt();
        this.tId = in.readInt();
        this.price = in.readDouble();
        this.bkName = in.readString();
        this.tName = in.readString();
        this.cCount = in.readInt();
        this.dctPrice = in.readDouble();
        this.priceId = in.readInt();
        this.courses = in.createTypedArrayList(OtheCourse.CREATOR);
        this.tType = in.readInt();
        this.stuCount = in.readInt();
    }

    /**
     * The platform looks up this public static CREATOR field to unmarshal the class, and it
     * delegates to the protected constructor.
     */
    public static final Creator<TrainDetailBean> CREATOR = new Creator<TrainDetailBean>() {
        @Override
        public TrainDetailBean createFromParcel(Parcel source) {
            return new TrainDetailBean(source);
        }

        @Override
        public TrainDetailBean[] newArray(int size) {
            return new TrainDetailBean[size];
        }
    };

    /**
     * Named getTType and setTType, unlike the gettName style used for the other t-prefixed fields.
     */
    public int getTType() {
        return tType;
    }

    public void setTType(int tType) {
        this.tType = tType;
    }

    public int getStuCount() {
        return stuCount;
    }

    public void setStuCount(int stuCount) {
        this.stuCount = stuCount;
    }
}
