// Stand-in for the app's own server: the state seeded from seed.json and the answer of each endpoint.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StubApi {
    static final int OK = 200, ERROR = 400, TOKEN_FAILURE = 401, NOT_FOUND = 404;
    // 消息分类页的五类: 字段名 -> msg_type
    static final String[][] SLOTS = {{"classroom", "5"}, {"course", "2"}, {"educational", "6"}, {"notice", "4"}, {"task", "1"}};
    static final String[] STARS = {"discipline_star", "concentrate_star", "interaction_star", "grasp_star", "work_star"};
    static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd"), DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Lesson {
        JsonObject cls;
        LocalDate date;
        int tpl;//课堂反馈模板序号

        Lesson(JsonObject cls, LocalDate date) {
            this.cls = cls;
            this.date = date;
        }

        String key() {
            return str(cls, "class_id") + "|" + date;
        }
    }

    static class Student {
        JsonObject info;
        List<JsonObject> messages = new ArrayList<>(), rewards = new ArrayList<>(), works = new ArrayList<>(), logs = new ArrayList<>();
        Map<String, List<JsonObject>> missions = new HashMap<>();
        Map<String, JsonObject> replies = new HashMap<>();
        Set<String> shared = new HashSet<>();
        int nextId = 1;
    }

    JsonObject seed;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Long> smsSent = new HashMap<>();
    final Map<String, Student> students = new LinkedHashMap<>();
    final Map<String, JsonObject> homework = new LinkedHashMap<>();
    final List<Lesson> lessons = new ArrayList<>(), feedbacks = new ArrayList<>();
    final List<JsonObject> homeItems = new ArrayList<>();
    final Set<String> uploads;
    LocalDate today;
    String token, msg;

    StubApi(Set<String> uploads) {
        this.uploads = uploads;
        reset();
    }

    synchronized void reset() {
        String text;
        try (InputStream in = StubApi.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        today = LocalDate.now();
        Matcher m = Pattern.compile("\\{(date|stamp|time):(-?\\d+)(?:@(\\d\\d:\\d\\d))?}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            LocalDateTime t = today.plusDays(Long.parseLong(m.group(2))).atTime(m.group(3) == null ? LocalTime.of(10, 0) : LocalTime.parse(m.group(3)));
            String v = "date".equals(m.group(1)) ? t.toLocalDate().toString() : "time".equals(m.group(1)) ? t.format(DT) : String.valueOf(stamp(t));
            m.appendReplacement(sb, v);
        }
        m.appendTail(sb);
        seed = JsonParser.parseString(sb.toString()).getAsJsonObject();
        tokens.clear();
        smsSent.clear();
        students.clear();
        homework.clear();
        lessons.clear();
        feedbacks.clear();
        homeItems.clear();

        // 课表: 前后两个月内每周固定上课日
        LocalDate first = today.withDayOfMonth(1);
        for (LocalDate d = first.minusMonths(2); d.isBefore(first.plusMonths(3)); d = d.plusDays(1)) {
            for (JsonElement c : seed.getAsJsonArray("classes")) {
                for (JsonElement w : c.getAsJsonObject().getAsJsonArray("weekdays")) {
                    if (w.getAsInt() == d.getDayOfWeek().getValue()) lessons.add(new Lesson(c.getAsJsonObject(), d));
                }
            }
        }
        // 标了 today 的班今天加一次课, 使今天总有课
        for (JsonElement c : seed.getAsJsonArray("classes")) {
            if (c.getAsJsonObject().has("today") && lessons.stream().noneMatch(l -> l.cls == c && l.date.equals(today))) {
                lessons.add(new Lesson(c.getAsJsonObject(), today));
            }
        }
        lessons.sort(Comparator.comparing((Lesson l) -> l.date));
        // 课堂反馈: 每个班最近几次已上的课
        int count = seed.getAsJsonObject("feedback").get("count").getAsInt();
        for (JsonElement c : seed.getAsJsonArray("classes")) {
            int n = 0;
            for (int i = lessons.size() - 1; i >= 0 && n < count; i--) {
                Lesson l = lessons.get(i);
                if (l.cls == c && l.date.isBefore(today)) {
                    l.tpl = n++;
                    feedbacks.add(l);
                }
            }
        }
        feedbacks.sort(Comparator.comparing((Lesson l) -> l.date).reversed());

        for (JsonElement h : seed.getAsJsonArray("homework")) homework.put(str(h.getAsJsonObject(), "id"), h.getAsJsonObject());
        for (JsonElement sec : seed.getAsJsonArray("home")) {
            JsonObject o = sec.getAsJsonObject();
            int i = 0;
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject().deepCopy();
                it.addProperty("id", str(o, "title_id") + "0" + (++i));
                it.add("title_id", o.get("title_id"));
                it.add("add_time", o.get("edit_time"));
                it.add("edit_time", o.get("edit_time"));
                homeItems.add(it);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("students")) {
            Student s = new Student();
            s.info = e.getAsJsonObject().deepCopy();
            students.put(str(s.info, "uid"), s);
            for (JsonElement me : seed.getAsJsonArray("messages")) {
                JsonObject msg = me.getAsJsonObject().deepCopy();
                msg.addProperty("id", String.valueOf(s.nextId++));
                if (msg.has("feedback")) {
                    Lesson l = feedbacks.get(msg.remove("feedback").getAsInt());
                    msg.add("course_class_id", l.cls.get("class_id"));
                    msg.addProperty("lesson_date", l.date.toString());
                }
                s.messages.add(msg);
            }
            s.messages.sort(Comparator.comparing((JsonObject o) -> str(o, "time")).reversed());
            for (JsonElement re : seed.getAsJsonArray("rewards")) {
                JsonObject r = re.getAsJsonObject().deepCopy();
                r.addProperty("id", String.valueOf(s.nextId++));
                s.rewards.add(r);
            }
            s.rewards.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(str(o, "time"))).reversed());
            for (JsonObject h : homework.values()) {
                List<JsonObject> list = new ArrayList<>();
                int i = 0;
                for (JsonElement d : h.getAsJsonArray("days")) {
                    LocalDate date = today.plusDays(d.getAsInt());
                    int total = h.get("read_total").getAsInt();
                    boolean done = h.get("done").getAsBoolean();
                    JsonObject mi = new JsonObject();
                    mi.addProperty("id", str(h, "id") + "_" + (++i));
                    mi.addProperty("date", date.toString());
                    mi.addProperty("work_date", date.format(MD));
                    mi.addProperty("work_date_num", date.getDayOfWeek().getValue() % 7);
                    mi.addProperty("read_total", String.valueOf(total));
                    mi.addProperty("has_read", String.valueOf(done ? total : 0));
                    mi.addProperty("status", done ? "2" : "0");
                    mi.addProperty("award_num", str(h, "award"));
                    list.add(mi);
                }
                s.missions.put(str(h, "id"), list);
            }
            for (JsonElement we : seed.getAsJsonArray("works")) {
                JsonObject w = we.getAsJsonObject();
                s.works.add(work(homework.get(str(w, "work")), str(w, "score"), Long.parseLong(str(w, "time"))));
            }
            JsonObject pr = seed.getAsJsonObject("feedback").getAsJsonObject("parent_reply");
            Lesson l = feedbacks.get(pr.get("index").getAsInt());
            JsonObject reply = new JsonObject();
            reply.addProperty("parent_time", stamp(l.date.plusDays(1).atTime(20, 0)));
            reply.add("parent_content", pr.get("content"));
            reply.add("parent_attachment", pr.get("attachment"));
            reply.addProperty("student_video", "");
            s.replies.put(l.key(), reply);
        }
    }

    /**
     * 处理一个接口请求, 返回 res_data; 失败抛出 ApiError
     */
    synchronized Object call(String path, Map<String, String> p, String token) {
        this.token = token;
        msg = "成功";
        today = LocalDate.now();
        switch (path) {
            case "student/login":
                return login(p);
            case "sms/code":
                if (byMobile(p.get("mobile")) == null) throw new ApiError(ERROR, "该手机号未注册");
                // Only the send time is recorded: no text message goes out. forget-password then
                // accepts just the seed's fixed sms_code within ten minutes, where a live
                // verification service would text the user a code.
                smsSent.put(p.get("mobile"), System.currentTimeMillis());
                msg = "验证码已发送";
                return "";
            case "student/forget-password":
                return forgetPassword(p);
            case "student/change-password":
                return changePassword(me(), p);
            case "student/info":
                return pick(me().info, "zh_name", "en_name", "school", "grade", "parent_phone", "main_phone", "headimg");
            case "student/my-reward": {
                Student s = me();
                JsonObject r = page(s.rewards, p);
                long total = 0;
                for (JsonObject o : s.rewards) total += Long.parseLong(str(o, "number"));
                r.addProperty("total_reward", String.valueOf(total));
                return r;
            }
            case "student/lesson-for-month":
                return lessonMonth(me(), p);
            case "student/my-lesson":
                return myLesson(me(), p);
            case "student/my-course":
                me();
                return page(myCourses(), p);
            case "student/nearby-lessons": {
                me();
                JsonArray a = new JsonArray();
                for (Lesson l : lessons) if (!l.date.isBefore(today) && l.date.isBefore(today.plusDays(7))) a.add(lessonBean(l));
                return a;
            }
            case "student/student-course": {
                me();
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("classes")) {
                    JsonObject c = e.getAsJsonObject(), b = pick(c, "title", "cover_img");
                    b.add("id", c.get("course_id"));
                    b.add("call", c.get("teacher"));
                    b.add("type", c.get("course_type"));
                    list.add(b);
                }
                return page(list, p);
            }
            case "student/feedback-by-course": {
                me();
                List<JsonObject> list = new ArrayList<>();
                for (Lesson l : feedbacks) {
                    if (!str(l.cls, "course_id").equals(p.get("course_id"))) continue;
                    JsonObject b = pick(l.cls, "class_id");
                    b.add("course_name", l.cls.get("title"));
                    b.addProperty("lesson_date", l.date.toString());
                    list.add(b);
                }
                return page(list, p);
            }
            case "student/upload-log": {
                Student s = me();
                String uri = p.getOrDefault("file_uri", "");
                if (!uploads.contains(uri.substring(uri.lastIndexOf("/files/") + 7))) throw new ApiError(ERROR, "日志文件不存在");
                JsonObject log = new JsonObject();
                log.addProperty("file_uri", uri);
                log.addProperty("time", stamp(LocalDateTime.now()));
                s.logs.add(log);
                msg = "上传成功";
                return "";
            }
            case "course-work/list": {
                Student s = me();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject h : homework.values()) list.add(homeworkBean(s, h));
                return page(list, p);
            }
            case "course-work/show-work-list": {
                Student s = me();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject h : homework.values()) if (str(h, "term").equals(p.get("id"))) list.add(homeworkBean(s, h));
                return page(list, p);
            }
            case "course-work/detail":
                return homeworkDetail(me(), homework(p.get("id")));
            case "course-work/voice-missions": {
                JsonArray a = new JsonArray();
                for (JsonObject mi : me().missions.get(str(homework(p.get("id")), "id"))) a.add(mi);
                return a;
            }
            case "course-work/upload-limit":
                return readState(currentMission(me(), homework(p.get("id"))));
            case "course-work/complete-listen-mission":
                return completeListen(me(), homework(p.get("id")));
            case "course-work/upload-score":
                return uploadScore(me(), homework(p.get("id")), p);
            case "course-work/share-successed":
                return share(me(), homework(p.get("course_work_id")));
            case "course-work/my-work":
                return page(me().works, p);
            case "course-work/one-completed-work": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : me().works) if (str(homework.get(str(w, "id")), "term").equals(p.get("id"))) list.add(w);
                return page(list, p);
            }
            case "course-work/student-all-past-work":
            case "course-work/student-past-work": {
                me();
                JsonArray a = new JsonArray();
                for (JsonElement t : seed.getAsJsonArray("terms")) {
                    // 往期作业只列出已开始的学期
                    if (path.endsWith("all-past-work") || str(t.getAsJsonObject(), "start_date").compareTo(today.toString()) <= 0) a.add(t);
                }
                return a;
            }
            case "lesson/student-feedbacks": {
                me();
                List<JsonObject> list = new ArrayList<>();
                for (Lesson l : feedbacks) {
                    JsonObject b = pick(l.cls, "title", "cover_img", "start_time", "end_time", "class_id");
                    b.addProperty("id", l.key());
                    b.addProperty("lesson_id", str(l.cls, "course_id"));
                    b.addProperty("date", l.date + " " + WEEK[l.date.getDayOfWeek().getValue()]);
                    b.addProperty("lesson_date", l.date.toString());
                    list.add(b);
                }
                return page(list, p);
            }
            case "lesson/feedback-detail":
                return feedbackBean(me(), feedback(p));
            case "lesson/parent-feedback":
                return parentFeedback(me(), p);
            case "index/student-index":
                return index(me());
            case "index/show-home": {
                me();
                JsonArray a = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("home")) {
                    JsonObject sec = pick(e.getAsJsonObject(), "title_id", "title", "style", "edit_time");
                    JsonArray list = new JsonArray();
                    for (JsonObject it : homeItems) if (it.get("title_id").equals(sec.get("title_id"))) list.add(it);
                    sec.add("list", list);
                    a.add(sec);
                }
                return a;
            }
            case "index/home-content-list": {
                me();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject it : homeItems) if (str(it, "title_id").equals(p.get("title_id"))) list.add(it);
                return page(list, p);
            }
            case "index/home-content-details":
                me();
                return homeItem(p.get("id"));
            case "message/list":
                return messageList(me(), p);
            case "message/delete": {
                Student s = me();
                if (!s.messages.removeIf(o -> str(o, "id").equals(p.get("id")))) throw new ApiError(ERROR, "消息不存在");
                msg = "删除成功";
                return "";
            }
            case "message/unread": {
                Student s = me();
                JsonObject r = new JsonObject();
                for (String[] slot : SLOTS) r.add(slot[0], messageType(s, Integer.parseInt(slot[1])));
                return r;
            }
            case "school/list": {
                me();
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("schools")) list.add(e.getAsJsonObject());
                return page(list, p);
            }
            case "upload/qiniu-token":
                me();
                return StubServer.qiniuToken(seed.getAsJsonObject("qiniu"));
            default:
                throw new ApiError(NOT_FOUND, "接口不存在: " + path);
        }
    }

    Student me() {
        String uid = token == null ? null : tokens.get(token.startsWith("Bearer ") ? token.substring(7) : token);
        if (uid == null) throw new ApiError(TOKEN_FAILURE, "登录已失效，请重新登录");
        return students.get(uid);
    }

    Student byMobile(String mobile) {
        for (Student s : students.values()) if (str(s.info, "mobile").equals(mobile)) return s;
        return null;
    }

    Object login(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", ""), password = p.getOrDefault("password", "");
        if (mobile.isEmpty() || password.isEmpty()) throw new ApiError(ERROR, "请输入账号和密码");
        Student s = byMobile(mobile);
        if (s == null || !str(s.info, "password").equals(password)) throw new ApiError(ERROR, "账号或密码错误");
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, str(s.info, "uid"));
        JsonObject b = pick(s.info, "uid", "signsecret", "signiv", "zh_name", "en_name", "headimg", "school_address");
        b.addProperty("token", t);
        msg = "登录成功";
        return b;
    }

    Object changePassword(Student s, Map<String, String> p) {
        if (!str(s.info, "password").equals(p.get("old_password"))) throw new ApiError(ERROR, "原密码错误");
        setPassword(s, p.get("password"));
        msg = "修改成功";
        return "";
    }

    Object forgetPassword(Map<String, String> p) {
        Student s = byMobile(p.get("mobile"));
        if (s == null) throw new ApiError(ERROR, "该手机号未注册");
        Long sent = smsSent.get(p.get("mobile"));
        if (sent == null || System.currentTimeMillis() - sent > 10 * 60 * 1000 || !str(seed, "sms_code").equals(p.get("code"))) {
            throw new ApiError(ERROR, "验证码错误或已过期");
        }
        setPassword(s, p.get("password"));
        smsSent.remove(p.get("mobile"));
        msg = "密码已重置";
        return "";
    }

    void setPassword(Student s, String password) {
        if (password == null || password.length() < 6) throw new ApiError(ERROR, "密码至少6位");
        s.info.addProperty("password", password);
    }

    JsonArray lessonMonth(Student s, Map<String, String> p) {
        int year = num(p.get("year"), today.getYear()), month = num(p.get("monthS"), today.getMonthValue());
        JsonArray a = new JsonArray();
        Set<LocalDate> seen = new HashSet<>();
        for (Lesson l : lessons) {
            if (l.date.getYear() == year && l.date.getMonthValue() == month && seen.add(l.date)) {
                JsonObject b = new JsonObject();
                b.addProperty("lesson_date", l.date.toString());
                a.add(b);
            }
        }
        return a;
    }

    JsonArray myLesson(Student s, Map<String, String> p) {
        String[] d = p.getOrDefault("date", "").trim().split("-");
        if (d.length != 3) throw new ApiError(ERROR, "日期格式错误");
        LocalDate date = LocalDate.of(num(d[0], 0), num(d[1], 0), num(d[2], 0));
        JsonArray a = new JsonArray();
        for (Lesson l : lessons) if (l.date.equals(date)) a.add(lessonBean(l));
        return a;
    }

    JsonObject lessonBean(Lesson l) {
        JsonObject b = pick(l.cls, "title", "class_name", "course_type", "classroom", "local_addr", "start_time", "end_time", "headimg");
        b.addProperty("lesson_date", l.date.toString());
        LocalDateTime now = LocalDateTime.now();
        String status;
        if (now.isAfter(l.date.atTime(LocalTime.parse(str(l.cls, "end_time"))))) status = "已结束";
        else if (now.isAfter(l.date.atTime(LocalTime.parse(str(l.cls, "start_time"))))) status = "上课中";
        else if (l.date.equals(today)) status = "今天";
        else if (l.date.equals(today.plusDays(1))) status = "明天";
        else status = l.date.format(MD) + " " + WEEK[l.date.getDayOfWeek().getValue()];
        b.addProperty("status", status);
        return b;
    }

    List<JsonObject> myCourses() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject(), b = pick(c, "title", "headimg", "cover_img");
            b.add("id", c.get("class_id"));
            b.add("date", c.get("period"));
            b.add("address", c.get("local_addr"));
            b.add("type", c.get("course_type"));
            b.add("name", c.get("teacher"));
            JsonArray ls = new JsonArray();
            for (Lesson l : lessons) {
                if (l.cls == c && !l.date.isBefore(today) && ls.size() < 3) {
                    JsonObject o = pick(c, "start_time", "end_time", "classroom");
                    o.addProperty("date", l.date.format(MD) + " ");
                    ls.add(o);
                }
            }
            b.add("lessons", ls);
            list.add(b);
        }
        return list;
    }

    JsonObject homework(String id) {
        JsonObject h = id == null ? null : homework.get(id);
        if (h == null) throw new ApiError(ERROR, "作业不存在");
        return h;
    }

    JsonObject homeworkBean(Student s, JsonObject h) {
        JsonObject b = pick(h, "id", "title", "duration");
        List<JsonObject> missions = s.missions.get(str(h, "id"));
        boolean all = true, any = false;
        JsonArray chips = new JsonArray();
        for (JsonObject mi : missions) {
            all &= "2".equals(str(mi, "status"));
            any |= !"0".equals(str(mi, "has_read"));
            chips.add(pick(mi, "work_date", "work_date_num"));
        }
        boolean scored = findWork(s, str(h, "id")) != null;
        b.addProperty("status", all && scored ? "2" : any || scored ? "1" : "0");
        b.addProperty("week_th", "第" + str(h, "week_th") + "周");
        b.addProperty("count", missions.size() + "个任务");
        b.add("missions", chips);
        return b;
    }

    JsonObject homeworkDetail(Student s, JsonObject h) {
        String id = str(h, "id");
        JsonObject b = pick(h, "id", "title", "detail");
        b.addProperty("explain", "{host}/media/explain_" + id + ".mp3");
        b.addProperty("duration", str(h, "duration"));
        int listened = 0;
        for (JsonObject mi : s.missions.get(id)) listened += Integer.parseInt(str(mi, "has_read"));
        b.addProperty("listen_num", String.valueOf(listened));
        JsonArray words = new JsonArray();
        JsonArray seedWords = seed.getAsJsonObject("new_words").getAsJsonArray(id);
        if (seedWords != null) {
            for (JsonElement e : seedWords) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                w.addProperty("en_voice", "{host}/media/word_" + str(w, "word") + "_en.mp3");
                w.addProperty("fr_voice", "{host}/media/word_" + str(w, "word") + "_us.mp3");
                words.add(w);
            }
        }
        b.add("new_words", words);
        JsonArray mp3 = new JsonArray();
        JsonArray versions = seed.getAsJsonArray("versions");
        for (int i = 0; i < versions.size(); i++) {
            JsonObject v = new JsonObject();
            v.add("title", versions.get(i));
            v.addProperty("mp3", "{host}/media/hw_" + id + "_" + i + ".mp3");
            v.addProperty("lrc", "{host}/media/hw_" + id + "_" + i + ".lrc");
            mp3.add(v);
        }
        b.add("mp3_list", mp3);
        return b;
    }

    JsonObject currentMission(Student s, JsonObject h) {
        List<JsonObject> list = s.missions.get(str(h, "id"));
        for (JsonObject mi : list) if (str(mi, "date").equals(today.toString())) return mi;
        for (JsonObject mi : list) if (!"2".equals(str(mi, "status"))) return mi;
        return list.get(list.size() - 1);
    }

    JsonObject readState(JsonObject mi) {
        JsonObject r = new JsonObject();
        r.addProperty("read_total", Integer.parseInt(str(mi, "read_total")));
        r.addProperty("has_read", Integer.parseInt(str(mi, "has_read")));
        return r;
    }

    JsonObject completeListen(Student s, JsonObject h) {
        JsonObject mi = currentMission(s, h);
        int total = Integer.parseInt(str(mi, "read_total")), read = Integer.parseInt(str(mi, "has_read"));
        if (read < total) {
            mi.addProperty("has_read", String.valueOf(++read));
            mi.addProperty("status", read == total ? "2" : "1");
            if (read == total) reward(s, "完成听力任务", Integer.parseInt(str(mi, "award_num")));
        }
        return readState(mi);
    }

    JsonObject uploadScore(Student s, JsonObject h, Map<String, String> p) {
        double score;
        try {
            score = findScore(JsonParser.parseString(p.getOrDefault("xf_result", "")));
        } catch (RuntimeException e) {
            score = -1;
        }
        if (score < 0) throw new ApiError(ERROR, "评测结果无效");
        int mark = (int) Math.round(Math.min(100, score <= 5 ? score * 20 : score));
        int reward = mark >= 90 ? 10 : mark >= 80 ? 8 : mark >= 60 ? 6 : 3;
        JsonObject w = work(h, String.valueOf(mark), stamp(LocalDateTime.now()));
        w.addProperty("file_uri", p.getOrDefault("file_uri", ""));
        w.addProperty("voice_sid", p.getOrDefault("voice_sid", ""));
        s.works.remove(findWork(s, str(h, "id")));
        s.works.add(0, w);
        reward(s, "语音作业得分", reward);
        JsonObject b = new JsonObject();
        b.addProperty("score", mark);
        b.addProperty("reward_number", reward);
        b.addProperty("work_week_th", h.get("week_th").getAsInt());
        b.addProperty("student_id", Integer.parseInt(str(s.info, "uid")));
        b.addProperty("url", "{host}/static/share.html");
        b.add("cover_image", h.get("cover"));
        b.add("work_title", h.get("title"));
        b.add("course_work_id", h.get("id"));
        msg = "评分成功";
        return b;
    }

    // 讯飞评测结果里的总分: 先取篇章(read_chapter)的, 再取其他的
    static double findScore(JsonElement e) {
        if (e == null || !e.isJsonObject() && !e.isJsonArray()) return -1;
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                double v = findScore(c);
                if (v >= 0) return v;
            }
            return -1;
        }
        JsonObject o = e.getAsJsonObject();
        double v = findScore(o.get("read_chapter"));
        if (v >= 0) return v;
        if (o.has("total_score") && !str(o, "total_score").isEmpty()) return Double.parseDouble(str(o, "total_score"));
        for (Map.Entry<String, JsonElement> c : o.entrySet()) {
            v = findScore(c.getValue());
            if (v >= 0) return v;
        }
        return -1;
    }

    JsonObject share(Student s, JsonObject h) {
        JsonObject r = new JsonObject();
        if (s.shared.add(str(h, "id"))) {
            reward(s, "分享语音作业", 2);
            r.addProperty("reward_number", 2);
            msg = "分享成功";
        } else {
            r.addProperty("reward_number", 0);
            msg = "已分享过";
        }
        return r;
    }

    JsonObject work(JsonObject h, String score, long time) {
        JsonObject w = pick(h, "id", "title");
        w.addProperty("week_th", "第" + str(h, "week_th") + "周");
        w.addProperty("work_date", day(time));
        w.addProperty("time", String.valueOf(time));
        w.addProperty("score", score);
        return w;
    }

    JsonObject findWork(Student s, String id) {
        for (JsonObject w : s.works) if (str(w, "id").equals(id)) return w;
        return null;
    }

    void reward(Student s, String type, int number) {
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(s.nextId++));
        r.addProperty("type", type);
        r.addProperty("number", String.valueOf(number));
        r.addProperty("time", String.valueOf(stamp(LocalDateTime.now())));
        s.rewards.add(0, r);
    }

    Lesson feedback(Map<String, String> p) {
        String key = p.getOrDefault("class_id", "") + "|" + p.getOrDefault("lesson_date", "");
        for (Lesson l : feedbacks) if (l.key().equals(key) || l.key().equals(p.get("id"))) return l;
        throw new ApiError(ERROR, "暂无该课的课堂反馈");
    }

    JsonObject feedbackBean(Student s, Lesson l) {
        JsonObject fb = seed.getAsJsonObject("feedback");
        int t = l.tpl % fb.getAsJsonArray("contents").size();
        JsonObject b = pick(l.cls, "class_id", "headimg");
        b.addProperty("lesson_date", l.date.toString());
        b.add("zh_name", l.cls.get("teacher_zh"));
        b.add("en_name", l.cls.get("teacher"));
        b.add("course_title", l.cls.get("title"));
        b.addProperty("time", l.date + " " + str(l.cls, "start_time") + "-" + str(l.cls, "end_time"));
        JsonArray stars = fb.getAsJsonArray("stars").get(t).getAsJsonArray();
        for (int i = 0; i < STARS.length; i++) b.add(STARS[i], stars.get(i));
        b.add("teacher_content", fb.getAsJsonArray("contents").get(t));
        b.add("teacher_attachment", fb.getAsJsonArray("attachments").get(t));
        b.addProperty("teacher_video", t % 2 == 0 ? str(fb, "video") : "");
        JsonObject reply = s.replies.get(l.key());
        if (reply == null) {
            b.addProperty("parent_time", 0);
        } else {
            for (Map.Entry<String, JsonElement> e : reply.entrySet()) b.add(e.getKey(), e.getValue());
        }
        return b;
    }

    Object parentFeedback(Student s, Map<String, String> p) {
        Lesson l = feedback(p);
        if (s.replies.containsKey(l.key())) throw new ApiError(ERROR, "已经回复过了");
        String content = p.getOrDefault("content", "").trim(), attachment = p.getOrDefault("attachment", "").trim();
        String video = p.getOrDefault("student_video", "").trim();
        if (content.isEmpty() && attachment.isEmpty() && video.isEmpty()) throw new ApiError(ERROR, "请填写回复内容");
        JsonArray list = new JsonArray();
        if (!attachment.isEmpty()) {
            for (String path : attachment.split(",")) {
                String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
                JsonObject a = new JsonObject();
                a.addProperty("path", path.trim());
                a.addProperty("type", ext.matches("mp3|wav|amr|m4a|aac") ? "2" : ext.matches("mp4|3gp|mov") ? "1" : "0");
                list.add(a);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("parent_time", stamp(LocalDateTime.now()));
        reply.addProperty("parent_content", content);
        reply.add("parent_attachment", list);
        reply.addProperty("student_video", video);
        s.replies.put(l.key(), reply);
        msg = "回复成功";
        return "";
    }

    JsonObject index(Student s) {
        JsonObject r = new JsonObject();
        r.add("banner", seed.get("banners"));
        JsonArray msgs = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        int unread = 0;
        for (JsonObject m : s.messages) {
            if (seen.add(m.get("msg_type").getAsInt())) msgs.add(messageType(s, m.get("msg_type").getAsInt()));
            if (!"1".equals(str(m, "is_read"))) unread++;
        }
        r.add("msg", msgs);
        JsonObject info = new JsonObject();
        info.addProperty("message_count", unread);
        r.add("info", info);
        return r;
    }

    // 某类消息的最新一条和未读数
    JsonObject messageType(Student s, int type) {
        JsonObject b = new JsonObject();
        b.addProperty("msg_type", type);
        int count = 0;
        for (JsonObject m : s.messages) {
            if (m.get("msg_type").getAsInt() != type) continue;
            if (!b.has("title")) {
                b.add("title", m.get("title"));
                b.add("time", m.get("time"));
            }
            if (!"1".equals(str(m, "is_read"))) count++;
        }
        if (!b.has("title")) {
            b.addProperty("title", "暂无消息");
            b.addProperty("time", "");
        }
        b.addProperty("count", count);
        return b;
    }

    JsonObject messageList(Student s, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.messages) if (str(m, "msg_type").equals(p.get("type"))) list.add(m);
        JsonObject r = page(list, p);
        // 取到的消息即为已读
        for (JsonElement e : r.getAsJsonArray("list")) {
            for (JsonObject m : list) if (m.get("id").equals(e.getAsJsonObject().get("id"))) m.addProperty("is_read", "1");
        }
        return r;
    }

    JsonObject homeItem(String id) {
        for (JsonObject it : homeItems) if (str(it, "id").equals(id)) return it;
        throw new ApiError(ERROR, "内容不存在");
    }

    JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int page = Math.max(1, num(p.get("page"), 1)), rows = Math.max(1, num(p.get("rows"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) list.add(all.get(i).deepCopy());
        JsonObject r = new JsonObject();
        r.addProperty("page", page);
        r.addProperty("rows", rows);
        r.addProperty("total", all.size());
        r.add("list", list);
        return r;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k).deepCopy());
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static long stamp(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    static String day(long stamp) {
        return Instant.ofEpochSecond(stamp).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
