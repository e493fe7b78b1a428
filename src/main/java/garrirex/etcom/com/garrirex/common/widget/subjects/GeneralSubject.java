/*
 * Wraps one question's JSON object (the inherited subJson) with typed getters and setters for its
 * keys: the student's answers and pictures, standard and reference answers, teacher pictures, text
 * and audio, analysis, images and sequence numbers. Most getters check has() first; every getter
 * catches any exception, prints the stack trace and returns its default, which is null for arrays,
 * objects and strings and 0 for the integer getters, so callers must handle null. Setters change
 * subJson in place. The indexed setters need the target array to exist already; otherwise
 * getJSONArray throws and the call only logs.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 普通题类型
 **/
public class GeneralSubject extends BaseSubject {

    @Override
    public void clear() {
        super.clear();
    }


    /**
     * Returns the array stored under "myanswers", the same one the indexed setMyAnswer overloads
     * write into; null when the key is absent or is not an array.
     */
    public JSONArray getMyAnswers() {
        JSONArray arr = null;
        try {
            if (subJson.has("myanswers"))
                arr = subJson.getJSONArray("myanswers");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }

    /**
     * Reads "answers". The return inside the try gives the same value as the fallback return, so
     * null means the key was missing or is not an array.
     */
    public JSONArray getStandardAnswer() {
        JSONArray arr = null;
        try {
            if (subJson.has("answers")) {//老师批阅
                arr = subJson.getJSONArray("answers");
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arr;
    }

    public JSONArray getReferenceAnswer() {
        JSONArray arr = null;
        try {
            if (subJson.has("referAnswers")) {//老师批阅
                arr = subJson.getJSONArray("referAnswers");
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }

    public JSONArray getTeacherPictures() {
        JSONArray arr = null;
        try {
            if (subJson.has("tpics")) {//老师批阅
                arr = subJson.getJSONArray("tpics");
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }

    public String getTxt() {
        String str = null;
        try {
            if (subJson.has("tTxt")) {//老师批阅
                str = subJson.getString("tTxt");
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return str;
    }

    public JSONArray getMyPictureAnswers() {
        JSONArray arr = null;
        try {
            if (subJson.has("apics")) {
                arr = subJson.getJSONArray("apics");
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }

    public String getSources() {
        String str = null;
        try {
            if (subJson.has("source"))
                str = subJson.getString("source");

            return str;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return str;
    }

    /**
     * Gives 0 both when "outlineSeq" is absent and when it cannot be read as an int, so 0 does not
     * tell those cases apart.
     */
    public Integer getOutLineSeq() {
        Integer nOutSeq = 0;
        try {
            if (subJson.has("outlineSeq")) {
                nOutSeq = subJson.getInt("outlineSeq");
            }
            return nOutSeq;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return nOutSeq;
    }

    /**
     * Has no has() guard, so a missing "seq" throws inside getInt, is logged, and yields 0 like a
     * stored seq of 0.
     */
    public Integer getSeq() {
        Integer nSeq = 0;
        try {
            nSeq = subJson.getInt("seq");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return nSeq;
    }

    /**
     * Like getAnalysis and getKnPoints below, this reads without a has() check, so a missing key
     * logs a stack trace and returns null.
     */
    @Override
    public JSONArray getSuitbles() {
        JSONArray arr = null;
        try {
            arr = subJson.getJSONArray("suitbles");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }

    //解析
    @Override
    public JSONArray getAnalysis() {
        JSONArray arr = null;
        try {
            arr = subJson.getJSONArray("analysis");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }

    public JSONArray getKnPoints() {
        JSONArray arr = null;
        try {
            arr = subJson.getJSONArray("knpoints");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }


    /**
     * JSONArray.put(index, value) pads any gap with nulls: with two answers stored, setMyAnswer(4,
     * "A") leaves indices 2 and 3 null. A negative index throws and is only logged.
     */
    public void setMyAnswer(int nIndex, String str) {
        try {
            subJson.getJSONArray("myanswers").put(nIndex, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMyAnswer(int nIndex, JSONObject json) {
        try {
            subJson.getJSONArray("myanswers").put(nIndex, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "seq" in json is 1-based: seq 3 is stored at index 2. A seq of 0 gives index -1, which
     * throws, so nothing is stored. A missing "seq" or "myanswers" also ends in the catch.
     */
    public void setMySeqAnswer(JSONObject json) {
        try {
            JSONArray arr = subJson.getJSONArray("myanswers");
            int seq = json.getInt("seq");
            arr.put(seq - 1, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces or creates the whole "myanswers" array; after this call the indexed setters have an
     * array to write into.
     */
    public void setMyAnswers(JSONArray arr) {
        try {
            subJson.put("myanswers", arr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same padding and index rules as setMyAnswer, applied to the "apics" picture array, which
     * must already exist.
     */
    public void setMyPictureAnswer(int nIndex, String url) {
        try {
            subJson.getJSONArray("apics").put(nIndex, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMyPictureAnswer(JSONArray arr) {
        try {
            subJson.put("apics", arr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONArray getUserAnswer() {
        JSONArray arr = null;
        try {
            if (subJson.has("userAnswer")) {//图文用的
                arr = subJson.getJSONArray("userAnswer");
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }

    @Override
    public void setUserAnswer(JSONArray jsonArray) {
        try {
            subJson.put("userAnswer", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setImage(JSONArray jsonArray) {
        try {
            subJson.put("image", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONArray getImage() {
        JSONArray arr = null;
        try {
            if (subJson.has("image")) {//图文用的
                arr = subJson.getJSONArray("image");
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }


    @Override
    public void setArtAnalysis(JSONObject json) {
        try {
            subJson.put("artAnalysis", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored object under "artAnalysis", or null when the key is absent or the value
     * is not a JSON object.
     */
    @Override
    public JSONObject getArtAnalysis() {
        JSONObject arr = null;
        try {
            if (subJson.has("artAnalysis")) {
                arr = subJson.getJSONObject("artAnalysis");
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }

    @Override
    public void setIsWork(int isWork) {
        try {
            subJson.put("isWork", isWork);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONArray getTaudio() {
        JSONArray arr = null;
        try {
            if (subJson.has("taudio")) {
                arr = subJson.getJSONArray("taudio");
            }
            return arr;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return arr;
    }
}
