/*
 * Stand-in for the app's server, which can't be had: its in-memory state, read at start from
 * stub-data.json, with the lookups and the JSON rows the app's domain classes read.
 * Times are held as "yyyy-MM-dd HH:mm" (Beijing time) and answered as milliseconds; picture paths
 * are answered as URLs on this server.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class Store {
    static final int PAGE_SIZE = 10;
    /** talking_state: open, ended (the app's detail screen reads 100 as ended), taken down by the system. */
    static final int OPEN = 10, ENDED = 100, REMOVED = 1;

    static final class Campus { int id; String name; int city; }
    static final class TalkingType { int id; String name; int parent; String description; String picture; }
    static final class Banner { int id; int campus; int type; int typeId; String desc; String url; String picture; }
    static final class User {
        int id; String phone; String password; String name; String photo; int sex; String title; String description;
        int campus; String major; String academe; int studentCheck; String birthday; String registered; boolean star;
        List<Integer> followAreas = new ArrayList<>(); List<Integer> follows = new ArrayList<>();
        List<JsonObject> skill = new ArrayList<>(); JsonObject resume = new JsonObject();
    }
    static final class Talking {
        int id; int user; int type; int campus; String title; String tool; String address; String target; double price;
        String picture; String info; String start; String end; String published; int max; int state; boolean special;
    }
    static final class Order { String id; int user; int talking; int state; String created; String tel; String realname; String extra; }
    static final class TalkingComment { String order; int talking; int user; int grade; String content; String time; }
    static final class Topic { int id; int user; int field; String title; String intro; String cover; String created; }
    static final class Answer { int id; int topic; int user; String context; String time; int likes; }
    static final class Comment { int id; int answer; int user; String context; String time; }
    static final class Version { String version; String path; String info; int force; }

    List<Campus> campuses = new ArrayList<>();
    List<TalkingType> talkingTypes = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Talking> talkings = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<TalkingComment> talkingComments = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<Answer> answers = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    Version version;
    /** Set by a test: the banner call finds nothing. */
    transient boolean noBanner;
    /** The server's own URL ("http://127.0.0.1:PORT/"), put before every picture path. */
    transient String base;

    static Store load(String base) {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(in, Store.class);
            store.base = base;
            return store;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stub-data.json unreadable", e);
        }
    }

    // ---- time, pages, objects ----

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }

    static Long ms(String time) {
        if (time == null || time.isEmpty()) return null;
        try {
            return format().parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in stub-data.json: " + time, e);
        }
    }

    /** The wall clock (Date rather than System.currentTimeMillis, which Robolectric may fake). */
    static String now() {
        return format().format(new Date());
    }

    static <T> List<T> page(List<T> all, int page) {
        return page(all, page, PAGE_SIZE);
    }

    /** A page of the given size (the app's profile screen reads a user's talkings and ratings by 20). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** Sorts by a time, newest first unless ascending, then by id the same way. */
    static <T> List<T> sorted(List<T> list, java.util.function.Function<T, String> time,
                              java.util.function.ToIntFunction<T> id, boolean ascending) {
        Comparator<T> c = Comparator.comparing(time).thenComparingInt(id);
        Collections.sort(list, ascending ? c : c.reversed());
        return list;
    }

    String url(String path) {
        return path == null || path.isEmpty() ? null : base + path;
    }

    // ---- lookups ----

    User user(int id) { for (User u : users) if (u.id == id) return u; return null; }
    User userByPhone(String phone) { for (User u : users) if (u.phone.equals(phone)) return u; return null; }
    Campus campus(int id) { for (Campus c : campuses) if (c.id == id) return c; return null; }
    TalkingType type(int id) { for (TalkingType t : talkingTypes) if (t.id == id) return t; return null; }
    Talking talking(int id) { for (Talking t : talkings) if (t.id == id) return t; return null; }
    Topic topic(int id) { for (Topic t : topics) if (t.id == id) return t; return null; }
    Answer answer(int id) { for (Answer a : answers) if (a.id == id) return a; return null; }
    Order order(String id) { for (Order o : orders) if (o.id.equals(id)) return o; return null; }

    String campusName(int id) { Campus c = campus(id); return c == null ? null : c.name; }
    String typeName(int id) { TalkingType t = type(id); return t == null ? null : t.name; }
    int rootOf(int typeId) { TalkingType t = type(typeId); return t == null ? 0 : (t.parent == 0 ? t.id : t.parent); }

    List<TalkingType> children(int parent) {
        List<TalkingType> list = new ArrayList<>();
        for (TalkingType t : talkingTypes) if (t.parent == parent) list.add(t);
        return list;
    }

    int fans(User u) { int n = 0; for (User o : users) if (o.follows.contains(u.id)) n++; return n; }

    /** Places taken in a talking: every order made for it (an unpaid one holds its place too). */
    int joined(Talking t) { int n = 0; for (Order o : orders) if (o.talking == t.id) n++; return n; }

    List<Talking> talkingsOf(int userId) {
        List<Talking> list = new ArrayList<>();
        for (Talking t : talkings) if (t.user == userId && t.state != REMOVED) list.add(t);
        return list;
    }

    List<TalkingComment> commentsOnTalkingsOf(int userId) {
        List<TalkingComment> list = new ArrayList<>();
        for (TalkingComment c : talkingComments) if (talking(c.talking).user == userId) list.add(c);
        return sorted(list, c -> c.time, c -> c.talking, false);
    }

    List<Answer> answersOf(int topicId) {
        List<Answer> list = new ArrayList<>();
        for (Answer a : answers) if (a.topic == topicId) list.add(a);
        return sorted(list, a -> a.time, a -> a.id, true);
    }

    int commentCount(int answerId) { int n = 0; for (Comment c : comments) if (c.answer == answerId) n++; return n; }

    /** A topic's last activity: its newest answer, or its creation. */
    String activity(Topic t) {
        String last = t.created;
        for (Answer a : answersOf(t.id)) if (a.time.compareTo(last) > 0) last = a.time;
        return last;
    }

    // ---- rows as the app's domain classes name their fields ----

    Map<String, Object> talkingRow(Talking t) {
        User u = user(t.user);
        return obj("talking_id", t.id, "talking_title", t.title, "talking_type", t.type, "talking_root_type", rootOf(t.type),
                "talking_campus", t.campus, "talking_user", t.user, "talking_tool", t.tool, "talking_address", t.address,
                "talking_target", t.target, "talking_price", t.price, "talking_main_picture", url(t.picture),
                "talking_info", t.info, "talking_start_time", ms(t.start), "talking_end_time", ms(t.end),
                "talking_publish_time", ms(t.published), "talking_now_persion", joined(t), "talking_max_persion", t.max,
                "talking_state", t.state, "user_name", u.name, "user_title", u.title, "user_photo", url(u.photo),
                "user_sex", u.sex, "user_campus_name", campusName(u.campus));
    }

    Map<String, Object> userInfo(User u) {
        List<Object> areas = new ArrayList<>();
        for (int id : u.followAreas) areas.add(obj("talking_type_id", id, "talking_type_name", typeName(id)));
        return obj("user_id", u.id, "user_name", u.name, "user_photo", url(u.photo), "user_sex", String.valueOf(u.sex),
                "user_title", u.title, "user_description", u.description, "user_campus_name", campusName(u.campus),
                "user_major", u.major, "user_academe", u.academe, "user_student_check_result", u.studentCheck,
                "user_birthday", ms(u.birthday), "user_register_time", ms(u.registered), "user_is_star", u.star,
                "followAreas", areas, "skill", u.skill, "attention", u.follows.size());
    }

    Map<String, Object> talkerRow(User u, List<Talking> theirs) {
        List<Object> areas = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (Talking t : theirs) {
            if (seen.contains(t.type)) continue;
            seen.add(t.type);
            areas.add(obj("talking_type_id", t.type, "talking_type_name", typeName(t.type)));
        }
        return obj("user_id", u.id, "user_name", u.name, "user_photo", url(u.photo), "user_title", u.title,
                "user_sex", u.sex, "user_major", u.major, "user_talking_count", talkingsOf(u.id).size(),
                "user_student_check_result", u.studentCheck, "user_campus_name", campusName(u.campus), "user_SkillArea", areas);
    }

    /** An order with its talking; an online talking's tool stands in for the address the list shows. */
    Map<String, Object> orderRow(Order o) {
        Talking t = talking(o.talking);
        return obj("order_id", o.id, "order_state", o.state, "order_creat_time", ms(o.created), "order_price", t.price,
                "order_user_tel", o.tel, "order_user_realname", o.realname, "order_user_extr_info", o.extra,
                "talking_id", t.id, "talking_title", t.title, "talking_tool", t.tool,
                "talking_address", t.address == null || t.address.isEmpty() ? t.tool : t.address,
                "talking_main_picture", url(t.picture), "talking_start_time", ms(t.start), "talking_end_time", ms(t.end));
    }

    Map<String, Object> answerRow(Answer a) {
        User u = user(a.user);
        return obj("id", a.id, "uid", u.id, "user_name", u.name, "user_photo", url(u.photo), "context", a.context,
                "time", ms(a.time), "commentNum", commentCount(a.id), "islike", a.likes, "topic_id", a.topic);
    }

    /** A topic in a list, shown with its first answer (the one the app opens from the row). */
    Map<String, Object> topicRow(Topic t) {
        List<Answer> list = answersOf(t.id);
        Answer first = list.isEmpty() ? null : list.get(0);
        return obj("id", t.id, "tile", t.title, "context", first == null ? null : first.context,
                "cover_img", url(t.cover), "update_time", ms(activity(t)), "answerNum", list.size(),
                "islike", first == null ? 0 : first.likes, "answerId", first == null ? -1 : first.id);
    }
}
