// Stand-in for the app's backend server, which cannot be had (see stubs/README.md).
package com.zaltevik.stubs;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.zaltevik.stubs.StubServer.m;

/**
 * The stand-in backend's in-memory data, read by Gson from the seed file (stubs/data/seed.json):
 * areas, car types, fields, exams with their courses, users (coaches and students, each with
 * certification, enrolment, weekly schedule, wallet, coupons and messages), lessons (yueteacher
 * rows), work slots (workarrange rows), coach evaluations, circle posts, notices, adverts and the
 * share text. Times in the file are offsets (day from today, hour of the day) turned into epoch
 * seconds at load; every lesson also gets its work slot then.
 */
class Store {

    List<Area> areas = new ArrayList<>();
    List<CarType> cartypes = new ArrayList<>();
    List<Field> fields = new ArrayList<>();
    List<Exam> exams = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Lesson> lessons = new ArrayList<>();
    List<Slot> slots = new ArrayList<>();
    List<Evaluation> evaluations = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Advert> adverts = new ArrayList<>();
    Share share = new Share();

    /** Uploaded files by path ("/uploadfiles/..."). */
    transient Map<String, StoredFile> files = new HashMap<>();
    transient int seq = 1000;
    /**
     * The user whose sign reached the server last. The four lists posted without a sign
     * (my courses, coaches, orders, messages) are answered for this user.
     */
    transient User current;
    /** Prefix of served files, "http://127.0.0.1:port" (AppConfig.FILE_URL). */
    transient String fileUrl;
    transient String smsSalt;
    /** The last SMS code sent to each phone, until register or password update uses it. */
    transient Map<String, String> smsCodes = new HashMap<>();

    static class Area {
        String addressid, addressname;
    }

    static class CarType {
        String cartypeid, cartypename, price;
    }

    static class Field {
        String fieldid, fieldname, addressid;
    }

    static class Exam {
        String examid, examname;
        List<Course> courses = new ArrayList<>();
    }

    static class Course {
        String courseid, name;
    }

    static class User {
        String id, phone, password, name = "", logo = "", sex = "", birth = "", driveage = "", motto = "";
        /** Balance in fen. */
        long money;
        Auth auth;
        Enlist enlist;
        List<String> examprogress = new ArrayList<>();
        List<String> courseprogress = new ArrayList<>();
        /** Weekday "0".."6" to working hours ("6".."19"). */
        Map<String, List<String>> schedule = new HashMap<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        transient String sign;
    }

    /** A coach's certification application; status "0" reviewing, "1" passed, "2" rejected. */
    static class Auth {
        String id, status = "0", cartypeid, addressid, fieldid, phone, name, carnum, carbrand,
                idcardpic1, idcardpic2, drivelicensepic1, drivelicensepic2, drivinglicensepic1, drivinglicensepic2;
    }

    /** A student's enrolment; status "0" awaiting review, "1" approved; moneystatus "1" paid. */
    static class Enlist {
        String id, phone, name, sex, birth, idcardnum, addressid, cartypeid, idcardpic1, idcardpic2,
                pic1inch, healthform, templivepermit, status = "0", moneystatus = "0";
        int day, hour;
        long time;
    }

    /** A booked lesson; scorecomment is the coach's evaluation of the student. */
    static class Lesson {
        String yueteacherid, teacherid, studentid, courseid, workarrangeid, status = "0";
        int day, hour;
        long time;
        Map<String, String> scorecomment;
        /** The student has rated the coach for this lesson. */
        boolean rated;
    }

    /** An hour a coach offers for lessons. */
    static class Slot {
        String workarrangeid, teacherid;
        int day, hour;
        long time;
    }

    static class Evaluation {
        String teacherid, name, content, score;
    }

    static class Post {
        String zonelogid, userid, content = "", video = "";
        List<String> pics = new ArrayList<>();
        List<String> thumbs = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        int day, hour;
        long time;
    }

    static class Comment {
        String userid, content;
    }

    static class Notice {
        String noticeid, title, content, pic;
        int day, hour;
        long time;
    }

    static class Advert {
        String carouselid, pic, type, target;
    }

    static class Coupon {
        String couponid, title, money;
        int startday, endday;
        long starttime, endtime;
    }

    static class Withdrawal {
        String withdrawalsid, money, content = "", status = "0";
        int day, hour;
        long time;
    }

    static class Message {
        String content;
        int day, hour;
        long time;
    }

    static class Share {
        String title = "", description = "";
    }

    static class StoredFile {
        final String type;
        final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Reads the seed from the file path, or else from the classpath resource "seed.json". */
    static Store load(String path, String fileUrl, String smsSalt) throws IOException {
        Path file = Paths.get(path);
        InputStream in = Files.exists(file) ? Files.newInputStream(file) : Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed data not found: " + file.toAbsolutePath());
        Store st;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            st = new Gson().fromJson(reader, Store.class);
        }
        st.fileUrl = fileUrl;
        st.smsSalt = smsSalt;
        for (Lesson l : st.lessons) {
            l.time = at(l.day, l.hour);
            Slot s = new Slot();
            s.workarrangeid = st.newId();
            s.teacherid = l.teacherid;
            s.time = l.time;
            st.slots.add(s);
            l.workarrangeid = s.workarrangeid;
        }
        for (Slot s : st.slots) if (s.time == 0) s.time = at(s.day, s.hour);
        for (Post p : st.posts) p.time = at(p.day, p.hour);
        for (Notice n : st.notices) n.time = at(n.day, n.hour);
        for (User u : st.users) {
            if (u.enlist != null) u.enlist.time = at(u.enlist.day, u.enlist.hour);
            for (Withdrawal w : u.withdrawals) w.time = at(w.day, w.hour);
            for (Message msg : u.messages) msg.time = at(msg.day, msg.hour);
            for (Coupon c : u.coupons) {
                c.starttime = at(c.startday, 0);
                c.endtime = at(c.endday + 1, 0) - 1;
            }
        }
        return st;
    }

