/*
 * Describes one item as a tree node: ids, ordering numbers, scores and text, a string array, a
 * list of VoiceBean entries and a list of child SubjectBean nodes, all passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, and the child list is written and read recursively through CREATOR, so a
 * whole nested tree travels in one parcel. The public no-argument constructor serves direct
 * construction, and the setters store references without copying.
 */
package garrirex.etcom.com.garrirex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public  class SubjectBean implements Parcelable {
    private String subId;
    private String subIds;
    private int type;
    private int childSeq;
    private int attachId;
    private int isMarked;
    private int seq;
    private int branchNo;
    private int outlineSeq;
    private String score;
    private String rightStatu;
    private String myScore;
    private int isWork;
    private int serial;
    private String status;
    private int rrate;
    private String title;
    private String trunk;
    private String ordinalNumb;
    private List<VoiceBean> taudio;
    private String realType;
    private List<SubjectBean> subjects;


    private String[] tTxt;
    /**
     * Accessor names keep the field's lowercase t, as gettTxt and settTxt.
     */
    public String[] gettTxt() {
        return tTxt;
    }

    public void settTxt(String[] tTxt) {
        this.tTxt = tTxt;
    }


    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubIds() {
        return subIds;
    }

    public void setSubIds(String subIds) {
        this.subIds = subIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }


    public int getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(int branchNo) {
        this.branchNo = branchNo;
    }

    public int getOutlineSeq() {
        return outlineSeq;
    }

    public void setOutlineSeq(int outlineSeq) {
        this.outlineSeq = outlineSeq;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRightStatu() {
        return rightStatu;
    }

    public void setRightStatu(String rightStatu) {
        this.rightStatu = rightStatu;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public int getIsWork() {
        return isWork;
    }

    public void setIsWork(int isWork) {
        this.isWork = isWork;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrunk() {
        return trunk;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public String getOrdinalNumb() {
        return ordinalNumb;
    }

    public void setOrdinalNumb(String ordinalNumb) {
        this.ordinalNumb = ordinalNumb;
    }

    public int getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(int isMarked) {
        this.isMarked = isMarked;
    }


    public List<VoiceBean> getTaudio() {
        return taudio;
    }

    public void setTaudio(List<VoiceBean> taudio) {
        this.taudio = taudio;
    }

    public String getRealType() {
        return realType;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public List<SubjectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectBean> subjects) {
        this.subjects = subjects;
    }

    public int getChildSeq() {
        return childSeq;
    }

    public void setChildSeq(int childSeq) {
        this.childSeq = childSeq;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one,
        // e.g. subId, subIds, then the int type; swapping two writes of the same kind silently
        // exchanges values, while mixing kinds corrupts every read after that point.
        dest.writeString(this.subId);
        dest.writeString(this.subIds);
        dest.writeInt(this.type);
        dest.writeInt(this.childSeq);
        dest.writeInt(this.attachId);
        dest.writeInt(this.isMarked);
        dest.writeInt(this.seq);
        dest.writeInt(this.branchNo);
        dest.writeInt(this.outlineSeq);
        dest.writeString(this.score);
        dest.writeString(this.rightStatu);
        dest.writeString(this.myScore);
        dest.writeInt(this.isWork);
        dest.writeInt(this.serial);
        dest.writeString(this.status);
        dest.writeInt(this.rrate);
        dest.writeString(this.title);
        dest.writeString(this.trunk);
        dest.writeString(this.ordinalNumb);
        // writeStringArray accepts null and createStringArray returns null for it, so a null tTxt
        // arrives as null.
        dest.writeStringArray(this.tTxt);
        // writeList records each VoiceBean together with type information, which is why the
        // reading side passes VoiceBean's class loader to readList.
        dest.writeList(this.taudio);
        dest.writeString(this.realType);
        // Each child is written by its own writeToParcel after a count, so a node with two
        // childless children writes the count 2, then both children's fields in turn; a null list
        // is written as a marker and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.subjects);
    }

    /**
     * Used when building an instance directly; all ints start at 0 and all references at null.
     */
    public SubjectBean() {
    }

    /**
     * Called through CREATOR when a parcel is unpacked; each read must mirror the matching write
     * in writeToParcel.
     */
    protected SubjectBean(Parcel in) {
        this.subId = in.readString();
        this.subIds  = in.readString();
        this.type = in.readInt();
        this.childSeq = in.readInt();
        this.attachId = in.readInt();
        this.isMarked  = in.readInt();
        this.seq = in.readInt();
        this.branchNo = in.readInt();
        this.outlineSeq = in.readInt();
        this.score  = in.readString();
        this.rightStatu = in.readString();
        this.myScore = in.readString();
        this.isWork = in.readInt();
        this.serial = in.readInt();
        this.status = in.readString();
        this.rrate = in.readInt();
        this.title = in.readString();
        this.trunk = in.readString();
        this.ordinalNumb = in.readString();
        this.tTxt = in.createStringArray();
        // The list is created before reading because readList only fills an existing list; when
        // taudio was null on the writing side nothing is added, so the reader gets an empty list
        // rather than null.
        this.taudio = new ArrayList<VoiceBean>();
        in.readList(this.taudio, VoiceBean.class.getClassLoader());
        this.realType = in.readString();
        // Uses this class's own CREATOR for each child, recursing down the tree that
        // writeTypedList wrote.
        this.subjects = in.createTypedArrayList(SubjectBean.CREATOR);
    }

    /**
     * The Android framework requires this static field to rebuild SubjectBean objects and arrays;
     * the Parcel constructor also uses it for nested children.
     */
    public static final Parcelable.Creator<SubjectBean> CREATOR = new Parcelable.Creator<SubjectBean>() {
        @Override
        public SubjectBean createFromParcel(Parcel source) {
            return new SubjectBean(source);
        }

        @Override
        public SubjectBean[] newArray(int size) {
            return new SubjectBean[size];
        }
    };
}
