/*
 * Wraps one subject's JSONObject, set through setSubJson, and reads its common fields: "seq",
 * "subId", "type", "serial", "outlineSeq", "trunk", "userAnswer" and "image". When a key is
 * absent, has the wrong type, or subJson is unset, numeric getters fall back to 0 and the others
 * to null; they print a stack trace when a lookup throws. The remaining getters return null or 0
 * and the setters do nothing, as defaults a subclass can override. setSubJson must come before any
 * read, and after clear every read gives those defaults.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseSubject {

    protected JSONObject subJson;

    public void setSubJson(JSONObject json){
        subJson = json;
    }

    /**
     * org.json's getInt also converts a numeric string, so "seq": "7" yields 7; a missing key or a
     * null subJson yields 0.
     */
    public Integer getSeq() {
        int nResult = 0;
        try {
            nResult = subJson.getInt("seq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nResult;
    }

    public Integer getSubId() {
        int nResult = 0;
        try {
            nResult = subJson.getInt("subId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nResult;
    }

    public Integer getSubCount() {
        return 0;
    }

    public String getTrunk() {
        String strResult = null;
        try {
            // Each paragraph gets eight non-breaking spaces of indent. For example,
            // "<p>Hi</p>\n<p>Yo</p>" becomes "<p>&nbsp;×8Hi<br/><p>&nbsp;×8Yo<br/>", and the
            // trailing <br/> is then cut. Returns null if "trunk" is missing.
            strResult = subJson.getString("trunk").replaceAll("\r\n", "").replaceAll("\n\n", "").replaceAll("\n", "").replaceAll("<p.*?>", "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").replaceAll("</p>", "<br/>");
            int index = strResult.lastIndexOf("<br/>");
            // Only a <br/> past position 0 is cut, so a trunk that is just "</p>" keeps its single
            // "<br/>".
            if(index>0) {
                strResult = strResult.substring(0,index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    public int getType() {
        int nResult = 0;
        try {
            nResult = subJson.getInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nResult;
    }

    /**
     * A missing "serial" yields 0 without an exception, while a value that is not numeric throws
     * and is caught, also giving 0.
     */
    public Integer getSubSerial() {
        try {
            if (subJson.has("serial")) {
                return subJson.getInt("serial");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void clear() {
        subJson = null;
    }

    public JSONArray getMyAnswers() {
        return null;
    }

    public JSONArray getStandardAnswer() {
        return null;
    }

    public JSONArray getReferenceAnswer() {
        return null;
    }

    public JSONArray getTeacherPictures() {
        return null;
    }

    public JSONArray getTaudio() {
        return null;
    }

    public String getTxt() {
        return null;
    }

    public JSONArray getMyPictureAnswers() {
        return null;
    }

    public String getSources() {
        return null;
    }

    public Integer getOutLineSeq() {
        Integer nResult = 0;
        try {
            nResult = subJson.getInt("outlineSeq");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nResult;

    }

    public JSONArray getSuitbles() {
        return null;
    }


    public JSONArray getAnalysis() {
        return null;
    }

    public JSONArray getKnPoints() {
        return null;
    }

    public void setMyAnswer(int index,String strAnswer){
    }

    public void setMyAnswer(int index,JSONObject objAnswer){
    }

    public void setMySeqAnswer(JSONObject subJson){
    }

    public void setMyAnswers(JSONArray array){
    }

    public void setMyPictureAnswer(JSONArray pictures){
    }

    public void setMyPictureAnswer(int index,String strAnswer){
    }

    /**
     * Returns null when "userAnswer" is absent or is not a JSON array, such as a plain string.
     */
    public JSONArray getUserAnswer() {
        try {
            if (subJson.has("userAnswer")) {
                return subJson.getJSONArray("userAnswer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setUserAnswer(JSONArray answer) {
    }

    public JSONArray getImage() {
        try {
            if (subJson.has("image")) {
                return subJson.getJSONArray("image");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setImage(JSONArray array) {
    }

    public JSONObject getArtAnalysis() {
        return null;

    }

    public void setArtAnalysis(JSONObject json) {
    }

    public void setIsWork(int isWork) {
    }
}
