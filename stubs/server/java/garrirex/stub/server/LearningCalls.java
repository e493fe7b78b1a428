// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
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
 * learning.json; and the gates of the lessons and the monthly practice sets (gates.json): their
 * questions, the submits scored against the standard answers, the results, reviews and
 * statistics. What a user does is kept: a book whose lessons were listed is being studied, a
 * lesson is learnt once its gates are submitted (or, with none, its lecture read), each read
 * counts as a view, and a submit's credit goes to the user's PointsLedger. Likes, favourites and
 * comments on the content are SocialCalls'. Field names are those of the app's beans
 * (SysCourseChild, BookInfoBean, StatisticBean, BookBean, StudyHistoryBean, CourseListBean,
 * CourseInfo with LectBean, MiclassInfo, CoursewareBean, WricourBean and AuthorBean, a
 * favourite as CourseBean's MiclassinfoBean or CourseInfoBean;
 * PassedGatesBean, CoursesPassedgateBean, WorkBean, GateBean, SelectBean, ClassicStatisBean,
 * MonthSetBean, ClassicBean, StudyBean).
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

    /** A gate: its questions in the fields of the app's SelectBean, with their standard answers (flag 1 right). */
    static class Gate {
        int gtId;
        String gtName;
        int diff;
        int maxCredit;
        List<JsonObject> questions = new ArrayList<>();
    }

    static class LessonGates {
        int lessonId;
        List<Gate> gates = new ArrayList<>();
    }

    /** A practice set: what a day of the month gets, the days taking the sets in turn. */
    static class PracticeSet {
        List<String> kPoint = new ArrayList<>();
        List<Gate> gates = new ArrayList<>();
    }

    private static class GateSeed {
        List<LessonGates> lessonGates = new ArrayList<>();
        List<PracticeSet> practiceSets = new ArrayList<>();
    }

    /** A user's submitted gate: its answers by subId and what they scored. */
    static class Result {
        Map<Integer, List<String>> answers = new HashMap<>();
        int subSum;
        int right;
        int rrate;
        int credit;
        boolean practice;
        String time;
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
    private final PointsLedger points;
    private final GateSeed gateSeed;
    private final Map<Integer, List<Gate>> gatesOfLesson = new HashMap<>();
    private final Map<Integer, Gate> lessonGates = new HashMap<>();
    private final Map<Integer, Map<Integer, Result>> results = new HashMap<>();

    private LearningCalls(StubServer server, SocialCalls social, PointsLedger points) throws IOException {
        this.server = server;
        this.social = social;
        this.points = points;
        Store store = server.getStore();
        seed = store.seed("learning.json", new TypeToken<Seed>() { }.getType());
        gateSeed = store.seed("gates.json", new TypeToken<GateSeed>() { }.getType());
        for (LessonGates l : gateSeed.lessonGates) {
            gatesOfLesson.put(l.lessonId, l.gates);
            for (Gate g : l.gates) {
                lessonGates.put(g.gtId, g);
            }
        }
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
                social.addContent(COURSEWARE, i.idDocNo, i.sTitle, i.desc, i.pdfPath, courseId);
            }
            for (Item i : c.plans) {
                social.addContent(PLAN, i.idLectNo, i.sTitle, i.txtRawContent, null, courseId);
            }
            for (Item i : c.works) {
                social.addContent(WORK, i.idNo, i.sTitle, i.txtRawContent, null, courseId);
            }
        }
    }

    static void register(StubServer server, SocialCalls social, PointsLedger points) throws IOException {
        final LearningCalls c = new LearningCalls(server, social, points);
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
        server.route("sys/get_course_info_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.favourite(r); }
        });
        server.route("user/qry_book_passedGates_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.bookGates(r); }
        });
        server.route("user/qry_courses_passedGate_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.lessonGates(r); }
        });
        server.route("user/qry_course_pratice_paper_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.lessonPaper(r); }
        });
        server.route("user/submit_stuGt_answer_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.submit(r, false); }
        });
        server.route("user/qry_month_sets_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.monthSets(r); }
        });
        server.route("user/qry_study_statis_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.practiceStatistics(r); }
        });
        server.route("user/qry_passed_gates_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.setGates(r); }
        });
        server.route("user/qry_gate_subs_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.practicePaper(r); }
        });
        server.route("user/submit_gt_answer_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.submit(r, true); }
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

    /** A lesson is learnt once the user has submitted each of its gates, or, with none, read one of its lectures. */
    private boolean learnt(int user, Lesson l) {
        List<Gate> gates = gatesOfLesson.get(l.idLessonNo);
        if (gates != null && !gates.isEmpty()) {
            for (Gate g : gates) {
                if (result(user, g.gtId) == null) {
                    return false;
                }
            }
            return true;
        }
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
                    m.put("discInfo", social.newestComments(VIDEO, v.idMiclassNo, 3));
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

    /**
     * sys/get_course_info {gtype, nClassId} → CourseBean: a favourite opened from the me tab's
     * list, a micro-lesson (9) as miclassinfo, a lecture (6), lesson plan (7) or courseware (8) as
     * courseInfo; each with its author, counts, the user's like and favourite, and its 3 newest
     * comments.
     */
    synchronized Reply favourite(Request r) {
        Store.Account a = r.getAccount();
        String gtype = r.str("gtype");
        for (Course c : courses.values()) {
            List<Item> items = VIDEO.equals(gtype) && c.video != null ? Collections.singletonList(c.video)
                    : LECTURE.equals(gtype) ? Collections.singletonList(c.lecture)
                    : PLAN.equals(gtype) ? c.plans : COURSEWARE.equals(gtype) ? c.coursewares : new ArrayList<Item>();
            for (Item i : items) {
                int id = VIDEO.equals(gtype) ? i.idMiclassNo : COURSEWARE.equals(gtype) ? i.idDocNo : i.idLectNo;
                if (String.valueOf(id).equals(r.str("nClassId"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("sIconPortrait", server.fileUrl(c.author.get("sIconPortrait")));
                    m.put("lCount", social.likes(gtype, id));
                    m.put("cCount", social.commentCount(gtype, id));
                    m.put("uStatus", social.liked(a, gtype, id) ? 1 : 0);
                    m.put("cStatus", social.collected(a, gtype, id) ? 1 : 0);
                    m.put("discInfo", social.newestComments(gtype, id, 3));
                    Map<String, Object> d = new LinkedHashMap<>();
                    if (VIDEO.equals(gtype)) {
                        m.put("idMiclassNo", id);
                        m.put("sTitle", i.sTitle);
                        m.put("sFilePath", server.fileUrl(i.sFilePath));
                        m.put("sPlayDuration", i.sPlayDuration);
                        m.put("tmCreateTime", i.tmCreateTime);
                        m.put("sAuthorName", c.author.get("sAuthorName"));
                        m.put("school", c.author.get("school"));
                        m.put("vCount", i.nViewCount);
                        d.put("miclassinfo", m);
                    } else {
                        m.put("id", String.valueOf(id));
                        m.put("courseId", c.courseId);
                        m.put("title", i.sTitle);
                        m.put("content", i.txtRawContent);
                        m.put("desc", i.desc);
                        m.put("pdfPath", server.fileUrl(i.pdfPath));
                        m.put("time", i.tmCreateTime);
                        m.put("name", c.author.get("sAuthorName"));
                        m.put("sCount", i == c.lecture ? views(c) : i.nViewCount);
                        d.put("courseInfo", m);
                    }
                    return Reply.ok("", d);
                }
            }
        }
        return Reply.error(-1, "内容不存在");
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

    // ---- gates ----

    /**
     * user/qry_book_passedGates {bkId} → a PassedGatesBean a lesson of the book: its title, first
     * course and lecture text, and its gates (corsGates) with the user's results.
     */
    synchronized Reply bookGates(Request r) {
        Book b = books.get((int) r.num("bkId", 0));
        if (b == null) {
            return Reply.error(-1, "书籍不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        int seq = 1;
        for (Lesson l : b.lessons) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("lessonId", String.valueOf(l.idLessonNo));
            d.put("lessonTitle", l.lessonTitle);
            d.put("corsId", l.courseIds.length == 0 ? "" : String.valueOf(l.courseIds[0]));
            d.put("img", server.fileUrl(b.bookPicPath));
            d.put("txtRawContent", lessonText(l.courseIds));
            d.put("seq", String.valueOf(seq++));
            d.put("corsGates", gateRows(r.getAccount(), l.idLessonNo, l.courseIds));
            rows.add(d);
        }
        return Reply.list(rows);
    }

    /**
     * user/qry_courses_passedGate {corsId, idLessonNo, idLectureNo, fromExt} → the lesson's gates
     * (CoursesPassedgateBean); without idLessonNo, those of the first lesson holding the course.
     */
    synchronized Reply lessonGates(Request r) {
        int lessonId = (int) r.num("idLessonNo", 0);
        int[] courseIds = new int[]{(int) r.num("corsId", 0)};
        if (lessonId == 0) {
            for (Integer id : gatesOfLesson.keySet()) {
                for (int c : courseIdsOf(id)) {
                    if (lessonId == 0 && c == courseIds[0]) {
                        lessonId = id;
                    }
                }
            }
        }
        return Reply.list(gateRows(r.getAccount(), lessonId, courseIds));
    }

    private List<Map<String, Object>> gateRows(Store.Account a, int lessonId, int[] courseIds) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Gate> gates = gatesOfLesson.get(lessonId);
        if (gates == null) {
            return rows;
        }
        int seq = 1;
        for (Gate g : gates) {
            Map<String, Object> d = gateRow(a, g, seq++);
            d.put("lessonId", String.valueOf(lessonId));
            d.put("corsId", courseIds.length == 0 ? "" : String.valueOf(courseIds[0]));
            d.put("txtRawContent", lessonText(courseIds));
            rows.add(d);
        }
        return rows;
    }

    /** A gate as the gate lists show it (CoursesPassedgateBean, ClassicBean): its size, difficulty, credit and the user's result. */
    private Map<String, Object> gateRow(Store.Account a, Gate g, int seq) {
        Result res = result(a.idUserNo, g.gtId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("gtId", g.gtId);
        d.put("gtName", g.gtName);
        d.put("seq", seq);
        d.put("subSum", g.questions.size());
        d.put("diff", g.diff);
        d.put("maxCredit", g.maxCredit);
        d.put("needCredit", 0);
        d.put("isBuy", 0);
        d.put("submitStatus", res == null ? 0 : 1);
        d.put("rrate", res == null ? 0 : res.rrate);
        d.put("score", res == null ? "0" : String.valueOf(res.rrate));
        d.put("credit", res == null ? 0 : res.credit);
        d.put("time", res == null ? "" : res.time);
        return d;
    }

    /** user/qry_course_pratice_paper {gtId, status 1 to review} → WorkBean {subCount, pkgs: one package of the questions}. */
    synchronized Reply lessonPaper(Request r) {
        Gate g = lessonGates.get((int) r.num("gtId", 0));
        if (g == null) {
            return Reply.error(-1, "关卡不存在");
        }
        Map<String, Object> pkg = new LinkedHashMap<>();
        pkg.put("pkId", 1);
        pkg.put("pkName", g.gtName);
        pkg.put("pkSeq", 1);
        pkg.put("subjects", paper(r, g, g.questions));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("workName", g.gtName);
        d.put("subCount", g.questions.size());
        d.put("pkgs", g.questions.isEmpty() ? new ArrayList<>() : Collections.singletonList(pkg));
        return Reply.ok("", d);
    }

    /** user/qry_gate_subs {gtId, status 1 to review} → GateBean {subCount, subjects} of a practice gate. */
    synchronized Reply practicePaper(Request r) {
        Gate g = practiceGate((int) r.num("gtId", 0));
        if (g == null) {
            return Reply.error(-1, "关卡不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("subCount", g.questions.size());
        d.put("subjects", paper(r, g, g.questions));
        return Reply.ok("", d);
    }

    /**
     * The questions numbered in order (seq, outlineSeq; a material's parts within it), with their
     * standard answers (the app's option rows carry them); to review (status 1) with the user's
     * submitted answers too (myanswers, and userAnswer on the options and rows).
     */
    private JsonArray paper(Request r, Gate g, List<JsonObject> questions) {
        Result res = result(r.getAccount().idUserNo, g.gtId);
        boolean review = r.num("status", 0) == 1 && res != null;
        JsonArray out = new JsonArray();
        int seq = 1;
        for (JsonObject q : questions) {
            JsonObject o = sheet(q, review, res);
            o.addProperty("seq", seq);
            o.addProperty("outlineSeq", seq);
            if (o.has("subjects")) {
                int part = 1;
                for (JsonElement child : o.getAsJsonArray("subjects")) {
                    child.getAsJsonObject().addProperty("seq", part++);
                    child.getAsJsonObject().addProperty("outlineSeq", seq);
                }
            }
            seq++;
            out.add(o);
        }
        return out;
    }

    private JsonObject sheet(JsonObject q, boolean review, Result res) {
        JsonObject o = q.deepCopy();
        o.addProperty("isWork", 0);
        List<String> mine = review ? res.answers.get(o.get("subId").getAsInt()) : null;
        JsonArray myanswers = new JsonArray();
        if (mine != null) {
            for (int i = 0; i < mine.size(); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("answer", mine.get(i));
                row.addProperty("seq", i + 1);
                myanswers.add(row);
            }
        }
        o.add("myanswers", myanswers);
        if (!o.has("referAnswers")) {
            o.add("referAnswers", new JsonArray());
        }
        if (mine != null && o.has("answers")) {
            JsonArray rows = o.getAsJsonArray("answers");
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if ("7".equals(o.get("type").getAsString())) {
                    row.addProperty("userAnswer", i < mine.size() ? mine.get(i) : "");
                } else if (row.has("tag")) {
                    row.addProperty("userAnswer", mine.contains(row.get("tag").getAsString()) ? row.get("tag").getAsString() : "");
                }
            }
        }
        if (o.has("subjects")) {
            JsonArray parts = new JsonArray();
            for (JsonElement child : o.getAsJsonArray("subjects")) {
                parts.add(sheet(child.getAsJsonObject(), review, res));
            }
            o.add("subjects", parts);
        }
        return o;
    }

    /**
     * user/submit_stuGt_answer and user/submit_gt_answer {workId (the gate), subjects: [{subId,
     * type, answers}]} → ClassicStatisBean: the answers scored against the standard answers (the
     * photo answers of types 4 and 6 wait for a teacher and are not scored), the right rate as the
     * score, and the gate's credit in that share, which the user earns. A gate is submitted once.
     */
    synchronized Reply submit(Request r, boolean practice) {
        Store.Account a = r.getAccount();
        int gtId = (int) r.num("workId", 0);
        Gate g = practice ? practiceGate(gtId) : lessonGates.get(gtId);
        if (g == null) {
            return Reply.error(-1, "关卡不存在");
        }
        if (result(a.idUserNo, gtId) != null) {
            return Reply.error(-1, "该关卡已提交");
        }
        Result res = new Result();
        res.practice = practice;
        res.time = SocialCalls.now();
        for (Object o : r.list("subjects")) {
            Map<?, ?> sub = (Map<?, ?>) o;
            List<String> answers = new ArrayList<>();
            if (sub.get("answers") instanceof List) {
                for (Object ans : (List<?>) sub.get("answers")) {
                    answers.add(String.valueOf(ans).trim());
                }
            }
            res.answers.put(((Number) sub.get("subId")).intValue(), answers);
        }
        score(g.questions, res);
        res.rrate = res.subSum == 0 ? 0 : res.right * 100 / res.subSum;
        res.credit = res.subSum == 0 ? 0 : g.maxCredit * res.right / res.subSum;
        Map<Integer, Result> mine = results.get(a.idUserNo);
        if (mine == null) {
            mine = new HashMap<>();
            results.put(a.idUserNo, mine);
        }
        mine.put(gtId, res);
        if (res.credit > 0) {
            points.earn(a, res.credit, practice ? PointsLedger.PRACTICE : PointsLedger.GATE, g.gtName);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("credit", res.credit);
        d.put("rrate", res.rrate);
        d.put("score", String.valueOf(res.rrate));
        d.put("rgate", res.rrate >= 60 ? 1 : 0);
        d.put("retFlag", 1);
        d.put("subSum", res.subSum);
        return Reply.ok("提交成功", d);
    }

    /** Counts the scored questions (a material's parts, not the material) and those answered right. */
    private static void score(List<JsonObject> questions, Result res) {
        for (JsonObject q : questions) {
            String type = q.get("type").getAsString();
            if (q.has("subjects")) {
                List<JsonObject> parts = new ArrayList<>();
                for (JsonElement child : q.getAsJsonArray("subjects")) {
                    parts.add(child.getAsJsonObject());
                }
                score(parts, res);
            } else if (!"4".equals(type) && !"6".equals(type)) {
                res.subSum++;
                List<String> mine = res.answers.get(q.get("subId").getAsInt());
                res.right += mine != null && right(type, q.getAsJsonArray("answers"), mine) ? 1 : 0;
            }
        }
    }

    /**
     * Whether the answers are right: fill-in, each blank's text; single and multiple choice, the
     * set of tags flagged 1; true/false, each row "1" for a row flagged 1 and "0" otherwise.
     */
    private static boolean right(String type, JsonArray standard, List<String> mine) {
        List<String> want = new ArrayList<>();
        for (JsonElement e : standard) {
            JsonObject s = e.getAsJsonObject();
            if ("1".equals(type)) {
                want.add(s.get("answer").getAsString());
            } else if ("7".equals(type)) {
                want.add(s.get("flag").getAsInt() == 1 ? "1" : "0");
            } else if (s.get("flag").getAsInt() == 1) {
                want.add(s.get("tag").getAsString());
            }
        }
        if ("2".equals(type) || "3".equals(type)) {
            Set<String> chosen = new HashSet<>(mine);
            chosen.remove("");
            return chosen.equals(new HashSet<>(want));
        }
        return mine.equals(want);
    }

    // ---- the monthly practice ----

    /** user/qry_month_sets → a MonthSetBean a day of this month: its set, gates, those submitted (esum) and flag 1 once begun. */
    synchronized Reply monthSets(Request r) {
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int day = 1; day <= today.lengthOfMonth(); day++) {
            PracticeSet set = setOfDay(day);
            int done = 0;
            for (int k = 0; k < set.gates.size(); k++) {
                done += result(r.getAccount().idUserNo, gateId(day, k)) == null ? 0 : 1;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("setId", setId(day));
            d.put("date", today.withDayOfMonth(day).toString());
            d.put("kPoint", set.kPoint);
            d.put("gtCnt", set.gates.size());
            d.put("esum", done);
            d.put("flag", done > 0 ? 1 : 0);
            d.put("img", "");
            rows.add(d);
        }
        return Reply.list(rows);
    }

    /** user/qry_passed_gates {setId} → the day's gates (ClassicBean) with the user's results. */
    synchronized Reply setGates(Request r) {
        int day = (int) (r.num("setId", 0) % 100);
        if (setId(day) != r.num("setId", 0)) {
            return Reply.error(-1, "练习不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = 0; k < setOfDay(day).gates.size(); k++) {
            rows.add(gateRow(r.getAccount(), practiceGate(gateId(day, k)), k + 1));
        }
        return Reply.list(rows);
    }

    /**
     * user/qry_study_statis {type 2} → StudyBean of this month's practice: questions scored,
     * right rate, credit earned, gates submitted, and the user's points (remain).
     */
    synchronized Reply practiceStatistics(Request r) {
        int subSum = 0;
        int right = 0;
        int credit = 0;
        int gates = 0;
        Map<Integer, Result> mine = results.get(r.getAccount().idUserNo);
        if (mine != null) {
            for (Map.Entry<Integer, Result> e : mine.entrySet()) {
                if (e.getValue().practice && e.getKey() / 1000 == setId(1) / 100) {
                    subSum += e.getValue().subSum;
                    right += e.getValue().right;
                    credit += e.getValue().credit;
                    gates++;
                }
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("subSum", subSum);
        d.put("rrate", subSum == 0 ? 0 : right * 100 / subSum);
        d.put("credit", credit);
        d.put("gtCount", gates);
        d.put("remain", r.getAccount().credit);
        return Reply.ok("", d);
    }

    /** This month's set of a day: 8, the month (of the last hundred) and the day, as 8MMDD. */
    private static int setId(int day) {
        LocalDate d = LocalDate.now();
        return 80000 + (d.getYear() * 12 + d.getMonthValue()) % 100 * 100 + day;
    }

    /** The gate k of a day's set: its set id and k. */
    private static int gateId(int day, int k) {
        return setId(day) * 10 + k;
    }

    private PracticeSet setOfDay(int day) {
        return gateSeed.practiceSets.get((day - 1) % gateSeed.practiceSets.size());
    }

    /** A practice gate of this month, its questions' ids made its own (gtId * 100 + the seed's). */
    private Gate practiceGate(int gtId) {
        int day = gtId / 10 % 100;
        int k = gtId % 10;
        if (day < 1 || day > LocalDate.now().lengthOfMonth() || gateId(day, k) != gtId || k >= setOfDay(day).gates.size()) {
            return null;
        }
        Gate seedGate = setOfDay(day).gates.get(k);
        Gate g = new Gate();
        g.gtId = gtId;
        g.gtName = seedGate.gtName;
        g.diff = seedGate.diff;
        g.maxCredit = seedGate.maxCredit;
        for (JsonObject q : seedGate.questions) {
            g.questions.add(renumbered(q, gtId));
        }
        return g;
    }

    private static JsonObject renumbered(JsonObject q, int gtId) {
        JsonObject o = q.deepCopy();
        o.addProperty("subId", gtId * 100 + q.get("subId").getAsInt());
        if (o.has("subjects")) {
            JsonArray parts = new JsonArray();
            for (JsonElement child : q.getAsJsonArray("subjects")) {
                parts.add(renumbered(child.getAsJsonObject(), gtId));
            }
            o.add("subjects", parts);
        }
        return o;
    }

    private Result result(int user, int gtId) {
        Map<Integer, Result> mine = results.get(user);
        return mine == null ? null : mine.get(gtId);
    }

    /** The text of the lesson's first lecture, the material the gate's questions are about. */
    private String lessonText(int[] courseIds) {
        Course c = courseIds.length == 0 ? null : courses.get(courseIds[0]);
        return c == null ? "" : c.lecture.txtRawContent;
    }

    /** The course ids of a synced lesson or a book's lesson. */
    private int[] courseIdsOf(int lessonId) {
        for (List<SyncLesson> list : seed.syncCourses.values()) {
            for (SyncLesson l : list) {
                if (l.lessonId == lessonId) {
                    return l.courseIds;
                }
            }
        }
        for (Book b : books.values()) {
            for (Lesson l : b.lessons) {
                if (l.idLessonNo == lessonId) {
                    return l.courseIds;
                }
            }
        }
        return new int[0];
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
