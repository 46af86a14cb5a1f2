/*
 * Shows a paged list of comments fetched from comment/comment_list, with pull-to-refresh. onCreate
 * binds the views, and setupViews then wires the RecyclerView, the CommentAdapter, the pull
 * handler and the adapter's page callback before asking the adapter for a first refresh. The page
 * callback turns refresh and load-more into loadComments calls, starting from the adapter's start
 * index or from its last number. Each reply feeds adapter.setData, and both the success path and
 * the fault path end the adapter's load and the pull header's refresh so that neither keeps
 * waiting.
 */
package com.example.ksbk.mybaseproject.My.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.CommentBean;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivtiy extends BasicActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.mptr)
    PtrClassicFrameLayout mptr;
    private CommentAdapter adapter;
    /**
     * Posts lastNumber as last_number, wrapped in a one-element int array. A successful reply is
     * parsed as JSON holding an int last_number and a list string, which Gson turns into
     * CommentBean objects through the TypeToken's generic type.
     */
    private void loadComments(int lastNumber) {
        ApiRequests
                .authenticatedRequest("comment/comment_list", this)
                .addParam("last_number", new int[]{lastNumber})
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String session) {
                        try {
                            JSONObject jsonObject = new JSONObject(session);
                            int last_number = jsonObject.getInt("last_number");
                            Type collectionType = new TypeToken<List<CommentBean>>() {
                            }.getType();
                            List<CommentBean> newComment =
                                    GsonUtils.createGson().fromJson(jsonObject.getString("list"), collectionType);
                            // A last_number of -1 or lower marks the final page: the rows are
                            // placed at the adapter's own current last number and onNoMore is
                            // raised. For example, a reply of -1 with three comments keeps the
                            // position the adapter already had, while a reply of 20 places them at
                            // 20 and leaves further loading open.
                            if (last_number <= -1) {
                                adapter.setData(adapter.getLastNumber(), newComment);
                                adapter.onNoMore();
                                adapter.finishLoad();
                                mptr.refreshComplete();
                            } else {
                                adapter.setData(last_number, newComment);
                                adapter.finishLoad();
                                mptr.refreshComplete();
                            }
                            ToastUtil.log(session);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        // After the base handling, both loading states are ended so that a later
                        // pull or scroll can start a new request.
                        super.onFault(errCode, errMsg);
                        adapter.finishLoad();
                        mptr.refreshComplete();
                    }
                });
    }
    private void setupViews() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, R.color.line_color1, 3, 3));
        adapter = new CommentAdapter(this, recycler);
        recycler.setAdapter(adapter);
        mptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                adapter.refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Pulling is allowed only when the list content cannot scroll further up, so a
                // drag in mid-list scrolls the list instead of refreshing it.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });
        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                loadComments(adapter.getLastNumber());
            }

            @Override
            public void onChanged(List list, List list1) {
                // A data change only closes the adapter's loading state and sends no request.
                adapter.finishLoad();
            }

            @Override
            public void onRefresh() {
                loadComments(adapter.getStartIndex());
            }
        });
        adapter.refresh();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must follow setContentView, because setupViews uses recycler and mptr from that
        // layout.
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitle((CharSequence) "我的评论",true);
        setupViews();
    }
}
