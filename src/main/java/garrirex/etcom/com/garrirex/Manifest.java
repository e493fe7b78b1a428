package garrirex.etcom.com.garrirex;

/**
 *
 * 我们要在 AndroidManifest.xml 里自定义权限，替换 com.baidu.push.example 为您的包名（package name），
 * 用于访问服务，这样只有您自己的 app 可以接收推送信息。
 *
 */
public final class Manifest {
    /**
     * The string ends with this app's package name, so it has to change if the package is renamed.
     */
    public final static class permission {
        public static final String garrirex = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.garrirex.etcom.com.garrirex";
    }
}
