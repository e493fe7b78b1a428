// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The homework tab's calls: finding and joining a class, its homework (the current ones and all
 * of a class, paged), one homework to do, submitting it (scored against the seeded standard
 * answers), its answer sheet and analysis, paper homework (pages uploaded through FileUploads,
 * then submitted; a seeded corrected one), the wrong-question notebook kept from the wrong answers
 * of submitted homework, and redoing those questions; the me tab's homework history of the joined
 * classes, from which the user may delete rows. Seeded from work.json; the rest is kept per
 * user in memory. Field names are those of the app's beans (ClassInformationBean, ClasseBean,
 * WorkBean, WorkPackageBean, SelectBean, AnswerBean, SheetBean, OfflineWorkBean, SubStatuBean,
 * NewWrongTopicBean, WrongTopicBean, TopicRedoBean, RedoRecordBean, AppBanner).
 *
 * The analysis menu's like and favourite of a question are SocialCalls' (gtype 4), read back by
 * the question's status and the notebook list.
 */
class WorkCalls {
    static final int PAGE_SIZE = 10;
    /** Question types a teacher marks by hand: the stand-in does not score them. */
    static final Set<String> MARKED_BY_TEACHER = new HashSet<>(Arrays.asList("4", "6"));

    private final StubServer server;
    private final SocialCalls social;
    private final Seed seed;
    private final Map<Integer, SchoolClass> classes = new LinkedHashMap<>();
    private final Map<Integer, Work> works = new LinkedHashMap<>();
    /** Every answerable question by subId, material children included. */
    private final Map<Integer, Leaf> leaves = new LinkedHashMap<>();

    // state, per user
    private final Map<Integer, Map<Integer, String>> membership = new LinkedHashMap<>();
    private final Map<String, Submission> submissions = new LinkedHashMap<>();
    private final List<WrongRecord> notebook = new ArrayList<>();
    private final Map<Integer, Integer> redoPosition = new LinkedHashMap<>();
    private final Set<Integer> assigned = new HashSet<>();
    /** "user:work" of the homework the user deleted from the history. */
    private final Set<String> hidden = new HashSet<>();
    private int nextRecordNo = 1;

    private WorkCalls(StubServer server, SocialCalls social) throws IOException {
        this.server = server;
        this.social = social;
        Store store = server.getStore();
        seed = store.seed("work.json", Seed.class);
        for (String f : seed.banner.hwk) store.addFile(f);
        for (SchoolClass c : seed.classes) {
            classes.put(c.classId, c);
            store.addFile(c.classImg);
        }
        for (Work w : seed.works) {
            works.put(w.workId, w);
            number(w);
            if (w.marked != null) {
                for (JsonElement f : w.marked.getAsJsonArray("answerPicPath")) store.addFile(f.getAsString());
                for (JsonElement f : w.marked.getAsJsonArray("markedPicPath")) store.addFile(f.getAsString());
            }
        }
        for (Leaf l : leaves.values()) {
            String trunk = l.top().get("trunk").getAsString();
            social.addContent(QUESTION_TYPE, l.subId(), l.work.workName, trunk, null, null).type = l.type();
        }
    }

