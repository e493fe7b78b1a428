/*
 * Parses server replies into a typed envelope and loads the study lists downloaded after login
 * into DataCaChe. fromJson builds the runtime type GsonUtil<clzz>, while parseJson reads a plain
 * object. The three loaders share readList, which reads a JSON array from the data folder under
 * the app directory. When that file is absent or bad, the cache is left unchanged.
 */
package garrirex.etcom.com.garrirex.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import garrirex.etcom.com.garrirex.bean.BookInfoBean;
import garrirex.etcom.com.garrirex.bean.KnowledgeBean;
import garrirex.etcom.com.garrirex.bean.Module;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson helpers, and the envelope of every server reply: {code, msg, data | datas, totalCnt,
 * freeTimes}. fromJson reads the envelope with data as the given class and datas as a list of it.
 */
public class GsonUtil<T> {
    /**
     * One Gson instance is shared by all calls, which Gson permits across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Folder, under Utils.getAppDir, of the study data sets downloaded after login.
     */
    public static final String DATA_DIR = "/data/";
    public static final String KNOWLEDGE_FILE = "knowledge.json";
    public static final String READ_FILE = "read.json";
    public static final String SYNC_COURSE_FILE = "syncCourse.json";

    /**
     * 返回码：0及以上成功，负数为错误，-9999 登录失效
     */
    private int code;
    private String msg;
    /**
     * 单个对象
     */
    private T data;
    /**
     * 集合
     */
    private List<T> datas;
    /**
     * 分页总数
     */
    private int totalCnt;
    /**
     * 剩余免费次数
     */
    private int freeTimes;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public List<T> getDatas() {
        return datas;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public int getFreeTimes() {
        return freeTimes;
    }

    /**
     * 解析返回报文；报文为空或格式不对时返回null
     */
    public static <T> GsonUtil<T> fromJson(String json, Class<T> clzz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // The class token fills in T at runtime, so fromJson(json, BookInfoBean.class) yields
        // GsonUtil<BookInfoBean>. A null class falls back to Object, and data then comes out as
        // Gson's untyped maps, lists or primitives.
        Type type = TypeToken.getParameterized(GsonUtil.class, clzz == null ? Object.class : clzz).getType();
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            L.e("GsonUtil", "fromJson: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 把JSON字符串转成对象；格式不对时返回null
     */
    public static <T> T parseJson(String json, Class<T> cls) {
        // Gson returns null for a null json string rather than throwing.
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            L.e("GsonUtil", "parseJson: " + e.getMessage());
            return null;
        }
    }

    /**
     * 知识目录：读取已下载的 knowledge.json 到 DataCaChe
     */
    public static void getknowledge() {
        List<KnowledgeBean> list = readList(KNOWLEDGE_FILE, KnowledgeBean.class);
        // A missing or unreadable file leaves the cached list as it was. The same holds for the
        // other two loaders.
        if (list != null) {
            DataCaChe.setKnowledgeBean(list);
        }
    }

    /**
     * 推荐阅读目录：读取已下载的 read.json 到 DataCaChe
     */
    public static void getRead() {
        List<Module> list = readList(READ_FILE, Module.class);
        if (list != null) {
            DataCaChe.setModuleList(list);
        }
    }

    /**
     * 同步课程目录：读取已下载的 syncCourse.json 到 DataCaChe
     */
    public static void getSyncCourse() {
        List<BookInfoBean> list = readList(SYNC_COURSE_FILE, BookInfoBean.class);
        if (list != null) {
            DataCaChe.setBookInfoBeen(list);
        }
    }

    /**
     * A JSON list in a downloaded data file; null when the file is missing or unreadable.
     */
    private static <E> List<E> readList(String fileName, Class<E> cls) {
        // The path is the app directory followed by /data/ and the name, for example
        // <appDir>/data/knowledge.json.
        File file = new File(Utils.getAppDir(UIUtils.getmContext()) + DATA_DIR + fileName);
        if (!file.exists()) {
            return null;
        }
        // List<cls> is built at runtime because a generic method cannot name List<E> through a
        // TypeToken subclass.
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        Reader reader = null;
        try {
            // The file is decoded as UTF-8 explicitly rather than in the device's default charset.
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            return GSON.fromJson(reader, type);
        } catch (IOException | JsonParseException e) {
            L.e("GsonUtil", "readList " + fileName + ": " + e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
