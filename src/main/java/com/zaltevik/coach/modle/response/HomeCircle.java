/*
 * Models one circle post as read from the feed, with its likes and comments held in two lists that
 * start empty and can grow on the phone. The only mutable scalar is myThumbFlag. A screen can
 * therefore record the current user's like and append a matching ThumbListBean without refetching,
 * while the other fields stay read-only.
 */
package com.zaltevik.coach.modle.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子里的一条动态（Home/Zonelog/index），带点赞和评论列表。
 * type 为发布者身份："1" 学员，"2" 教练；pic_str 为逗号分隔的图片地址（视频动态时为封面），
 * video_str 为空时是图片动态。myThumbFlag 为本地状态：当前用户是否已点赞。
 */
public class HomeCircle {

    private String zonelogid;
    private String userid;
    private String type;
    private String name;
    private String logo;
    private String content;
    private String pic_str;
    private String video_str;
    private String regdate;
    /**
     * Start empty and mutable: a new like or comment is added to them locally.
     */
    private List<ThumbListBean> thumb_list = new ArrayList<>();
    private List<CommentListBean> comment_list = new ArrayList<>();
    /**
     * Defaults to false, so a freshly parsed post counts as not liked until a caller sets it.
     */
    private boolean myThumbFlag;

    public String getZonelogid() {
        return zonelogid;
    }

    public String getUserid() {
        return userid;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }

    public String getPic_str() {
        return pic_str;
    }

    public String getVideo_str() {
        return video_str;
    }

    public String getRegdate() {
        return regdate;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this post.
     */
    public List<ThumbListBean> getThumb_list() {
        return thumb_list;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public boolean isMyThumbFlag() {
        return myThumbFlag;
    }

    public void setMyThumbFlag(boolean myThumbFlag) {
        this.myThumbFlag = myThumbFlag;
    }

    /**
     * 一个点赞：点赞人的 id 和名字。
     */
    public static class ThumbListBean {
        private String user_id;
        private String user_name;

        /**
         * A like can be built on the phone with this constructor, but user_id has no setter, so
         * such a like carries only a name.
         */
        public ThumbListBean() {
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    /**
     * 一条评论：评论人的名字和内容。
     */
    public static class CommentListBean {
        private String user_name;
        private String content;

        /**
         * With this constructor and the two setters, a new comment can be built locally before it
         * is added to comment_list.
         */
        public CommentListBean() {
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