    static WorkCalls register(StubServer server, SocialCalls social) throws IOException {
        final WorkCalls c = new WorkCalls(server, social);
        server.route("user/search_class_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.searchClass(r); }
        });
        server.route("user/add_class_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.addClass(r); }
        });
        server.route("user/qry_nd_hwk_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.currentWorks(r); }
        });
        server.route("user/qry_his_works_1_3_1", true, c::history);
        server.route("user/del_my_homework_1_3_1", true, c::deleteFromHistory);
        server.route("user/qry_onend_hwk_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.newWork(r); }
        });
        server.route("user/qry_class_hwk_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.classWorks(r); }
        });
        server.route("user/qry_one_homework_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.oneWork(r); }
        });
        server.route("user/submit_works_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.submit(r); }
        });
        server.route("user/qry_wrk_answers_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.answerSheet(r); }
        });
        server.route("usr/qry_work_subs_analysis_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.analysis(r); }
        });
        server.route("user/qry_sub_status_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.subjectStatus(r); }
        });
        server.route("user/submit_offline_work_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.submitPaper(r); }
        });
        server.route("user/qry_marked_offlinework_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.paperResult(r); }
        });
        server.route("notebook/qry_cnt_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.notebookCount(r); }
        });
        server.route("notebook/qry_problem_list_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.notebookPage(r); }
        });
        server.route("notebook/del_problem_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.deleteRecord(r); }
        });
        server.route("notebook/qry_objective_sub_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.original(r); }
        });
        server.route("notebook/qry_redo_record_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.redoRecord(r); }
        });
        server.route("notebook/do_from_new_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.redoList(r, true); }
        });
        server.route("notebook/do_from_position_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.redoList(r, false); }
        });
        server.route("notebook/submit_redo_problem_1_3_1", true, new Call() {
            public Reply handle(Request r) { return c.submitRedo(r); }
        });
        return c;
    }

    // ---- classes ----

    /** user/search_class {idClassNo} → ClassInformationBean, chApproveStatus 3 while not applied. */
    synchronized Reply searchClass(Request r) {
        SchoolClass c = classes.get((int) r.num("idClassNo", -1));
        if (c == null) {
            return Reply.error(-1, "班级不存在，请核对班级号");
        }
        String status = memberships(r).get(c.classId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("classId", String.valueOf(c.classId));
        d.put("chApproveStatus", status == null ? "3" : status);
        d.put("teacherId", c.teacherId);
        d.put("className", c.className);
        d.put("schoolName", c.schoolName);
        d.put("classImg", server.fileUrl(c.classImg));
        return Reply.ok("", d);
    }

    /** user/add_class {idClassNo, sApplyMessage}: the application is kept, and the class accepts it. */
    synchronized Reply addClass(Request r) {
        SchoolClass c = classes.get((int) r.num("idClassNo", -1));
        if (c == null) {
            return Reply.error(-1, "班级不存在，请核对班级号");
        }
        if (memberships(r).containsKey(c.classId)) {
            return Reply.error(-1, "已经申请过该班级");
        }
        memberships(r).put(c.classId, "1");
        server.log("user " + r.getAccount().idUserNo + " asked to join class " + c.classId + " (\""
                + r.str("sApplyMessage") + "\"), accepted");
        return Reply.ok("申请成功", null);
    }

    private Map<Integer, String> memberships(Request r) {
        Map<Integer, String> m = membership.get(r.getAccount().idUserNo);
        if (m == null) {
            m = new LinkedHashMap<>();
            membership.put(r.getAccount().idUserNo, m);
        }
        return m;
    }

    private boolean isMember(Request r, int classId) {
        return "1".equals(memberships(r).get(classId));
    }

    /** The homework part of main/app_banner (AppBanner.hwk): image addresses. */
    List<String> banners() {
        return addresses(seed.banner.hwk);
    }

    // ---- homework lists ----

    /** user/qry_nd_hwk {userId} → [ClasseBean] of the joined classes, each with its works not yet due. */
    synchronized Reply currentWorks(Request r) {
        List<Object> list = new ArrayList<>();
        for (SchoolClass c : classes.values()) {
            if (!isMember(r, c.classId)) {
                continue;
            }
            List<Object> current = new ArrayList<>();
            for (Work w : worksOf(c.classId)) {
                if (w.endDays >= 0) {
                    current.add(workRow(r, w));
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("classId", c.classId);
            d.put("className", c.className);
            d.put("classImg", server.fileUrl(c.classImg));
            d.put("schoolName", c.schoolName);
            d.put("works", current);
            list.add(d);
        }
        // With no class the app shows the join-a-class screen: it reads that from a reply with no data.
        return list.isEmpty() ? Reply.ok("还没有加入班级", null) : Reply.list(list);
    }

    /**
     * user/qry_onend_hwk {classId, homeworkId, type}: the homework a chat message announced, as
     * [ClasseBean] of its class with that one work; none while the user is not in the class or
     * the homework is not assigned.
     */
    synchronized Reply newWork(Request r) {
        int classId = (int) r.num("classId", -1);
        List<Object> found = new ArrayList<>();
        for (Work w : isMember(r, classId) ? worksOf(classId) : Collections.<Work>emptyList()) {
            if (w.workId == r.num("homeworkId", -1)) {
                found.add(workRow(r, w));
            }
        }
        if (found.isEmpty()) {
            return Reply.error(-1, "作业不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("classId", classId);
        d.put("works", found);
        return Reply.list(Collections.singletonList(d));
    }

    /** For tests only: the class's teacher assigns a homework seeded as assigned later. */
    synchronized void assign(int workId) {
        assigned.add(workId);
    }

    /** user/qry_class_hwk {classId, page (from 1), pageSize} → [WorkBean], newest first. */
    synchronized Reply classWorks(Request r) {
        int classId = (int) r.num("classId", -1);
        if (!isMember(r, classId)) {
            return Reply.error(-1, "你不在这个班级");
        }
        List<Object> rows = new ArrayList<>();
        for (Work w : worksOf(classId)) {
            rows.add(workRow(r, w));
        }
        return Reply.list(page(rows, (int) r.num("page", 1), (int) r.num("pageSize", PAGE_SIZE)));
    }

    /**
     * user/qry_his_works {page, pageSize} → [HistoryHomeWork]: the homework of the user's classes,
     * the latest due first, with its class, less what the user deleted from the history.
     */
    synchronized Reply history(Request r) {
        List<Object> rows = new ArrayList<>();
        for (SchoolClass c : classes.values()) {
            for (Work w : isMember(r, c.classId) ? worksOf(c.classId) : Collections.<Work>emptyList()) {
                if (!hidden.contains(key(r, w.workId))) {
                    Map<String, Object> d = workRow(r, w);
                    d.put("classId", c.classId);
                    d.put("className", c.className);
                    rows.add(d);
                }
            }
        }
        return Reply.page(rows, r.num("page", 1), (int) r.num("pageSize", PAGE_SIZE));
    }

    /** user/del_my_homework {classId, workId}: the homework leaves the user's history. */
    synchronized Reply deleteFromHistory(Request r) {
        Work w = works.get((int) r.num("workId", -1));
        if (w == null || w.classId != r.num("classId", -1) || !isMember(r, w.classId)) {
            return Reply.error(-1, "作业不存在");
        }
        hidden.add(key(r, w.workId));
        return Reply.ok("删除成功", null);
    }

    /** The works of a class, the latest due first. */
    private List<Work> worksOf(int classId) {
        List<Work> list = new ArrayList<>();
        for (Work w : works.values()) {
            if (w.classId == classId && (!w.assignLater || assigned.contains(w.workId))) {
                list.add(w);
            }
        }
        Collections.sort(list, (a, b) -> b.endDays - a.endDays);
        return list;
    }

    /** A WorkBean row of a list: the work and this user's state of it. */
    private Map<String, Object> workRow(Request r, Work w) {
        Submission s = submissions.get(key(r, w.workId));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("workId", w.workId);
        d.put("workName", w.workName);
        d.put("endTime", date(w.endDays));
        d.put("credit", w.credit);
        d.put("offlineWork", w.offlineWork);
        d.put("idTstFileNo", 0);
        d.put("subCount", w.subCount);
        d.put("status", status(r, w));
        int members = 0;
        int submitted = 0;
        for (Map.Entry<Integer, Map<Integer, String>> m : membership.entrySet()) {
            if ("1".equals(m.getValue().get(w.classId))) {
                members++;
                if (submissions.containsKey(m.getKey() + ":" + w.workId)) {
                    submitted++;
                }
            }
        }
        d.put("submit", submitted);
        d.put("totalCount", members);
        int rate = w.marked != null ? w.marked.get("rrate").getAsInt() : s == null ? 0 : s.rrate();
        d.put("right", rate);
        d.put("rrate", rate);
        return d;
    }

    /**
     * The work's state for the user, as the tab reads it: 1 new, 2 waiting for the teacher's marks
     * (paper homework, or questions a teacher marks), 3 marked, 5 past its due date unsent.
     */
    private int status(Request r, Work w) {
        Submission s = submissions.get(key(r, w.workId));
        if (w.marked != null) {
            return 3;
        }
        if (s == null) {
            return w.endDays < 0 ? 5 : 1;
        }
        if (w.offlineWork > 0) {
            return 2;
        }
        for (Answer a : s.answers.values()) {
            if (!a.scored) {
                return 2;
            }
        }
        return 3;
    }

    // ---- one online homework ----

    /**
     * user/qry_one_homework {workId, classId, corrected} → WorkBean with its packages and
     * questions; with corrected above 0 (or once sent) the user's answers and results too.
     */
    synchronized Reply oneWork(Request r) {
        Work w = works.get((int) r.num("workId", -1));
        if (w == null || !isMember(r, w.classId)) {
            return Reply.error(-1, "作业不存在");
        }
        boolean withAnswers = r.num("corrected", 0) > 0;
        return Reply.ok("", workBean(r, w, withAnswers));
    }

    /** usr/qry_work_subs_analysis {workId} → the WorkBean with the user's answers and results. */
    synchronized Reply analysis(Request r) {
        Work w = works.get((int) r.num("workId", -1));
        if (w == null || !isMember(r, w.classId)) {
            return Reply.error(-1, "作业不存在");
        }
        if (!submissions.containsKey(key(r, w.workId))) {
            return Reply.error(-1, "作业还没有提交");
        }
        return Reply.ok("", workBean(r, w, true));
    }

    /** The WorkBean of one homework: its row with its packages of questions. */
    private Map<String, Object> workBean(Request r, Work w, boolean withAnswers) {
        Submission s = withAnswers ? submissions.get(key(r, w.workId)) : null;
        Map<String, Object> d = workRow(r, w);
        JsonArray pkgs = new JsonArray();
        if (w.pkgs != null) {
            for (Pkg p : w.pkgs) {
                JsonObject pkg = new JsonObject();
                pkg.addProperty("pkId", p.pkId);
                pkg.addProperty("pkName", p.pkName);
                pkg.addProperty("pkSeq", p.pkSeq);
                JsonArray subs = new JsonArray();
                for (JsonObject sub : p.subjects) {
                    subs.add(withAnswers ? answered(sub, s) : unanswered(sub));
                }
                pkg.add("subjects", subs);
                pkgs.add(pkg);
            }
        }
        d.put("pkgs", pkgs);
        return d;
    }

    /** A copy of a question (and its children) to be done: the user's answers (myanswers) none yet. */
    private static JsonObject unanswered(JsonObject sub) {
        JsonObject copy = sub.deepCopy();
        if (copy.has("subjects")) {
            JsonArray children = new JsonArray();
            for (JsonElement child : sub.getAsJsonArray("subjects")) {
                children.add(unanswered(child.getAsJsonObject()));
            }
            copy.add("subjects", children);
        } else {
            copy.add("myanswers", new JsonArray());
        }
        return copy;
    }

    /**
     * A copy of a question (and its children) with the user's answer and result written in, and
     * its reference answers (an empty list when it has none).
     */
    private JsonObject answered(JsonObject sub, Submission s) {
        JsonObject copy = sub.deepCopy();
        if (!copy.has("referAnswers")) {
            copy.add("referAnswers", new JsonArray());
        }
        if (copy.has("subjects")) {
            JsonArray children = new JsonArray();
            for (JsonElement child : sub.getAsJsonArray("subjects")) {
                children.add(answered(child.getAsJsonObject(), s));
            }
            copy.add("subjects", children);
            return copy;
        }
        Answer a = s == null ? null : s.answers.get(copy.get("subId").getAsInt());
        String type = copy.get("type").getAsString();
        copy.addProperty("status", a != null && a.answered() ? "1" : "0");
        copy.addProperty("isWork", a != null && a.answered() ? 1 : 0);
        if (a == null) {
            return copy;
        }
        copy.addProperty("rrate", a.rrate);
        if (a.scored) {
            copy.addProperty("rightStatus", a.right ? "1" : "0");
        }
        JsonArray mine = new JsonArray();
        JsonArray rows = copy.getAsJsonArray("answers");
        for (int i = 0; i < a.answers.size(); i++) {
            JsonObject my = new JsonObject();
            my.addProperty("seq", i + 1);
            my.addProperty("answer", a.answers.get(i));
            mine.add(my);
        }
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if ("7".equals(type)) {
                    row.addProperty("userAnswer", i < a.answers.size() ? a.answers.get(i) : "");
                } else if ("2".equals(type) || "3".equals(type)) {
                    String tag = row.get("tag").getAsString();
                    row.addProperty("userAnswer", a.answers.contains(tag) ? tag : "");
                }
            }
        }
        copy.add("myanswers", mine);
        if (!a.pics.isEmpty()) {
            copy.add("apics", new Gson().toJsonTree(a.pics));
        }
        if (a.artAnalysis != null) {
            copy.add("artAnalysis", new Gson().toJsonTree(a.artAnalysis));
        }
        return copy;
    }

    /**
     * user/submit_works {userId, workId, classId, subjects: [{subId, type, answers, pics?,
     * artAnalysis?}]} → SheetBean. Each answer is scored against the seeded standard answers;
     * the ones got wrong go to the user's wrong-question notebook.
     */
    synchronized Reply submit(Request r) {
        Work w = works.get((int) r.num("workId", -1));
        if (w == null || w.offlineWork > 0 || !isMember(r, w.classId)) {
            return Reply.error(-1, "作业不存在");
        }
        Object sent = r.get("subjects");
        if (!(sent instanceof List)) {
            return Reply.error(-1, "没有答案");
        }
        Submission s = new Submission();
        for (Object o : (List<?>) sent) {
            Map<?, ?> m = (Map<?, ?>) o;
            int subId = (int) Math.round(Double.parseDouble(String.valueOf(m.get("subId"))));
            Leaf leaf = leaves.get(subId);
            if (leaf == null || leaf.work != w) {
                continue;
            }
            Answer a = new Answer();
            a.answers = strings(m.get("answers"));
            a.pics = strings(m.get("pics"));
            a.artAnalysis = m.get("artAnalysis");
            score(leaf, a);
            s.answers.put(subId, a);
        }
        for (Leaf leaf : leaves.values()) {
            if (leaf.work == w && !s.answers.containsKey(leaf.subId())) {
                Answer none = new Answer();
                score(leaf, none);
                s.answers.put(leaf.subId(), none);
            }
        }
        submissions.put(key(r, w.workId), s);
        int user = r.getAccount().idUserNo;
        for (Map.Entry<Integer, Answer> e : s.answers.entrySet()) {
            Answer a = e.getValue();
            if (a.scored && !a.right && findRecord(user, e.getKey()) == null) {
                WrongRecord rec = new WrongRecord();
                rec.idRecordNo = nextRecordNo++;
                rec.userId = user;
                rec.leaf = leaves.get(e.getKey());
                notebook.add(rec);
            }
        }
        return Reply.ok("提交成功", sheet(r, w, s));
    }

    /** Scores an answer: all or nothing for choices, by the share of right rows or blanks otherwise. */
    private static void score(Leaf leaf, Answer a) {
        String type = leaf.type();
        a.scored = !MARKED_BY_TEACHER.contains(type);
        if (!a.scored) {
            return;
        }
        JsonArray rows = leaf.subject.getAsJsonArray("answers");
        if ("2".equals(type) || "3".equals(type)) {
            Set<String> right = new HashSet<>();
            for (JsonElement e : rows) {
                if (e.getAsJsonObject().get("flag").getAsInt() == 1) {
                    right.add(e.getAsJsonObject().get("tag").getAsString());
                }
            }
            Set<String> given = new HashSet<>();
            for (String t : a.answers) {
                if (!t.trim().isEmpty()) {
                    given.add(t.trim());
                }
            }
            a.rrate = right.equals(given) ? 100 : 0;
        } else {
            int ok = 0;
            for (int i = 0; i < rows.size(); i++) {
                String want = rows.get(i).getAsJsonObject().get("answer").getAsString().trim();
                if (i < a.answers.size() && want.equals(a.answers.get(i).trim())) {
                    ok++;
                }
            }
            a.rrate = rows.size() == 0 ? 0 : ok * 100 / rows.size();
        }
        a.right = a.rrate == 100;
    }

    /** user/qry_wrk_answers {workId, userId, classId} → SheetBean of the user's submission. */
    synchronized Reply answerSheet(Request r) {
        Work w = works.get((int) r.num("workId", -1));
        Submission s = w == null ? null : submissions.get(key(r, w.workId));
        if (s == null) {
            return Reply.error(-1, "作业还没有提交");
        }
        return Reply.ok("", sheet(r, w, s));
    }

    /**
     * SheetBean: rsum right answers of totalCount questions, rrate the share right of the scored
     * ones, msum the marks they earned, and the packages with each question's status and rate.
     */
    private Map<String, Object> sheet(Request r, Work w, Submission s) {
        int scored = 0;
        int right = 0;
        int marks = 0;
        for (Map.Entry<Integer, Answer> e : s.answers.entrySet()) {
            Answer a = e.getValue();
            if (a.scored) {
                scored++;
                right += a.right ? 1 : 0;
                marks += leaves.get(e.getKey()).score() * a.rrate / 100;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", r.getAccount().idUserNo);
        d.put("classId", w.classId);
        d.put("workId", w.workId);
        d.put("totalCount", w.subCount);
        d.put("subCount", w.subCount);
        d.put("rsum", right);
        d.put("rrate", scored == 0 ? 0 : right * 100 / scored);
        d.put("msum", marks);
        d.put("score", marks);
        d.put("credit", w.credit);
        d.put("pkgs", workBean(r, w, true).get("pkgs"));
        return d;
    }

    // ---- like, favourite and a question's counts ----

    /** user/qry_sub_status {subId} → SubStatuBean: the user's like and favourite, and their counts. */
    synchronized Reply subjectStatus(Request r) {
        return Reply.ok("", subInfo(r.getAccount(), r.str("subId")));
    }

    /** SubStatuBean / SubInfo of a question for a user. */
    private Map<String, Object> subInfo(Store.Account user, String subId) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("chUnsetStatus", social.liked(user, QUESTION_TYPE, subId) ? 1 : 0);
        d.put("chCollectStatus", social.collected(user, QUESTION_TYPE, subId) ? 1 : 0);
        d.put("likeCnt", social.likes(QUESTION_TYPE, subId));
        d.put("collectCnt", social.collectCount(QUESTION_TYPE, subId));
        d.put("comentCnt", social.commentCount(QUESTION_TYPE, subId));
        d.put("answerCnt", 0);
        d.put("assignCnt", 0);
        return d;
    }

    /** The content type the app gives questions (Constants.CONTENT_TYPE_TAG[4]). */
    static final String QUESTION_TYPE = "4";

    // ---- paper homework ----

    /** user/submit_offline_work {sLoginTicket, workId, classId, urls: [{seq, url}]}: the pages uploaded. */
    synchronized Reply submitPaper(Request r) {
        Work w = works.get((int) r.num("workId", -1));
        if (w == null || w.offlineWork == 0 || !isMember(r, w.classId)) {
            return Reply.error(-1, "作业不存在");
        }
        Submission s = new Submission();
        for (Object o : r.list("urls")) {
            for (String u : String.valueOf(((Map<?, ?>) o).get("url")).split(",")) {
                s.pages.add(u);
            }
        }
        if (s.pages.isEmpty()) {
            return Reply.error(-1, "未上传图片答案");
        }
        submissions.put(key(r, w.workId), s);
        return Reply.ok("提交成功", null);
    }

    /**
     * user/qry_marked_offlinework {studentId, workId, classId} → OfflineWorkBean: the seeded
     * marking of a corrected paper, or the user's pages while they wait for the teacher.
     */
    synchronized Reply paperResult(Request r) {
        Work w = works.get((int) r.num("workId", -1));
        if (w == null || w.offlineWork == 0 || !isMember(r, w.classId)) {
            return Reply.error(-1, "作业不存在");
        }
        if (w.marked != null) {
            JsonObject d = w.marked.deepCopy();
            d.add("answerPicPath", fileUrls(d.getAsJsonArray("answerPicPath")));
            d.add("markedPicPath", fileUrls(d.getAsJsonArray("markedPicPath")));
            for (JsonElement part : d.getAsJsonArray("freeFileParts")) {
                for (JsonElement sub : part.getAsJsonObject().getAsJsonArray("subjects")) {
                    JsonArray voices = sub.getAsJsonObject().getAsJsonArray("taudio");
                    for (int i = 0; voices != null && i < voices.size(); i++) {
                        JsonObject v = voices.get(i).getAsJsonObject();
                        server.getStore().addFile(v.get("url").getAsString());
                        v.addProperty("url", server.fileUrl(v.get("url").getAsString()));
                    }
                }
            }
            return Reply.ok("", d);
        }
        Submission s = submissions.get(key(r, w.workId));
        if (s == null) {
            return Reply.error(-1, "作业还没有提交");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("subCount", w.subCount);
        d.put("answerPicPath", s.pages);
        d.put("freeFileParts", new ArrayList<>());
        return Reply.ok("", d);
    }

    private JsonArray fileUrls(JsonArray names) {
        JsonArray out = new JsonArray();
        for (JsonElement e : names) {
            out.add(server.fileUrl(e.getAsString()));
        }
        return out;
    }

    // ---- wrong-question notebook ----

    /** notebook/qry_cnt {} → NewWrongTopicBean {newCnt, totalCnt, allSubInfo} in list order. */
    synchronized Reply notebookCount(Request r) {
        List<WrongRecord> mine = records(r);
        List<Object> info = new ArrayList<>();
        int fresh = 0;
        for (WrongRecord rec : mine) {
            fresh += rec.fresh ? 1 : 0;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("subId", rec.leaf.subId());
            d.put("idRecordNo", rec.idRecordNo);
            d.put("type", rec.type());
            d.put("attachId", rec.attachId());
            info.add(d);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("newCnt", fresh);
        d.put("totalCnt", mine.size());
        d.put("allSubInfo", info);
        return Reply.ok("", d);
    }

    /** notebook/qry_problem_list {page (from 1)} → [WrongTopicBean], ten a page. */
    synchronized Reply notebookPage(Request r) {
        List<Object> rows = new ArrayList<>();
        for (WrongRecord rec : records(r)) {
            Map<String, Object> info = subInfo(r.getAccount(), String.valueOf(rec.leaf.subId()));
            JsonObject sub = rec.leaf.top();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("idRecordNo", rec.idRecordNo);
            d.put("subId", rec.leaf.subId());
            d.put("type", rec.type());
            d.put("attachId", rec.attachId());
            d.put("trunk", sub.get("trunk").getAsString());
            d.put("diff", sub.has("diff") ? sub.get("diff").getAsString() : "1");
            d.put("knpoints", new Gson().fromJson(rec.leaf.subject.get("knpoints"), List.class));
            d.put("chFromType", "0");
            d.put("chUnsetStatus", info.get("chUnsetStatus"));
            d.put("chCollectStatus", info.get("chCollectStatus"));
            d.put("subInfo", info);
            rows.add(d);
        }
        return Reply.list(page(rows, (int) r.num("page", 1), PAGE_SIZE));
    }

    /** notebook/del_problem {idRecordNo}: takes the question out of the user's notebook. */
    synchronized Reply deleteRecord(Request r) {
        WrongRecord rec = record(r, (int) r.num("idRecordNo", -1));
        if (rec == null) {
            return Reply.error(-1, "记录不存在");
        }
        notebook.remove(rec);
        return Reply.ok("删除成功", null);
    }

    /**
     * notebook/qry_objective_sub {idRecordNo, subId, attachId, type} → SelectBean: the question
     * with its standard answer and analysis (a reading material with the record's child question,
     * which carries the record's idRecordNo).
     */
    synchronized Reply original(Request r) {
        WrongRecord rec = record(r, (int) r.num("idRecordNo", -1));
        if (rec == null) {
            return Reply.error(-1, "记录不存在");
        }
        Submission s = submissions.get(r.getAccount().idUserNo + ":" + rec.leaf.work.workId);
        JsonObject d = answered(rec.leaf.top(), s);
        if (rec.leaf.parent != null) {
            JsonObject child = answered(rec.leaf.subject, s);
            child.addProperty("idRecordNo", rec.idRecordNo);
            JsonArray children = new JsonArray();
            children.add(child);
            d.add("subjects", children);
        }
        d.addProperty("idRecordNo", rec.idRecordNo);
        return Reply.ok("", d);
    }

    /** notebook/qry_redo_record {} → RedoRecordBean {flag 1 and count when a redo was left partway}. */
    synchronized Reply redoRecord(Request r) {
        Integer done = redoPosition.get(r.getAccount().idUserNo);
        int total = records(r).size();
        Map<String, Object> d = new LinkedHashMap<>();
        boolean partway = done != null && done > 0 && done < total;
        d.put("flag", partway ? 1 : 0);
        d.put("count", partway ? done : 0);
        return Reply.ok("", d);
    }

    /**
     * notebook/do_from_new {} → [TopicRedoBean] of the new questions; notebook/do_from_position
     * {flag 1 go on, 0 from the start} → the questions from where the last redo stopped.
     */
    synchronized Reply redoList(Request r, boolean onlyNew) {
        List<WrongRecord> mine = records(r);
        Integer done = redoPosition.get(r.getAccount().idUserNo);
        int from = onlyNew || r.num("flag", 0) == 0 || done == null || done >= mine.size() ? 0 : done;
        if (!onlyNew) {
            redoPosition.put(r.getAccount().idUserNo, from);
        }
        List<Object> list = new ArrayList<>();
        for (int i = from; i < mine.size(); i++) {
            WrongRecord rec = mine.get(i);
            if (onlyNew && !rec.fresh) {
                continue;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("idRecordNo", rec.idRecordNo);
            d.put("subId", rec.leaf.subId());
            d.put("attachId", rec.attachId());
            d.put("type", rec.type());
            d.put("trunk", rec.leaf.top().get("trunk").getAsString());
            d.put("position", i + 1);
            list.add(d);
        }
        return Reply.list(list);
    }

    /**
     * notebook/submit_redo_problem {sLoginTicket, flag (1: the new ones), datas: [{idRecordNo,
     * type, rightStatus, answers}]}: a question redone right is no longer new; how far the redo
     * got is kept for the next one.
     */
    synchronized Reply submitRedo(Request r) {
        Object datas = r.get("datas");
        if (!(datas instanceof List)) {
            return Reply.error(-1, "没有作答");
        }
        int answered = 0;
        for (Object o : (List<?>) datas) {
            Map<?, ?> m = (Map<?, ?>) o;
            WrongRecord rec = record(r, (int) Math.round(Double.parseDouble(String.valueOf(m.get("idRecordNo")))));
            if (rec != null) {
                answered++;
                if ("1".equals(String.valueOf(m.get("rightStatus")))) {
                    rec.fresh = false;
                }
            }
        }
        if (r.num("flag", 0) == 0) {
            Integer done = redoPosition.get(r.getAccount().idUserNo);
            redoPosition.put(r.getAccount().idUserNo, (done == null ? 0 : done) + answered);
        }
        return Reply.ok("提交成功", null);
    }

    private List<WrongRecord> records(Request r) {
        List<WrongRecord> mine = new ArrayList<>();
        for (WrongRecord rec : notebook) {
            if (rec.userId == r.getAccount().idUserNo) {
                mine.add(rec);
            }
        }
        return mine;
    }

    private WrongRecord record(Request r, int idRecordNo) {
        for (WrongRecord rec : notebook) {
            if (rec.idRecordNo == idRecordNo && rec.userId == r.getAccount().idUserNo) {
                return rec;
            }
        }
        return null;
    }

    private WrongRecord findRecord(int user, int subId) {
        for (WrongRecord rec : notebook) {
            if (rec.userId == user && rec.leaf.subId() == subId) {
                return rec;
            }
        }
        return null;
    }

    // ---- helpers ----

    /**
     * Numbers a work's questions as the app reads them: outlineSeq 1, 2... for each question of
     * the work in order, seq 1, 2... for each answerable one (a material's children each count,
     * with serial 1, 2... inside it and attachId the material's subId); subCount the answerable ones.
     */
    private void number(Work w) {
        if (w.pkgs == null) {
            return;
        }
        int outline = 0;
        int seq = 0;
        int pkSeq = 0;
        for (Pkg p : w.pkgs) {
            p.pkSeq = ++pkSeq;
            for (JsonObject sub : p.subjects) {
                sub.addProperty("outlineSeq", ++outline);
                if (sub.has("subjects")) {
                    sub.addProperty("seq", seq + 1);
                    int serial = 0;
                    for (JsonElement e : sub.getAsJsonArray("subjects")) {
                        JsonObject child = e.getAsJsonObject();
                        child.addProperty("outlineSeq", outline);
                        child.addProperty("seq", ++seq);
                        child.addProperty("serial", ++serial);
                        child.addProperty("attachId", sub.get("subId").getAsInt());
                        leaves.put(child.get("subId").getAsInt(), new Leaf(w, child, sub));
                    }
                } else {
                    sub.addProperty("seq", ++seq);
                    leaves.put(sub.get("subId").getAsInt(), new Leaf(w, sub, null));
                }
            }
        }
        w.subCount = seq;
    }

    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private List<String> addresses(List<String> names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            out.add(server.fileUrl(n));
        }
        return out;
    }

    private static List<String> strings(Object list) {
        List<String> out = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                out.add(o == null ? "" : String.valueOf(o));
            }
        }
        return out;
    }

    private static String key(Request r, int workId) {
        return r.getAccount().idUserNo + ":" + workId;
    }

    /** The end of the day that many days from today, as the app parses server dates. */
    static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()) + " 23:59";
    }

    // ---- records ----

    /** work.json. */
    static class Seed {
        Banner banner;
        List<SchoolClass> classes;
        List<Work> works;
    }

    static class Banner {
        List<String> hwk;
    }

    static class SchoolClass {
        int classId;
        String className;
        String classImg;
        String schoolName;
        String teacherId;
    }

    /** A homework: online with packages of questions, or on paper (offlineWork 1). */
    static class Work {
        int workId;
        int classId;
        String workName;
        int credit;
        int offlineWork;
        int subCount;
        int endDays;
        /** Assigned during the run, by a test's call (see assign), not at the start. */
        boolean assignLater;
        List<Pkg> pkgs;
        /** The teacher's marking of a paper homework, as OfflineWorkBean reads it. */
        JsonObject marked;
    }

    static class Pkg {
        int pkId;
        String pkName;
        int pkSeq;
        List<JsonObject> subjects;
    }

    /** An answerable question, with its work and, for a material's child, the material. */
    static class Leaf {
        final Work work;
        final JsonObject subject;
        final JsonObject parent;

        Leaf(Work work, JsonObject subject, JsonObject parent) {
            this.work = work;
            this.subject = subject;
            this.parent = parent;
        }

        int subId() {
            return subject.get("subId").getAsInt();
        }

        String type() {
            return subject.get("type").getAsString();
        }

        int score() {
            return subject.has("score") ? subject.get("score").getAsInt() : 0;
        }

        /** The question as the work lists it: the material for a child. */
        JsonObject top() {
            return parent != null ? parent : subject;
        }
    }

    /** One user's answers to one homework, or the pages of a paper one. */
    static class Submission {
        final Map<Integer, Answer> answers = new LinkedHashMap<>();
        final List<String> pages = new ArrayList<>();

        /** The share right of the scored answers. */
        int rrate() {
            int scored = 0;
            int right = 0;
            for (Answer a : answers.values()) {
                if (a.scored) {
                    scored++;
                    right += a.right ? 1 : 0;
                }
            }
            return scored == 0 ? 0 : right * 100 / scored;
        }
    }

    static class Answer {
        List<String> answers = new ArrayList<>();
        List<String> pics = new ArrayList<>();
        Object artAnalysis;
        boolean scored;
        boolean right;
        int rrate;

        boolean answered() {
            for (String s : answers) {
                if (!s.trim().isEmpty()) {
                    return true;
                }
            }
            return !pics.isEmpty() || artAnalysis != null;
        }
    }

    /** A question of the user's wrong-question notebook; fresh until redone right. */
    static class WrongRecord {
        int idRecordNo;
        int userId;
        Leaf leaf;
        boolean fresh = true;

        /** "5" for a material's child (shown with its material), else the question's type. */
        String type() {
            return leaf.parent != null ? "5" : leaf.type();
        }

        int attachId() {
            return leaf.parent != null ? leaf.parent.get("subId").getAsInt() : 0;
        }
    }
}
