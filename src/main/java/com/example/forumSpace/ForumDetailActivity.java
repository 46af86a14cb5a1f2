/*
 * Shows one post with its comments and a reply box. onCreate reads the post id from the launching
 * intent, creates a PostDetailLoader and sets its listener. The list adapter and all list wiring
 * are built only when the post arrives in onPostLoaded. List actions go to the loader (likes,
 * refresh) or to the input box (reply target), and a finished input is posted as a comment through
 * the loader. EventBus events, delivered between onResume and onPause, edit the loader's post
 * object in place and redraw the adapter.
 */
package com.example.forumSpace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.forumSpace.Adapter.ForumMainAdapter;
import com.example.forumSpace.UI.InputEditText;
import com.example.forumSpace.model.Comment;
import com.example.forumSpace.model.ForumItem;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Util.sectioned.ItemClickListener;
import com.example.ksbk.mybaseproject.Util.sectioned.SectionClickListener;
import com.example.ksbk.mybaseproject.Util.sectioned.SectionDividerDecoration;
import com.example.ksbk.mybaseproject.listeners.ValueCallback;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.RecyclerScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 帖子详情
 */

public class ForumDetailActivity extends BasicActivity {


	@BindView(R.id.forum_list_recy)
	RecyclerView forumListRecy;
	@BindView(R.id.input_et)
	InputEditText inputEt;
	@BindView(R.id.ptrlayout)
	PtrClassicFrameLayout ptrlayout;
	@BindView(R.id.recycler_scrollview)
	RecyclerScrollView recyclerScrollview;


	ForumMainAdapter mainAdapter;
	String forumId;
	PostDetailLoader presenter;


	/**
	 * Entry point for other screens; the id travels under the "id" extra that onCreate reads back.
	 */
	public static void launch(Context context, String forumId) {
		Intent intent = new Intent(context, ForumDetailActivity.class);
		intent.putExtra("id", forumId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_detail);
		ButterKnife.bind(this);
		initToolbar(R.string.zone_detail, true);

		forumId = getIntent().getStringExtra("id");
		presenter = new PostDetailLoader(context, forumId);
		presenter.setPostListener(new PostDetailLoader.PostListener() {
			@Override
			public void onPostLoaded(ForumItem result) {
				// The adapter is given a one-element list that holds only the loaded post.
				List<ForumItem> mPosts = new ArrayList<>();
				mPosts.add(result);
				mainAdapter = new ForumMainAdapter(context, mPosts);
				forumListRecy.setAdapter(mainAdapter);

				// initViews uses mainAdapter, so it runs only here, after the adapter exists.
				initViews();
			}

			@Override
			public void onCommentsLoaded(List<Comment> result) {
				// This relies on mainAdapter having already been set by onPostLoaded. It redraws
				// the list and ends the pull-to-refresh spinner.
				mainAdapter.notifyDataSetChanged();
				ptrlayout.refreshComplete();
			}

		});
		// The first reply target is the post itself, with no user name, comment id or user id.
		inputEt.setReplyTarget(null, null, null, forumId);
		inputEt.setOnFinishResultListener(new ValueCallback() {
			@Override
			public void accept(Object value) {
				// The input box supplies a Comment. The loader sends it and the box is cleared at
				// once, without waiting for a result.
				presenter.postComment((Comment) value);
				inputEt.clearInput();
			}
		});
	}

	private void initViews() {
		RecyclerScrollView.attachRecyclerView(context, forumListRecy);
		forumListRecy.setLayoutManager(new LinearLayoutManager(context));
		forumListRecy.setAdapter(mainAdapter);
		forumListRecy.addItemDecoration(new SectionDividerDecoration(context, R.color.gray_line, 5, 10, 0));
		ptrlayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				presenter.refresh();
			}
		});

		recyclerScrollview.setNeedMoreRequest(new RecyclerScrollView.OnNeedMoreListener() {
			@Override
			public void onNeedMore() {
				presenter.onRefresh();
			}
		});

		mainAdapter.setSectionClickListener(new SectionClickListener() {
			@Override
			public void onSectionClick(View view, int id, boolean sectionHeader) {
				// Every section click reads the current post from the loader; the id argument goes
				// to sendLike together with the post id.
				ForumItem forum = presenter.getPost();
				switch (view.getId()) {
					case R.id.like_num_tv:
						if (view instanceof CheckedTextView) {
							boolean isLiked = ((CheckedTextView) view).isChecked();
							// Sends the opposite of the checked state: 0 when the post is already
							// liked, 1 when it is not.
							presenter.sendLike(id, forum.getId(), isLiked ? 0 : 1);
						}
						break;
					case R.id.option_iv:
						break;
					case R.id.comment_num_tv:
						inputEt.setReplyTarget(null, null, null, forum.getId());
						inputEt.setVisibility(View.VISIBLE);
						inputEt.checkFocus();
						break;
					default:
						// Any other view in the section opens this same post in a new detail
						// screen.
						ForumDetailActivity.launch(context, forum.getId());
						break;
				}
			}
		});

		mainAdapter.setItemClickListener(new ItemClickListener() {
			@Override
			public void onItemClick(View view, int section, int position) {
				ForumItem forum = presenter.getPost();
				// position is used directly as an index into the post's comment list, so it must
				// match the comment order shown by the adapter.
				Comment comment = (Comment) forum.getComments().get(position);

				switch (view.getId()) {
					case R.id.option_tv:
						// A reply to a comment targets that comment's author name, comment id and
						// user id on the same post.
						inputEt.setReplyTarget(comment.getUserName(), comment.getId(), comment.getUserId(), forum.getId());
						inputEt.setVisibility(View.VISIBLE);
						inputEt.checkFocus();

						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration is tied to the visible period, so events posted while the screen is paused
		// are not delivered here.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void OnMessageReceiver(CommentEvent msg) {
		// Appends the new comment to the loader's post in place, so the redraw shows it without a
		// reload.
		presenter.getPost().getComments().add(msg.getComment());
		mainAdapter.notifyDataSetChanged();
	}

	@Subscribe
	public void OnMessageReceiver(LikeEvent msg) {
		ForumItem returner = presenter.getPost();
		// 2: liked, 3: like withdrawn, 1: close this page
		switch (msg.getType()) {
			case 2:
				returner.setIsLike(1);
				// The like count is adjusted locally by one rather than fetched again.
				returner.setLikeCount(returner.getLikeCount() + 1);
				break;
			case 3:
				returner.setIsLike(0);
				returner.setLikeCount(returner.getLikeCount() - 1);
				break;
			case 1:
				finish();
				break;
			default:
				break;
		}

		// The redraw runs for every type, including the close type and unknown types.
		mainAdapter.notifyDataSetChanged();
	}
}
