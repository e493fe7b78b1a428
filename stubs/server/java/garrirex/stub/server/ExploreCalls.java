// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The explore tab's calls, seeded from explore.json: the dashboard (counts, the current
 * activity; its banner is CompCalls' covers), recommended articles, past papers, the knowledge tree and
 * the question bank, simulated exams scored from the questions' standard answers and kept as
 * exam records, and the essay assessment with its free quota, computed from the essay. What a
 * user does is kept: papers opened and taken, questions viewed, exams and their answers,
 * assessments and the free tests used. Likes, favourites and comments on articles (gtype 10)
 * and questions (gtype 4) are SocialCalls' (a question's status is WorkCalls'), and a paid
 * assessment's order is one of Orders. Field names are those of the app's beans
 * (SearchByBean, ExploreBean, ArticlesListBean, ExaminationBean, KnowLedgeCourse,
 * SubByConBean, SelectBean, ExamQuestions, SimulateExamSubmitResult,
 * ExamRecordBean, SearchDataBean, TestPriceBean, ArticleResult, ArticleRecordBean, PayInfo).
 */
class ExploreCalls {
    /** Rows a page: the app takes a shorter page as the last one. */
    static final int PER_PAGE = 10;
    /** The app's content type tags (Constants.CONTENT_TYPE_TAG) of a question and an article. */
    static final String QUESTION = "4";
    static final String ARTICLE = "10";
    /** A machine-marked question's points; the score is these times its rate. */
    static final int POINTS_A_QUESTION = 10;
    /** The question search's difficulty codes, for the questions' levels 1 to 5. */
    static final List<String> DIFF_CODES = Arrays.asList("20", "40", "50", "60", "80");
    /** An assessment is fair from this many characters, and three paragraphs. */
    static final int ESSAY_LENGTH = 300;
    static final String[] DOUBLED = {"的的", "了了", "是是", "在在", "，，", "。。"};

    static class Option {
        int seq;
        int flag;
        String tag;
        String answer;
        String content;
    }

    static class Question {
        int subId;
        String type;
        String diff;
        String source;
        String trunk;
        int[] points = new int[0];
        List<Option> answers;
        List<String> referAnswers;
        List<String> analysis;
        List<Question> subjects;
    }

    static class Knowledge {
        int id;
        String name;
        List<Knowledge> datas;
    }

    static class Pkg {
        String pkName;
        int[] subIds;
    }

    static class Paper {
        int id;
        String title;
        String category;
        List<Pkg> pkgs;
    }

    static class Article {
        String id;
        String title;
        String auther;
        String content;
        int vCount;
    }

    private static class Price {
        int freeTimes;
        int price;
        int priceId;
    }

    private static class Seed {
        Map<String, String> activity;
        int othersExchanged;
        Price assessment;
        List<Article> articles = new ArrayList<>();
        List<Knowledge> knowledge = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Paper> papers = new ArrayList<>();
    }

    /** A submitted exam: the paper, the user's answers by question and what they scored. */
    private static class ExamRecord {
        int no;
        int idUserNo;
        Paper paper;
        String date;
        Map<Integer, List<String>> answers = new HashMap<>();
        Map<String, Object> result;
    }

    private static class Assessment {
        int recordId;
        int idUserNo;
        String title;
        String createTm;
        Map<String, Object> result;
    }

    private final StubServer server;
    private final SocialCalls social;
    private final Orders orders;
    private final PointsLedger points;
    private final Seed seed;
    private final Map<Integer, Question> questions = new LinkedHashMap<>();
    private final Map<Integer, Paper> papers = new LinkedHashMap<>();
    private final Map<Integer, Integer> parentOfKnowledge = new HashMap<>();
    private final Map<Integer, String> knowledgeNames = new HashMap<>();
    // state
    private final Map<Integer, Integer> paperViews = new HashMap<>();
    private final Map<Integer, Set<Integer>> paperReaders = new HashMap<>();
    private final Map<Integer, Integer> questionViews = new HashMap<>();
    private final List<ExamRecord> exams = new ArrayList<>();
    private final List<Assessment> assessments = new ArrayList<>();
    /** The paid assessment orders that an assessment has used. */
    private final Set<String> usedOrders = new HashSet<>();
    private final Map<Integer, Integer> freeTestsUsed = new HashMap<>();

