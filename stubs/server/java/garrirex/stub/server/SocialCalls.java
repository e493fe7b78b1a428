// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The social state that every area shares: likes, favourites and comments on any content, each
 * kept under the content's type tag (the app's Constants.CONTENT_TYPE_TAG: "4" question, "6"
 * lecture, "7" lesson plan, "8" courseware, "9" micro-lesson, "10" work...) and its id. Likes
 * and comments need nothing more; what can be collected is registered by its area with
 * addContent, which gives the favourites list its title. Other users' likes and comments are
 * seeded from social.json. Calls: sys/set_csliked, user/save_folder, user/folder_list,
 * user/del_my_folder,
 * sys/get_discuss, sys/discuss_reply; the areas read the counts and the user's marks with
 * likes, liked, collected and commentCount.
 */
class SocialCalls {
    static final int COMMENTS_PER_PAGE = 10;
    static final int FAVOURITES_PER_PAGE = 10;
    /** The favourites list's name of each type code (UserStoreModel.getType, FoldersHolder). */
    static final String[] TYPE_NAMES = {"全部", "试卷", "题包", "练习", "题目", "课程", "讲义", "教案", "课件", "微课", "作品", "期刊"};

    /** Something that can be collected: its title, text, file and course, as the favourites list shows it. */
    static class Content {
        String gtype;
        String id;
        /** Its own type where it has one (a question's), answered as the favourite's type; else gtype. */
        String type;
        String title;
        String content;
        /** Its file's name in the data (a courseware's PDF), answered as the server's address of it. */
        String pdfPath;
        String courseId;
    }

    static class Comment {
        int idCommentNo;
        int idUserNo;
        String sNickName;
        String sIconPortrait = "";
        String sCommentText;
        String tmCommentTime;
        List<Map<String, String>> replies = new ArrayList<>();
    }

    private static class Favourite {
        int idFavorNo;
        Content content;
        String time;
    }

    /** social.json: likes by others per "gtype:id", and others' comments with gtype, id and replies. */
    private static class Seed {
        Map<String, Integer> likes = new HashMap<>();
        List<SeedComment> comments = new ArrayList<>();
    }

    private static class SeedComment extends Comment {
        String gtype;
        String id;
    }

    private final StubServer server;
    private final Map<String, Content> contents = new HashMap<>();
    private final Map<String, Integer> othersLikes;
    private final Map<String, Set<Integer>> likedBy = new HashMap<>();
    private final Map<String, List<Comment>> comments = new HashMap<>();
    private final Map<Integer, List<Favourite>> favourites = new HashMap<>();
    private int nextCommentNo = 1;
    private int nextFavorNo = 1;

    private SocialCalls(StubServer server) throws IOException {
        this.server = server;
        Seed seed = server.getStore().seed("social.json", new TypeToken<Seed>() { }.getType());
        othersLikes = seed.likes;
        for (SeedComment c : seed.comments) {
            c.idCommentNo = nextCommentNo++;
            commentsOf(c.gtype, c.id).add(0, c);
        }
    }

