/*
 * Null and empty strings pass through both methods unchanged, so unCompress(compress(s)) equals s
 * for those as well as for ordinary text. Neither method keeps state.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compression of the request and reply data sent with flag 1: UTF-8, gzip, then Base64 without
 * line breaks. The API server uses the same pair of methods.
 */
public class StringCompressUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private StringCompressUtil() {
    }

    /**
     * 压缩
     */
    public static String compress(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(UTF_8));
            // Calling close, not just flush, writes the gzip trailer, so the bytes in out are
            // complete only after it.
            gzip.close();
        } catch (IOException e) {
            // An in-memory stream does not fail in practice, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 解压
     */
    public static String unCompress(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        try {
            // Bad Base64 raises IllegalArgumentException, and bytes without a gzip header raise
            // IOException; both are logged and give null.
            byte[] bytes = Base64.decode(str, Base64.NO_WRAP);
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            gzip.close();
            // Bytes are decoded only after the whole stream is read, so a multi-byte character
            // split across buffer reads stays intact.
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            L.e("StringCompressUtil", "unCompress: " + e.getMessage());
            return null;
        }
    }
}
