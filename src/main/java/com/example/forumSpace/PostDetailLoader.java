/*
 * Loads one post and then its comments for a post detail screen, reporting both through
 * PostListener. The constructor sets up a PageCallback whose refresh and load-more both go through
 * loadComments, then starts loadPost right away. loadPost parses the post, hands it to the
 * listener, and only then calls refresh. JsonParser feeds comment results into this loader, and
 * list changes reach the listener through onChanged.
 */
package com.example.forumSpace;

import android.content.Context;

import com.example.forumSpace.model.Comment;
import com.example.forumSpace.model.ForumItem;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailLoader extends ForumActionHelper<Comment> {

    String postId;
    ForumItem post;
    PostListener listener;

    public PostDetailLoader(Context context, String postId) {
        super(context);
        this.postId = postId;
        setPageSize(0);

        setCallback(new PageCallback<Comment>() {
            @Override
            public void onLoadMore() {
                // Load-more passes the current total as the page argument to loadComments, while
                // refresh passes the page size.
                loadComments(getTotal());
            }

            @Override
            public void onChanged(List<Comment> oldList, List<Comment> newList) {
                // Only the new list is forwarded; if no listener is set, the change is dropped.
                if (listener != null){
                    listener.onCommentsLoaded(newList);
                }
            }

            @Override
            public void onRefresh() {
                loadComments(getPageSize());
            }
        });

        loadPost();

    }

    private void loadComments(int page){
        // The request sends just the post id. The page value is used only when JsonParser applies
        // the "comment" array of the reply to this loader.
        ApiRequests.withUserCredentials("Discuz/Forum/commentList" ,context,false).setContext(context)
                .addParam("id", postId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        JsonParser.applyListResult(PostDetailLoader.this, result, "comment" , page , Comment.class);
                    }
                });
    }

    /**
     * Null until loadPost has parsed a reply, and it stays null if parsing fails.
     */
    public ForumItem getPost(){
        return post;
    }

    private void loadPost(){
        ApiRequests.withUserCredentials("Discuz/Forum/post" ,context,false).setContext(context)
                .addParam("id", postId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            // The post is read from the "post" field of the reply. A missing field
                            // or bad JSON throws JSONException, which skips both the listener and
                            // refresh and goes to ToastUtil.
                            post = JsonParser.fromJson2(object.getString("post"),ForumItem.class);
                            if (listener != null){
                                listener.onPostLoaded(post);
                            }
                            // refresh is called only after the post is stored and reported.
                            refresh();

                        } catch (JSONException e) {
                            ToastUtil.handleException(e);
                        }

                    }
                });
    }

    /**
     * This can only be called after the constructor, which has already started loadPost. If the
     * post arrives before this call, onPostLoaded is not delivered, and getPost is the way to read
     * it.
     */
    public void setPostListener(PostListener listener){
        this.listener = listener;
    }

    public interface PostListener{
        void onPostLoaded(ForumItem post);
        void onCommentsLoaded(List<Comment> comments);
    }

}
