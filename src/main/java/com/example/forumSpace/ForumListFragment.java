/*
 * Shows a pull-to-refresh list of forum posts with their comments. For the unfiltered listing it
 * also shows a horizontal row of hot posts and a search bar. ForumListLoader fetches the pages and
 * holds the posts that ForumMainAdapter draws. Like and comment actions go through the loader, and
 * their results come back as LikeEvent and CommentEvent on EventBus, whose handlers here edit the
 * loader's items in place and redraw the adapter. InputEditText is the shared reply box: tapping a
 * post's comment count or a comment's option sets its target and shows it, and submitting it posts
 * the comment.
 */
package com.example.forumSpace;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.forumSpace.Adapter.ForumHotAdapter;
import com.example.forumSpace.Adapter.ForumMainAdapter;
import com.example.forumSpace.UI.InputEditText;
import com.example.forumSpace.model.Comment;
import com.example.forumSpace.model.ForumItem;
import com.example.ksbk.mybaseproject.Activity.Main.MainActivity;
import com.example.ksbk.mybaseproject.Common.Activity.SearchActivity;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.Util.sectioned.ItemClickListener;
import com.example.ksbk.mybaseproject.Util.sectioned.SectionClickListener;
import com.example.ksbk.mybaseproject.Util.sectioned.SectionDividerDecoration;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.example.ksbk.mybaseproject.listeners.ValueCallback;
import com.example.ksbk.mybaseproject.listeners.TouchListener;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.ToolbarFragment;
import com.gartarex.ksbk.baseprojectlib.LoadManager.RecyclerScrollView;
import com.gartarex.ksbk.baseprojectlib.UI.EditTextPlus;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForumListFragment extends ToolbarFragment{


    @BindView(R.id.search_lay)
    FrameLayout searchLay;
    @BindView(R.id.search_edit)
    EditTextPlus searchEdit;

    @BindView(R.id.forum_list_recy)
    RecyclerView forumListRecy;
    @BindView(R.id.ptrlayout)
    PtrClassicFrameLayout ptrlayout;
    ForumMainAdapter mainAdapter;
    ForumListLoader forumLoader;
    @BindView(R.id.forum_add_fbtn)
            FloatingActionButton forumAddFbtn;
    @BindView(R.id.input_et)
            InputEditText inputEditText;
    @BindView(R.id.recycler_scrollview)
            RecyclerScrollView recyclerScrollview;
    @BindView(R.id.hot_recy)
    RecyclerView hotRecy;
    @BindView(R.id.hot_title_rl)
    RelativeLayout hotTitleRl;
    ForumHotAdapter hotAdapter;
    /**
     * Either argument may be null or empty; an empty thumb with a null id means the unfiltered
     * listing with hot posts and search.
     */
    public static ForumListFragment newInstance(String thumb,String forumId) {
        ForumListFragment fragment =new ForumListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("thumb",thumb);
        bundle.putString("id",forumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    String thumb,forumId;
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container) {
        ButterKnife.bind(this, inflater.inflate(R.layout.fragment_forum_main, container, true));
        // thumb may be null; onActivityCreated compares it without calling a method on it.
        thumb=getArguments().getString("thumb");
        forumId=getArguments().getString("id");
        // Only thumb exactly "" with no forum id keeps the toolbar title, so a null thumb with a
        // null id also hides the toolbar.
        if("".equals(thumb) && forumId==null){
            setToolbarTitle(R.string.zone_title,false);
        }else {hideToolbar();}

        setHasOptionsMenu(true);

        // The prefixed character exists only to be covered by the icon span on range [0,1), so the
        // hint shows the search icon before its text.
        SpannableString ss = new SpannableString(1+getString(R.string.search_hint));
        Drawable d = getResources().getDrawable(R.drawable.ic_search);
        // ImageSpan draws the drawable within its bounds, so without setBounds it would have zero
        // size and not appear.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d);
        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchEdit.setHint(ss);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when an already registered subscriber registers again, and this callback
        // can run more than once for the same fragment instance.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A non-empty forum id selects the my_forum request with that id; otherwise thumb is sent
        // as the theme of the general list.
        if(forumId!=null && !forumId.isEmpty()) {
            forumLoader=new ForumListLoader(getHostActivity(), forumId,true);
        }else {  forumLoader = new ForumListLoader(getHostActivity(), thumb);}
        hotAdapter=new ForumHotAdapter(getHostActivity());
        mainAdapter=new ForumMainAdapter(getHostActivity(), forumLoader.getItems());

        RecyclerScrollView.attachRecyclerView(getHostActivity(),forumListRecy);
        forumListRecy.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        forumListRecy.setAdapter(mainAdapter);
        forumListRecy.addItemDecoration(new SectionDividerDecoration(getHostActivity(),R.color.gray_line,5,10,0));
        hotRecy.setLayoutManager(new LinearLayoutManager(getHostActivity(),LinearLayoutManager.HORIZONTAL,false));
        hotRecy.setAdapter(hotAdapter);
        hotRecy.addItemDecoration(new DividerItemDecoration(getHostActivity(), R.color.transparent, 5,10));
        hotAdapter.setOnItemClickListener(new OnItemClickListener<ForumItem>() {
            @Override
            public void onItemClick(RecyclerView.Adapter vh, View view, int position, ForumItem item) {
                ForumDetailActivity.launch(getHostActivity(),item.getId());
            }
        });

        // A pull reloads both the main list and the hot row; the spinner is stopped in the
        // list-loaded listener, not here.
        ptrlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {


                forumLoader.refresh();
                loadHotForums();
            }
        });

        recyclerScrollview.setNeedMoreRequest(new RecyclerScrollView.OnNeedMoreListener() {
            @Override
            public void onNeedMore() {
                forumLoader.onRefresh();
            }
        });

        // Runs after each page change, redrawing the whole list and ending any pull-to-refresh
        // spinner.
        forumLoader.setListLoadedListener(new ForumListLoader.ListLoadedListener() {
            @Override
            public void onListLoaded(List<ForumItem> data) {
                mainAdapter.notifyDataSetChanged();
                ptrlayout.refreshComplete();
            }
        });

        // position is a section index, that is, an index into the loader's posts.
        mainAdapter.setSectionClickListener(new SectionClickListener() {
          @Override
          public void onSectionClick(View view, int position, boolean header) {
            ForumItem item= forumLoader.getItems().get(position);
            switch (view.getId()){
              case R.id.like_num_tv:
                if(view instanceof CheckedTextView){
                  // The checked state is the current like, so a checked view sends 0 and an
                  // unchecked one sends 1. For example, checked gives like 0, then LikeEvent type
                  // 3, then the count drops by one.
                  boolean isLike=((CheckedTextView) view).isChecked();
                  forumLoader.sendLike(position, item.getId(),isLike?0:1);
                }
                break;
              case R.id.option_iv:

                break;
              case R.id.comment_num_tv:
                // The reply name, comment id and author are left null and only the post id is set.
                inputEditText.setReplyTarget(null,null,null, item.getId());
                inputEditText.setVisibility(View.VISIBLE);
                inputEditText.checkFocus();
                break;
              default:
                // Any other view in a section opens the post's detail screen; option_iv has its
                // own empty case, so it does not.
                ForumDetailActivity.launch(getHostActivity(),item.getId());
            }
          }
        });

        mainAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int section,final int position) {
                // Here section picks the post and position picks the comment inside it; option_tv
                // aims the reply at that comment's author.
                final ForumItem item=forumLoader.getItems().get(section);
                final Comment comment = item.getComments().get(position);
                switch (view.getId()){
                    case R.id.option_tv:
                        inputEditText.setReplyTarget(comment.getAuthorName(), comment.getId(),comment.getAuthorId(), item.getId());
                        inputEditText.setVisibility(View.VISIBLE);
                        inputEditText.checkFocus();
                        break;
                }
            }
        });

        // The value is cast to Comment; postComment sends only when logged in, but the box is
        // cleared and hidden either way.
        this.inputEditText.setOnFinishResultListener(new ValueCallback() {
            @Override
            public void accept(Object obj) {
                forumLoader.postComment((Comment) obj);
                inputEditText.clearInput();
                inputEditText.setVisibility(View.GONE);
            }
        });

        if(getActivity() instanceof MainActivity) {

        }if("".equals(thumb)&& forumId==null) {
            // Only the unfiltered listing loads hot posts at start; any filter hides the hot row
            // and the search bar instead.
            loadHotForums();
        }else {hotTitleRl.setVisibility(View.GONE);
            hotRecy.setVisibility(View.GONE);
            searchLay.setVisibility(View.GONE);

        }
    }

    /**
     * Replaces the hot row's contents with the response's list field, showing the title and row
     * only when the list holds at least one post. The theme param is thumb as stored.
     */
    private void loadHotForums() {
        ApiRequests.withUserCredentials("Discuz/Forum/host_list", getHostActivity(), false)
                .addParam("theme", thumb)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        List<ForumItem> hots= JsonParser.parseListField(response,"list", ForumItem.class);
                        hotAdapter.getData().clear();
                        hotAdapter.getData().addAll(hots);
                        hotAdapter.notifyDataSetChanged();
                        if(hots.size()==0) {
                            hotTitleRl.setVisibility(View.GONE);
                            hotRecy.setVisibility(View.GONE);
                        }else {
                            hotTitleRl.setVisibility(View.VISIBLE);
                            hotRecy.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    /**
     * Both search views open the same SearchActivity; publishing a post requires a login.
     */
    @OnClick({R.id.forum_add_fbtn,R.id.search_lay,R.id.search_edit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search_lay:
            case R.id.search_edit:
                startActivity(new Intent(getHostActivity(),SearchActivity.class));
                break;
            case R.id.forum_add_fbtn:
                if(CommonUtil.checkLogin((Context) getHostActivity())) {
                    startActivity(new Intent(getHostActivity(), ForumIssueActivity.class));
                }
                break;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The toolbar menu is cleared first so repeated menu creation does not stack copies; item
        // id 12 is matched in onOptionsItemSelected.
        getToolbar().getMenu().clear();
        MenuItem item=getToolbar().getMenu().add(0,12,0,"ggggg");
        item.setIcon(R.drawable.publishedpage);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Adds the comment to the first post whose id equals its topic id; the list is redrawn even
     * when no post matched.
     */
    @Subscribe
    public void OnMessageReceiver(CommentEvent event) {
        for (ForumItem item : forumLoader.getItems()) {
            if (item.getId().equals(event.getComment().getTopicId())) {
                item.getComments().add(event.getComment());
                break;
            }
        }
        mainAdapter.notifyDataSetChanged();
    }

    // Event types: 1 = item removed, 2 = liked, 3 = like withdrawn
    @Subscribe
    public void OnMessageReceiver(LikeEvent event) {
        // The post is the listed one with the event's id; a post not in this list is left alone.
        ForumItem item = null;
        // The loop does not stop at a match, so with duplicate ids the last one wins.
        for (ForumItem listed : forumLoader.getItems()) {
            if (listed.getId().equals(event.getPostId())) {
                item = listed;
            }
        }
        if (item == null) {
            return;
        }
        // For example, type 2 on a post with 4 likes sets isLike to 1 and the count to 5; types
        // outside 1 to 3 change nothing but still redraw.
        switch (event.getType()) {
            case 1:
                forumLoader.getItems().remove(item);
                break;
            case 2:
                item.setIsLike(1);
                item.setLikeCount(item.getLikeCount() + 1);
                break;
            case 3:
                item.setIsLike(0);
                item.setLikeCount(item.getLikeCount()-1);
                break;
        }
        mainAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getActivity() instanceof MainActivity) {

        }
        // Matches the guarded register; the subscriber stays registered until the fragment itself
        // is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }

    // Hides the input box when a touch lands outside of it
    TouchListener touchListener = new TouchListener() {
        @Override
        public boolean onTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int[] location = new int[2];
                inputEditText.getLocationInWindow(location);
                float y = event.getY();
                // Only the vertical band is tested. With the box at window y 1500 and height 100,
                // a touch at 1400 or 1650 hides it and one at 1550 keeps it.
                if (y > location[1] + inputEditText.getHeight() || y <  location[1]) {
                    inputEditText.setVisibility(View.GONE);
                }
            }
            // Returning false lets the touch go on to its normal handling.
            return false;
        }
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 12 is the item added in onCreateOptionsMenu; the super call runs for every item.
        switch(item.getItemId()) {
            case 12:
                startActivity(new Intent(getHostActivity(),ForumCenterActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
