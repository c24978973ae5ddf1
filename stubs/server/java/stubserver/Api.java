/*
 * Stand-in for the app's server, which can't be had: one handler per call of the app's
 * common/ApiService, at the path, method and parameter names it declares. Each handler works on
 * the in-memory Store and returns the envelope's data (or a Done with its own msg); a Fail becomes
 * the envelope {code, msg}: -1 "NotLogin" where a call needs a user and the session has none.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.obj;
import static stubserver.Store.page;

final class Api {
    interface Handler { Object handle(Call c); }

    static final class Route {
        final String method; final Handler handler;
        Route(String method, Handler handler) { this.method = method; this.handler = handler; }
    }

    /** One request: its query and form parameters and its session. */
    static final class Call {
        final Map<String, String> params; final StubServer.Session session;
        Call(Map<String, String> params, StubServer.Session session) { this.params = params; this.session = session; }

        String str(String name) { String v = params.get(name); return v == null ? "" : v.trim(); }

        int num(String name, int absent) {
            String v = str(name);
            if (v.isEmpty()) return absent;
            try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new Fail(0, "参数错误：" + name); }
        }

        int num(String name) { return num(name, 0); }
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    /** Data with a message of its own (the app shows msg after sign-up, log-out, posting). */
    static final class Done {
        final Object data; final String msg;
        Done(Object data, String msg) { this.data = data; this.msg = msg; }
    }

    final Map<String, Route> routes = new HashMap<>();
    private final Store db;
    private final StubServer server;

    Api(Store db, StubServer server) {
        this.db = db;
        this.server = server;
        post("user/userLogin", this::login);
        get("user/registerApp1", this::register1);
        post("user/registerApp2", this::register2);
        post("user/registerApp3", this::register3);
        post("user/findPasswordApp1", this::findPassword1);
        post("user/findPasswordApp2", this::findPassword2);
        get("user/isLogin", this::isLogin);
        get("user/signout", this::signOut);
        get("user/getBasicInfo", c -> db.userInfo(who(c)));
        get("user/getUserResume", c -> who(c).resume);
        get("user/getAttentionCount", this::attentionCount);
        get("topic/getUserDetailMsgById", this::centerInfo);
        get("comment/getAllCommentByUser", this::commentsOnUser);
        get("topic/AddATopic", this::addTopic);
        get("topic/getNewTopicsByUser", this::newTopics);
        get("topic/getAllTopicByFieldID", this::topicsByField);
        get("topic/getAllTopicByUserId", this::topicsByUser);
        get("topic/getDetailTopic", this::topicDetail);
        post("answer/addAnswer", this::addAnswer);
        get("answer/getAnswersByTopicId", this::answersByTopic);
        get("answer/getAllAnswerByUserId", this::answersByUser);
        get("answer/getAnswerDetailById", c -> db.answerRow(answer(c)));
        get("answer/addIsLike", this::likeAnswer);
        post("Comments/addAComments", this::addComment);
        get("Comments/getCommentsByAnswerId", this::commentsByAnswer);
        get("talkingType/getFirstTalkingType", this::firstTypes);
        get("talkingType/getSecondTalkingType", this::secondTypes);
        get("talking/SelectT_taking_leafNodesByNode_id", this::leafNodes);
        get("banner/Bannerindex", this::banners);
        get("talking/Specialtalking", this::specialTalkings);
        get("talking/ShowHomePageNode", this::homePageNodes);
        get("talking/getBannerPicture", this::bannerPicture);
        get("talking/ShowTalkingByCfOrCyOrCs", this::talkingsByFilter);
        get("talking/talkingshow", this::talkingDetail);
        get("talking/talkingcomment", this::talkingComments);
        post("comment/lpySaveTalkingComment", this::saveTalkingComment);
        get("order/createOrderInfo", this::createOrder);
        get("order/selectUserOrderByStatus", this::ordersByState);
        get("order/confirmTakingFinish", this::confirmFinish);
        get("talking/getUserTalking", this::userTalkings);
        get("campus/getALLcampusname", this::campuses);
        get("user/apkVersion", this::apkVersion);
    }

    private void get(String path, Handler h) { routes.put(path, new Route("GET", h)); }
    private void post(String path, Handler h) { routes.put(path, new Route("POST", h)); }

    // ---- sessions and users ----

    private Store.User me(Call c) {
        Store.User u = db.user(c.session.userId);
        if (u == null) throw new Fail(-1, "NotLogin");
        return u;
    }

    /** The user a call names by "userId"; 0 is the session's user. */
    private Store.User who(Call c) {
        int id = c.num("userId");
        if (id == 0) return me(c);
        Store.User u = db.user(id);
        if (u == null) throw new Fail(0, "用户不存在");
        return u;
    }

    private static Map<String, Object> list(String countName, int count, String listName, List<?> rows) {
        return obj(countName, count, listName, rows);
    }

    // ---- accounts ----

    private Object login(Call c) {
        Store.User u = db.userByPhone(c.str("account"));
        if (u == null || !u.password.equals(c.params.get("password"))) throw new Fail(0, "账号或密码错误");
        c.session.userId = u.id;
        return new Done(obj("user_id", u.id, "user_name", u.name), "登录成功");
    }

    private Object register1(Call c) {
        String phone = c.str("account");
        if (!phone.matches("1\\d{10}")) throw new Fail(0, "手机号格式不正确");
        if (db.userByPhone(phone) != null) throw new Fail(0, "该手机号已注册");
        server.sendCode(c.session, phone, "register");
        return new Done(null, "验证码已发送");
    }

    private void checkCode(Call c, String purpose) {
        StubServer.Session s = c.session;
        if (!purpose.equals(s.smsPurpose)) throw new Fail(0, "请先获取验证码");
        if (!c.str("code").equals(s.smsCode)) throw new Fail(0, "验证码错误");
    }

    private Object register2(Call c) {
        checkCode(c, "register");
        c.session.smsChecked = true;
        return new Done(null, "验证成功");
    }

    private Object register3(Call c) {
        StubServer.Session s = c.session;
        if (!"register".equals(s.smsPurpose) || !s.smsChecked) throw new Fail(0, "请先验证手机号");
        String name = c.str("userName"), password = c.params.get("userPassword");
        if (name.isEmpty()) throw new Fail(0, "请填写用户名");
        if (password == null || password.length() < 6) throw new Fail(0, "密码不能少于6位");
        if (db.userByPhone(s.smsPhone) != null) throw new Fail(0, "该手机号已注册");
        Store.User u = new Store.User();
        for (Store.User o : db.users) u.id = Math.max(u.id, o.id);
        u.id++;
        u.phone = s.smsPhone;
        u.password = password;
        u.name = name;
        u.sex = 1;
        u.title = "";
        u.registered = Store.now();
        for (String part : new String[]{"education", "prize", "campusExperience", "workExperience"})
            u.resume.add(part, new com.google.gson.JsonArray());
        db.users.add(u);
        s.clearSms();
        s.userId = u.id;
        return new Done(obj("user_id", u.id, "user_name", u.name), "注册成功");
    }

    private Object findPassword1(Call c) {
        String phone = c.str("account");
        if (db.userByPhone(phone) == null) throw new Fail(0, "该手机号未注册");
        server.sendCode(c.session, phone, "reset");
        return new Done(null, "验证码已发送");
    }

    private Object findPassword2(Call c) {
        checkCode(c, "reset");
        String password = c.params.get("userPassword");
        if (password == null || password.length() < 6) throw new Fail(0, "密码不能少于6位");
        db.userByPhone(c.session.smsPhone).password = password;
        c.session.clearSms();
        return new Done(null, "密码已重置");
    }

    private Object isLogin(Call c) {
        Store.User u = me(c);
        return new Done(obj("user_id", u.id, "user_name", u.name), "已登录");
    }

    private Object signOut(Call c) {
        c.session.userId = 0;
        return new Done(null, "已退出登录");
    }

    // ---- users ----

    private Object attentionCount(Call c) {
        Store.User u = who(c);
        return obj("attentionCount", u.follows.size(), "fansCount", db.fans(u));
    }

    private Object centerInfo(Call c) {
        Store.User u = who(c);
        return obj("user_name", u.name, "user_photo", db.url(u.photo), "user_sex", u.sex,
                "attentionNum", db.fans(u), "owneratentionNum", u.follows.size());
    }

    /** Comments left on the talkings a user gave, 20 a page (paging as the app reads it). */
    private Object commentsOnUser(Call c) {
        List<Store.TalkingComment> all = db.commentsOnTalkingsOf(who(c).id);
        List<Object> rows = new ArrayList<>();
        for (Store.TalkingComment tc : page(all, c.num("page"), 20)) rows.add(talkingCommentRow(tc));
        return list("count", all.size(), "rows", rows);
    }

    private Map<String, Object> talkingCommentRow(Store.TalkingComment tc) {
        Store.User u = db.user(tc.user);
        Store.Talking t = db.talking(tc.talking);
        return obj("user_id", u.id, "user_name", u.name, "user_photo", db.url(u.photo), "talking_id", t.id,
                "talking_title", t.title, "talking_comment_user", u.id, "talking_comment_grade", tc.grade,
                "talking_comment_content", tc.content, "talking_comment_time", Store.ms(tc.time));
    }

    // ---- topics, answers, comments ----

    private Store.Topic topic(Call c) {
        Store.Topic t = db.topic(c.num("topic_id"));
        if (t == null) throw new Fail(0, "话题不存在");
        return t;
    }

    private Store.Answer answer(Call c) {
        Store.Answer a = db.answer(c.num("answerId"));
        if (a == null) throw new Fail(0, "回答不存在");
        return a;
    }

    private Object addTopic(Call c) {
        Store.User u = me(c);
        String title = c.str("title");
        Store.TalkingType field = db.type(c.num("takingTypeId"));
        if (title.isEmpty()) throw new Fail(0, "请填写话题标题");
        if (field == null || field.parent == 0) throw new Fail(0, "请选择话题领域");
        Store.Topic t = new Store.Topic();
        for (Store.Topic o : db.topics) t.id = Math.max(t.id, o.id);
        t.id++;
        t.user = u.id;
        t.field = field.id;
        t.title = title;
        t.intro = c.str("intro");
        t.created = Store.now();
        db.topics.add(t);
        return new Done(obj("id", t.id), "发布成功");
    }

    private Map<String, Object> topicPage(List<Store.Topic> all, int page) {
        Store.sorted(all, db::activity, t -> t.id, false);
        List<Object> rows = new ArrayList<>();
        for (Store.Topic t : page(all, page)) rows.add(db.topicRow(t));
        return list("rows", all.size(), "list", rows);
    }

    /** Topics in the fields the session's user follows. */
    private Object newTopics(Call c) {
        Store.User u = me(c);
        List<Store.Topic> all = new ArrayList<>();
        for (Store.Topic t : db.topics) if (u.followAreas.contains(t.field)) all.add(t);
        return topicPage(all, c.num("page"));
    }

    private Object topicsByField(Call c) {
        int field = c.num("field_id");
        List<Store.Topic> all = new ArrayList<>();
        for (Store.Topic t : db.topics) if (t.field == field || db.rootOf(t.field) == field) all.add(t);
        return topicPage(all, c.num("page"));
    }

    private Object topicsByUser(Call c) {
        Store.User u = who(c);
        List<Store.Topic> all = new ArrayList<>();
        for (Store.Topic t : db.topics) if (t.user == u.id) all.add(t);
        Store.sorted(all, t -> t.created, t -> t.id, false);
        List<Object> rows = new ArrayList<>();
        for (Store.Topic t : page(all, c.num("page"))) {
            List<Store.Answer> answers = db.answersOf(t.id);
            rows.add(obj("id", t.id, "tile", t.title, "answerContent", answers.isEmpty() ? null : answers.get(0).context,
                    "answerNum", answers.size(), "create_time", Store.ms(t.created)));
        }
        return list("rows", all.size(), "list", rows);
    }

    private Object topicDetail(Call c) {
        Store.Topic t = topic(c);
        Map<String, Object> row = db.topicRow(t);
        row.put("user_id", t.user);
        row.put("intro", t.intro);
        row.put("create_time", Store.ms(t.created));
        row.put("parentName", db.typeName(db.rootOf(t.field)));
        row.put("talking_type_name", db.typeName(t.field));
        List<Object> one = new ArrayList<>();
        one.add(row);
        return one;
    }

    private Object addAnswer(Call c) {
        Store.User u = me(c);
        Store.Topic t = topic(c);
        String text = c.str("context");
        if (text.isEmpty()) throw new Fail(0, "回答内容不能为空");
        Store.Answer a = new Store.Answer();
        for (Store.Answer o : db.answers) a.id = Math.max(a.id, o.id);
        a.id++;
        a.topic = t.id;
        a.user = u.id;
        a.context = text;
        a.time = Store.now();
        db.answers.add(a);
        return new Done(obj("id", a.id), "回答成功");
    }

    private Object answersByTopic(Call c) {
        List<Store.Answer> all = db.answersOf(topic(c).id);
        List<Object> rows = new ArrayList<>();
        for (Store.Answer a : page(all, c.num("page"))) rows.add(db.answerRow(a));
        return list("rows", all.size(), "list", rows);
    }

    private Object answersByUser(Call c) {
        Store.User u = who(c);
        List<Store.Answer> all = new ArrayList<>();
        for (Store.Answer a : db.answers) if (a.user == u.id) all.add(a);
        Store.sorted(all, a -> a.time, a -> a.id, false);
        List<Object> rows = new ArrayList<>();
        for (Store.Answer a : page(all, c.num("page"))) {
            Store.Topic t = db.topic(a.topic);
            rows.add(obj("answerId", a.id, "topicId", t.id, "talkingTypeName", db.typeName(t.field), "tile", t.title,
                    "context", a.context, "islike", a.likes, "time", Store.ms(a.time),
                    "commentsNum", db.commentCount(a.id), "usersname", u.name));
        }
        return list("rows", all.size(), "list", rows);
    }

    private Object likeAnswer(Call c) {
        Store.Answer a = answer(c);
        a.likes++;
        return new Done(obj("islike", a.likes), "点赞成功");
    }

    private Object addComment(Call c) {
        Store.User u = me(c);
        Store.Answer a = answer(c);
        String text = c.str("context");
        if (text.isEmpty()) throw new Fail(0, "评论内容不能为空");
        Store.Comment m = new Store.Comment();
        for (Store.Comment o : db.comments) m.id = Math.max(m.id, o.id);
        m.id++;
        m.answer = a.id;
        m.user = u.id;
        m.context = text;
        m.time = Store.now();
        db.comments.add(m);
        return new Done(obj("id", m.id), "评论成功");
    }

    private Object commentsByAnswer(Call c) {
        int answerId = answer(c).id;
        List<Store.Comment> all = new ArrayList<>();
        for (Store.Comment m : db.comments) if (m.answer == answerId) all.add(m);
        Store.sorted(all, m -> m.time, m -> m.id, true);
        List<Object> rows = new ArrayList<>();
        for (Store.Comment m : page(all, c.num("page"))) {
            Store.User u = db.user(m.user);
            rows.add(obj("id", m.id, "uid", u.id, "user_name", u.name, "context", m.context, "time", Store.ms(m.time)));
        }
        return list("rows", all.size(), "list", rows);
    }

    // ---- talking types, banners, talkings ----

    private Map<String, Object> typeRow(Store.TalkingType t) {
        return obj("talking_type_id", t.id, "talking_type_name", t.name, "talking_type_parent", t.parent,
                "talking_type_description", t.description, "talking_type_picture", db.url(t.picture));
    }

    private Object firstTypes(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Store.TalkingType t : db.children(0)) rows.add(typeRow(t));
        return rows;
    }

    private Object secondTypes(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Store.TalkingType t : db.children(c.num("talkingTypeId"))) rows.add(typeRow(t));
        return rows;
    }

    private Object leafNodes(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Store.TalkingType t : db.children(c.num("taking_type_id"))) rows.add(typeRow(t));
        return rows;
    }

    private Object banners(Call c) {
        int campus = c.num("campus_id");
        List<Object> rows = new ArrayList<>();
        for (Store.Banner b : db.banners) {
            if (b.campus != 0 && b.campus != campus) continue;
            rows.add(obj("banner_id", b.id, "banner_type", b.type, "banner_type_id", b.typeId, "banner_desc", b.desc,
                    "banner_url", b.url, "banner_picture", db.url(b.picture)));
        }
        return rows;
    }

    /** Talkings anyone may see (not taken down), newest first. */
    private List<Store.Talking> visible() {
        List<Store.Talking> all = new ArrayList<>();
        for (Store.Talking t : db.talkings) if (t.state != Store.REMOVED) all.add(t);
        return Store.sorted(all, t -> t.published, t -> t.id, false);
    }

    private Object specialTalkings(Call c) {
        int campus = c.num("campus_id");
        List<Object> rows = new ArrayList<>();
        for (Store.Talking t : visible()) if (t.special && (campus == 0 || t.campus == campus)) rows.add(db.talkingRow(t));
        return rows;
    }

    /** Each first-level type with its four newest talkings. */
    private Object homePageNodes(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Store.TalkingType root : db.children(0)) {
            List<Object> talkings = new ArrayList<>();
            for (Store.Talking t : visible()) if (db.rootOf(t.type) == root.id && talkings.size() < 4) talkings.add(db.talkingRow(t));
            Map<String, Object> row = typeRow(root);
            row.put("talking_type_state", 1);
            row.put("talkings", talkings);
            rows.add(row);
        }
        return rows;
    }

    /** The talking advertised at the top of the talkings tab: the newest open special one. */
    private Object bannerPicture(Call c) {
        if (!db.noBanner) for (Store.Talking t : visible())
            if (t.special && t.state == Store.OPEN) return obj("talking_main_picture", db.url(t.picture), "talking_id", t.id);
        throw new Fail(0, "暂无推荐活动");
    }

    /** Talkings (type 0) or the people giving them (type 1), by type node, place, sex and style (0 in person, 1 online). */
    private Object talkingsByFilter(Call c) {
        int leaf = c.num("LeafNode_id"), root = c.num("RootNode_id"), city = c.num("city_id"), campus = c.num("campus_id");
        int sex = c.num("sex", -1), style = c.num("style", -1), page = c.num("pageCount");
        List<Store.Talking> found = new ArrayList<>();
        for (Store.Talking t : visible()) {
            Store.Campus place = db.campus(t.campus);
            int tStyle = t.address == null || t.address.isEmpty() ? 1 : 0;
            if ((leaf > 0 && t.type != leaf) || (root > 0 && db.rootOf(t.type) != root)
                    || (city > 0 && (place == null || place.city != city)) || (campus > 0 && t.campus != campus)
                    || (sex >= 0 && db.user(t.user).sex != sex) || (style >= 0 && tStyle != style)) continue;
            found.add(t);
        }
        List<Object> rows = new ArrayList<>();
        if (c.num("type") != 1) {
            for (Store.Talking t : page(found, page)) rows.add(db.talkingRow(t));
            return obj("talking", rows, "size", found.size());
        }
        Map<Integer, List<Store.Talking>> byUser = new LinkedHashMap<>();
        for (Store.Talking t : found) {
            if (!byUser.containsKey(t.user)) byUser.put(t.user, new ArrayList<Store.Talking>());
            byUser.get(t.user).add(t);
        }
        List<Integer> talkers = new ArrayList<>(byUser.keySet());
        talkers.sort(Comparator.comparingInt((Integer id) -> -db.talkingsOf(id).size()).thenComparingInt(id -> id));
        for (int id : page(talkers, page)) rows.add(db.talkerRow(db.user(id), byUser.get(id)));
        return obj("talking", rows, "size", talkers.size());
    }

    private Store.Talking visibleTalking(int id) {
        Store.Talking t = db.talking(id);
        if (t == null || t.state == Store.REMOVED) throw new Fail(0, "活动不存在");
        return t;
    }

    private Store.Order latestOrder(Store.User u, Store.Talking t) {
        Store.Order latest = null;
        for (Store.Order o : db.orders)
            if (o.user == u.id && o.talking == t.id && (latest == null || o.created.compareTo(latest.created) >= 0)) latest = o;
        return latest;
    }

    /** A talking, its giver and the session user's order for it (state 0 and no id when none). */
    private Object talkingDetail(Call c) {
        Store.User u = me(c);
        Store.Talking t = visibleTalking(c.num("TalkingId"));
        Store.User giver = db.user(t.user);
        Store.Order o = latestOrder(u, t);
        List<Store.TalkingComment> rated = db.commentsOnTalkingsOf(giver.id);
        float avg = 0;
        for (Store.TalkingComment tc : rated) avg += tc.grade;
        if (!rated.isEmpty()) avg /= rated.size();
        return obj("talkingshow", db.talkingRow(t),
                "paystate", obj("order_id", o == null ? null : o.id, "order_state", o == null ? 0 : o.state),
                "UserDetails", obj("user_id", giver.id, "user_name", giver.name, "user_title", giver.title,
                        "user_photo", db.url(giver.photo), "user_register_time", Store.ms(giver.registered),
                        "user_description", giver.description, "avg", avg));
    }

    private Object talkingComments(Call c) {
        int id = c.num("TalkingId");
        if (db.talking(id) == null) throw new Fail(0, "活动不存在");
        List<Store.TalkingComment> all = new ArrayList<>();
        for (Store.TalkingComment tc : db.talkingComments) if (tc.talking == id) all.add(tc);
        Store.sorted(all, tc -> tc.time, tc -> tc.user, false);
        List<Object> rows = new ArrayList<>();
        for (Store.TalkingComment tc : page(all, c.num("page"))) rows.add(talkingCommentRow(tc));
        return obj("all", all.size(), "list", rows);
    }

    private Store.Order myOrder(Call c, Store.User u) {
        Store.Order o = db.order(c.str("orderId"));
        if (o == null || o.user != u.id) throw new Fail(0, "订单不存在");
        return o;
    }

    /** Rates a finished talking; the comment is plain text, or a JSON object with content and grade. */
    private Object saveTalkingComment(Call c) {
        Store.User u = me(c);
        Store.Order o = myOrder(c, u);
        if (o.state != 4) throw new Fail(0, "该订单现在不能评价");
        String text = c.str("strTalkingComment");
        int grade = 5;
        if (text.startsWith("{")) {
            try {
                JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                JsonElement g = json.has("talking_comment_grade") ? json.get("talking_comment_grade") : json.get("grade");
                JsonElement content = json.has("talking_comment_content") ? json.get("talking_comment_content") : json.get("content");
                if (g != null) grade = Math.max(1, Math.min(5, g.getAsInt()));
                text = content == null ? "" : content.getAsString().trim();
            } catch (RuntimeException e) {
                throw new Fail(0, "评价格式错误");
            }
        }
        if (text.isEmpty()) throw new Fail(0, "评价内容不能为空");
        Store.TalkingComment tc = new Store.TalkingComment();
        tc.order = o.id;
        tc.talking = o.talking;
        tc.user = u.id;
        tc.grade = grade;
        tc.content = text;
        tc.time = Store.now();
        db.talkingComments.add(tc);
        o.state = 5;
        return new Done(null, "评价成功");
    }

    // ---- orders, posted talkings, schools, version ----

    private Object createOrder(Call c) {
        Store.User u = me(c);
        Store.Talking t = visibleTalking(c.num("talkingId"));
        String tel = c.str("order_user_tel"), name = c.str("order_user_realname");
        if (t.state != Store.OPEN) throw new Fail(0, "活动已结束");
        if (t.user == u.id) throw new Fail(0, "不能参加自己发布的活动");
        Store.Order last = latestOrder(u, t);
        if (last != null && last.state <= 3) throw new Fail(0, "你已经报名了这个活动");
        if (db.joined(t) >= t.max) throw new Fail(0, "报名人数已满");
        if (!tel.matches("1\\d{10}")) throw new Fail(0, "请填写正确的手机号");
        if (name.isEmpty()) throw new Fail(0, "请填写真实姓名");
        Store.Order o = new Store.Order();
        String day = Store.now().substring(0, 10).replace("-", "");
        int n = 1;
        while (db.order(day + String.format("%04d", n)) != null) n++;
        o.id = day + String.format("%04d", n);
        o.user = u.id;
        o.talking = t.id;
        o.state = 1;
        o.created = Store.now();
        o.tel = tel;
        o.realname = name;
        o.extra = c.str("order_user_extr_info");
        db.orders.add(o);
        return new Done(db.orderRow(o), "下单成功");
    }

    /** The session user's orders in one state (0, or no state: all), newest first. */
    private Object ordersByState(Call c) {
        Store.User u = me(c);
        int state = c.num("state");
        List<Store.Order> all = new ArrayList<>();
        for (Store.Order o : db.orders) if (o.user == u.id && (state == 0 || o.state == state)) all.add(o);
        Store.sorted(all, o -> o.created, o -> o.talking, false);
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : page(all, c.num("pageNum"))) rows.add(db.orderRow(o));
        return list("count", all.size(), "rows", rows);
    }

    /** The user confirms the talking took place: a paid order (2) or one awaiting confirmation (3) awaits a rating (4). */
    private Object confirmFinish(Call c) {
        Store.Order o = myOrder(c, me(c));
        if (o.state != 2 && o.state != 3) throw new Fail(0, "该订单现在不能确认");
        o.state = 4;
        return new Done(null, "确认成功");
    }

    /** A user's talkings: state 1 those taken down by the system, any other state those still shown; 20 a page (paging as the app reads it). */
    private Object userTalkings(Call c) {
        Store.User u = who(c);
        int state = c.num("state");
        List<Store.Talking> all = new ArrayList<>();
        for (Store.Talking t : db.talkings) if (t.user == u.id && (state == Store.REMOVED) == (t.state == Store.REMOVED)) all.add(t);
        Store.sorted(all, t -> t.published, t -> t.id, false);
        List<Object> rows = new ArrayList<>();
        for (Store.Talking t : page(all, c.num("page"), 20)) rows.add(db.talkingRow(t));
        return list("count", all.size(), "rows", rows);
    }

    private Object campuses(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Store.Campus k : db.campuses) rows.add(obj("campus_id", k.id, "campus_name", k.name));
        return rows;
    }

    private Object apkVersion(Call c) {
        Store.Version v = db.version;
        return obj("apk_version", v.version, "apk_url", db.url(v.path), "apk_updateInfo", v.info, "apk_forceInstall", v.force);
    }
}
