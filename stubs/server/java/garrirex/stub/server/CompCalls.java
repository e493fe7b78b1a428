// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The writing competitions' calls, on the seed file competitions.json: the competitions with this
 * user's sign-up and submission (comp/comp_list), the ones the user signed up for
 * (comp/comp_record), signing up (user/comp_sign_up: an unpaid order in Orders, and signed up
 * once it is paid), submitting an essay (user/comp_submit), trial grading
 * (user/comp_art_test, user/comp_minus_times: the entrant's free trials, then code 1), the
 * reference ranking of the user's grade (comp/comp_rank), a ranked essay
 * (comp/comp_record_detail) and the winners' image once the result is out (user/comp_winners).
 *
 * An essay's grade is computed from its text (see {@link #grade}); the ranking sorts the essays
 * of a grade by it. Dates are days from the server's start, at 09:00; as the app's lists do,
 * sign-up and submission stay open for a day after their closing date.
 */
class CompCalls {
    /** The kind of a sign-up's order in Orders. */
    static final String ORDER_KIND = "comp";
    static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final StubServer server;
    private final Orders orders;
    private final LocalDate firstDay = LocalDate.now();

    // seed
    private final List<Comp> comps;

    // state
    /** The essays, seeded and submitted, in submission order. */
    private final List<Essay> essays = new ArrayList<>();
    /** Each user's latest sign-up form by competition: "idUserNo/id_comp_no". */
    private final Map<String, Entrant> entrants = new HashMap<>();
    /** The free trials each user has used by competition: "idUserNo/id_comp_no". */
    private final Map<String, Integer> trials = new HashMap<>();
    private int nextRecord = 1;

    private CompCalls(StubServer server, Orders orders) throws IOException {
        this.server = server;
        this.orders = orders;
        Seed seed = server.getStore().seed("competitions.json", new TypeToken<Seed>() { }.getType());
        comps = seed.competitions;
        for (Comp c : comps) {
            for (String f : new String[] {c.ch_cover, c.ch_bill, c.ch_videourl, c.winners}) {
                if (f != null) {
                    server.getStore().addFile(f);
                }
            }
        }
        for (Essay e : seed.essays) {
            server.getStore().addFile(e.iconUrl);
            e.recordId = nextRecord++;
            e.score = grade(e.title, e.content).score;
            essays.add(e);
        }
    }

    static CompCalls register(StubServer server, Orders orders) throws IOException {
        final CompCalls c = new CompCalls(server, orders);
        server.route("comp/comp_list_1_3_1", true, r -> c.list(r, false));
        server.route("comp/comp_record_1_3_1", true, r -> c.list(r, true));
        server.route("user/comp_sign_up_1_3_1", true, c::signUp);
        server.route("user/comp_submit_1_3_1", true, c::submit);
        server.route("user/comp_art_test_1_3_1", true, c::trial);
        server.route("user/comp_minus_times_1_3_1", true, c::minusTimes);
        server.route("comp/comp_rank_1_3_1", true, c::rank);
        server.route("comp/comp_record_detail_1_3_1", true, c::recordDetail);
        server.route("user/comp_winners_1_3_1", true, c::winners);
        return c;
    }

    /** The competitions' covers, the explore tab's banner (answered by main/app_banner). */
    synchronized List<String> covers() {
        List<String> urls = new ArrayList<>();
        for (Comp c : comps) {
            urls.add(server.fileUrl(c.ch_cover));
        }
        return urls;
    }

    /** comp/comp_list and comp/comp_record {page} → [PxCookInfo]: all, or those the user signed up for. */
    synchronized Reply list(Request r, boolean mine) {
        List<Comp> list = new ArrayList<>();
        for (Comp c : comps) {
            if (!mine || signed(r.getAccount(), c)) {
                list.add(c);
            }
        }
        int from = (int) Math.max(0, (r.num("page", 1) - 1) * PAGE_SIZE);
        List<Object> rows = new ArrayList<>();
        for (int i = from; i < Math.min(list.size(), from + PAGE_SIZE); i++) {
            rows.add(info(r.getAccount(), list.get(i)));
        }
        return Reply.list(rows);
    }

    /** A competition as PxCookInfo reads it, with this user's sign-up, submission and trials left. */
    private Map<String, Object> info(Store.Account a, Comp c) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id_comp_no", c.id_comp_no);
        row.put("ch_name", c.ch_name);
        row.put("ch_organizer", c.ch_organizer);
        row.put("ch_content", c.ch_content);
        row.put("ch_cover", server.fileUrl(c.ch_cover));
        row.put("ch_bill", server.fileUrl(c.ch_bill));
        row.put("ch_videourl", server.fileUrl(c.ch_videourl));
        row.put("grades", c.grades);
        row.put("n_max", String.valueOf(c.grades.get(c.grades.size() - 1)));
        row.put("n_price", c.n_price == Math.rint(c.n_price) ? String.valueOf((long) c.n_price) : String.valueOf(c.n_price));
        row.put("n_free_test_times", String.valueOf(trialsLeft(a, c)));
        row.put("dt_sign", date(c.sign));
        row.put("dt_stop_sign", date(c.stopSign));
        row.put("dt_submit", date(c.submit));
        row.put("dt_stop_submit", date(c.stopSubmit));
        row.put("dt_pub_result", date(c.pubResult));
        row.put("dt_pub_comp", date(c.pubComp));
        row.put("dt_close_comp", date(c.closeComp));
        row.put("sign", signed(a, c) ? 1 : 0);
        row.put("submit", essayOf(a, c) != null ? 1 : 0);
        int signCnt = 0;
        for (Essay e : essays) {
            signCnt += e.compNo == c.id_comp_no && e.idUserNo == 0 ? 1 : 0;
        }
        for (Map.Entry<String, Entrant> e : entrants.entrySet()) {
            signCnt += e.getValue().compNo == c.id_comp_no && signed(e.getValue().idUserNo, c) ? 1 : 0;
        }
        row.put("signCnt", signCnt);
        row.put("submitCnt", essaysOf(c, 0).size());
        return row;
    }

    /**
     * user/comp_sign_up {userInfo{name, school, grade, className, tel, address}, compInfo{compNo},
     * payType} → PayInfo of a new unpaid order at the server's price.
     */
    synchronized Reply signUp(Request r) {
        Store.Account a = r.getAccount();
        Comp c = comp(r.child("compInfo").num("compNo", -1));
        if (c == null) {
            return Reply.error(-1, "赛事不存在");
        }
        if (signed(a, c)) {
            return Reply.error(-1, "您已报名");
        }
        if (System.currentTimeMillis() < at(c.sign) || System.currentTimeMillis() > at(c.stopSign) + DAY) {
            return Reply.error(-1, "不在报名时间内");
        }
        Request form = r.child("userInfo");
        Entrant e = new Entrant();
        e.idUserNo = a.idUserNo;
        e.compNo = c.id_comp_no;
        e.name = form.str("name");
        e.school = form.str("school");
        e.grade = (int) form.num("grade", 0);
        e.className = form.str("className");
        if (e.name.isEmpty() || e.school.isEmpty() || !c.grades.contains(e.grade) || e.className.isEmpty()) {
            return Reply.error(-1, "请填写完整的报名信息");
        }
        entrants.put(key(a, c), e);
        Orders.Order o = orders.create(a, ORDER_KIND, c.id_comp_no, c.ch_name, c.n_price, (int) r.num("payType", 2));
        return Reply.ok("", Orders.payInfo(o));
    }

    /** user/comp_submit {compNo, article{title, content, artType}}: the entrant's essay, once. */
    synchronized Reply submit(Request r) {
        Comp c = comp(r.num("compNo", -1));
        Reply refused = cannotWrite(r.getAccount(), c);
        if (refused != null) {
            return refused;
        }
        if (essayOf(r.getAccount(), c) != null) {
            return Reply.error(-1, "您已投稿");
        }
        Entrant en = entrants.get(key(r.getAccount(), c));
        Request article = r.child("article");
        Essay e = new Essay();
        e.compNo = c.id_comp_no;
        e.idUserNo = r.getAccount().idUserNo;
        e.grade = en.grade;
        e.stuName = en.name;
        e.school = en.school;
        e.clazz = en.className;
        e.iconUrl = r.getAccount().sIconPortrait;
        e.title = article.str("title");
        e.content = article.str("content");
        e.score = grade(e.title, e.content).score;
        e.recordId = nextRecord++;
        essays.add(e);
        return Reply.ok("投稿成功", null);
    }

    /** user/comp_art_test {compNo, article{title, content}} → ArticleResult; code 1 once the free trials are used. */
    synchronized Reply trial(Request r) {
        Comp c = comp(r.num("compNo", -1));
        Reply refused = cannotWrite(r.getAccount(), c);
        if (refused != null) {
            return refused;
        }
        if (trialsLeft(r.getAccount(), c) <= 0) {
            return Reply.error(1, "免费试评次数已用完");
        }
        Request article = r.child("article");
        Grade g = grade(article.str("title"), article.str("content"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("recordId", nextRecord++);
        d.put("content", g.html);
        d.put("rrate", g.score);
        d.put("comments", g.comments);
        d.put("errorList", g.errors);
        d.put("goodCTList", g.good);
        d.put("badCTList", g.bad);
        return Reply.ok("", d);
    }

    /** user/comp_minus_times {compNo}: one free trial used. */
    synchronized Reply minusTimes(Request r) {
        Comp c = comp(r.num("compNo", -1));
        if (c == null || !signed(r.getAccount(), c) || trialsLeft(r.getAccount(), c) <= 0) {
            return Reply.error(-1, "没有可用的试评次数");
        }
        trials.merge(key(r.getAccount(), c), 1, Integer::sum);
        return Reply.ok("", null);
    }

    /**
     * comp/comp_rank {id_comp_no} → CompRankInfo: the essays of the user's grade (the one signed
     * up with, else the competition's first), best grade first, and the user's own.
     */
    synchronized Reply rank(Request r) {
        Comp c = comp(r.num("id_comp_no", -1));
        if (c == null) {
            return Reply.error(-1, "赛事不存在");
        }
        Entrant en = entrants.get(key(r.getAccount(), c));
        int grade = en != null && signed(r.getAccount(), c) ? en.grade : c.grades.get(0);
        List<Essay> list = essaysOf(c, grade);
        list.sort((x, y) -> x.score != y.score ? y.score - x.score : x.recordId - y.recordId);
        List<Object> ranks = new ArrayList<>();
        Map<String, Object> mine = null;
        for (int i = 0; i < list.size(); i++) {
            Essay e = list.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("stuName", e.stuName);
            row.put("school", e.school);
            row.put("rank", i + 1);
            row.put("iconUrl", e.iconUrl.startsWith("files/") ? server.fileUrl(e.iconUrl) : e.iconUrl);
            row.put("recordId", String.valueOf(e.recordId));
            ranks.add(row);
            if (e.idUserNo == r.getAccount().idUserNo) {
                mine = row;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ranks", ranks);
        d.put("rank", mine);
        d.put("grade", grade);
        return Reply.ok("", d);
    }

    /** comp/comp_record_detail {recordId} → CompRecordInfo of a submitted essay. */
    synchronized Reply recordDetail(Request r) {
        for (Essay e : essays) {
            if (e.recordId == r.num("recordId", -1)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("title", e.title);
                d.put("content", e.content);
                d.put("stuName", e.stuName);
                d.put("school", e.school);
                d.put("clazz", e.clazz);
                return Reply.ok("", d);
            }
        }
        return Reply.error(-1, "作品不存在");
    }

    /** user/comp_winners {compNo} → CompWinnerBean{compNo, url}, once the result is out. */
    synchronized Reply winners(Request r) {
        Comp c = comp(r.num("compNo", -1));
        if (c == null || c.winners == null || System.currentTimeMillis() < at(c.pubResult)) {
            return Reply.error(-1, "评比结果尚未公布");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("compNo", c.id_comp_no);
        d.put("url", server.fileUrl(c.winners));
        return Reply.ok("", d);
    }

    // ---- grading ----

    /** What the grading of an essay finds. */
    static class Grade {
        int score;
        String html;
        String comments;
        List<Map<String, Object>> good = new ArrayList<>();
        List<Map<String, Object>> bad = new ArrayList<>();
        List<Map<String, Object>> errors = new ArrayList<>();
    }

    /**
     * An essay's grade out of 100, from its text: 10 to start, up to 40 for its length (a point
     * for every 15 characters), 5 a paragraph up to 20, 2 a sentence up to 20, and 10 for a title
     * of at most 20 characters. A doubled punctuation mark is an error of its paragraph.
     */
    static Grade grade(String title, String content) {
        Grade g = new Grade();
        String[] lines = content.split("\n");
        StringBuilder html = new StringBuilder();
        int chars = 0;
        int paragraphs = 0;
        int sentences = 0;
        for (String line : lines) {
            String p = line.trim();
            if (p.isEmpty()) {
                continue;
            }
            paragraphs++;
            html.append("<p>").append(p).append("</p>");
            chars += p.replaceAll("\\s", "").length();
            sentences += p.replaceAll("[^。！？!?]", "").length();
            if (p.matches(".*([，。！？、,.!?])\\1.*")) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("type", 0);
                e.put("EType", "标点");
                e.put("Elocation", "第" + paragraphs + "段");
                e.put("Esentence", p);
                e.put("Edescription", "标点符号重复");
                g.errors.add(e);
            }
        }
        boolean titled = !title.isEmpty() && title.length() <= 20;
        g.score = 10 + Math.min(40, chars / 15) + Math.min(20, paragraphs * 5) + Math.min(20, sentences * 2) + (titled ? 10 : 0);
        g.html = html.toString();
        check(g, chars >= 300, "篇幅", "全文" + chars + "字", "全文" + chars + "字，内容不够充实");
        check(g, paragraphs >= 3, "结构", "分为" + paragraphs + "段，层次清楚", "只有" + paragraphs + "段，宜分段写");
        check(g, sentences >= 5, "句子", "共" + sentences + "句，表达完整", "只有" + sentences + "句，句子太少");
        check(g, titled, "标题", "标题简明", "标题应在1到20字之间");
        g.comments = "<p>得分" + g.score + "分。" + (g.bad.isEmpty() ? "全文达成各项指标。" : "还有" + g.bad.size() + "项指标未达成。") + "</p>";
        return g;
    }

    private static void check(Grade g, boolean met, String title, String good, String bad) {
        Map<String, Object> ct = new LinkedHashMap<>();
        ct.put("type", 0);
        ct.put("title", title);
        ct.put("content", met ? good : bad);
        (met ? g.good : g.bad).add(ct);
    }

    // ---- helpers ----

    /** Why the user can't write for the competition now, or null when they can. */
    private Reply cannotWrite(Store.Account a, Comp c) {
        if (c == null) {
            return Reply.error(-1, "赛事不存在");
        }
        if (!signed(a, c)) {
            return Reply.error(-1, "请先报名");
        }
        if (System.currentTimeMillis() < at(c.submit) || System.currentTimeMillis() > at(c.stopSubmit) + DAY) {
            return Reply.error(-1, "不在投稿时间内");
        }
        return null;
    }

    private Comp comp(long id) {
        for (Comp c : comps) {
            if (c.id_comp_no == id) {
                return c;
            }
        }
        return null;
    }

    private static String key(Store.Account a, Comp c) {
        return a.idUserNo + "/" + c.id_comp_no;
    }

    private boolean signed(Store.Account a, Comp c) {
        return signed(a.idUserNo, c);
    }

    /** Signed up: with a paid order of the competition. */
    private boolean signed(int idUserNo, Comp c) {
        return orders.isPaid(idUserNo, ORDER_KIND, c.id_comp_no);
    }

    private int trialsLeft(Store.Account a, Comp c) {
        return signed(a, c) ? Math.max(0, c.n_free_test_times - trials.getOrDefault(key(a, c), 0)) : 0;
    }

    private Essay essayOf(Store.Account a, Comp c) {
        for (Essay e : essays) {
            if (e.compNo == c.id_comp_no && e.idUserNo == a.idUserNo) {
                return e;
            }
        }
        return null;
    }

    /** The essays of the competition, of one grade (0: all). */
    private List<Essay> essaysOf(Comp c, int grade) {
        List<Essay> list = new ArrayList<>();
        for (Essay e : essays) {
            if (e.compNo == c.id_comp_no && (grade == 0 || e.grade == grade)) {
                list.add(e);
            }
        }
        return list;
    }

    private long at(int day) {
        return firstDay.plusDays(day).atTime(LocalTime.of(9, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A date as the app's TimeUtils reads it. */
    private String date(int day) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(at(day)));
    }

    // ---- seed (competitions.json) ----

    static class Seed {
        List<Comp> competitions = new ArrayList<>();
        List<Essay> essays = new ArrayList<>();
    }

    static class Comp {
        int id_comp_no;
        String ch_name;
        String ch_organizer;
        String ch_content;
        String ch_cover;
        String ch_bill;
        String ch_videourl;
        String winners;
        List<Integer> grades = new ArrayList<>();
        double n_price;
        int n_free_test_times;
        int sign;
        int stopSign;
        int submit;
        int stopSubmit;
        int pubResult;
        int pubComp;
        int closeComp;
    }

    /** An essay entered in a competition; idUserNo 0 for the seeded ones. */
    static class Essay {
        int compNo;
        int grade;
        String stuName;
        String school;
        String clazz;
        String iconUrl = "";
        String title;
        String content;
        transient int idUserNo;
        transient int recordId;
        transient int score;
    }

    /** A user's sign-up form for a competition. */
    static class Entrant {
        int idUserNo;
        int compNo;
        String name;
        String school;
        int grade;
        String className;
    }
}
