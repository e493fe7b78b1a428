/*
 * Serializable holder for an int type and four strings: EType, Elocation, Esentence and
 * Edescription.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

public class ArticleError implements Serializable{

    /**
     * The int type and the string EType are set separately, and nothing here ties one to the
     * other.
     */
    private int type;
    private String EType;
    private String Elocation;
    private String Esentence;
    private String Edescription;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEType() {
        return EType;
    }

    public void setEType(String EType) {
        this.EType = EType;
    }

    public String getElocation() {
        return Elocation;
    }

    /**
     * The lower-case parameter differs from the capitalized field only in case, so the assignment
     * works without "this.".
     */
    public void setElocation(String elocation) {
        Elocation = elocation;
    }

    public String getEsentence() {
        return Esentence;
    }

    public void setEsentence(String esentence) {
        Esentence = esentence;
    }

    public String getEdescription() {
        return Edescription;
    }

    public void setEdescription(String edescription) {
        Edescription = edescription;
    }
}