    private ExploreCalls(StubServer server, SocialCalls social, Orders orders, PointsLedger points) throws IOException {
        this.server = server;
        this.points = points;
        this.social = social;
        this.orders = orders;
        seed = server.getStore().seed("explore.json", new TypeToken<Seed>() { }.getType());
        for (Article a : seed.articles) {
            social.addContent(ARTICLE, a.id, a.title, a.content, null, null);
        }
        for (Question q : seed.questions) {
            questions.put(q.subId, q);
            social.addContent(QUESTION, q.subId, q.trunk, q.trunk, null, null).type = q.type;
        }
        for (Paper p : seed.papers) {
            papers.put(p.id, p);
        }
        index(seed.knowledge, 0);
    }

    private void index(List<Knowledge> nodes, int parent) {
        if (nodes != null) {
            for (Knowledge k : nodes) {
                parentOfKnowledge.put(k.id, parent);
                knowledgeNames.put(k.id, k.name);
                index(k.datas, k.id);
            }
        }
    }

    static void register(StubServer server, SocialCalls social, Orders orders, PointsLedger points) throws IOException {
        final ExploreCalls c = new ExploreCalls(server, social, orders, points);
        // The census is one call of several areas: the explore counts are its flag "5".
        final Call census = server.callAt("sys/search_by_type_1_3_1");
        server.route("sys/search_by_type_1_3_1", true, r -> isExploreCensus(r) ? c.counts() : census.handle(r));
        server.route("sys/search_main_1_3_1", true, r -> Reply.ok("", c.seed.activity));
        server.route("sys/good_article_1_3_1", true, r -> c.articles(r, ""));
        server.route("sys/search_good_article_1_3_1", true, r -> c.articles(r, r.str("keyw")));
        server.route("sys/search_tstfile_1_3_1", true, c::papers);
        server.route("sys/knowledge_1_3_1", true, r -> Reply.ok("", Collections.singletonMap("content", c.seed.knowledge)));
        server.route("user/qry_bas_subsbycons_1_3_1_1", true, c::searchQuestions);
        server.route("user/qry_sub_1_3_1", true, c::question);
        server.route("sys/exam_test_1_3_1", true, c::autoExam);
        server.route("user/qry_gen_paper_1_3_1", true, c::paperExam);
        server.route("sys/submit_exam_answer_1_3_1", true, c::submitExam);
        server.route("user/qry_exam_records_1_3_1", true, c::examRecords);
        server.route("user/qry_exam_problems_1_3_1", true, c::examQuestions);
        server.route("user/qry_submit_sub_1_3_1", true, c::submittedQuestion);
        server.route("sys/get_test_price_1_3_1", true, c::testPrice);
        server.route("user/buy_article_test_1_3_1", true, c::buyAssessment);
        server.route("user/submit_article_test_1_3_1", true, c::assess);
        server.route("user/qry_article_test_res_1_3_1", true, c::assessment);
        server.route("user/article_test_record_1_3_1", true, c::assessmentRecords);
    }

    // ---- the dashboard ----

