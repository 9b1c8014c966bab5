/*
 * Carries the bookings returned for a coach, each an Appointed with student, course, start time
 * and status, plus an optional ScorecommentBean holding the coach's rating. Server fields are
 * read-only. Only startFlag and time have setters, so a screen can recompute the countdown for
 * each row on the phone and keep it on the row itself.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

/**
 * 教练被预约的课程列表（Teacher_home/Yueteacher/get_list、get_today_list）。
 */
public class MyAppointed {

    /**
     * Has no initializer or setter here, so getList returns null until the field is filled from
     * outside this class.
     */
    private List<Appointed> list;

    public List<Appointed> getList() {
        return list;
    }

    /**
     * 一次预约：workarrange_starttime 为上课开始时间（秒）。scorecomment 为教练对学员的评价，
     * 未评价时为 null。startFlag 和 time 为本地状态：是否处在开课前 10 分钟内，以及距开课的秒数。
     */
    public static class Appointed {
        private String yueteacherid;
        private String studentid;
        private String student_name;
        private String student_phone;
        private String courseid;
        private String course_name;
        /**
         * Seconds kept as a String; parse it before comparing it with the current time.
         */
        private String workarrange_starttime;
        private String status;
        private ScorecommentBean scorecomment;
        private boolean startFlag;
        private long time;

        public String getYueteacherid() {
            return yueteacherid;
        }

        public String getStudentid() {
            return studentid;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_phone() {
            return student_phone;
        }

        public String getCourseid() {
            return courseid;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getWorkarrange_starttime() {
            return workarrange_starttime;
        }

        public String getStatus() {
            return status;
        }

        public ScorecommentBean getScorecomment() {
            return scorecomment;
        }

        public boolean isStartFlag() {
            return startFlag;
        }

        /**
         * Kept on the row together with time. For example, a time of 300 seconds lies inside the
         * 600-second window before class, so startFlag would be true, while 900 would leave it
         * false.
         */
        public void setStartFlag(boolean startFlag) {
            this.startFlag = startFlag;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * 教练对学员的评价：评语和 8 项评分（数字字符串）。
         */
        public static class ScorecommentBean {
            private String comment;
            private String score1;
            private String score2;
            private String score3;
            private String score4;
            private String score5;
            private String score6;
            private String score7;
            private String score8;

            public String getComment() {
                return comment;
            }

            public String getScore1() {
                return score1;
            }

            public String getScore2() {
                return score2;
            }

            public String getScore3() {
                return score3;
            }

            public String getScore4() {
                return score4;
            }

            public String getScore5() {
                return score5;
            }

            public String getScore6() {
                return score6;
            }

            public String getScore7() {
                return score7;
            }

            public String getScore8() {
                return score8;
            }
        }
    }
}
