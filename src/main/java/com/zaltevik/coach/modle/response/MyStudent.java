/*
 * Wraps the coach's student list. Each StudentBean is read-only, with four strings ready for
 * display, including a start time that is already formatted.
 */
package com.zaltevik.coach.modle.response;

import java.util.List;

/**
 * 教练的学员列表（Teacher_home/Student/get_list）。
 */
public class MyStudent {

    /**
     * Has no initializer or setter here, so getList is null until the field is filled from
     * outside.
     */
    private List<StudentBean> list;

    public List<StudentBean> getList() {
        return list;
    }

    /**
     * 一个学员：头像、姓名、已格式化的上课时间 starttime_ 和课程名。
     */
    public static class StudentBean {
        private String student_logo;
        private String student_name;
        private String starttime_;
        private String course_name;

        public String getStudent_logo() {
            return student_logo;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStarttime_() {
            return starttime_;
        }

        public String getCourse_name() {
            return course_name;
        }
    }
}
