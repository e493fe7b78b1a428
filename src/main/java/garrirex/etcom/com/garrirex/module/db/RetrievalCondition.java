/*
 * Holds retrieval conditions and fragment-related data as process-wide static state, so any class
 * reads or replaces it through static getters and setters without an instance. The getters return
 * the stored array, map and list directly, so every caller shares and can change the same objects.
 * reset() puts in a new three-slot array, an empty type and new empty collections, but leaves
 * contentNo, GTYPE, assistCount, rawStr and sUserCode as they were.
 */
package garrirex.etcom.com.garrirex.module.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检索的条件，及Fragment中相关的数据
 *
 */

public class RetrievalCondition {

	/**
	 * The initializer and reset() give it three slots, but setReStr can replace it with an array
	 * of any length, or with null.
	 */
	private static String[] reStr = new String[3];
	private  static String type;
	private static Map mMap = new HashMap();
	private static List<Map> mapData = new ArrayList<>();

	public static String[] getReStr() {
		return reStr;
	}

	public static void setReStr(String[] reStr) {
		RetrievalCondition.reStr = reStr;
	}

	public static void reset(){
		reStr = new String[3];
		type = "";
		mMap = new HashMap();
		mapData = new ArrayList<>();
	}

	private static String contentNo;
	private static String GTYPE;
	private static String assistCount;
	private static String rawStr;

	/**
	 * Public as well as reachable through its accessors, so it can be written directly; it starts
	 * null and reset() does not clear it.
	 */
	public static String sUserCode = null;

	public static String getType() {
		return type;
	}

	public static void setType(String type) {
		RetrievalCondition.type = type;
	}

	public static Map getmMap() {
		return mMap;
	}

	public static void setmMap(Map mMap) {
		RetrievalCondition.mMap = mMap;
	}

	public static List<Map> getMapData() {
		return mapData;
	}

	public static void setMapData(List<Map> mapData) {
		RetrievalCondition.mapData = mapData;
	}

	public static String getContentNo() {
		return contentNo;
	}

	public static void setContentNo(String contentNo) {
		RetrievalCondition.contentNo = contentNo;
	}

	public static String getGTYPE() {
		return GTYPE;
	}

	public static void setGTYPE(String GTYPE) {
		RetrievalCondition.GTYPE = GTYPE;
	}

	public static String getAssistCount() {
		return assistCount;
	}

	public static void setAssistCount(String assistCount) {
		RetrievalCondition.assistCount = assistCount;
	}
	public static String getRawStr() {
		return rawStr;
	}

	public static void setRawStr(String rawStr) {
		RetrievalCondition.rawStr = rawStr;
	}

	public static String getsUserCode() {
		return sUserCode;
	}

	public static void setsUserCode(String sUserCode) {
		RetrievalCondition.sUserCode = sUserCode;
	}
}
