package garrirex.etcom.com.garrirex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's one SharedPreferences file. Every method is static and may be called from any thread;
 * writes are committed at once so a value read right after a write is the new one.
 */
public class SPTool {
    /**
     * 配置文件名
     */
    public static final String SP_NAME = "garrirex_config";

    private SPTool() {
    }

    private static SharedPreferences getSp() {
        return UIUtils.getmContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static boolean saveString(String key, String value) {
        return getSp().edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    /**
     * @return true when the value was written
     */
    public static boolean saveInt(String key, int value) {
        return getSp().edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static boolean saveBoolean(String key, boolean value) {
        return getSp().edit().putBoolean(key, value).commit();
    }

    /**
     * Returns a copy of the stored set, which the caller may change and save back.
     */
    public static Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> set = getSp().getStringSet(key, null);
        return set == null ? defValues : new HashSet<>(set);
    }

    public static boolean saveStringSet(String key, Set<String> values) {
        return getSp().edit().putStringSet(key, values == null ? null : new HashSet<>(values)).commit();
    }

    public static boolean remove(String key) {
        return getSp().edit().remove(key).commit();
    }

    /**
     * 是否有SD卡
     */
    public static boolean hasSdcard() {
        return Utils.hasSdcard();
    }
}
