/*
 * Shows the user's own posts and their messages in one RecyclerView, switching between two paged
 * adapters by tab. onCreate binds the views, builds both adapters with their page callbacks, adds
 * the two tabs, then calls refresh on each adapter. Each adapter's refresh or load-more callback
 * calls the matching load method with an offset taken from that adapter. The success handler
 * parses the JSON list back into that same adapter, and only the adapter attached to the recycler
 * is visible.
 */
package com.example.forumSpace;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.forumSpace.Adapter.ForumAdapter;
import com.example.forumSpace.Adapter.ForumInfoAdapter;
import com.example.forumSpace.model.ForumInfo;
import com.example.forumSpace.model.ForumItem;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

import java.util.List;

/**
 * 我的帖子和消息中心
 */
public class ForumCenterActivity extends BasicActivity {

	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.viewpager)
	ViewPager viewpager;
	@BindView(R.id.recycler)
	RecyclerView recycler;
	/**
	 * Both adapters are created against the same recycler, and the selected tab decides which one
	 * is attached.
	 */
	ForumAdapter forumAdapter;
	ForumInfoAdapter msgAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_center);
		ButterKnife.bind(this);
		initToolbar(R.string.zone_myforum, true);
		initAdapters();
		initTabs();
		// Both lists are refreshed here rather than on tab selection, so the message list is
		// requested even if its tab is never opened.
		forumAdapter.refresh();
		msgAdapter.refresh();
	}

	/**
	 * Requests the current user's posts. The user id comes from preferences with an empty default,
	 * and the offset is sent as a one-element int array under last_number.
	 */
	private void loadForumList(final int page) {
		createRequest("Discuz/Forum/my_forum", false)
				.addParam("id", PrefsUtil.getInstance(context).getString("id", ""))
				.addParam("last_number", new int[]{page})
				.execute(new ApiRequests.ApiCallback() {
					@Override
					public void onSuccess(String result) {
						// Parses the response's list field as ForumItem objects into forumAdapter,
						// passing along the same page value that was requested.
						JsonParser.applyListResult(forumAdapter, result, "list", page, ForumItem.class);
					}
				});
	}

	/**
	 * Same shape as loadForumList, but it sends no user id and parses the results as ForumInfo
	 * into msgAdapter.
	 */
	private void loadMessageList(final int page) {
		createRequest("Discuz/Forum/msg_list", false)
				.addParam("last_number", new int[]{page})
				.execute(new ApiRequests.ApiCallback() {
					@Override
					public void onSuccess(String result) {
						JsonParser.applyListResult(msgAdapter, result, "list", page, ForumInfo.class);
					}
				});
	}

	private void initAdapters() {
		forumAdapter = new ForumAdapter(context, recycler);
		forumAdapter.setOnItemClickListener(new OnItemClickListener<ForumItem>() {
			@Override
			public void onItemClick(RecyclerView.Adapter holder, View view, int position, ForumItem item) {
				ForumDetailActivity.launch(context, item.getId());
			}
		});
		forumAdapter.setPageCallback(new PageCallback() {
			@Override
			public void onRefresh() {
				// Refresh restarts from the adapter's start index while load-more continues from
				// its last number, so the two callbacks differ only in the offset they send.
				loadForumList(forumAdapter.getStartIndex());
			}

			@Override
			public void onLoadMore() {
				loadForumList(forumAdapter.getLastNumber());
			}

			@Override
			public void onChanged(List harvests, List addLast) {
				// Both list arguments are ignored, and any change redraws the whole adapter.
				forumAdapter.notifyDataSetChanged();
			}

		});
		msgAdapter = new ForumInfoAdapter(context, recycler);
		msgAdapter.setOnItemClickListener(new OnItemClickListener<ForumInfo>() {
			@Override
			public void onItemClick(RecyclerView.Adapter holder, View view, int position, ForumInfo item) {
				// A message opens the post it refers to through getForumId, while an own-post item
				// uses getId directly.
				ForumDetailActivity.launch(context, item.getForumId());
			}
		});
		msgAdapter.setPageCallback(new PageCallback() {
			@Override
			public void onRefresh() {
				loadMessageList(msgAdapter.getStartIndex());
			}

			@Override
			public void onLoadMore() {
				loadMessageList(msgAdapter.getLastNumber());
			}

			@Override
			public void onChanged(List harvests, List addLast) {
				msgAdapter.notifyDataSetChanged();
			}

		});
		// The layout manager and divider are set once and shared by both adapters, since only the
		// adapter is swapped on a tab change.
		recycler.setLayoutManager(new LinearLayoutManager(context));
		recycler.addItemDecoration(new DividerItemDecoration(context, R.color.transparent, 5, 5));

		// The forum list is attached first so that it matches tab 0, the first tab added.
		recycler.setAdapter(forumAdapter);
	}

	private void initTabs() {
		TabLayout.Tab tab1 = tabLayout.newTab();
		tab1.setText(R.string.zone_myforum);
		tabLayout.addTab(tab1);
		tab1 = tabLayout.newTab();
		tab1.setText(R.string.zone_mymeg);
		tabLayout.addTab(tab1);

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Position 0 is the posts tab, and any other position shows messages.
				if (tab.getPosition() == 0) {
					recycler.setAdapter(forumAdapter);
				} else {
					recycler.setAdapter(msgAdapter);
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

}
