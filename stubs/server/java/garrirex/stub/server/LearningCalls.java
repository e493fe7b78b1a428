// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The learning tab's calls: each textbook's synced courses, the five modules' books (extType 1
 * motif, 2 classics with moduleNo 0 Chinese / 1 foreign, 3 general, 4 writing and 5 knowledge
 * with their tabs as moduleNo), book search, study history, a book's lessons and the content of
 * its courses (lectures, micro-lessons, courseware, lesson plans, works), seeded from
 * learning.json. What a user opens is kept: a book whose lessons were listed is being studied,
 * a lesson whose lecture was read is learnt, and each read counts as a view. Likes, favourites
 * and comments on the content are SocialCalls'. Field names are those of the app's beans
 * (SysCourseChild, BookInfoBean, StatisticBean, BookBean, StudyHistoryBean, CourseListBean,
 * CourseInfo with LectBean, MiclassInfo, CoursewareBean, WricourBean and AuthorBean).
 */
class LearningCalls {
    /** Books a page: small, so that a module's three books take two pages. */
    static final int BOOKS_PER_PAGE = 2;
    static final int LESSONS_PER_PAGE = 10;
    /** The app's content type tags (Constants.CONTENT_TYPE_TAG) of what get_course answers. */
    static final String LECTURE = "6";
    static final String PLAN = "7";
    static final String COURSEWARE = "8";
    static final String VIDEO = "9";
    static final String WORK = "10";
    /** The history's kind (DataCaChe.getKind) of each module, by extType - 1. */
    static final int[] KIND_OF_MODULE = {5, 1, 2, 3, 4};

    static class SyncLesson {
        int lessonId;
        String name;
        int[] courseIds = new int[0];
        int seq;
    }

    static class Book {
        int idTxtBookNo;
        int extType;
        int moduleNo;
        String bookName;
        String author;
        String describe;
        String bookPicPath;
        int finishCnt;
        int studingCnt;
        List<Lesson> lessons = new ArrayList<>();
    }

    static class Lesson {
        int idLessonNo;
        String title;
        String lessonTitle;
        int credit;
        int[] courseIds = new int[0];
        List<Map<String, String>> kPoint;
    }

    static class Course {
        int courseId;
        Map<String, String> author;
        Item lecture;
        Item video;
        List<Item> coursewares = new ArrayList<>();
        List<Item> plans = new ArrayList<>();
        List<Item> works = new ArrayList<>();
    }

    /** A lecture, lesson plan, micro-lesson, courseware or work: the fields its bean reads. */
    static class Item {
        int idLectNo;
        int idMiclassNo;
        int idDocNo;
        int idNo;
        String sTitle;
        String desc;
        String txtRawContent;
        String tmCreateTime;
        String sFilePath;
        String pdfPath;
        int sPlayDuration;
        int nViewCount;
    }

    private static class Seed {
        Map<String, List<SyncLesson>> syncCourses = new HashMap<>();
        List<Book> books = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
    }

    private final StubServer server;
    private final SocialCalls social;
    private final Seed seed;
    private final Map<Integer, Course> courses = new HashMap<>();
    private final Map<Integer, Book> books = new LinkedHashMap<>();
    // state
    private final Map<Integer, Set<Integer>> booksOpened = new HashMap<>();
    private final Map<Integer, Set<Integer>> readers = new HashMap<>();
    private final Map<Integer, Integer> reads = new HashMap<>();

    private LearningCalls(StubServer server, SocialCalls social) throws IOException {
        this.server = server;
        this.social = social;
        Store store = server.getStore();
        seed = store.seed("learning.json", new TypeToken<Seed>() { }.getType());
        for (Book b : seed.books) {
            books.put(b.idTxtBookNo, b);
            store.addFile(b.bookPicPath);
        }
        for (Course c : seed.courses) {
            courses.put(c.courseId, c);
            store.addFile(c.author.get("sIconPortrait"));
            String courseId = String.valueOf(c.courseId);
            social.addContent(LECTURE, c.lecture.idLectNo, c.lecture.sTitle, c.lecture.txtRawContent, null, courseId);
            if (c.video != null) {
                store.addFile(c.video.sFilePath);
                social.addContent(VIDEO, c.video.idMiclassNo, c.video.sTitle, null, null, courseId);
            }
            for (Item i : c.coursewares) {
                store.addFile(i.pdfPath);
                social.addContent(COURSEWARE, i.idDocNo, i.sTitle, i.desc, server.fileUrl(i.pdfPath), courseId);
            }
            for (Item i : c.plans) {
                social.addContent(PLAN, i.idLectNo, i.sTitle, i.txtRawContent, null, courseId);
            }
            for (Item i : c.works) {
                social.addContent(WORK, i.idNo, i.sTitle, i.txtRawContent, null, courseId);
            }
        }
    }

