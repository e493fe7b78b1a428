package garrirex.etcom.com.garrirex.common.constant;

import android.os.Environment;

/**
 * App-wide constants: the database name, the folders the app writes to, the content-type codes
 * sent as gtype / chFavorType, and a few intent and preference keys.
 */
public class Constants {
    /**
     * 本地数据库名
     */
    public static final String DATABASE_NAME = "garrirex.db";

    /**
     * Root of the app's files on external storage. The folders below have no trailing slash,
     * except ET_PATH_CAMERA, to which callers append a bare file name.
     */
    public static final String ET_PATH = Environment.getExternalStorageDirectory().getPath() + "/garrirex";
    /**
     * 图片缓存目录
     */
    public static final String ET_PATH_IMAGE_CACHE = ET_PATH + "/imageCache";
    /**
     * 下载的课件（PDF）目录；callers append "/name.pdf"
     */
    public static final String ET_PATH_PDF = ET_PATH + "/pdf";
    /**
     * 拍照、裁剪后的图片目录（以 / 结尾）
     */
    public static final String ET_PATH_CAMERA = ET_PATH + "/camera/";
    /**
     * 日志目录
     */
    public static final String ET_PATH_LOG = ET_PATH + "/log";

    /**
     * Domain of the chat (XMPP) server: the app's JIDs are name@XMPP_DOMAIN.
     */
    public static final String XMPP_DOMAIN = "xmpp.example";

    /**
     * Content-type codes sent as gtype / chFavorType: entry n is the code n, as the call sites
     * that write "8", "9", "10" literally show.
     */
    public static final String[] CONTENT_TYPE_TAG = {"0", "1", "2", "3", "4", "5", "6", "7", "8",
            "9", "10", "11", "12"};

    /**
     * Key of the simulated exam's work id (SPTool and bundles).
     */
    public static final String EXAM_WORKID = "exam_workId";

    /**
     * Intent extra: the topic is opened from a learning screen.
     */
    public static final String ISLEARN = "isLearn";

    /**
     * Width and height the homework photos are scaled to.
     */
    public static final int[] WORK_IMG_WIDTH_HEIGHT = {1080, 1920};
    /**
     * Width and height the avatar is scaled to.
     */
    public static final int[] ICON_IMG_WIDTH_HEIGHT = {300, 300};

    /**
     * Process state read by screens that must not run on a restored process: below 0 they stop
     * in onCreate. 0 is the normal state.
     */
    public static int APP_STATUS = 0;
}
