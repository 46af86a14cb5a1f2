/*
 * Sends like and comment actions for a paged list to the forum server and reports each success
 * over the default EventBus instead of returning it. Both actions first require a logged-in user
 * through CommonUtil.checkLogin and send nothing otherwise. Subscribers such as ForumListFragment
 * then update their own lists from the event. Only onSuccess is overridden in either callback.
 */
package com.example.forumSpace;

import android.content.Context;

import com.example.forumSpace.model.Comment;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.ksbk.baseprojectlib.loader.PageLoader;

import org.greenrobot.eventbus.EventBus;

public class ForumActionHelper<T> extends PageLoader<T> {
    protected   Context context;
    public ForumActionHelper(Context context) {
        super();
        this.context = context;
    }

    /**
     * like is 1 to like and 0 to withdraw; on success like=1 posts LikeEvent(position, id, 2), and
     * any other value posts type 3.
     */
    public void sendLike(final int position,final String id, final int like){
        if(CommonUtil.checkLogin(context)) {
            ApiRequests.withUserCredentials("Discuz/Forum/like", context, true)
                    .addParam("id", id)
                    .addParam("isLike", new int[]{like})
                    .execute(new ApiRequests.ApiCallback() {
                        @Override
                        public void onSuccess(String response) {
                            EventBus.getDefault().post(new LikeEvent(position, id, like == 1 ? 2 : 3));
                        }
                    });
        }
    }
    public void postComment(final Comment comment) {
        if(CommonUtil.checkLogin(context)) {
            ApiRequests.withUserCredentials("Discuz/Forum/post_comment", context, true)
                    .addParam("content", comment.getContent())
                    .addParam("replyId", comment.getReplyId())
                    .addParam("replyCommentId", comment.getReplyCommentId())
                    .addParam("topicId", comment.getTopicId())
                    .execute(new ApiRequests.ApiCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The event carries the same Comment instance that was sent, not one
                            // parsed from the response.
                            EventBus.getDefault().post(new CommentEvent(comment));
                        }
                    });
        }
    }

}