    static SocialCalls register(StubServer server) throws IOException {
        final SocialCalls c = new SocialCalls(server);
        server.route("sys/set_csliked_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.like(r); }
        });
        server.route("user/save_folder_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.collect(r); }
        });
        server.route("user/folder_list_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.favourites(r); }
        });
        server.route("user/del_my_folder_1_3_1", true, c::uncollect);
        server.route("sys/get_discuss_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.discussion(r); }
        });
        server.route("sys/discuss_reply_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.comment(r); }
        });
        return c;
    }

    private static String key(String gtype, Object id) {
        return gtype + ":" + id;
    }

    // ---- for the areas ----

    /** Makes an item collectable (an area calls this for each item its seed names); answers it. */
    synchronized Content addContent(String gtype, Object id, String title, String content, String pdfPath, String courseId) {
        Content c = new Content();
        c.gtype = gtype;
        c.id = String.valueOf(id);
        c.title = title;
        c.content = content;
        c.pdfPath = pdfPath;
        c.courseId = courseId;
        contents.put(key(gtype, id), c);
        return c;
    }

    synchronized int likes(String gtype, Object id) {
        Integer others = othersLikes.get(key(gtype, id));
        Set<Integer> users = likedBy.get(key(gtype, id));
        return (others == null ? 0 : others) + (users == null ? 0 : users.size());
    }

    synchronized boolean liked(Store.Account a, String gtype, Object id) {
        Set<Integer> users = likedBy.get(key(gtype, id));
        return users != null && users.contains(a.idUserNo);
    }

    synchronized boolean collected(Store.Account a, String gtype, Object id) {
        for (Favourite f : favouritesOf(a)) {
            if (f.content.gtype.equals(gtype) && f.content.id.equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /** How many users keep the item among their favourites. */
    synchronized int collectCount(String gtype, Object id) {
        int n = 0;
        for (List<Favourite> list : favourites.values()) {
            for (Favourite f : list) {
                if (f.content.gtype.equals(gtype) && f.content.id.equals(String.valueOf(id))) {
                    n++;
                }
            }
        }
        return n;
    }

    synchronized int commentCount(String gtype, Object id) {
        return commentsOf(gtype, String.valueOf(id)).size();
    }

    /** The n newest comments, as the lists show them (Discinfo). */
    synchronized List<Map<String, Object>> newestComments(String gtype, Object id, int n) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment c : commentsOf(gtype, String.valueOf(id))) {
            if (rows.size() < n) {
                rows.add(discinfo(c));
            }
        }
        return rows;
    }

    // ---- calls ----

    /** sys/set_csliked {nClassId, gtype, chUnsetStatus "1" like, "0" take the like back} → {nLikedCount}. */
    synchronized Reply like(Request r) {
        String k = key(r.str("gtype"), r.str("nClassId"));
        Set<Integer> users = likedBy.get(k);
        if (users == null) {
            users = new HashSet<>();
            likedBy.put(k, users);
        }
        if ("1".equals(r.str("chUnsetStatus"))) {
            users.add(r.getAccount().idUserNo);
        } else {
            users.remove(r.getAccount().idUserNo);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("nLikedCount", likes(r.str("gtype"), r.str("nClassId")));
        return Reply.ok("", d);
    }

    /** user/save_folder {idCourseNo, chFavorType}: keeps the item among the user's favourites once. */
    synchronized Reply collect(Request r) {
        Content c = contents.get(key(r.str("chFavorType"), r.str("idCourseNo")));
        if (c == null) {
            return Reply.error(-1, "收藏的内容不存在");
        }
        if (collected(r.getAccount(), c.gtype, c.id)) {
            return Reply.ok("已收藏", null);
        }
        Favourite f = new Favourite();
        f.idFavorNo = nextFavorNo++;
        f.content = c;
        f.time = now();
        favouritesOf(r.getAccount()).add(0, f);
        return Reply.ok("收藏成功", null);
    }

    /** user/folder_list {type (a code, "0" all), currpage} → the user's favourites, newest first (StoreBean). */
    synchronized Reply favourites(Request r) {
        String type = r.str("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Favourite f : favouritesOf(r.getAccount())) {
            if (type.isEmpty() || "0".equals(type) || type.equals(f.content.gtype)) {
                Map<String, Object> d = new LinkedHashMap<>();
                int code = Integer.parseInt(f.content.gtype);
                d.put("idFavorNo", f.idFavorNo);
                d.put("chFavorType", code < TYPE_NAMES.length ? TYPE_NAMES[code] : f.content.gtype);
                d.put("type", f.content.type == null ? f.content.gtype : f.content.type);
                d.put("idFavorContent", f.content.id);
                d.put("sFileTitle", f.content.title);
                d.put("sTitle", f.content.title);
                d.put("content", f.content.content);
                d.put("sPdfUrl", server.fileUrl(f.content.pdfPath));
                d.put("courseId", f.content.courseId);
                d.put("time", f.time);
                rows.add(d);
            }
        }
        return Reply.page(rows, r.num("currpage", 1), FAVOURITES_PER_PAGE);
    }

    /** user/del_my_folder {singleOrAll 0 one (idFavorNo), 1 all}: drops the user's favourite(s). */
    synchronized Reply uncollect(Request r) {
        List<Favourite> list = favouritesOf(r.getAccount());
        if ("1".equals(r.str("singleOrAll"))) {
            list.clear();
            return Reply.ok("清空成功", null);
        }
        for (Favourite f : list) {
            if (f.idFavorNo == r.num("idFavorNo", -1)) {
                list.remove(f);
                return Reply.ok("删除成功", null);
            }
        }
        return Reply.error(-1, "收藏不存在");
    }

    /** sys/get_discuss {gtype, nClassId, currpage} → Discuss {nCount, discussInfo: newest first, a page}. */
    synchronized Reply discussion(Request r) {
        List<Comment> all = commentsOf(r.str("gtype"), r.str("nClassId"));
        long page = r.num("currpage", 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (int) ((page - 1) * COMMENTS_PER_PAGE); i >= 0 && i < all.size() && rows.size() < COMMENTS_PER_PAGE; i++) {
            rows.add(discinfo(all.get(i)));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("nCount", String.valueOf(all.size()));
        d.put("discussInfo", rows);
        return Reply.ok("", d);
    }

    /**
     * sys/discuss_reply {gtype, nClassId, sCommentText, idReferComment}: a new comment (answered
     * as its Discinfo), or with idReferComment a reply to that comment (answered as the comment
     * with its replies).
     */
    synchronized Reply comment(Request r) {
        String text = r.str("sCommentText");
        if (text.isEmpty()) {
            return Reply.error(-1, "评论内容不能为空");
        }
        Store.Account a = r.getAccount();
        List<Comment> list = commentsOf(r.str("gtype"), r.str("nClassId"));
        long refer = r.num("idReferComment", 0);
        if (refer > 0) {
            for (Comment c : list) {
                if (c.idCommentNo == refer) {
                    Map<String, String> reply = new LinkedHashMap<>();
                    reply.put("sNickName", a.sNickName);
                    reply.put("sCommentText", text);
                    c.replies.add(reply);
                    return Reply.ok("回复成功", discinfo(c));
                }
            }
            return Reply.error(-1, "评论不存在");
        }
        Comment c = new Comment();
        c.idCommentNo = nextCommentNo++;
        c.idUserNo = a.idUserNo;
        c.sNickName = a.sNickName;
        c.sIconPortrait = a.sIconPortrait;
        c.sCommentText = text;
        c.tmCommentTime = now();
        list.add(0, c);
        return Reply.ok("评论成功", discinfo(c));
    }

    private static Map<String, Object> discinfo(Comment c) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("idCommentNo", String.valueOf(c.idCommentNo));
        d.put("idUserNo", String.valueOf(c.idUserNo));
        d.put("sNickName", c.sNickName);
        d.put("sIconPortrait", c.sIconPortrait);
        d.put("sCommentText", c.sCommentText);
        d.put("tmCommentTime", c.tmCommentTime);
        d.put("replayInfo", new ArrayList<>(c.replies));
        return d;
    }

    private List<Comment> commentsOf(String gtype, String id) {
        List<Comment> list = comments.get(key(gtype, id));
        if (list == null) {
            list = new ArrayList<>();
            comments.put(key(gtype, id), list);
        }
        return list;
    }

    private List<Favourite> favouritesOf(Store.Account a) {
        List<Favourite> list = favourites.get(a.idUserNo);
        if (list == null) {
            list = new ArrayList<>();
            favourites.put(a.idUserNo, list);
        }
        return list;
    }

    /** The time now as the lists show a comment's, a record's or a result's time. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
