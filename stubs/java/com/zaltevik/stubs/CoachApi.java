// Stand-in for the app's backend server, which cannot be had (see stubs/README.md).
package com.zaltevik.stubs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zaltevik.stubs.StubServer.err;
import static com.zaltevik.stubs.StubServer.m;
import static com.zaltevik.stubs.StubServer.ok;
import static com.zaltevik.stubs.StubServer.page;

/**
 * The coach's calls of the stand-in backend (Teacher_home/... and the wallet under Both/):
 * students, lessons today and all, evaluations, certification, work slots, the weekly schedule,
 * the share text and withdrawals.
 */
class CoachApi {

    static void register(StubServer s, Store st) {
        // one row per student taught: the student's latest lesson with this coach
        s.on("Teacher_home/Student/get_list", true, r -> {
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            for (Store.Lesson l : st.lessonsOf(r.user, true)) {
                Store.User u = st.user(l.studentid);
                Store.Course c = st.course(l.courseid);
                rows.put(l.studentid, m("studentid", l.studentid, "student_name", u == null ? "" : u.name,
                        "student_logo", u == null ? "" : st.url(u.logo), "course_name", c == null ? "" : c.name,
                        "starttime_", Store.fmt(l.time, "yyyy-MM-dd HH:mm")));
            }
            return ok(m("list", page(new ArrayList<>(rows.values()), r)));
        });

        s.on("Teacher_home/Yueteacher/get_list", true, r -> ok(m("list", page(lessonViews(st, st.lessonsOf(r.user, true)), r))));

        s.on("Teacher_home/Yueteacher/get_today_list", true, r -> {
            long from = Store.at(0, 0), to = Store.at(1, 0);
            List<Store.Lesson> today = new ArrayList<>();
            for (Store.Lesson l : st.lessonsOf(r.user, true)) if (l.time >= from && l.time < to) today.add(l);
            return ok(m("list", page(lessonViews(st, today), r)));
        });

        // the coach scores the student; the course then counts as learned for the student
        s.on("Teacher_home/Studentcommentscore/add", true, r -> {
            Store.Lesson l = st.lesson(r.p("yueteacherid"));
            if (l == null || !l.teacherid.equals(r.user.id)) return err("该课程不存在");
            if (!l.studentid.equals(r.p("studentid"))) return err("该学员不存在");
            if (l.scorecomment != null) return err("该课程已经打过分了");
            Map<String, String> score = new LinkedHashMap<>();
            score.put("comment", r.p("comment"));
            for (int i = 1; i <= 8; i++) score.put("score" + i, r.p("score" + i));
            l.scorecomment = score;
            Store.User student = st.user(l.studentid);
            Store.Course c = st.course(l.courseid);
            if (student != null) {
                if (!student.courseprogress.contains(l.courseid)) student.courseprogress.add(l.courseid);
                st.message(student, r.user.name + "教练已为你的课程“" + (c == null ? "" : c.name) + "”打分");
            }
            return ok();
        });

        // the student rates the coach of one lesson
        s.on("Teacher_home/Studentcomment/add", true, r -> {
            Store.Lesson l = st.lesson(r.p("yueteacherid"));
            if (l == null || !l.studentid.equals(r.user.id)) return err("该课程不存在");
            if (l.rated) return err("该课程已经评价过了");
            if (!r.p("score").matches("[0-5](\\.\\d+)?")) return err("评分不正确");
            Store.Evaluation e = new Store.Evaluation();
            e.teacherid = l.teacherid;
            e.name = r.user.name;
            e.content = r.p("content");
            e.score = r.p("score");
            st.evaluations.add(e);
            l.rated = true;
            return ok();
        });

        s.on("Teacher_home/Button/add", true, r -> {
            Store.Lesson l = st.lesson(r.p("yueteacherid"));
            if (l == null || !l.teacherid.equals(r.user.id)) return err("该课程不存在");
            l.status = r.p("type");
            return ok();
        });

        s.on("Teacher_home/Auth/ishave", true, r -> {
            Store.Auth a = r.user.auth;
            if (a == null) return ok(m("have", 0));
            Store.Area area = st.area(a.addressid);
            Store.Field field = st.field(a.fieldid);
            Store.CarType type = st.cartype(a.cartypeid);
            return ok(m("have", 1, "info", m("id", a.id, "status", a.status, "name", a.name, "phone", a.phone,
                    "carbrand", a.carbrand, "carnum", a.carnum,
                    "addressid", a.addressid, "addressname", area == null ? "" : area.addressname,
                    "fieldid", a.fieldid, "fieldname", field == null ? "" : field.fieldname,
                    "cartypeid", a.cartypeid, "cartypename", type == null ? "" : type.cartypename,
                    "idcardpic1", st.url(a.idcardpic1), "idcardpic2", st.url(a.idcardpic2),
                    "drivelicensepic1", st.url(a.drivelicensepic1), "drivelicensepic2", st.url(a.drivelicensepic2),
                    "drivinglicensepic1", st.url(a.drivinglicensepic1), "drivinglicensepic2", st.url(a.drivinglicensepic2))));
        });

        s.on("Teacher_home/Auth/add", true, r -> {
            if (r.user.auth != null) return err("你已经提交过认证了");
            Store.Auth a = new Store.Auth();
            String bad = fillAuth(st, a, r);
            if (bad != null) return err(bad);
            a.id = st.newId();
            r.user.auth = a;
            return ok();
        });

        // a changed application goes back to review
        s.on("Teacher_home/Auth/update", true, r -> {
            Store.Auth a = r.user.auth;
            if (a == null || !a.id.equals(r.p("authid"))) return err("认证信息不存在");
            Store.Auth changed = new Store.Auth();
            String bad = fillAuth(st, changed, r);
            if (bad != null) return err(bad);
            changed.id = a.id;
            r.user.auth = changed;
            return ok();
        });

        // starttime_str: "t1,t2,..," epoch seconds; hours already offered are kept once
        s.on("Teacher_home/Workarrange/add", true, r -> {
            List<Long> times = new ArrayList<>();
            for (String t : r.p("starttime_str").split(",")) {
                if (t.trim().isEmpty()) continue;
                if (!t.trim().matches("\\d{1,12}")) return err("工作时间格式不正确");
                times.add(Long.parseLong(t.trim()));
            }
            if (times.isEmpty()) return err("请先选择工作的时间段");
            for (long t : times) {
                boolean have = false;
                for (Store.Slot slot : st.slots) have |= slot.teacherid.equals(r.user.id) && slot.time == t;
                if (have) continue;
                Store.Slot slot = new Store.Slot();
                slot.workarrangeid = st.newId();
                slot.teacherid = r.user.id;
                slot.time = t;
                st.slots.add(slot);
            }
            return ok();
        });

        s.on("Teacher_home/Workarrange/delete", true, r -> {
            List<Store.Slot> gone = new ArrayList<>();
            for (String id : r.p("workarrangeid_str").split(",")) {
                if (id.trim().isEmpty()) continue;
                Store.Slot slot = st.slot(id.trim());
                if (slot == null || !slot.teacherid.equals(r.user.id)) return err("该工作时间段不存在");
                if (st.lessonOfSlot(slot.workarrangeid) != null) return err("该时间段已有学员预约，不能取消");
                gone.add(slot);
            }
            if (gone.isEmpty()) return err("请先选择要取消的工作时间段");
            st.slots.removeAll(gone);
            return ok();
        });

        s.on("Teacher_home/Schedule/get", true, r -> {
            if (!r.p("weekday").matches("[0-6]")) return err("星期参数不正确");
            List<String> hours = r.user.schedule.get(r.p("weekday"));
            return ok(m("timearr", hours == null ? new ArrayList<String>() : hours));
        });

        // timestr: the working hours of the weekday, "6,7,13"; empty clears the day
        s.on("Teacher_home/Schedule/set", true, r -> {
            if (!r.p("weekday").matches("[0-6]")) return err("星期参数不正确");
            List<String> hours = new ArrayList<>();
            for (String h : r.p("timestr").split(",")) {
                h = h.trim();
                if (h.isEmpty()) continue;
                if (!h.matches("\\d{1,2}") || Integer.parseInt(h) > 23) return err("工作时间格式不正确");
                h = String.valueOf(Integer.parseInt(h));
                if (!hours.contains(h)) hours.add(h);
            }
            r.user.schedule.put(r.p("weekday"), hours);
            return ok();
        });

        s.on("Teacher_home/Share/get_wx_share_data", true, r ->
                ok(m("title", st.share.title.replace("{name}", r.user.name),
                        "description", st.share.description.replace("{name}", r.user.name))));

        s.on("Both/Withdrawals/index", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Withdrawal w : r.user.withdrawals) {
                rows.add(0, m("withdrawalsid", w.withdrawalsid, "money", w.money, "content", w.content,
                        "status", w.status, "regdate", Store.fmt(w.time, "yyyy-MM-dd HH:mm")));
            }
            return ok(m("list", page(rows, r)));
        });

        // money: whole fen; the amount is held from the balance while the application is reviewed
        s.on("Both/Withdrawals/add", true, r -> {
            String money = r.p("money").trim();
            if (!money.matches("\\d{1,15}")) return err("提现金额输入错误");
            long fen = Long.parseLong(money);
            if (fen < 1) return err("提现金额不能小于1分");
            if (fen > r.user.money) return err("提现的金额不能大于余额");
            r.user.money -= fen;
            Store.Withdrawal w = new Store.Withdrawal();
            w.withdrawalsid = st.newId();
            w.money = String.valueOf(fen);
            w.content = r.p("content");
            w.time = Store.now();
            r.user.withdrawals.add(w);
            return ok();
        });
    }

    static List<Map<String, Object>> lessonViews(Store st, List<Store.Lesson> lessons) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Lesson l : lessons) rows.add(st.lessonView(l));
        return rows;
    }

    /** Copies the certification form into a; answers the error text, or null when it is complete. */
    private static String fillAuth(Store st, Store.Auth a, StubServer.Req r) {
        if (st.cartype(r.p("cartypeid")) == null) return "请选择你的驾照类型";
        if (st.area(r.p("addressid")) == null) return "请选择地区";
        Store.Field field = st.field(r.p("fieldid"));
        if (field == null || !field.addressid.equals(r.p("addressid"))) return "请选择你签约的场地";
        if (r.p("phone").isEmpty()) return "请填写电话号码";
        if (r.p("name").isEmpty()) return "请填写您的真实姓名";
        if (r.p("carnum").isEmpty()) return "请填写车牌号";
        if (r.p("carbrand").isEmpty()) return "请填写你的车型";
        a.cartypeid = r.p("cartypeid");
        a.addressid = r.p("addressid");
        a.fieldid = r.p("fieldid");
        a.phone = r.p("phone");
        a.name = r.p("name");
        a.carnum = r.p("carnum");
        a.carbrand = r.p("carbrand");
        a.idcardpic1 = st.norm(r.p("idcardpic1"));
        a.idcardpic2 = st.norm(r.p("idcardpic2"));
        a.drivelicensepic1 = st.norm(r.p("drivelicensepic1"));
        a.drivelicensepic2 = st.norm(r.p("drivelicensepic2"));
        a.drivinglicensepic1 = st.norm(r.p("drivinglicensepic1"));
        a.drivinglicensepic2 = st.norm(r.p("drivinglicensepic2"));
        return null;
    }
}
