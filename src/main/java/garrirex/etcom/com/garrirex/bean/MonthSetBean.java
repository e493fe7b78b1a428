/*
 * Holds one monthly record of a paper or homework set: its question count, image address, rate,
 * date, set ID and knowledge points. It is parceled for passing between Android components. The
 * Parcel constructor reads the seven fields in the order writeToParcel writes them. No public
 * constructor is declared, so outside its package and subclasses an instance comes only from
 * CREATOR.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MonthSetBean implements Parcelable {
    private int flag;//0试卷 1作业
    private int esum;//总题数
    private String img;//答题卡图片地址
    private int gtCnt;//正确率
    private String date;

    protected MonthSetBean(Parcel in) {
        flag = in.readInt();
        esum = in.readInt();
        img = in.readString();
        gtCnt = in.readInt();
        date = in.readString();
        // setId and kPoint are declared below the methods but are still the sixth and seventh
        // values in the parcel, and their position here must match writeToParcel.
        setId = in.readInt();
        kPoint = in.createStringArrayList();

    }

    public static final Creator<MonthSetBean> CREATOR = new Creator<MonthSetBean>() {
        @Override
        public MonthSetBean createFromParcel(Parcel in) {
            return new MonthSetBean(in);
        }

        @Override
        public MonthSetBean[] newArray(int size) {
            return new MonthSetBean[size];
        }
    };

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getEsum() {
        return esum;
    }

    public void setEsum(int esum) {
        this.esum = esum;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getGtCnt() {
        return gtCnt;
    }

    public void setGtCnt(int gtCnt) {
        this.gtCnt = gtCnt;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public List<String> getKPoint() {
        return kPoint;
    }

    public void setKPoint(List<String> kPoint) {
        this.kPoint = kPoint;
    }

    private int setId;//试卷或者作业ID
    private List<String> kPoint;//知识点

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flag);
        dest.writeInt(this.esum);
        dest.writeString(this.img);
        dest.writeInt(this.gtCnt);
        dest.writeString(this.date);
        dest.writeInt(this.setId);
        dest.writeStringList(this.kPoint);
    }

    /**
     * Empties the list before nulling the field, so a list handed in through setKPoint is also
     * emptied for any other holder of it. After this, getKPoint returns null.
     */
    public void clear() {
        if (kPoint != null) {
            kPoint.clear();
            kPoint = null;
        }
    }
}