    /** Epoch seconds of today (local time) plus day days, at hour o'clock. */
    static long at(int day, int hour) {
        return LocalDate.now().plusDays(day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + hour * 3600L;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    String newId() {
        return String.valueOf(++seq);
    }

    static String newSign() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The user holding this sign (and remembers it as the current user), or null. */
    User bySign(String sign) {
        if (sign == null || sign.isEmpty()) return null;
        for (User u : users) {
            if (sign.equals(u.sign)) return current = u;
        }
        return null;
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** A user whose certification has passed, i.e. a coach students can find and book. */
    User coach(String id) {
        User u = user(id);
        return u != null && u.auth != null && "1".equals(u.auth.status) ? u : null;
    }

    Area area(String id) {
        for (Area a : areas) if (a.addressid.equals(id)) return a;
        return null;
    }

    CarType cartype(String id) {
        for (CarType c : cartypes) if (c.cartypeid.equals(id)) return c;
        return null;
    }

    Field field(String id) {
        for (Field f : fields) if (f.fieldid.equals(id)) return f;
        return null;
    }

    Course course(String id) {
        for (Exam e : exams) for (Course c : e.courses) if (c.courseid.equals(id)) return c;
        return null;
    }

    Lesson lesson(String id) {
        for (Lesson l : lessons) if (l.yueteacherid.equals(id)) return l;
        return null;
    }

    Slot slot(String id) {
        for (Slot s : slots) if (s.workarrangeid.equals(id)) return s;
        return null;
    }

    Lesson lessonOfSlot(String workarrangeid) {
        for (Lesson l : lessons) if (l.workarrangeid.equals(workarrangeid)) return l;
        return null;
    }

    /** The lessons where the user is the coach (byTeacher) or the student, by start time. */
    List<Lesson> lessonsOf(User u, boolean byTeacher) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : lessons) if ((byTeacher ? l.teacherid : l.studentid).equals(u.id)) list.add(l);
        list.sort((a, b) -> Long.compare(a.time, b.time));
        return list;
    }

    void message(User u, String content) {
        Message msg = new Message();
        msg.content = content;
        msg.time = now();
        u.messages.add(msg);
    }

    /** Full URL of a stored path; values that are already URLs, and "", stay as they are. */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return fileUrl + path;
    }

    /** A path sent by the app, stored without this server's file prefix. */
    String norm(String path) {
        if (path == null) return "";
        return path.startsWith(fileUrl) ? path.substring(fileUrl.length()) : path;
    }

    StoredFile file(String path) {
        StoredFile f = files.get(path);
        if (f == null && path.startsWith("/uploadfiles/seed/")) {
            f = placeholder(path);
            files.put(path, f);
        }
        return f;
    }

    /** The seed pictures: a plain PNG tinted by the name. */
    private static StoredFile placeholder(String path) {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StoredFile("image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- views shared by the APIs

    /** UserInfo. */
    Map<String, Object> userView(User u) {
        return m("id", u.id, "sign", u.sign, "phone", u.phone, "name", u.name, "logo", url(u.logo), "sex", u.sex,
                "birth", u.birth, "driveage", u.driveage, "motto", u.motto, "money", String.valueOf(u.money));
    }

    /** MyAppointed.Appointed, with the coach's name for the student's own lists. */
    Map<String, Object> lessonView(Lesson l) {
        User s = user(l.studentid), t = user(l.teacherid);
        Course c = course(l.courseid);
        return m("yueteacherid", l.yueteacherid, "studentid", l.studentid, "student_name", s == null ? "" : s.name,
                "student_phone", s == null ? "" : s.phone, "teacherid", l.teacherid, "teacher_name", t == null ? "" : t.name,
                "courseid", l.courseid, "course_name", c == null ? "" : c.name, "workarrangeid", l.workarrangeid,
                "workarrange_starttime", String.valueOf(l.time), "status", l.status, "scorecomment", l.scorecomment);
    }

    /** MyCoach: profile, certification, evaluations and the number of students taught. */
    Map<String, Object> coachView(User u) {
        List<Evaluation> comments = new ArrayList<>();
        double sum = 0;
        for (Evaluation e : evaluations) {
            if (e.teacherid.equals(u.id)) {
                comments.add(e);
                sum += Double.parseDouble(e.score);
            }
        }
        double avg = comments.isEmpty() ? 0 : sum / comments.size();
        Map<String, Boolean> students = new LinkedHashMap<>();
        for (Lesson l : lessonsOf(u, true)) students.put(l.studentid, true);
        Field f = field(u.auth.fieldid);
        return m("teacherid", u.id, "name", u.name, "logo", url(u.logo), "sex", u.sex, "driveage", u.driveage,
                "carbrand", u.auth.carbrand, "score", String.valueOf(Math.round(avg)), "motto", u.motto,
                "fieldid", u.auth.fieldid, "fieldname", f == null ? "" : f.fieldname,
                "avg_score", String.format(Locale.ROOT, "%.1f", avg), "students_count", students.size(), "comment_list", comments);
    }
}
