/*
 * Holds a single name string for one classification entry.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 课程所属的知识点分类。
 */
public class MotfclassificationBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