    private static boolean isExploreCensus(Request r) {
        for (Object o : r.list("census")) {
            if (o instanceof Map && "5".equals(String.valueOf(((Map<?, ?>) o).get("flag")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * sys/search_by_type {census: [{type "explore_main_count", flag "5"}]} → {exploreMain:
     * SearchByBean}; the exchanged count is the seed's plus the users who redeemed points.
     */
    synchronized Reply counts() {
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("aCount", seed.articles.size());
        counts.put("pCount", questions.size());
        counts.put("tstfileCount", papers.size());
        counts.put("creditorditemCount", seed.othersExchanged + points.exchangers());
        return Reply.ok("", Collections.singletonMap("exploreMain", counts));
    }

    // ---- articles ----

    /** sys/good_article {currpage}, sys/search_good_article {keyw, currpage} → a page of ArticlesListBean holding keyw. */
    synchronized Reply articles(Request r, String keyw) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Article a : seed.articles) {
            if (a.title.contains(keyw) || a.auther.contains(keyw) || a.content.contains(keyw)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", a.id);
                d.put("title", a.title);
                d.put("auther", a.auther);
                d.put("content", a.content);
                d.put("vCount", a.vCount);
                d.put("sCount", social.likes(ARTICLE, a.id));
                d.put("cCount", social.commentCount(ARTICLE, a.id));
                d.put("uState", social.liked(r.getAccount(), ARTICLE, a.id) ? "1" : "0");
                d.put("cState", social.collected(r.getAccount(), ARTICLE, a.id) ? "1" : "0");
                rows.add(d);
            }
        }
        return Reply.page(rows, r.num("currpage", 1), PER_PAGE);
    }

    // ---- papers ----

    /**
     * sys/search_tstfile {type: 3 hot (all, the most opened first), else the category; key,
     * currpage} → a page of ExaminationBean: vCount opens, lCount readers, sCount exams taken,
     * cStatus "1" once this user took it.
     */
    synchronized Reply papers(Request r) {
        String type = r.str("type");
        String key = r.str("key");
        List<Paper> found = new ArrayList<>();
        for (Paper p : papers.values()) {
            if (("3".equals(type) || p.category.equals(type)) && p.title.contains(key)) {
                found.add(p);
            }
        }
        if ("3".equals(type)) {
            found.sort(Comparator.comparingInt((Paper p) -> -count(paperViews, p.id)));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Paper p : found) {
            int taken = 0;
            boolean mine = false;
            for (ExamRecord e : exams) {
                if (e.paper == p) {
                    taken++;
                    mine |= e.idUserNo == r.getAccount().idUserNo;
                }
            }
            Set<Integer> readers = paperReaders.get(p.id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", p.id);
            d.put("title", p.title);
            d.put("category", p.category);
            d.put("vCount", count(paperViews, p.id));
            d.put("lCount", readers == null ? 0 : readers.size());
            d.put("sCount", taken);
            d.put("cStatus", mine ? "1" : "0");
            rows.add(d);
        }
        return Reply.page(rows, r.num("currpage", 1), PER_PAGE);
    }

    // ---- the question bank ----

    /**
     * user/qry_bas_subsbycons {branch 1 writing, 2 reading, 3 basics; keyWord; type[], diff[]
     * (basics only); cst {strId: the knowledge point chosen, level ""/C/S/T}; page} → a page of
     * SubByConBean of the branch's questions that match.
     */
    synchronized Reply searchQuestions(Request r) {
        int top = 100 + (int) r.num("branch", 0);
        Request cst = r.child("cst");
        int point = cst.str("level").isEmpty() ? 0 : firstNumber(cst, "strId");
        List<?> types = r.list("type");
        List<?> diffs = r.list("diff");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Question q : questions.values()) {
            if (under(q, top) && (point == 0 || under(q, point)) && text(q.trunk).contains(r.str("keyWord"))
                    && (types.isEmpty() || types.contains(q.type))
                    && (diffs.isEmpty() || diffs.contains(DIFF_CODES.get(Integer.parseInt(q.diff) - 1)))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("subId", q.subId);
                d.put("type", q.type);
                d.put("trunk", q.trunk);
                d.put("diff", q.diff);
                d.put("source", q.source);
                d.put("knpoints", pointNames(q));
                d.put("lksum", count(questionViews, q.subId));
                d.put("lsum", social.likes(QUESTION, q.subId));
                d.put("csum", social.commentCount(QUESTION, q.subId));
                d.put("chUnsetStatus", social.liked(r.getAccount(), QUESTION, q.subId) ? 1 : 0);
                d.put("chCollectStatus", social.collected(r.getAccount(), QUESTION, q.subId) ? 1 : 0);
                if (q.subjects != null) {
                    List<Map<String, Object>> children = new ArrayList<>();
                    for (Question child : q.subjects) {
                        children.add(Collections.<String, Object>singletonMap("subId", child.subId));
                    }
                    d.put("subjects", children);
                }
                rows.add(d);
            }
        }
        return Reply.page(rows, r.num("page", 1), PER_PAGE);
    }

    /** user/qry_sub {subId, or attachId with subIds for a reading set} → SelectBean with its answers and analysis; a view. */
    synchronized Reply question(Request r) {
        Question q = questions.get((int) r.num(r.str("attachId").isEmpty() ? "subId" : "attachId", 0));
        if (q == null) {
            return Reply.error(-1, "题目不存在");
        }
        questionViews.put(q.subId, count(questionViews, q.subId) + 1);
        return Reply.ok("", subject(q, null));
    }

    // ---- simulated exams ----

    /** sys/exam_test → ExamQuestions of the first mock paper (category 5) this user has not taken; none left: no questions. */
    synchronized Reply autoExam(Request r) {
        for (Paper p : papers.values()) {
            if ("5".equals(p.category) && taken(r.getAccount(), p) == null) {
                return Reply.ok("", exam(p, null));
            }
        }
        Map<String, Object> none = new LinkedHashMap<>();
        none.put("subCount", 0);
        return Reply.ok("", none);
    }

    /** user/qry_gen_paper {pperId, status} → ExamQuestions of the paper; an open. */
    synchronized Reply paperExam(Request r) {
        Paper p = papers.get((int) r.num("pperId", 0));
        if (p == null) {
            return Reply.error(-1, "试卷不存在");
        }
        paperViews.put(p.id, count(paperViews, p.id) + 1);
        Set<Integer> readers = paperReaders.get(p.id);
        if (readers == null) {
            readers = new HashSet<>();
            paperReaders.put(p.id, readers);
        }
        readers.add(r.getAccount().idUserNo);
        return Reply.ok("", exam(p, null));
    }

    /**
     * The paper as the exam screen reads it: packages of subjects numbered in order (seq), one
     * page each (outlineSeq); a reading set's questions are its subjects, numbered on (serial).
     * With a record, each question also carries the user's answers and what they scored.
     */
    private Map<String, Object> exam(Paper p, ExamRecord record) {
        int seq = 0;
        int outline = 0;
        List<Map<String, Object>> pkgs = new ArrayList<>();
        for (Pkg pkg : p.pkgs) {
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (int id : pkg.subIds) {
                Question q = questions.get(id);
                Map<String, Object> s = subject(q, record);
                outline++;
                if (q.subjects != null) {
                    List<?> children = (List<?>) s.get("subjects");
                    for (int i = 0; i < children.size(); i++) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> child = (Map<String, Object>) children.get(i);
                        child.put("seq", ++seq);
                        child.put("serial", i + 1);
                        child.put("outlineSeq", outline);
                    }
                    s.put("seq", seq - children.size() + 1);
                } else {
                    s.put("seq", ++seq);
                }
                s.put("outlineSeq", outline);
                subjects.add(s);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("pkId", pkgs.size() + 1);
            d.put("pkName", pkg.pkName);
            d.put("pkSeq", pkgs.size() + 1);
            d.put("subjects", subjects);
            pkgs.add(d);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("subCount", seq);
        d.put("idTstFileNo", p.id);
        d.put("pkgs", pkgs);
        return d;
    }

    /** A question as SelectBean: a reading set with its questions, each with the record's answers and marks if given. */
    private Map<String, Object> subject(Question q, ExamRecord record) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("subId", q.subId);
        d.put("type", q.type);
        d.put("trunk", q.trunk);
        d.put("diff", q.diff);
        d.put("source", q.source);
        d.put("isWork", 0);
        d.put("answers", q.answers);
        d.put("referAnswers", q.referAnswers);
        d.put("analysis", q.analysis);
        d.put("knpoints", pointNames(q));
        if ("7".equals(q.type)) {
            // The judge view writes each row's choice here.
            d.put("myanswers", new ArrayList<>());
        }
        if (q.subjects != null) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Question child : q.subjects) {
                Map<String, Object> c = subject(child, record);
                c.put("attachId", q.subId);
                c.put("knpoints", pointNames(q));
                children.add(c);
            }
            d.put("subjects", children);
        } else if (record != null) {
            List<String> mine = record.answers.get(q.subId);
            List<Map<String, Object>> myanswers = new ArrayList<>();
            for (int i = 0; mine != null && i < mine.size(); i++) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("seq", i + 1);
                a.put("answer", mine.get(i));
                myanswers.add(a);
            }
            d.put("myanswers", myanswers);
            int rate = rate(q, mine);
            d.put("status", answered(mine) ? "1" : "0");
            d.put("rrate", rate);
        }
        return d;
    }

