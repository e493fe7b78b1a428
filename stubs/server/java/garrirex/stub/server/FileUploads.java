// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The file upload, sys/file_upload: a multipart form of "images" parts (the app's uploadImg,
 * ticket in the query), answered as bare JSON {code, datas: ["<address>|<bytes>"]}, one entry a
 * file. The files are kept in memory with the bytes sent and served under /files/upload/ at that
 * address, so any call may take the address back (homework pictures, paper homework pages).
 */
class FileUploads {
    static final String PREFIX = "files/upload/";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final StubServer server;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int next = 1;

    private FileUploads(StubServer server) {
        this.server = server;
    }

    static FileUploads register(StubServer server) {
        final FileUploads u = new FileUploads(server);
        server.routeUpload("sys/file_upload", new Call() {
            public Reply handle(Request r) { return u.upload(r); }
        });
        return u;
    }

    /** A file of the form: its name as sent and its bytes. */
    static final class Part {
        final String fileName;
        final transient byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** sys/file_upload {sLoginTicket (query), images parts} → datas ["address|size"]. */
    Reply upload(Request r) {
        @SuppressWarnings("unchecked")
        List<Part> parts = (List<Part>) r.get("files");
        if (parts == null || parts.isEmpty()) {
            return Reply.error(-1, "没有上传文件");
        }
        List<String> stored = new ArrayList<>();
        for (Part p : parts) {
            String name;
            synchronized (this) {
                name = PREFIX + (next++) + "/" + p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, p.bytes);
            }
            stored.add(server.fileUrl(name) + "|" + p.bytes.length);
        }
        return Reply.list(stored);
    }

    /** The bytes of an uploaded "files/upload/..." name, or null. */
    synchronized byte[] bytes(String name) {
        return files.get(name);
    }

    /** The request fields of a multipart upload: the query's fields, and "files" (List of Part). */
    static Map<String, Object> fields(String query, String contentType, byte[] body) throws UnsupportedEncodingException {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        List<Part> parts = new ArrayList<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b >= 0) {
            byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2; // past the delimiter's CRLF
                int end = indexOf(body, delimiter, start);
                if (end < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd > 0 && headEnd < end) {
                    String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                    Matcher m = FILE_NAME.matcher(head);
                    if (m.find()) {
                        parts.add(new Part(m.group(1), Arrays.copyOfRange(body, headEnd + 4, end - 2)));
                    }
                }
                at = end;
            }
        }
        fields.put("files", parts);
        return fields;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
