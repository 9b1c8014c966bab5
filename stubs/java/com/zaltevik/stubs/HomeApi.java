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
 * The shared and student-side calls of the stand-in backend (Both/... lists, Home/...): areas,
 * car types and fields, adverts, notices and the notice page, coupons, enrolment, the ID-card
 * OCR stand-in, exam and course progress, the circle, coaches and their slots, booking, and the
 * user's own courses, coaches, orders and messages.
 */
class HomeApi {

    static void register(StubServer s, Store st) {
        s.on("Both/Addressandcartype/index", true, r ->
                ok(m("address_list", st.areas, "cartype_list", st.cartypes, "field_list", st.fields)));

        s.on("Both/Address/index", false, r -> ok(m("list", page(st.areas, r))));

        s.on("Both/Field/index", false, r -> {
            if (st.area(r.p("addressid")) == null) return err("选择的地区不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Field f : st.fields) {
                if (f.addressid.equals(r.p("addressid"))) list.add(m("fieldid", f.fieldid, "fieldname", f.fieldname));
            }
            return ok(m("list", page(list, r)));
        });

        // type "1": target is a link, relative ones are pages of this server
        s.on("Home/Carousel/get_list", false, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Advert a : st.adverts) {
                String target = a.target == null || a.target.isEmpty() || a.target.startsWith("http") ? a.target
                        : st.fileUrl + "/" + a.target;
                list.add(m("carouselid", a.carouselid, "pic", st.url(a.pic), "type", a.type, "target", target));
            }
            return ok(m("list", page(list, r)));
        });

        s.on("Home/Notice/get_list", false, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Notice n : st.notices) {
                list.add(m("noticeid", n.noticeid, "title", n.title, "content", n.content, "pic", st.url(n.pic),
                        "regdate", String.valueOf(n.time)));
            }
            list.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("regdate")), Long.parseLong((String) a.get("regdate"))));
            return ok(m("list", page(list, r)));
        });

        s.on("Home/Coupon/index", true, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Coupon c : r.user.coupons) {
                list.add(m("couponid", c.couponid, "title", c.title, "money", c.money,
                        "starttime", String.valueOf(c.starttime), "endtime", String.valueOf(c.endtime)));
            }
            return ok(m("list", page(list, r)));
        });

        s.on("Home/Enlist/add", true, r -> {
            if (r.user.enlist != null) return err("你已经报过名了");
            if (r.p("phone").isEmpty()) return err("手机号不能为空");
            if (r.p("name").isEmpty()) return err("请填写姓名");
            if (r.p("idcardnum").isEmpty()) return err("请填写身份证号码");
            if (st.area(r.p("addressid")) == null) return err("请选择报名地区");
            if (st.cartype(r.p("cartypeid")) == null) return err("请选择驾照类型");
            Store.Enlist e = new Store.Enlist();
            e.id = st.newId();
            e.phone = r.p("phone");
            e.name = r.p("name");
            e.sex = r.p("sex");
            e.birth = r.p("birth");
            e.idcardnum = r.p("idcardnum");
            e.addressid = r.p("addressid");
            e.cartypeid = r.p("cartypeid");
            e.idcardpic1 = st.norm(r.p("idcardpic1"));
            e.idcardpic2 = st.norm(r.p("idcardpic2"));
            e.pic1inch = st.norm(r.p("pic1inch"));
            e.healthform = st.norm(r.p("healthform"));
            e.templivepermit = st.norm(r.p("templivepermit"));
            e.time = Store.now();
            r.user.enlist = e;
            return ok();
        });

        s.on("Home/Enlist/have", true, r -> {
            Store.Enlist e = r.user.enlist;
            if (e == null) return ok(m("have", 0));
            Store.CarType type = st.cartype(e.cartypeid);
            Store.Area area = st.area(e.addressid);
            return ok(m("have", 1, "info", m("enlistid", e.id, "name", e.name, "phone", e.phone,
                    "cartypeid", e.cartypeid, "cartypename", type.cartypename, "price", type.price,
                    "addressid", e.addressid, "addressname", area == null ? "" : area.addressname,
                    "status", e.status, "moneystatus", e.moneystatus)));
        });

        // No OCR here: reads nothing and answers empty fields, so the form is typed by hand.
        s.on("Home/Idcard/recognition", false, r -> ok(m("error_code", 0, "error_msg", "",
                "words_result", m("name", m("words", ""), "num", m("words", "")))));

        // not enrolled: no data (the screen then shows no progress)
        s.on("Home/Examprogress/details", true, r -> {
            if (r.user.enlist == null) return ok();
            return ok(m("cartype_details", st.cartype(r.user.enlist.cartypeid), "examprogress_list", r.user.examprogress));
        });

        s.on("Home/Courseprogress/details", true, r -> {
            String cartypeid = r.user.enlist == null ? "" : r.user.enlist.cartypeid;
            List<Map<String, Object>> exams = new ArrayList<>();
            for (Store.Exam e : st.exams) {
                exams.add(m("examid", e.examid, "examname", e.examname, "cartypeid", cartypeid, "course_list", e.courses));
            }
            return ok(m("cartype_details", st.cartype(cartypeid), "exam_list", exams,
                    "examprogress_list", r.user.examprogress, "courseprogress_list", r.user.courseprogress));
        });

        // The next four are posted without a sign: they answer for the user seen last (Store.current).
        s.on("Home/Courseprogress/get_list", false, r -> {
            if (st.current == null) return ok(new ArrayList<>());
            return ok(page(CoachApi.lessonViews(st, st.lessonsOf(st.current, false)), r));
        });

        s.on("Home/Teacher/get_my_list", false, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (st.current != null) {
                Map<String, Boolean> seen = new LinkedHashMap<>();
                for (Store.Lesson l : st.lessonsOf(st.current, false)) {
                    Store.User t = st.coach(l.teacherid);
                    if (t != null && seen.put(t.id, true) == null) list.add(st.coachView(t));
                }
            }
            return ok(page(list, r));
        });

        s.on("Home/Order/get_list", false, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Store.Enlist e = st.current == null ? null : st.current.enlist;
            if (e != null) {
                Store.CarType type = st.cartype(e.cartypeid);
                list.add(m("orderid", e.id, "name", type.cartypename + "驾照报名", "price", "￥" + type.price,
                        "time", Store.fmt(e.time, "yyyy-MM-dd HH:mm")));
            }
            return ok(page(list, r));
        });

        s.on("Home/Message/get_list", false, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (st.current != null) {
                for (Store.Message msg : st.current.messages) {
                    list.add(0, m("content", msg.content, "time", Store.fmt(msg.time, "yyyy-MM-dd HH:mm")));
                }
            }
            return ok(page(list, r));
        });

        s.on("Home/Zonelog/index", true, r -> {
            List<Store.Post> posts = new ArrayList<>(st.posts);
            posts.sort((a, b) -> Long.compare(b.time, a.time));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Post p : posts) list.add(postView(st, p));
            return ok(m("list", page(list, r)));
        });

        s.on("Home/Zonelog/add", true, r -> {
            if (r.p("content").trim().isEmpty()) return err("请输入点内容吧");
            Store.Post p = new Store.Post();
            p.zonelogid = st.newId();
            p.userid = r.user.id;
            p.content = r.p("content");
            for (String pic : r.p("pic_str").split(",")) if (!pic.trim().isEmpty()) p.pics.add(st.norm(pic.trim()));
            p.video = st.norm(r.p("video_str"));
            p.time = Store.now();
            st.posts.add(p);
            return ok();
        });

        s.on("Home/Zonelog/delete", true, r -> {
            Store.Post p = post(st, r.p("zonelogid"));
            if (p == null) return err("该动态不存在");
            if (!p.userid.equals(r.user.id)) return err("只能删除自己的动态");
            st.posts.remove(p);
            return ok();
        });

        s.on("Home/Comment/add", true, r -> {
            Store.Post p = post(st, r.p("zonelogid"));
            if (p == null) return err("该动态不存在");
            if (r.p("content").trim().isEmpty()) return err("请输入评论内容");
            Store.Comment c = new Store.Comment();
            c.userid = r.user.id;
            c.content = r.p("content");
            p.comments.add(c);
            return ok();
        });

        s.on("Home/Thumb/add", true, r -> {
            Store.Post p = post(st, r.p("zonelogid"));
            if (p == null) return err("该动态不存在");
            if (p.thumbs.contains(r.user.id)) return err("你已经赞过了");
            p.thumbs.add(r.user.id);
            return ok();
        });

        // the coach's offered hours from today on, by day; status 0 open for booking, 1 booked
        s.on("Home/Workarrange/get_list_by_teacherid", false, r -> {
            if (st.user(r.p("teacherid")) == null) return err("该教练不存在");
            List<Store.Slot> slots = new ArrayList<>();
            for (Store.Slot slot : st.slots) {
                if (slot.teacherid.equals(r.p("teacherid")) && slot.time >= Store.at(0, 0)) slots.add(slot);
            }
            slots.sort((a, b) -> Long.compare(a.time, b.time));
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Store.Slot slot : slots) {
                days.computeIfAbsent(Store.fmt(slot.time, "yyyy-MM-dd"), d -> new ArrayList<>())
                        .add(m("workarrangeid", slot.workarrangeid, "starttime", String.valueOf(slot.time),
                                "starttime_", Store.fmt(slot.time, "yyyy-MM-dd HH:mm"), "time", Store.fmt(slot.time, "HH"),
                                "status", st.lessonOfSlot(slot.workarrangeid) == null ? "0" : "1"));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> d : days.entrySet()) {
                list.add(m("day", d.getKey(), "list", d.getValue()));
            }
            return ok(m("list", list));
        });

        // sex "" = any; only coaches whose certification passed
        s.on("Home/Teacher/get_list", false, r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User u : st.users) {
                if (st.coach(u.id) == null) continue;
                if (!r.p("addressid").isEmpty() && !r.p("addressid").equals(u.auth.addressid)) continue;
                if (!r.p("cartypeid").isEmpty() && !r.p("cartypeid").equals(u.auth.cartypeid)) continue;
                if (!r.p("sex").isEmpty() && !r.p("sex").equals(u.sex)) continue;
                list.add(st.coachView(u));
            }
            return ok(m("list", page(list, r)));
        });

        s.on("Home/Teacher/details", false, r -> {
            Store.User t = st.coach(r.p("teacherid"));
            return t == null ? err("该教练不存在") : ok(m("details", st.coachView(t)));
        });

        // booking: one lesson in one of the coach's free slots
        s.on("Home/Yueteacher/add", true, r -> {
            Store.User t = st.coach(r.p("teacherid"));
            if (t == null) return err("请选择教练");
            if (t == r.user) return err("不能预约自己");
            Store.Course c = st.course(r.p("courseid"));
            if (c == null) return err("请选择预约的科目");
            Store.Slot slot = st.slot(r.p("workarrangeid"));
            if (slot == null || !slot.teacherid.equals(t.id)) return err("请选择预约的开始时间");
            if (slot.time < Store.now()) return err("该时间段已经过去了");
            if (st.lessonOfSlot(slot.workarrangeid) != null) return err("该时间段已被预约");
            Store.Lesson l = new Store.Lesson();
            l.yueteacherid = st.newId();
            l.teacherid = t.id;
            l.studentid = r.user.id;
            l.courseid = c.courseid;
            l.workarrangeid = slot.workarrangeid;
            l.time = slot.time;
            st.lessons.add(l);
            String when = Store.fmt(slot.time, "yyyy-MM-dd HH:mm");
            st.message(r.user, "你已预约" + t.name + "教练 " + when + " 的课程“" + c.name + "”");
            st.message(t, "学员" + r.user.name + "预约了你 " + when + " 的课程“" + c.name + "”");
            return ok();
        });
    }

    private static Store.Post post(Store st, String id) {
        for (Store.Post p : st.posts) if (p.zonelogid.equals(id)) return p;
        return null;
    }

    /** HomeCircle: type "2" for a certified coach, "1" otherwise. */
    private static Map<String, Object> postView(Store st, Store.Post p) {
        Store.User u = st.user(p.userid);
        List<String> pics = new ArrayList<>();
        for (String pic : p.pics) pics.add(st.url(pic));
        List<Map<String, Object>> thumbs = new ArrayList<>();
        for (String id : p.thumbs) thumbs.add(m("user_id", id, "user_name", nameOf(st, id)));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Store.Comment c : p.comments) {
            comments.add(m("user_id", c.userid, "user_name", nameOf(st, c.userid), "content", c.content));
        }
        return m("zonelogid", p.zonelogid, "userid", p.userid, "type", st.coach(p.userid) != null ? "2" : "1",
                "name", u == null ? "" : u.name, "logo", u == null ? "" : st.url(u.logo),
                "regdate", Store.fmt(p.time, "yyyy-MM-dd HH:mm"), "content", p.content,
                "pic_str", String.join(",", pics), "video_str", p.video, "thumb_list", thumbs, "comment_list", comments);
    }

    private static String nameOf(Store st, String id) {
        Store.User u = st.user(id);
        return u == null ? "" : u.name;
    }

    /** The page WebviewActivity opens for a notice, or null when there is no such notice. */
    static String noticePage(Store st, String id) {
        for (Store.Notice n : st.notices) {
            if (!n.noticeid.equals(id)) continue;
            String pic = n.pic == null || n.pic.isEmpty() ? "" : "<img style=\"max-width:100%\" src=\"" + esc(st.url(n.pic)) + "\">";
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(n.title)
                    + "</title></head><body><h3>" + esc(n.title) + "</h3><p>" + Store.fmt(n.time, "yyyy-MM-dd HH:mm")
                    + "</p>" + pic + "<p>" + esc(n.content).replace("\n", "<br>") + "</p></body></html>";
        }
        return null;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