    /**
     * sys/submit_exam_answer {workId: the paper, subjects: [{subId, type, answers, pics}]} →
     * SimulateExamSubmitResult: each question marked from the standard answers (100 right, 1-99
     * partly, 0 wrong; essays and short answers are not machine-marked), the rate of the marked
     * ones, POINTS_A_QUESTION times the rate each as the score, a credit for each one right; kept
     * as an exam record.
     */
    synchronized Reply submitExam(Request r) {
        Paper p = papers.get((int) r.num("workId", 0));
        if (p == null) {
            return Reply.error(-1, "试卷不存在");
        }
        ExamRecord e = new ExamRecord();
        e.no = exams.size() + 1;
        e.idUserNo = r.getAccount().idUserNo;
        e.paper = p;
        e.date = SocialCalls.now();
        for (Object o : r.list("subjects")) {
            Map<?, ?> s = (Map<?, ?>) o;
            List<String> answers = new ArrayList<>();
            if (s.get("answers") instanceof List) {
                for (Object a : (List<?>) s.get("answers")) {
                    answers.add(String.valueOf(a));
                }
            }
            e.answers.put(((Number) s.get("subId")).intValue(), answers);
        }
        Map<String, Object> exam = exam(p, e);
        int marked = 0;
        int rates = 0;
        int right = 0;
        int answered = 0;
        int all = 0;
        for (Question q : leaves(p)) {
            List<String> mine = e.answers.get(q.subId);
            int rate = rate(q, mine);
            all++;
            answered += answered(mine) ? 1 : 0;
            if (rate >= 0) {
                marked++;
                rates += rate;
                right += rate == 100 ? 1 : 0;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("subCount", all);
        d.put("subSum", answered);
        d.put("rrate", marked == 0 ? 0 : Math.round(rates / (float) marked));
        d.put("score", String.valueOf(rates * POINTS_A_QUESTION / 100));
        d.put("credit", right);
        d.put("pkgs", exam.get("pkgs"));
        e.result = d;
        exams.add(e);
        if (right > 0) {
            points.earn(r.getAccount(), right, PointsLedger.EXAM, p.title);
        }
        return Reply.ok("", d);
    }

    /** The rate of an answer: 100 right, 1-99 partly, 0 wrong or none; -1 for what is not machine-marked. */
    private static int rate(Question q, List<String> mine) {
        List<String> given = new ArrayList<>();
        for (String a : mine == null ? Collections.<String>emptyList() : mine) {
            given.add(a.trim());
        }
        List<String> right = new ArrayList<>();
        switch (q.type) {
            case "2":
            case "3":
                for (Option o : q.answers) {
                    if (o.flag == 1) {
                        right.add(o.tag);
                    }
                }
                if (new HashSet<>(given).equals(new HashSet<>(right))) {
                    return 100;
                }
                given.removeAll(Collections.singleton(""));
                return !given.isEmpty() && right.containsAll(given) ? 50 : 0;
            case "1":
            case "7":
                int n = 0;
                for (int i = 0; i < q.answers.size(); i++) {
                    n += i < given.size() && given.get(i).equals(q.answers.get(i).answer) ? 1 : 0;
                }
                return n * 100 / q.answers.size();
            default:
                return -1;
        }
    }

    private static boolean answered(List<String> mine) {
        for (String a : mine == null ? Collections.<String>emptyList() : mine) {
            if (!a.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The questions answered one by one: a reading set's own questions instead of the set. */
    private List<Question> leaves(Paper p) {
        List<Question> list = new ArrayList<>();
        for (Pkg pkg : p.pkgs) {
            for (int id : pkg.subIds) {
                Question q = questions.get(id);
                list.addAll(q.subjects != null ? q.subjects : Collections.singletonList(q));
            }
        }
        return list;
    }

    /** user/qry_exam_records {page} → a page of this user's ExamRecordBean, the newest first. */
    synchronized Reply examRecords(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = exams.size() - 1; i >= 0; i--) {
            ExamRecord e = exams.get(i);
            if (e.idUserNo == r.getAccount().idUserNo) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("tstId", e.no);
                d.put("title", e.paper.title);
                d.put("date", e.date);
                d.put("rrate", e.result.get("rrate"));
                d.put("score", e.result.get("score"));
                d.put("credit", e.result.get("credit"));
                rows.add(d);
            }
        }
        return Reply.page(rows, r.num("page", 1), PER_PAGE);
    }

    /** user/qry_exam_problems {idTstFileNo: the record, page} → the record's questions as SearchDataBean. */
    synchronized Reply examQuestions(Request r) {
        ExamRecord e = record(r, "idTstFileNo");
        if (e == null) {
            return Reply.error(-1, "考试记录不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Pkg pkg : e.paper.pkgs) {
            for (int id : pkg.subIds) {
                Question q = questions.get(id);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("viewCnt", count(questionViews, id));
                info.put("likeCnt", social.likes(QUESTION, id));
                info.put("comentCnt", social.commentCount(QUESTION, id));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("subId", String.valueOf(id));
                d.put("type", Integer.parseInt(q.type));
                d.put("trunk", q.trunk);
                d.put("diff", q.diff);
                d.put("source", q.source);
                d.put("subInfo", info);
                if (q.subjects != null) {
                    List<Map<String, Object>> children = new ArrayList<>();
                    for (int i = 0; i < q.subjects.size(); i++) {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("subId", q.subjects.get(i).subId);
                        c.put("i", i + 1);
                        c.put("type", q.subjects.get(i).type);
                        children.add(c);
                    }
                    d.put("subjects", children);
                }
                rows.add(d);
            }
        }
        return Reply.page(rows, r.num("page", 1), PER_PAGE);
    }

    /** user/qry_submit_sub {workId: the record, subId, or attachId with subIds} → SelectBean with the user's answers (myanswers) and marks. */
    synchronized Reply submittedQuestion(Request r) {
        ExamRecord e = record(r, "workId");
        Question q = questions.get((int) r.num(r.str("attachId").isEmpty() ? "subId" : "attachId", 0));
        if (e == null || q == null) {
            return Reply.error(-1, "题目不存在");
        }
        return Reply.ok("", subject(q, e));
    }

    private ExamRecord record(Request r, String key) {
        int no = (int) r.num(key, 0);
        return no >= 1 && no <= exams.size() && exams.get(no - 1).idUserNo == r.getAccount().idUserNo ? exams.get(no - 1) : null;
    }

    private ExamRecord taken(Store.Account a, Paper p) {
        for (ExamRecord e : exams) {
            if (e.paper == p && e.idUserNo == a.idUserNo) {
                return e;
            }
        }
        return null;
    }

    // ---- essay assessment ----

    private int freeLeft(Store.Account a) {
        return Math.max(0, seed.assessment.freeTimes - count(freeTestsUsed, a.idUserNo));
    }

    private Orders.Order paidOrder(Store.Account a) {
        for (Orders.Order o : orders.of(a.idUserNo)) {
            if (Orders.ASSESSMENT.equals(o.kind) && o.isPaid() && !usedOrders.contains(o.orderId)) {
                return o;
            }
        }
        return null;
    }

    /** sys/get_test_price → TestPriceBean: the free tests left, canTest 1 with a paid order not yet used, the price. */
    synchronized Reply testPrice(Request r) {
        Map<String, Object> remain = new LinkedHashMap<>();
        remain.put("freeTimes", freeLeft(r.getAccount()));
        remain.put("canTest", paidOrder(r.getAccount()) != null ? 1 : 0);
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("price", seed.assessment.price);
        price.put("priceId", seed.assessment.priceId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("remain", remain);
        d.put("priceInfo", price);
        return Reply.ok("", d);
    }

    /**
     * user/buy_article_test {payType, orderinfo {priceId, price}} → PayInfo of a new unpaid order
     * of one assessment (Orders, which stands for billing: no call here pays it).
     */
    synchronized Reply buyAssessment(Request r) {
        Request info = r.child("orderinfo");
        if (info.num("priceId", 0) != seed.assessment.priceId || info.num("price", 0) != seed.assessment.price) {
            return Reply.error(-1, "价格已变动，请重新下单");
        }
        Orders.Order o = orders.create(r.getAccount(), Orders.ASSESSMENT, seed.assessment.priceId, "作文测评",
                seed.assessment.price, (int) r.num("payType", 2));
        return Reply.ok("", Orders.payInfo(o));
    }

    /**
     * user/submit_article_test {isFree, testId, article {title, content, artType}} →
     * ArticleResult computed from the essay; isFree 1 takes one of the free tests, 0 needs a paid
     * order. Kept as the user's assessment record.
     */
    synchronized Reply assess(Request r) {
        Store.Account a = r.getAccount();
        Request article = r.child("article");
        String title = article.str("title");
        String content = article.str("content");
        if (content.isEmpty() || title.isEmpty()) {
            return Reply.error(-1, "请填写作文标题和内容");
        }
        if (r.num("isFree", 0) == 1) {
            if (freeLeft(a) == 0) {
                return Reply.error(-1, "免费测评次数已用完");
            }
            freeTestsUsed.put(a.idUserNo, count(freeTestsUsed, a.idUserNo) + 1);
        } else {
            Orders.Order paid = paidOrder(a);
            if (paid == null) {
                return Reply.error(-1, "请先支付测评费用");
            }
            usedOrders.add(paid.orderId);
        }
        Assessment s = new Assessment();
        s.recordId = assessments.size() + 1;
        s.idUserNo = a.idUserNo;
        s.title = title;
        s.createTm = SocialCalls.now();
        s.result = mark(s.recordId, title, content, article.str("artType"));
        assessments.add(s);
        return Reply.ok("", s.result);
    }

    /**
     * An essay's marks: what it achieves and misses (length, paragraphs, the title's words in
     * the text), doubled characters and punctuation as errors, and a score from them.
     */
    static Map<String, Object> mark(int recordId, String title, String content, String artType) {
        List<String> paragraphs = new ArrayList<>();
        for (String p : content.split("\n")) {
            if (!p.trim().isEmpty()) {
                paragraphs.add(p.trim());
            }
        }
        int length = content.replaceAll("\\s", "").length();
        List<Map<String, Object>> good = new ArrayList<>();
        List<Map<String, Object>> bad = new ArrayList<>();
        indicator(length >= ESSAY_LENGTH ? good : bad, "篇幅", "全文" + length + "字"
                + (length >= ESSAY_LENGTH ? "，篇幅充足" : "，建议不少于" + ESSAY_LENGTH + "字"));
        indicator(paragraphs.size() >= 3 ? good : bad, "结构", "全文" + paragraphs.size() + "段"
                + (paragraphs.size() >= 3 ? "，层次清楚" : "，建议分段写出开头、经过和结尾"));
        String titleWords = title.replaceAll("[\\p{P}\\s]", "");
        boolean onTopic = content.contains(titleWords);
        indicator(onTopic ? good : bad, "扣题", onTopic ? "正文写到了题目“" + title + "”" : "正文没有写到题目“" + title + "”");
        List<Map<String, Object>> errors = new ArrayList<>();
        for (int i = 0; i < paragraphs.size(); i++) {
            for (String d : DOUBLED) {
                if (paragraphs.get(i).contains(d)) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("type", 0);
                    e.put("EType", "重复");
                    e.put("Elocation", "第" + (i + 1) + "段");
                    e.put("Esentence", paragraphs.get(i));
                    e.put("Edescription", "“" + d + "”重复了");
                    errors.add(e);
                }
            }
        }
        float score = Math.max(0, Math.min(100, 60 + 10 * good.size() + Math.min(10, length / 100f) - 3 * errors.size()));
        StringBuilder html = new StringBuilder();
        for (String p : paragraphs) {
            html.append("<p>").append(p).append("</p>");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("recordId", recordId);
        d.put("title", title);
        d.put("content", html.toString());
        d.put("rrate", score);
        d.put("comments", "<p>这篇" + artType + "共" + length + "字、" + paragraphs.size() + "段，达成" + good.size()
                + "项指标，有" + errors.size() + "处错误。</p>");
        d.put("goodCTList", good);
        d.put("badCTList", bad);
        d.put("errorList", errors);
        return d;
    }

    private static void indicator(List<Map<String, Object>> list, String title, String content) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("type", 0);
        d.put("title", title);
        d.put("content", content);
        list.add(d);
    }

    /** user/qry_article_test_res {recordId} → the ArticleResult of this user's assessment. */
    synchronized Reply assessment(Request r) {
        for (Assessment s : assessments) {
            if (s.recordId == r.num("recordId", 0) && s.idUserNo == r.getAccount().idUserNo) {
                return Reply.ok("", s.result);
            }
        }
        return Reply.error(-1, "测评记录不存在");
    }

    /** user/article_test_record {page} → a page of this user's ArticleRecordBean, the newest first. */
    synchronized Reply assessmentRecords(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = assessments.size() - 1; i >= 0; i--) {
            Assessment s = assessments.get(i);
            if (s.idUserNo == r.getAccount().idUserNo) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("recordId", s.recordId);
                d.put("title", s.title);
                d.put("createTm", s.createTm);
                rows.add(d);
            }
        }
        return Reply.page(rows, r.num("page", 1), PER_PAGE);
    }

    // ---- helpers ----

    /** Whether one of the question's knowledge points is the node or lies under it. */
    private boolean under(Question q, int node) {
        for (int p : q.points) {
            for (int k = p; k != 0; k = count(parentOfKnowledge, k)) {
                if (k == node) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<String> pointNames(Question q) {
        List<String> names = new ArrayList<>();
        for (int p : q.points) {
            names.add(knowledgeNames.get(p));
        }
        return names;
    }

    /** A field sent as a number or as a list of numbers (the app sends its int[]): the first one, or 0. */
    private static int firstNumber(Request r, String key) {
        List<?> list = r.list(key);
        if (!list.isEmpty() && list.get(0) instanceof Number) {
            return ((Number) list.get(0)).intValue();
        }
        return (int) r.num(key, 0);
    }

    private static String text(String html) {
        return html.replaceAll("<[^>]*>", "");
    }

    private static int count(Map<Integer, Integer> counts, int key) {
        Integer n = counts.get(key);
        return n == null ? 0 : n;
    }
}