    static void register(StubServer server, SocialCalls social) throws IOException {
        final LearningCalls c = new LearningCalls(server, social);
        server.route("sys/syncCourse_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.syncCourses(r); }
        });
        server.route("sys/search_by_type_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.census(r); }
        });
        server.route("user/qry_extStudy_Statistics_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.statistics(r); }
        });
        server.route("ext/qry_ext_books_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.moduleBooks(r); }
        });
        server.route("user/srch_fam_bks_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.search(r); }
        });
        server.route("user/qry_study_history_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.history(r); }
        });
        server.route("sys/get_course_list_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.lessons(r); }
        });
        server.route("sys/get_course_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.content(r); }
        });
    }

    // ---- the learning home ----

    /** sys/syncCourse {version} → SysCourse {content: {datas: the lessons of the user's textbook}}. */
    synchronized Reply syncCourses(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (SyncLesson l : syncLessons(r.getAccount().idTxtbookNo)) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("lessonId", l.lessonId);
            d.put("name", l.name);
            d.put("size", l.courseIds.length);
            d.put("courseIds", l.courseIds);
            rows.add(d);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("datas", rows);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("content", content);
        return Reply.ok("", d);
    }

    /**
     * sys/search_by_type {census: [{type, flag}]}: for flag "1" (type a textbook), bookId {datas:
     * BookInfoBean of its synced lessons: seq, sCount the users who read them, vCount the reads}.
     */
    synchronized Reply census(Request r) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (Object o : r.list("census")) {
            Map<?, ?> query = (Map<?, ?>) o;
            if ("1".equals(String.valueOf(query.get("flag")))) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (SyncLesson l : syncLessons(String.valueOf(query.get("type")))) {
                    Set<Integer> users = new HashSet<>();
                    int views = 0;
                    for (int id : l.courseIds) {
                        users.addAll(readersOf(id));
                        views += views(courses.get(id));
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("lessonId", l.lessonId);
                    row.put("seq", l.seq);
                    row.put("sCount", String.valueOf(users.size()));
                    row.put("vCount", String.valueOf(views));
                    rows.add(row);
                }
                Map<String, Object> bookId = new LinkedHashMap<>();
                bookId.put("datas", rows);
                d.put("bookId", bookId);
            }
        }
        return Reply.ok("", d);
    }

    /** user/qry_extStudy_Statistics → a StatisticBean a module, extType 1 to 5: its books and those the user studies. */
    synchronized Reply statistics(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int type = 1; type <= KIND_OF_MODULE.length; type++) {
            int all = 0;
            int studied = 0;
            for (Book b : books.values()) {
                if (b.extType == type) {
                    all++;
                    studied += opened(r.getAccount().idUserNo, b) ? 1 : 0;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("type", String.valueOf(type));
            d.put("bookSum", String.valueOf(all));
            d.put("eBookSum", String.valueOf(studied));
            rows.add(d);
        }
        return Reply.list(rows);
    }

    // ---- books ----

    /** ext/qry_ext_books {extType, moduleNo (classics, writing, knowledge), page} → a page of BookBean. */
    synchronized Reply moduleBooks(Request r) {
        long type = r.num("extType", 0);
        boolean tabs = type == 2 || type == 4 || type == 5;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Book b : books.values()) {
            if (b.extType == type && (!tabs || b.moduleNo == r.num("moduleNo", 0))) {
                rows.add(book(r.getAccount(), b));
            }
        }
        return Reply.page(rows, r.num("page", 1), BOOKS_PER_PAGE);
    }

    /** user/srch_fam_bks {type 1 Chinese classics, 2 foreign classics, 3 general; keyw} → BookBean whose name, author or text holds keyw. */
    synchronized Reply search(Request r) {
        long type = r.num("type", 0);
        String keyw = r.str("keyw");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Book b : books.values()) {
            boolean inType = type == 3 ? b.extType == 3 : b.extType == 2 && b.moduleNo == type - 1;
            if (inType && (b.bookName.contains(keyw) || b.author.contains(keyw) || b.describe.contains(keyw))) {
                rows.add(book(r.getAccount(), b));
            }
        }
        return Reply.list(rows);
    }

    /** user/qry_study_history {kind} → StudyHistoryBean of the module's books the user studies: lessons and lessons learnt. */
    synchronized Reply history(Request r) {
        long kind = r.num("kind", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Book b : books.values()) {
            if (KIND_OF_MODULE[b.extType - 1] == kind && opened(r.getAccount().idUserNo, b)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("bkId", b.idTxtBookNo);
                d.put("title", b.bookName);
                d.put("img", server.fileUrl(b.bookPicPath));
                d.put("startTime", "");
                d.put("sum", b.lessons.size());
                d.put("pssum", learnt(r.getAccount().idUserNo, b));
                rows.add(d);
            }
        }
        return Reply.list(rows);
    }

    /** sys/get_course_list {bookId, modelNo, page} → a page of the book's lessons (CourseListBean); the book is then being studied. */
    synchronized Reply lessons(Request r) {
        Book b = books.get((int) r.num("bookId", 0));
        if (b == null) {
            return Reply.error(-1, "书籍不存在");
        }
        Set<Integer> opened = booksOpened.get(r.getAccount().idUserNo);
        if (opened == null) {
            opened = new HashSet<>();
            booksOpened.put(r.getAccount().idUserNo, opened);
        }
        opened.add(b.idTxtBookNo);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Lesson l : b.lessons) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("idLessonNo", l.idLessonNo);
            d.put("flag", learnt(r.getAccount().idUserNo, l) ? 1 : 0);
            d.put("title", l.title);
            d.put("lessonTitle", l.lessonTitle);
            d.put("credit", l.credit);
            d.put("size", l.courseIds.length);
            d.put("courseIds", l.courseIds);
            d.put("kPoint", l.kPoint);
            rows.add(d);
        }
        return Reply.page(rows, r.num("page", 1), LESSONS_PER_PAGE);
    }

    private Map<String, Object> book(Store.Account a, Book b) {
        int studying = 0;
        int finished = 0;
        for (Integer user : booksOpened.keySet()) {
            int s = status(user, b);
            studying += s == 1 ? 1 : 0;
            finished += s == 2 ? 1 : 0;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("idTxtBookNo", b.idTxtBookNo);
        d.put("bookName", b.bookName);
        d.put("sTxtBookName", b.bookName);
        d.put("sTxtbookTitle", b.bookName);
        d.put("author", b.author);
        d.put("describe", b.describe);
        d.put("sTxtbookDescript", b.describe);
        d.put("bookPicPath", server.fileUrl(b.bookPicPath));
        d.put("sTxtbookPhotoPath", server.fileUrl(b.bookPicPath));
        d.put("studyStatus", String.valueOf(status(a.idUserNo, b)));
        d.put("finishCnt", b.finishCnt + finished);
        d.put("studingCnt", b.studingCnt + studying);
        return d;
    }

    /** 0 not begun, 1 being studied (its lessons listed), 2 each lesson learnt. */
    private int status(int user, Book b) {
        if (!opened(user, b)) {
            return 0;
        }
        return learnt(user, b) == b.lessons.size() ? 2 : 1;
    }

    private boolean opened(int user, Book b) {
        Set<Integer> opened = booksOpened.get(user);
        return opened != null && opened.contains(b.idTxtBookNo);
    }

    private int learnt(int user, Book b) {
        int n = 0;
        for (Lesson l : b.lessons) {
            n += learnt(user, l) ? 1 : 0;
        }
        return n;
    }

    /** A lesson is learnt once the user has read one of its lectures. */
    private boolean learnt(int user, Lesson l) {
        for (int id : l.courseIds) {
            if (readersOf(id).contains(user)) {
                return true;
            }
        }
        return false;
    }

    // ---- a lesson's content ----

    /**
     * sys/get_course {courseIds, gtype, lectureId} → CourseInfo a row: gtype 6 the lectures of
     * courseIds (each a read), 9 their micro-lessons (lectureId's first), 7 and 8 the lesson
     * plans and courseware of lectureId's course, 10 the works of courseIds.
     */
    synchronized Reply content(Request r) {
        Store.Account a = r.getAccount();
        String gtype = r.str("gtype");
        List<Course> list = new ArrayList<>();
        for (Object id : r.list("courseIds")) {
            Course c = courses.get(((Number) id).intValue());
            if (c != null) {
                list.add(c);
            }
        }
        Course ofLecture = null;
        for (Course c : courses.values()) {
            if (String.valueOf(c.lecture.idLectNo).equals(r.str("lectureId"))) {
                ofLecture = c;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (LECTURE.equals(gtype)) {
            for (Course c : list) {
                readersOf(c.courseId).add(a.idUserNo);
                reads.put(c.courseId, reads.containsKey(c.courseId) ? reads.get(c.courseId) + 1 : 1);
                Map<String, Object> d = courseInfo(a, c, LECTURE, c.lecture.idLectNo);
                Map<String, Object> lect = lectInfo(a, c.lecture, LECTURE);
                lect.put("nViewCount", views(c));
                lect.put("isMiclass", c.video == null ? 0 : 1);
                lect.put("isCsattach", c.coursewares.isEmpty() ? 0 : 1);
                lect.put("isTeaching", c.plans.isEmpty() ? 0 : 1);
                d.put("lectInfo", lect);
                d.put("isWricous", c.works.isEmpty() ? 0 : 1);
                rows.add(d);
            }
        } else if (VIDEO.equals(gtype)) {
            if (ofLecture != null) {
                list.remove(ofLecture);
                list.add(0, ofLecture);
            }
            for (Course c : list) {
                if (c.video != null) {
                    Item v = c.video;
                    Map<String, Object> d = courseInfo(a, c, VIDEO, v.idMiclassNo);
                    Map<String, Object> m = item(VIDEO, v.idMiclassNo, v);
                    m.put("idMiclassNo", v.idMiclassNo);
                    m.put("sFilePath", server.fileUrl(v.sFilePath));
                    m.put("sPlayDuration", v.sPlayDuration);
                    m.put("nViewCount", v.nViewCount);
                    m.put("chUnsetStatus", social.liked(a, VIDEO, v.idMiclassNo) ? "1" : "0");
                    m.put("chCollectStatus", social.collected(a, VIDEO, v.idMiclassNo) ? 1 : 0);
                    m.put("discInfo", new ArrayList<>());
                    d.put("miclassinfo", m);
                    rows.add(d);
                }
            }
        } else if ((PLAN.equals(gtype) || COURSEWARE.equals(gtype)) && ofLecture != null) {
            for (Item i : PLAN.equals(gtype) ? ofLecture.plans : ofLecture.coursewares) {
                int id = PLAN.equals(gtype) ? i.idLectNo : i.idDocNo;
                Map<String, Object> d = courseInfo(a, ofLecture, gtype, id);
                if (PLAN.equals(gtype)) {
                    d.put("lectInfo", lectInfo(a, i, PLAN));
                } else {
                    Map<String, Object> doc = item(COURSEWARE, id, i);
                    doc.put("idDocNo", id);
                    doc.put("pdfPath", server.fileUrl(i.pdfPath));
                    doc.put("courseId", ofLecture.courseId);
                    doc.put("lectureId", ofLecture.lecture.idLectNo);
                    putMarks(a, doc, COURSEWARE, id);
                    d.put("courseInfo", doc);
                }
                rows.add(d);
            }
        } else if (WORK.equals(gtype)) {
            for (Course c : list) {
                for (Item w : c.works) {
                    Map<String, Object> d = courseInfo(a, c, WORK, w.idNo);
                    Map<String, Object> m = item(WORK, w.idNo, w);
                    m.put("idNo", w.idNo);
                    m.put("txtRawContent", w.txtRawContent);
                    m.put("chUnsetStatus", social.liked(a, WORK, w.idNo) ? 1 : 0);
                    m.put("chCollectStatus", social.collected(a, WORK, w.idNo) ? "1" : "0");
                    d.put("writInfo", m);
                    rows.add(d);
                }
            }
        }
        return Reply.list(rows);
    }

    /** The CourseInfo around one item: its course, author, and the user's like and favourite of the item. */
    private Map<String, Object> courseInfo(Store.Account a, Course c, String gtype, int id) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("courseId", String.valueOf(c.courseId));
        Map<String, String> author = new LinkedHashMap<>(c.author);
        author.put("sIconPortrait", server.fileUrl(author.get("sIconPortrait")));
        d.put("authorInfo", author);
        putMarks(a, d, gtype, id);
        return d;
    }

    /** A lecture or lesson plan as LectBean. */
    private Map<String, Object> lectInfo(Store.Account a, Item i, String gtype) {
        Map<String, Object> d = item(gtype, i.idLectNo, i);
        d.put("idLectNo", i.idLectNo);
        d.put("txtRawContent", i.txtRawContent);
        d.put("nViewCount", i.nViewCount);
        putMarks(a, d, gtype, i.idLectNo);
        return d;
    }

    private Map<String, Object> item(String gtype, int id, Item i) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sTitle", i.sTitle);
        d.put("desc", i.desc);
        d.put("tmCreateTime", i.tmCreateTime);
        d.put("nLikedCount", social.likes(gtype, id));
        d.put("nCommentCount", social.commentCount(gtype, id));
        return d;
    }

    private void putMarks(Store.Account a, Map<String, Object> d, String gtype, int id) {
        d.put("chUnsetStatus", social.liked(a, gtype, id) ? 1 : 0);
        d.put("chCollectStatus", social.collected(a, gtype, id) ? 1 : 0);
    }

    private List<SyncLesson> syncLessons(String idTxtbookNo) {
        List<SyncLesson> list = seed.syncCourses.get(idTxtbookNo);
        return list == null ? new ArrayList<SyncLesson>() : list;
    }

    private Set<Integer> readersOf(int courseId) {
        Set<Integer> users = readers.get(courseId);
        if (users == null) {
            users = new HashSet<>();
            readers.put(courseId, users);
        }
        return users;
    }

    private int views(Course c) {
        if (c == null) {
            return 0;
        }
        Integer n = reads.get(c.courseId);
        return c.lecture.nViewCount + (n == null ? 0 : n);
    }
}
