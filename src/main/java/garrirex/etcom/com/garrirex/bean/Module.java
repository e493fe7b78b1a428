/*
 * Carries only the numeric id of a study module.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 学习模块。
 */
public class Module {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
