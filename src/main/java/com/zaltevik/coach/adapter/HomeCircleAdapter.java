/*
 * Binds each circle post: the avatar, the name with a role tag, the time and the text. It also
 * shows a delete action only on the current user's own posts, a like button, the likers, the
 * comments, and either a photo grid or a video cover. Delete, like and comment taps go to one
 * listener with the post's zonelogid and row position, which leaves server calls and list updates
 * to that listener. Video covers open a player activity, and photo cells open their own preview
 * through GridImageAdapter.
 */
package com.zaltevik.coach.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltevik.coach.R;
import com.zaltevik.coach.modle.helper.UserInfoHelper;
import com.zaltevik.coach.modle.response.HomeCircle;
import com.zaltevik.coach.ui.activity.VideoPlayActivity;
import com.zaltevik.coach.utils.GlideUtil;
import com.zaltevik.coach.utils.ListUtils;
import com.zaltevik.coach.view.MyGridView;
import com.zaltevik.coach.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class HomeCircleAdapter extends RecyclerView.Adapter<HomeCircleAdapter.HomeCircleHolder> {
    private List<HomeCircle> circles = new ArrayList<>();

    private Context context;

    public HomeCircleAdapter(Context context, List<HomeCircle> circles) {
        this.context = context;
        this.circles = circles;
    }

    @Override
    public HomeCircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_home_circle, parent, false);
        HomeCircleHolder mHolder = new HomeCircleHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(HomeCircleHolder holder, final int position) {
        HomeCircle circle = circles.get(position);

        if (circle != null) {

            GlideUtil.getInstance().displayImageFromUrl(context, circle.getLogo(), holder.imageHead);

            String sendId = circle.getUserid();
            String type = circle.getType();
            // The role suffix comes from type. Any value other than "1" or "2" leaves it empty, so
            // a post by X shows as "X()".
            String identity = "";
            if (TextUtils.equals(type, "1")) {// 1-学员 2-教练
                identity = "学员";
            } else if (TextUtils.equals(type, "2")) {
                identity = "教练";
            }

            holder.textNickName.setText(
                    circle.getName() + "(" + identity + ")"
            );

            holder.textTime.setText(circle.getRegdate());
            holder.textContent.setText(circle.getContent());

            // Deletion is offered only when the post's userid equals the logged-in user id from
            // UserInfoHelper.
            if (TextUtils.equals(sendId, UserInfoHelper.getUserId())) {
                holder.textDelete.setText("删除");

                holder.textDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickLister != null) {
                            // The id is read from circles at click time, using the position
                            // captured when the row was bound.
                            clickLister.onDeletClick(circles.get(position).getZonelogid(), position);
                        }
                    }
                });
            } else {
                // Holders are reused across rows, so this branch must clear both the text and the
                // listener. Without it, a row for someone else's post could keep a delete handler
                // bound for an earlier post.
                holder.textDelete.setText("  ");
                holder.textDelete.setOnClickListener(null);
            }
            // The flag is captured at bind time. A like that succeeds later only changes this
            // row's icon and click behaviour once the row is bound again, for example after the
            // caller notifies a change.
            final boolean flag = circle.isMyThumbFlag();
            if (flag) {
                holder.imageThumb.setClickable(false);
                holder.imageThumb.setImageResource(R.mipmap.icon_circle_thumbs_uped);
            } else {
                holder.imageThumb.setClickable(true);
                holder.imageThumb.setImageResource(R.mipmap.icon_circle_thumbs_up);
            }
            holder.imageThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a post that was not liked at bind time forwards the tap to the
                    // listener.
                    if (flag) {
                        //点过啦

                    } else {
                        if (clickLister != null) {
                            clickLister.onThumbClick(circles.get(position).getZonelogid(), position);
                        }
                    }
                }
            });

            holder.imageComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickLister != null) {
                        clickLister.onCommentClick(circles.get(position).getZonelogid(), position);
                    }
                }
            });

            //点赞图片
            List<HomeCircle.ThumbListBean> thumbList = circle.getThumb_list();
            // setThumbList hides the liker line when the list is null or empty.
            setThumbList(holder.textThumbPerson, thumbList);

            //评论内容
            List<HomeCircle.CommentListBean> commentList = circle.getComment_list();

            // Null and empty comment lists both hide the list. Otherwise a new CommentListAdapter
            // is built on each bind for this post's comments.
            if (commentList != null) {
                if (commentList.size() > 0) {
                    holder.listComment.setVisibility(View.VISIBLE);
                    CommentListAdapter commentAdapter = new CommentListAdapter(context, R.layout.item_layout_cicle_list_comment_content, commentList);
                    holder.listComment.setAdapter(commentAdapter);
                } else {
                    holder.listComment.setVisibility(View.GONE);
                }
            } else {
                holder.listComment.setVisibility(View.GONE);
            }

            //视频与图片
            final String videoLogo = circle.getPic_str();
            final String videoPath = circle.getVideo_str();

            // A null or empty video_str marks a photo post: ListUtils.stringToList splits pic_str
            // into URLs for the grid. When video_str is set, pic_str is used instead as the
            // video's cover image and the grid is hidden.
            if (TextUtils.isEmpty(videoPath)) {// 图片转换
                holder.layoutVideo.setVisibility(View.GONE);
                holder.gridViewPhoto.setVisibility(View.VISIBLE);
                List<String> photos = ListUtils.stringToList(circle.getPic_str());
                GridImageAdapter gridImageAdapter = new GridImageAdapter(context, R.layout.item_grid_view_item_photo, photos);
                holder.gridViewPhoto.setAdapter(gridImageAdapter);
            } else {
                holder.layoutVideo.setVisibility(View.VISIBLE);
                holder.gridViewPhoto.setVisibility(View.GONE);
                GlideUtil.getInstance().displayImageFromUrl(context, videoLogo, holder.videoLogo);

                holder.layoutVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoPlayActivity.jumpTo(context, videoPath);
                    }
                });
            }
        }
    }

    /**
     * Renders likers as a small like icon followed by their names joined with commas. Each pass of
     * the loop replaces the text with the icon and then appends all names gathered so far, minus
     * the trailing comma. With likers A and B, the buffer reaches "A,B," and the final text is the
     * icon plus "A,B".
     */
    private void setThumbList(AppCompatTextView textView, List<HomeCircle.ThumbListBean> thumbList) {
        List<String> thumbId = new ArrayList<>();

        StringBuffer thumbBuffer = new StringBuffer();
        if (thumbList != null && thumbList.size() > 0) {
            textView.setVisibility(View.VISIBLE);
            for (HomeCircle.ThumbListBean bean : thumbList) {
                thumbId.clear();
                thumbId.add(bean.getUser_id());
                thumbBuffer.append(bean.getUser_name() + ",");


                Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_circle_thumbs_small);
                ImageSpan imgSpan = new ImageSpan(context, b);
                //此处的“icon”文字可以任意指定，没有影响
                //一定要记得SpannableString的长度，要比你插入的图片和文字的长度大，否则会抛异常
                SpannableString spanString = new SpannableString("icon");
                // The image span covers all four characters of the placeholder, 0 to 4, so none of
                // the placeholder text itself shows.
                spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanString);
                // Dropping the last character removes the comma added after the newest name. The
                // buffer is never empty here, because every pass appends at least a comma.
                String con = thumbBuffer.toString().substring(0, thumbBuffer.toString().length() - 1);
                textView.append(con);
            }
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return circles.size();
    }


    /**
     * Holds the row's views, found once by id when the holder is created so that binding does not
     * search the layout again.
     */
    class HomeCircleHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageHead;
        private AppCompatTextView textNickName;
        private AppCompatTextView textTime;
        private AppCompatTextView textContent;
        private MyGridView gridViewPhoto;
        private AppCompatTextView textDelete;
        private AppCompatImageView imageThumb;
        private AppCompatImageView imageComment;
        private FrameLayout layoutVideo;
        private AppCompatImageView videoLogo;
        private AppCompatTextView textThumbPerson;
        private MyListView listComment;


        public HomeCircleHolder(View itemView) {
            super(itemView);

            imageHead = (AppCompatImageView) itemView.findViewById(R.id.image_item_fragment_home_circle_head);
            textNickName = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_home_circle_name);
            textTime = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_home_circle_time);
            textContent = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_home_circle_content);
            gridViewPhoto = (MyGridView) itemView.findViewById(R.id.grid_item_fragment_home_circle_photos);
            textDelete = (AppCompatTextView) itemView.findViewById(R.id.text_item_fragment_home_circle_delete);
            imageThumb = (AppCompatImageView) itemView.findViewById(R.id.image_item_fragment_home_circle_thumb);
            imageComment = (AppCompatImageView) itemView.findViewById(R.id.image_item_home_circle_comment);
            layoutVideo = (FrameLayout) itemView.findViewById(R.id.layout_item_fragment_home_circle_video);
            videoLogo = (AppCompatImageView) itemView.findViewById(R.id.image_item_fragment_home_circle_video_logo);
            textThumbPerson = (AppCompatTextView) itemView.findViewById(R.id.text_item_home_circle_thumb_person);
            listComment = (MyListView) itemView.findViewById(R.id.list_item_layout_circle_comment);

        }
    }

    /**
     * A single listener receives delete, like and comment taps for all rows; while it is null,
     * those taps are ignored.
     */
    private OnDeletThumbCommentClickLister clickLister;

    public void setClickLister(OnDeletThumbCommentClickLister clickLister) {
        this.clickLister = clickLister;
    }


    /**
     * Each callback gets the post's zonelogid and its adapter position, so the receiver can both
     * identify the post and find its row.
     */
    public interface OnDeletThumbCommentClickLister {
        void onDeletClick(String zonelogid, int position);

        void onThumbClick(String zonelogid, int position);

        void onCommentClick(String zonelogid, int position);
    }
}
