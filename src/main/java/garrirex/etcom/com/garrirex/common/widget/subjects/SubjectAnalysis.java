/*
 * Reads and writes a question's image array on the subJson object it gets from GeneralSubject.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import org.json.JSONArray;
import org.json.JSONException;

public class SubjectAnalysis extends GeneralSubject {

	@Override
	public JSONArray getImage() {
		JSONArray array = null;
		try {
			// Returns null when the image key is missing or its value is not an array.
			if(subJson.has("image")){
				array=subJson.getJSONArray("image");
			}
		} catch (Exception e) {
		e.printStackTrace();
		}
		return array;
	}
	@Override
	public void setImage(JSONArray image) {
		try {
			subJson.put("image", image);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
