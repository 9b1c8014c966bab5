// Stand-in for the app's backend server, which cannot be had (see stubs/README.md).
package com.zaltevik.stubs;

import java.math.BigInteger;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static com.zaltevik.stubs.StubServer.err;
import static com.zaltevik.stubs.StubServer.log;
import static com.zaltevik.stubs.StubServer.ok;

/**
 * Account calls of the stand-in backend: register, login and password update (they keep users
 * and hand out signs), the SMS code gateway stand-in, the user's details and their update, and
 * the file upload.
 */
class AccountApi {

    static void register(StubServer s, Store st) {
        s.on("Teacher_home/Register/index", false, r -> {
            String phone = r.p("phone"), password = r.p("password");
            if (phone.isEmpty()) return err("手机号码不能为空");
            if (password.length() < 6) return err("密码不能小于6位");
            if (st.userByPhone(phone) != null) return err("该手机号已注册");
            if (!r.p("rand4").equals(st.smsCodes.get(phone))) return err("验证码不正确");
            st.smsCodes.remove(phone);
            Store.User u = new Store.User();
            u.id = st.newId();
            u.phone = phone;
            u.password = password;
            u.sign = Store.newSign();
            st.users.add(u);
            st.current = u;
            return ok(u.sign);
        });

        s.on("Teacher_home/Login/index", false, r -> {
            Store.User u = st.userByPhone(r.p("phone"));
            if (u == null) return err("该手机号未注册");
            if (!u.password.equals(r.p("password"))) return err("密码错误");
            // a new sign each login: the one held by another phone stops working
            u.sign = Store.newSign();
            st.current = u;
            return ok(u.sign);
        });

        s.on("Teacher_home/Password/update", false, r -> {
            Store.User u = st.userByPhone(r.p("phone"));
            if (u == null) return err("该手机号未注册");
            if (r.p("password").length() < 6) return err("密码不能小于6位");
            // the code texted to the phone, or the sign of its logged-in user, vouches for the change
            if (r.has("rand4") ? !r.p("rand4").equals(st.smsCodes.get(u.phone)) : !r.p("sign").equals(u.sign)) {
                return err(r.has("rand4") ? "验证码不正确" : StubServer.SIGN_ERRO);
            }
            st.smsCodes.remove(u.phone);
            u.password = r.p("password");
            u.sign = null;
            return ok();
        });

        // Stands in for the SMS gateway: checks sendmsg_sign = MD5(MD5(phone + rand4 + salt)), keeps
        // the code for register and password update, and logs it instead of texting it.
        s.on("Home/Sendmsg/yzm", false, r -> {
            String phone = r.p("phone"), code = r.p("rand4");
            if (phone.isEmpty()) return err("手机号码不能为空");
            if (code.isEmpty()) return err("验证码不能为空");
            String inner = md5(phone + code + st.smsSalt);
            String sign = r.p("sendmsg_sign");
            // the app's MD5 helper may write hex in either case
            if (!sign.equalsIgnoreCase(md5(inner)) && !sign.equalsIgnoreCase(md5(inner.toUpperCase()))) {
                return err("短信签名错误");
            }
            st.smsCodes.put(phone, code);
            log("SMS to " + phone + ": 验证码 " + code);
            return ok();
        });

        s.on("Teacher_home/User/details", true, r -> ok(st.userView(r.user)));

        s.on("Teacher_home/User/update", true, r -> {
            Store.User u = r.user;
            if (r.has("name")) u.name = r.p("name");
            if (r.has("logo")) u.logo = st.norm(r.p("logo"));
            if (r.has("sex")) u.sex = r.p("sex");
            if (r.has("birth")) u.birth = r.p("birth");
            if (r.has("driveage")) u.driveage = r.p("driveage");
            if (r.has("motto")) u.motto = r.p("motto");
            return ok();
        });

        // Keeps each file part in memory and answers its path, served under FILE_URL.
        s.on("Home/Uploadfile/uploadfile", false, r -> {
            if (r.parts.isEmpty()) return err("请选择上传的文件");
            List<String> paths = new ArrayList<>();
            for (StubServer.Part part : r.parts) {
                String ext = part.filename.matches(".*\\.[A-Za-z0-9]{1,5}")
                        ? part.filename.substring(part.filename.lastIndexOf('.')) : "";
                String path = "/uploadfiles/" + st.newId() + ext.toLowerCase();
                String type = part.type != null && part.type.contains("/") ? part.type
                        : URLConnection.guessContentTypeFromName(part.filename);
                st.files.put(path, new Store.StoredFile(type == null ? "application/octet-stream" : type, part.bytes));
                paths.add(path);
            }
            return ok(paths);
        });
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
