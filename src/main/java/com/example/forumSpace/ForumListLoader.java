/*
 * Pages forum posts from the server into the list kept by its PageLoader base, using one of two
 * requests. When myForum is set it calls my_forum with the value as id; otherwise it calls
 * forum_list with the value as theme. Paging is wired in the constructor, which also starts the
 * first refresh at once. Each response is merged by JsonParser.applyListResult, and onChanged then
 * hands the new list to the single ListLoadedListener.
 */
package com.example.forumSpace;

import android.content.Context;

import com.example.forumSpace.model.ForumItem;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;

import java.util.ArrayList;
import java.util.List;

public class ForumListLoader extends ForumActionHelper<ForumItem> {

    ListLoadedListener listener;
    List<ForumItem> comments = new ArrayList<>();
    String theme;
    boolean myForum;
    public ForumListLoader(Context context, String theme) {
        this(context, theme,false);
    }

    public ForumListLoader(Context context, String theme,boolean myForum) {
        super(context);
        this.theme = theme;
        this.myForum=myForum;
        // Page size 0 is set before setupPaging, whose first refresh sends getPageSize() as
        // last_number.
        setPageSize(0);
        setupPaging();
    }

    private void setupPaging() {
        setCallback(new PageCallback<ForumItem>() {
            @Override
            public void onLoadMore() {
                // Load-more sends getTotal() as last_number and refresh sends getPageSize(); the
                // same value reaches applyListResult as page.
                fetchPage(getTotal());
            }

            @Override
            public void onChanged(List<ForumItem> list, List<ForumItem> list1) {
                // The first request leaves from the constructor, before any caller can set a
                // listener, so a response may find it null.
                if(listener!=null){
                    listener.onListLoaded(list1);

                }
            }

            @Override
            public void onRefresh() {
                fetchPage(getPageSize());
            }
        });
        onRefresh();



    }

    private void fetchPage(final int page){
        (myForum?ApiRequests.withUserCredentials("Discuz/Forum/my_forum", context, false).addUserParams(context)
                .addParam("id", theme)
                .addParam("last_number", new int[]{page}) :
                ApiRequests.withUserCredentials("Discuz/Forum/forum_list", context, false).addUserParams(context)
                .addParam("theme", theme)
                .addParam("last_number", new int[]{page}))
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JsonParser.applyListResult(ForumListLoader.this, response,
                                "list", page, ForumItem.class);
                    }
                });
    }

    public void setListLoadedListener(ListLoadedListener listener) {
        this.listener=listener;
    }


    public interface ListLoadedListener {
        void onListLoaded(List<ForumItem> data);
    }
}
