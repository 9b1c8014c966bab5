/*
 * Holds the reply to a coach authentication check: an int flag telling whether an application
 * exists and, nested, the application's details. Every detail field is a string exposed through a
 * getter only, including the ids, status codes and picture fields, so callers must convert them
 * themselves.
 */
package com.zaltevik.coach.modle.response;

/**
 * 教练认证申请（Teacher_home/Auth/ishave）：have 为 1 时已有申请，info 为申请内容。
 */
public class CoachAuth {

    /**
     * have is an int, unlike the string fields of CoachAuthInfo, so it is compared with 1 as a
     * number.
     */
    private int have;
    private CoachAuthInfo info;

    public int getHave() {
        return have;
    }

    public CoachAuthInfo getInfo() {
        return info;
    }

    /**
     * 认证申请内容；status 0=审核中 1=已通过 2=已拒绝。
     */
    public static class CoachAuthInfo {
        private String id;
        /**
         * status is a string, so its codes come as "0", "1" and "2", not as numbers.
         */
        private String status;
        private String name;
        private String phone;
        private String carbrand;
        private String carnum;
        /**
         * Each choice in the application is carried as an id and display-name pair: addressid with
         * addressname, fieldid with fieldname, cartypeid with cartypename.
         */
        private String addressid;
        private String addressname;
        private String fieldid;
        private String fieldname;
        private String cartypeid;
        private String cartypename;
        /**
         * Two identity-card picture fields numbered 1 and 2 come first; drivelicensepic1 and
         * drivinglicensepic1 below are two separate fields.
         */
        private String idcardpic1;
        private String idcardpic2;
        private String drivelicensepic1;
        private String drivinglicensepic1;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getCarbrand() {
            return carbrand;
        }

        public String getCarnum() {
            return carnum;
        }

        public String getAddressid() {
            return addressid;
        }

        public String getAddressname() {
            return addressname;
        }

        public String getFieldid() {
            return fieldid;
        }

        public String getFieldname() {
            return fieldname;
        }

        public String getCartypeid() {
            return cartypeid;
        }

        public String getCartypename() {
            return cartypename;
        }

        public String getIdcardpic1() {
            return idcardpic1;
        }

        public String getIdcardpic2() {
            return idcardpic2;
        }

        public String getDrivelicensepic1() {
            return drivelicensepic1;
        }

        public String getDrivinglicensepic1() {
            return drivinglicensepic1;
        }
    }
}
