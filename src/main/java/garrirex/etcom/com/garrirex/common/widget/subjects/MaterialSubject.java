/*
 * Represents a material question that holds child questions. setSubJson stores the JSON and builds
 * a GeneralSubject for each child in "subjects" whose type is one of six listed codes; other
 * types, including material (5), are skipped. getSubjects and getSubCount expose that list. clear
 * clears each child, drops the list and then runs BaseSubject.clear.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialSubject extends BaseSubject {

    private ArrayList<GeneralSubject> subjects;

    /**
     * The child list is recreated on every call. A missing "subjects" key leaves it empty. A child
     * without a readable "type" throws and stops the loop, keeping only the children parsed before
     * it.
     */
    @Override
    public void setSubJson(JSONObject json) {
        this.subJson = json;
        subjects = new ArrayList<GeneralSubject>();
        try {
            JSONArray jSubs = subJson.getJSONArray("subjects");
            if (jSubs != null && jSubs.length() > 0) {
                for (int i = 0; i < jSubs.length(); i++) {
                    JSONObject jSub = jSubs.getJSONObject(i);
                    GeneralSubject sub = null;
                    int type = jSub.getInt("type");
                    switch (type) {
                        case HomeWorkManager.TYPE_FILLBLANK_SUB:
                        case HomeWorkManager.TYPE_RADIO_SELECT_SUB:
                        case HomeWorkManager.TYPE_MULTI_SELECT_SUB:
                        case HomeWorkManager.TYPE_ANALYSIS_SUB:
                        case HomeWorkManager.TYPE_WRITING_SUB:
                        case HomeWorkManager.TYPE_JUDGE_SUB:
                            sub = new GeneralSubject();
                            break;
                        default:
                            break;
                    }

                    if (sub == null)
                        continue;
                    sub.setSubJson(jSub);
                    subjects.add(sub);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public List<GeneralSubject> getSubjects() {
        return subjects;
    }

    /**
     * After clear, subjects is null, so this throws NullPointerException until setSubJson is
     * called again.
     */
    public Integer getSubCount() {
        return subjects.size();
    }

    /**
     * Children are cleared before the list is dropped, so each GeneralSubject runs its own
     * BaseSubject.clear.
     */
    public void clear() {
        if (subjects != null) {
            for (int i = 0; i < subjects.size(); i++) {
                BaseSubject sub = subjects.get(i);
                if (sub != null)
                    sub.clear();
            }
            subjects.clear();
            subjects = null;
        }
        super.clear();
    }

}
