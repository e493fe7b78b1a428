// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The file upload, sys/file_upload: a multipart form of "images" parts (the app's uploadImg,
 * ticket in the query), answered as bare JSON {code, datas: ["<address>|<bytes>"]}, one entry a
 * file. The files are kept in memory with the bytes sent and served under /files/upload/ at that
 * address, so any call may take the address back (homework pictures, paper homework pages).
 * The avatar's upload, user/set_icon (an sIconPortrait part, the ticket as idTypeNo in the
 * query), is kept the same way and becomes the user's sIconPortrait: answered {code 1, url}.
 */
class FileUploads {
    static final String PREFIX = "files/upload/";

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
        server.routePlain("user/set_icon_1_3_1", new Call() {
            public Reply handle(Request r) { return u.setIcon(r); }
        });
        return u;
    }

    /** user/set_icon {idTypeNo (the ticket), sIconPortrait part} → {code 1, url}. */
    Reply setIcon(Request r) {
        Store.Account a = server.getStore().byTicket(r.str("idTypeNo"));
        if (a == null) {
            return Reply.expired();
        }
        if (r.getUploads().size() != 1) {
            return Reply.error(-1, "没有上传头像");
        }
        a.sIconPortrait = keep(r.getUploads().get(0));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("url", a.sIconPortrait);
        return Reply.bare(1, "上传成功", d);
    }

    /** Keeps the file and answers its address. */
    private String keep(Request.Upload p) {
        String name;
        synchronized (this) {
            name = PREFIX + (next++) + "/" + p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, p.bytes);
        }
        return server.fileUrl(name);
    }

    /** sys/file_upload {sLoginTicket (query), images parts} → datas ["address|size"]. */
    Reply upload(Request r) {
        List<Request.Upload> parts = r.getUploads();
        if (parts.isEmpty()) {
            return Reply.error(-1, "没有上传文件");
        }
        List<String> stored = new ArrayList<>();
        for (Request.Upload p : parts) {
            stored.add(keep(p) + "|" + p.bytes.length);
        }
        return Reply.list(stored);
    }

    /** The bytes of an uploaded "files/upload/..." name, or null. */
    synchronized byte[] bytes(String name) {
        return files.get(name);
    }
}
