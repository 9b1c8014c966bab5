/*
 * Holds the read-only result of an ID card recognition call. A caller checks getError_code first
 * and, when it is 0, reads the name and number through getWords_result, then getName or getNum,
 * then getWords. Each of these steps is a plain getter with no setter.
 */
package com.zaltevik.coach.modle.response;

/**
 * 身份证识别结果（Home/Idcard/recognition）：error_code 为 0 时 words_result 含姓名和证件号。
 */
public class IdCardModdle {

    private long error_code;
    private String error_msg;
    /**
     * Both leaf objects, NameBean and NumBean, wrap their text in a field called words.
     */
    private WordsResultBean words_result;

    public long getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public WordsResultBean getWords_result() {
        return words_result;
    }

    /**
     * 识别出的各项文字。
     */
    public static class WordsResultBean {
        private NameBean name;
        private NumBean num;

        public NameBean getName() {
            return name;
        }

        public NumBean getNum() {
            return num;
        }

        /**
         * 姓名。
         */
        public static class NameBean {
            private String words;

            public String getWords() {
                return words;
            }
        }

        /**
         * 身份证号。
         */
        public static class NumBean {
            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
