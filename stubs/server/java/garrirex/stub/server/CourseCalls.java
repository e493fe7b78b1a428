// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The courses tab's calls, on the seed file courses.json. Live: the open-class categories
 * (openclass/stu_openclass), a category's topics (stu_topic), a topic's sessions (stu_topics_details),
 * signing up for a free trial (user/uni_exp_open_class), buying a topic or a paid trial
 * (app/buy_open_class, user/uni_buy_exp_class: unpaid orders, see Orders), my topics and their
 * sessions to learn or learned (stu_my_topics, stu_course) and a learned session's replays
 * (stu_replay). Recorded: the courses (train/train_list), one course with its lessons
 * (train_details), buying it (user/buy_book), a video's details, the start and stop of its
 * playing (kept as the user's progress), the free time earned by sharing (share_add_time) and
 * my courses (my_train_list). The videos' likes and comments (gtype 12) are SocialCalls'.
 *
 * A topic or course is the user's once an order of it is paid (Orders) or, for a free trial
 * topic, once signed up; a recorded course priced 0 is everyone's. Session dates are days from
 * the server's start; a session has ended once its end time has passed.
 */
class CourseCalls {
    /** Rows per page of every list here. */
    static final int PAGE_SIZE = 10;
    /** The gtype of a recorded course's video (Constants.CONTENT_TYPE_TAG[12]). */
    static final String VIDEO_GTYPE = "12";

    private final StubServer server;
    private final Orders orders;
    private final SocialCalls social;
    private final LocalDate firstDay = LocalDate.now();

    // seed
    private final List<String> banners;
    private final List<Category> categories;
    private final List<Topic> topics;
    private final List<Train> trains;

    // state
    /** The users signed up for each free trial topic. */
    private final Map<Integer, Set<Integer>> signUps = new HashMap<>();
    /** Each user's progress by video: "idUserNo/vId". */
    private final Map<String, Progress> progress = new HashMap<>();
    /** The playing records: sRecord → "idUserNo/vId". */
    private final Map<Integer, String> records = new HashMap<>();
    private int nextRecord = 1;

    private CourseCalls(StubServer server, Orders orders, SocialCalls social) throws IOException {
        this.server = server;
        this.orders = orders;
        this.social = social;
        Seed seed = server.getStore().seed("courses.json", new TypeToken<Seed>() { }.getType());
        banners = seed.banners;
        categories = seed.categories;
        topics = seed.topics;
        trains = seed.trains;
        for (String b : banners) {
            server.getStore().addFile(b);
        }
        for (Topic t : topics) {
            server.getStore().addFile(t.picUrl);
            server.getStore().addFile(t.tchInfo.iconUrl);
        }
        for (Train t : trains) {
            server.getStore().addFile(t.picUrl);
            for (String p : t.picUrls) {
                server.getStore().addFile(p);
            }
            for (Lesson l : t.lessons) {
                server.getStore().addFile(l.picUrl);
                for (Video v : l.videos) {
                    server.getStore().addFile(v.vUrl);
                }
            }
        }
    }

    static void register(StubServer server, Orders orders, SocialCalls social) throws IOException {
        final CourseCalls c = new CourseCalls(server, orders, social);
        server.route("main/app_banner_1_3_1", true, r -> c.banner());
        server.route("openclass/stu_openclass_1_3_1", true, c::openClasses);
        server.route("openclass/stu_topic_1_3_1", true, c::topicsOf);
        server.route("openclass/stu_topics_details_1_3_1", true, c::topicDetail);
        server.route("user/uni_exp_open_class_1_3_1", true, c::signUpTrial);
        server.route("app/buy_open_class_1_3_1", true, r -> c.buyTopic(r, false));
        server.route("user/uni_buy_exp_class_1_3_1", true, r -> c.buyTopic(r, true));
        server.route("openclass/stu_my_topics_1_3_1", true, c::myTopics);
        server.route("openclass/stu_course_1_3_1", true, c::mySessions);
        server.route("openclass/stu_replay_1_3_1", true, c::replays);
        server.route("train/train_list_1_3_1", true, r -> c.trainList(r, false));
        server.route("train/my_train_list_1_3_1", true, r -> c.trainList(r, true));
        server.route("train/train_details_1_3_1", true, c::trainDetails);
        server.route("user/buy_book_1_3_1", true, c::buyTrain);
        server.route("train/video_details_1_3_1", true, c::videoDetails);
        server.route("train/start_play_1_3_1", true, c::startPlay);
        server.route("train/stop_play_1_3_1", true, c::stopPlay);
        server.route("train/share_add_time_1_3_1", true, c::shareAddTime);
    }

    // ---- live: categories, topics, sessions ----

    /** main/app_banner: the open classes' banner images (and the competitions' and homework's, see CompCalls and WorkCalls). */
    Reply banner() {
        List<String> urls = new ArrayList<>();
        for (String b : banners) {
            urls.add(server.fileUrl(b));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("opCls", urls);
        d.put("comp", server.compBanners());
        d.put("hwk", server.workBanners());
        return Reply.ok("", d);
    }

    /** openclass/stu_openclass {page} → OpenClassBean: a page of categories and the next session. */
    synchronized Reply openClasses(Request r) {
        List<Object> rows = new ArrayList<>();
        for (Category c : page(categories, r)) {
            double from = -1;
            int tCount = 0;
            int signCount = 0;
            for (Topic t : topics) {
                if (t.ocId == c.ocId) {
                    tCount++;
                    signCount += t.signed + signUpsOf(t).size() + orders.paidCount(Orders.LIVE, t.tId);
                    from = from < 0 ? t.dctPrice : Math.min(from, t.dctPrice);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ocId", c.ocId);
            row.put("ocName", c.ocName);
            row.put("tag", c.tag);
            row.put("tCount", tCount);
            row.put("price", money(Math.max(from, 0)));
            row.put("signCount", signCount);
            rows.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("opClasses", rows);
        d.put("totalCnt", categories.size());
        Session next = null;
        for (Topic t : topics) {
            for (Session s : t.sessions) {
                if (start(s) > System.currentTimeMillis() && (next == null || start(s) < start(next))) {
                    next = s;
                }
            }
        }
        if (next != null) {
            d.put("nextTm", start(next));
            d.put("nextEndTm", end(next));
            d.put("startDt", date(next));
            d.put("startTm", next.startTm);
            d.put("endTm", next.endTm);
            d.put("cal", cal(next));
        }
        return Reply.ok("", d);
    }

    /** openclass/stu_topic {page, ocId} → [TopicBean]. */
    synchronized Reply topicsOf(Request r) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics) {
            if (t.ocId == r.num("ocId", -1)) {
                list.add(t);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Topic t : page(list, r)) {
            rows.add(topicBean(t));
        }
        return Reply.list(rows);
    }

    /** openclass/stu_topics_details {tId} → TopicDetailBean{isBuy, courses}. */
    synchronized Reply topicDetail(Request r) {
        Topic t = topic(r.num("tId", -1));
        if (t == null) {
            return Reply.error(-1, "课程不存在");
        }
        List<Object> outline = new ArrayList<>();
        for (Session s : t.sessions) {
            outline.add(session(t, s));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("isBuy", has(r.getAccount(), t) ? 1 : 0);
        d.put("courses", outline);
        return Reply.ok("", d);
    }

    /** user/uni_exp_open_class {orderInfo{tId, price, priceId}}: signs up for a free trial topic. */
    synchronized Reply signUpTrial(Request r) {
        Topic t = topic(r.child("orderInfo").num("tId", -1));
        if (t == null || t.isExp == 0 || t.dctPrice > 0) {
            return Reply.error(-1, "该课程不能免费报名");
        }
        Reply closed = closed(r.getAccount(), t);
        if (closed != null) {
            return closed;
        }
        signUpsOf(t).add(r.getAccount().idUserNo);
        return Reply.ok("报名成功", null);
    }

    /**
     * app/buy_open_class (a whole topic, shipped with its book) and user/uni_buy_exp_class (a paid
     * trial) {payType, orderInfo{tId, ...}} → PayInfo of a new unpaid order at the server's price.
     */
    synchronized Reply buyTopic(Request r, boolean trial) {
        Topic t = topic(r.child("orderInfo").num("tId", -1));
        if (t == null || (t.isExp != 0) != trial || t.dctPrice <= 0) {
            return Reply.error(-1, "该课程不能购买");
        }
        Reply closed = closed(r.getAccount(), t);
        if (closed != null) {
            return closed;
        }
        if (!trial && orders.address(r.getAccount()) == null) {
            return Reply.error(-1, "请填写收货地址");
        }
        Orders.Order o = orders.create(r.getAccount(), Orders.LIVE, t.tId, t.tName, t.dctPrice, (int) r.num("payType", 2));
        o.exp = trial;
        return Reply.ok("", Orders.payInfo(o));
    }

    /** Why the user can't sign up for the topic, or null when they can. */
    private Reply closed(Store.Account a, Topic t) {
        if (has(a, t)) {
            return Reply.error(-1, "您已报名该课程");
        }
        if (!canSign(t)) {
            return Reply.error(-1, "报名已截止");
        }
        if (remaining(t) <= 0) {
            return Reply.error(-1, "名额已满");
        }
        return null;
    }

    /** openclass/stu_my_topics {page} → [MyCourseBean] of the topics the user has. */
    synchronized Reply myTopics(Request r) {
        List<Topic> mine = new ArrayList<>();
        for (Topic t : topics) {
            if (has(r.getAccount(), t)) {
                mine.add(t);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Topic t : page(mine, r)) {
            Map<String, Object> row = topicBean(t);
            long next = 0;
            for (Session s : t.sessions) {
                if (end(s) > System.currentTimeMillis()) {
                    next = start(s);
                    row.put("cal", cal(s));
                    break;
                }
            }
            row.put("nextTm", next);
            rows.add(row);
        }
        return Reply.list(rows);
    }

    /** openclass/stu_course {page, status 0 to learn / 1 learned, tId} → [MyCourseBean] of sessions. */
    synchronized Reply mySessions(Request r) {
        Topic t = topic(r.num("tId", -1));
        if (t == null || !has(r.getAccount(), t)) {
            return Reply.error(-1, "您还没有报名该课程");
        }
        boolean learned = r.num("status", 0) == 1;
        List<Session> list = new ArrayList<>();
        for (Session s : t.sessions) {
            if ((end(s) < System.currentTimeMillis()) == learned) {
                list.add(s);
            }
        }
        if (learned) {
            Collections.reverse(list);
        }
        List<Object> rows = new ArrayList<>();
        for (Session s : page(list, r)) {
            Map<String, Object> row = session(t, s);
            row.put("tId", t.tId);
            row.put("tName", t.tName);
            row.put("tag", t.tag);
            row.put("endDt", date(s));
            rows.add(row);
        }
        return Reply.list(rows);
    }

    /** openclass/stu_replay {cId} → [ReplayInfo] of a learned session (none while it is made). */
    synchronized Reply replays(Request r) {
        for (Topic t : topics) {
            for (Session s : t.sessions) {
                if (s.cId == r.num("cId", -1)) {
                    if (!has(r.getAccount(), t) || end(s) > System.currentTimeMillis()) {
                        return Reply.error(-1, "暂无回放");
                    }
                    return Reply.list(s.replays);
                }
            }
        }
        return Reply.error(-1, "课程不存在");
    }

    private Map<String, Object> topicBean(Topic t) {
        Session first = t.sessions.get(0);
        Session last = t.sessions.get(t.sessions.size() - 1);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tId", t.tId);
        row.put("tName", t.tName);
        row.put("tag", t.tag);
        row.put("cCount", t.sessions.size());
        row.put("price", t.price);
        row.put("dctPrice", t.dctPrice);
        row.put("priceId", t.priceId);
        row.put("bkId", t.bkId);
        row.put("isExp", t.isExp);
        row.put("canSign", canSign(t) ? 1 : 0);
        row.put("pRemain", remaining(t));
        row.put("startDt", date(first));
        row.put("endDt", date(last));
        row.put("startTm", first.startTm);
        row.put("endTm", first.endTm);
        row.put("picUrl", server.fileUrl(t.picUrl));
        row.put("tchInfo", teacher(t));
        return row;
    }

    /** A session as OutlineBean / MyCourseBean read it. */
    private Map<String, Object> session(Topic t, Session s) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cId", s.cId);
        row.put("cName", s.cName);
        row.put("startDt", date(s));
        row.put("startTm", s.startTm);
        row.put("endTm", s.endTm);
        row.put("nextTm", start(s));
        row.put("cal", cal(s));
        row.put("cCount", t.sessions.size());
        row.put("tchInfo", teacher(t));
        return row;
    }

    private Map<String, Object> teacher(Topic t) {
        Map<String, Object> tch = new LinkedHashMap<>();
        tch.put("name", t.tchInfo.name);
        tch.put("iconUrl", server.fileUrl(t.tchInfo.iconUrl));
        return tch;
    }

    private Topic topic(long tId) {
        for (Topic t : topics) {
            if (t.tId == tId) {
                return t;
            }
        }
        return null;
    }

    private Set<Integer> signUpsOf(Topic t) {
        return signUps.computeIfAbsent(t.tId, k -> new HashSet<>());
    }

    /** Whether the user has the topic: signed up for it, or paid an order of it. */
    private boolean has(Store.Account a, Topic t) {
        return signUpsOf(t).contains(a.idUserNo) || orders.isPaid(a.idUserNo, Orders.LIVE, t.tId);
    }

    /** Sign-up is open until the topic's last session has ended. */
    private boolean canSign(Topic t) {
        return end(t.sessions.get(t.sessions.size() - 1)) > System.currentTimeMillis();
    }

    private int remaining(Topic t) {
        return Math.max(0, t.places - t.signed - signUpsOf(t).size() - orders.paidCount(Orders.LIVE, t.tId));
    }

    private long start(Session s) {
        return at(s, s.startTm);
    }

    private long end(Session s) {
        return at(s, s.endTm);
    }

    private long at(Session s, String time) {
        return firstDay.plusDays(s.day).atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault())
                .toInstant().toEpochMilli();
    }

    private String date(Session s) {
        return firstDay.plusDays(s.day).toString().replace('-', '.');
    }

    /** The weekday, 1 Monday to 7 Sunday. */
    private int cal(Session s) {
        DayOfWeek d = firstDay.plusDays(s.day).getDayOfWeek();
        return d.getValue();
    }

    // ---- recorded courses ----

    /** train/train_list and train/my_train_list {page} → [TrainListBean], 10 a page. */
    synchronized Reply trainList(Request r, boolean mine) {
        Store.Account a = r.getAccount();
        List<Train> list = new ArrayList<>();
        for (Train t : trains) {
            if (!mine || bought(a, t) && (t.dctPrice > 0 || started(a, t))) {
                list.add(t);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Train t : page(list, r)) {
            int withVideos = 0;
            int finished = 0;
            for (Lesson l : t.lessons) {
                withVideos += l.videos.isEmpty() ? 0 : 1;
                finished += lessonState(a.idUserNo, l) == 2 ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tId", t.tId);
            row.put("tName", t.tName);
            row.put("tType", t.tType);
            row.put("picUrl", server.fileUrl(t.picUrl));
            row.put("price", money(t.price));
            row.put("dctPrice", money(t.dctPrice));
            row.put("stuCount", learners(t));
            row.put("cCount", t.lessons.size());
            row.put("cVCount", withVideos);
            row.put("cFnsCount", finished);
            rows.add(row);
        }
        return Reply.list(rows);
    }

    /** train/train_details {tId} → TrainDetailBean with the user's state of each lesson. */
    synchronized Reply trainDetails(Request r) {
        Train t = train(r.num("tId", -1));
        if (t == null) {
            return Reply.error(-1, "课程不存在");
        }
        Store.Account a = r.getAccount();
        List<String> pics = new ArrayList<>();
        for (String p : t.picUrls) {
            pics.add(server.fileUrl(p));
        }
        List<Object> lessons = new ArrayList<>();
        int seq = 1;
        for (Lesson l : t.lessons) {
            int cDur = 0;
            int canAdd = 0;
            List<Object> videos = new ArrayList<>();
            for (Video v : l.videos) {
                cDur += v.vDur;
                Map<String, Object> video = videoBean(a, t, l, v);
                canAdd = Math.max(canAdd, (Integer) video.get("canAddTime"));
                video.put("vSeq", videos.size() + 1);
                videos.add(video);
            }
            int studying = 0;
            int finished = 0;
            for (int other : learnersOf(l)) {
                if (lessonState(other, l) == 2) {
                    finished++;
                } else {
                    studying++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cId", l.cId);
            row.put("cName", l.cName);
            row.put("cSeq", String.valueOf(seq++));
            row.put("cDesc", "");
            row.put("picUrl", server.fileUrl(l.picUrl));
            row.put("cDur", cDur);
            row.put("vCount", l.videos.size());
            row.put("cStudy", l.cStudy + studying);
            row.put("cFinish", l.cFinish + finished);
            row.put("isFinish", lessonState(a.idUserNo, l));
            row.put("canAddTime", canAdd);
            row.put("videos", videos);
            lessons.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("tId", t.tId);
        d.put("tName", t.tName);
        d.put("tType", t.tType);
        d.put("tDesc", t.tDesc);
        d.put("bkId", t.bkId);
        d.put("bkName", t.bkName);
        d.put("price", t.price);
        d.put("dctPrice", t.dctPrice);
        d.put("priceId", t.priceId);
        d.put("isBuy", bought(a, t) ? 1 : 0);
        d.put("buyCount", t.buyCount + orders.paidCount(Orders.TRAIN, t.tId));
        d.put("stuCount", learners(t));
        d.put("cCount", t.lessons.size());
        d.put("picCount", pics.size());
        d.put("picUrls", pics);
        d.put("courses", lessons);
        return Reply.ok("", d);
    }

    /** user/buy_book {payType, orderInfo{tId, ...}} → PayInfo of a new unpaid order of the course. */
    synchronized Reply buyTrain(Request r) {
        Train t = train(r.child("orderInfo").num("tId", -1));
        if (t == null) {
            return Reply.error(-1, "课程不存在");
        }
        if (bought(r.getAccount(), t)) {
            return Reply.error(-1, "您已购买该课程");
        }
        if (orders.address(r.getAccount()) == null) {
            return Reply.error(-1, "请填写收货地址");
        }
        Orders.Order o = orders.create(r.getAccount(), Orders.TRAIN, t.tId, t.bkName, t.dctPrice, (int) r.num("payType", 2));
        return Reply.ok("", Orders.payInfo(o));
    }

    /** train/video_details {vId} → VideoInfo: the user's state, likes and the 3 newest comments. */
    synchronized Reply videoDetails(Request r) {
        Store.Account a = r.getAccount();
        long vId = r.num("vId", -1);
        for (Train t : trains) {
            for (Lesson l : t.lessons) {
                for (Video v : l.videos) {
                    if (v.vId == vId) {
                        Map<String, Object> d = videoBean(a, t, l, v);
                        d.put("isBuy", bought(a, t) ? 1 : 0);
                        d.put("comentCnt", social.commentCount(VIDEO_GTYPE, v.vId));
                        d.put("discuss", social.newestComments(VIDEO_GTYPE, v.vId, 3));
                        d.put("likeCnt", social.likes(VIDEO_GTYPE, v.vId));
                        d.put("uStatus", social.liked(a, VIDEO_GTYPE, v.vId) ? 1 : 0);
                        d.put("viewCnt", v.views);
                        return Reply.ok("", d);
                    }
                }
            }
        }
        return Reply.error(-1, "视频不存在");
    }

    /** train/start_play {vId, cId, tId} → StartRecord{sRecord}: a play of the video begins. */
    synchronized Reply startPlay(Request r) {
        Video v = video(r.num("vId", -1));
        if (v == null) {
            return Reply.error(-1, "视频不存在");
        }
        v.views++;
        int record = nextRecord++;
        records.put(record, r.getAccount().idUserNo + "/" + v.vId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sRecord", record);
        return Reply.ok("", d);
    }

    /**
     * train/stop_play {vId, sRecord, isFinish "1" stopped / "2" finished, studied (s), duration}:
     * keeps the furthest point and state of the user's video. A course not bought can't be
     * finished (its trial stops short).
     */
    synchronized Reply stopPlay(Request r) {
        Store.Account a = r.getAccount();
        String key = a.idUserNo + "/" + r.num("vId", -1);
        if (!key.equals(records.remove((int) r.num("sRecord", -1)))) {
            return Reply.error(-1, "播放记录不存在");
        }
        Video v = video(r.num("vId", -1));
        Progress p = progress.computeIfAbsent(key, k -> new Progress());
        int state = (int) Math.min(2, Math.max(1, r.num("isFinish", 1)));
        if (!bought(a, trainOf(v))) {
            state = 1;
        }
        p.isFinish = Math.max(p.isFinish, state);
        p.studied = p.isFinish == 2 ? v.vDur : Math.max(p.studied, (int) Math.min(v.vDur, r.num("studied", 0)));
        return Reply.ok("", null);
    }

    /** train/share_add_time {vId, cId, tId, shrAward}: the video's share award, once a user. */
    synchronized Reply shareAddTime(Request r) {
        Video v = video(r.num("vId", -1));
        if (v == null) {
            return Reply.error(-1, "视频不存在");
        }
        if (!canAddTime(r.getAccount(), v)) {
            return Reply.error(-1, "不能再增加免费时长");
        }
        progress.computeIfAbsent(r.getAccount().idUserNo + "/" + v.vId, k -> new Progress()).awarded = true;
        return Reply.ok("", null);
    }

    /** A video as VideosBean reads it, with the user's state. */
    private Map<String, Object> videoBean(Store.Account a, Train t, Lesson l, Video v) {
        Progress p = progress.get(a.idUserNo + "/" + v.vId);
        boolean bought = bought(a, t);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("vId", v.vId);
        d.put("vName", v.vName);
        d.put("vUrl", server.fileUrl(v.vUrl));
        d.put("tId", t.tId);
        d.put("cId", l.cId);
        d.put("vDur", v.vDur);
        d.put("vFreeDur", v.vFreeDur);
        d.put("shrAward", v.shrAward);
        d.put("canLearn", bought ? v.vDur : v.vFreeDur + (p != null && p.awarded ? v.shrAward : 0));
        d.put("canAddTime", canAddTime(a, v) ? 1 : 0);
        d.put("isFinish", p == null ? 0 : p.isFinish);
        d.put("studied", p == null ? 0 : p.studied);
        return d;
    }

    private boolean canAddTime(Store.Account a, Video v) {
        Progress p = progress.get(a.idUserNo + "/" + v.vId);
        return v.shrAward > 0 && !bought(a, trainOf(v)) && (p == null || !p.awarded);
    }

    /** 0 not started, 1 studying, 2 every video finished. */
    private int lessonState(int idUserNo, Lesson l) {
        int done = 0;
        boolean started = false;
        for (Video v : l.videos) {
            Progress p = progress.get(idUserNo + "/" + v.vId);
            started |= p != null && p.isFinish > 0;
            done += p != null && p.isFinish == 2 ? 1 : 0;
        }
        return !l.videos.isEmpty() && done == l.videos.size() ? 2 : started ? 1 : 0;
    }

    /** The users who have played a video of the lesson. */
    private Set<Integer> learnersOf(Lesson l) {
        Set<Integer> ids = new HashSet<>();
        for (Map.Entry<String, Progress> e : progress.entrySet()) {
            for (Video v : l.videos) {
                if (e.getKey().endsWith("/" + v.vId) && e.getValue().isFinish > 0) {
                    ids.add(Integer.parseInt(e.getKey().substring(0, e.getKey().indexOf('/'))));
                }
            }
        }
        return ids;
    }

    private int learners(Train t) {
        Set<Integer> ids = new HashSet<>();
        for (Lesson l : t.lessons) {
            ids.addAll(learnersOf(l));
        }
        return t.stuCount + ids.size();
    }

    private boolean started(Store.Account a, Train t) {
        for (Lesson l : t.lessons) {
            if (lessonState(a.idUserNo, l) > 0) {
                return true;
            }
        }
        return false;
    }

    /** A free course is everyone's; another once its order is paid. */
    private boolean bought(Store.Account a, Train t) {
        return t.dctPrice <= 0 || orders.isPaid(a.idUserNo, Orders.TRAIN, t.tId);
    }

    private Train train(long tId) {
        for (Train t : trains) {
            if (t.tId == tId) {
                return t;
            }
        }
        return null;
    }

    private Video video(long vId) {
        for (Train t : trains) {
            for (Lesson l : t.lessons) {
                for (Video v : l.videos) {
                    if (v.vId == vId) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    private Train trainOf(Video video) {
        for (Train t : trains) {
            for (Lesson l : t.lessons) {
                if (l.videos.contains(video)) {
                    return t;
                }
            }
        }
        return null;
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> list, Request r) {
        return page(list, r.num("page", 1));
    }

    /** The rows of a page (1 the first), PAGE_SIZE a page; none past the end. */
    private static <T> List<T> page(List<T> list, long page) {
        int from = (int) Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** A price as the lists print it: 49 for 49.0, 9.9 for 9.9. */
    private static String money(double price) {
        return price == Math.rint(price) ? String.valueOf((long) price) : String.valueOf(price);
    }

    // ---- records (courses.json) ----

    static class Seed {
        List<String> banners = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        List<Train> trains = new ArrayList<>();
    }

    static class Category {
        int ocId;
        String ocName;
        String tag;
    }

    /** A live topic: its sessions are bought or signed up for together. */
    static class Topic {
        int tId;
        int ocId;
        String tName;
        String tag;
        double price;
        double dctPrice;
        int priceId;
        int bkId;
        int isExp;
        int places;
        int signed;
        String picUrl;
        Teacher tchInfo;
        List<Session> sessions = new ArrayList<>();
    }

    static class Teacher {
        String name;
        String iconUrl;
    }

    static class Session {
        int cId;
        String cName;
        int day;
        String startTm;
        String endTm;
        List<Map<String, String>> replays = new ArrayList<>();
    }

    /** A recorded course, sold with its book. */
    static class Train {
        int tId;
        String tName;
        String bkName;
        int bkId;
        int tType;
        double price;
        double dctPrice;
        int priceId;
        int stuCount;
        int buyCount;
        String picUrl;
        List<String> picUrls = new ArrayList<>();
        String tDesc;
        List<Lesson> lessons = new ArrayList<>();
    }

    static class Lesson {
        int cId;
        String cName;
        String picUrl;
        int cStudy;
        int cFinish;
        List<Video> videos = new ArrayList<>();
    }

    static class Video {
        int vId;
        String vName;
        String vUrl;
        int vDur;
        int vFreeDur;
        int shrAward;
        transient int views;
    }

    /** A user's state of one video. */
    static class Progress {
        int isFinish;
        int studied;
        boolean awarded;
    }
}
