/*
 * Event object holding one flag; the no-argument constructor leaves child false, the same as new
 * NextProblem(false).
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 下一题事件。child 为 true 时表示材料题的下一小题。
 */
public class NextProblem {
    private boolean child;

    public NextProblem() {
    }

    public NextProblem(boolean child) {
        this.child = child;
    }

    public boolean isChild() {
        return child;
    }

    public void setChild(boolean child) {
        this.child = child;
    }
}
