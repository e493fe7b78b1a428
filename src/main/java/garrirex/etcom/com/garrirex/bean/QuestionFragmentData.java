/*
 * Ties a BaseFragment to its question position data (serial, subid, type, seq), and clear releases
 * the fragment.
 */
package garrirex.etcom.com.garrirex.bean;

import garrirex.etcom.com.garrirex.common.base.BaseFragment;

public class QuestionFragmentData {
    private BaseFragment baseFragment;
    private int serial;
    private String subid;
    private int type;
    private int seq;

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Calls the fragment's own clear and then drops the reference. A second call finds null and
     * does nothing, and setBaseFragment can attach a new fragment afterwards.
     */
    public void clear() {
        if (baseFragment != null) {
            baseFragment.clear();
            baseFragment = null;
        }
    }
}
