/*
 * Robolectric tests for the forum screens that check what the app saved by reading the ShopTests
 * server's tables. Posts and comments are made either through the screens or directly with userAct
 * and act. Each carries a nanoTime suffix, so rows left by other tests in the same data cannot be
 * mistaken for them. Screens are opened with open and torn down in close. List rows are found by
 * forcing measure and layout inside waitFor until the wanted row is bound. Most waits pair a
 * server row lookup with a check of what the list shows, because the save and the redraw happen
 * separately.
 */
package com.example.forumSpace;

import static com.example.ksbk.mybaseproject.ShopTests.server;
import static com.example.ksbk.mybaseproject.ShopTests.signIn;
import static com.example.ksbk.mybaseproject.ShopTests.userAct;
import static com.example.ksbk.mybaseproject.ShopTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import com.gartarex.ksbk.baseprojectlib.util.AesUtil;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.example.ksbk.mybaseproject.UI.AddImageView;
import com.example.ksbk.mybaseproject.market.Favorite.FavoriteActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ksbk.mybaseproject.ShopTests;
import com.gartarex.caipu.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The forum list, likes and comments, posting, and the forum centre. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    @Before
    public void clicks() throws Exception {
        ShopTests.clicksOn();
    }

    /**
     * Holds every controller that open builds, in opening order, so close can end each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen from its explicit intent; @After closes it, so its EventBus subscriptions end with the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so it is showing when it is
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void close() {
        // Drains queued main-thread work before any screen is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            // Each screen goes through pause, stop and destroy in that order.
            c.pause().stop().destroy();
        }
        // Drains whatever the destroys posted, so it cannot run inside the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest post's row (the list is newest first), once its text is shown. */
    private static View firstPost(RecyclerView list, String text) {
        waitFor(() -> {
            // Each poll measures the list and lays it out at 1080 by 5000 by hand, which makes it
            // bind the rows that fit.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            View row = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(0); // set once the post arrives
            return row != null && text.equals(((TextView) row.findViewById(R.id.content_tv)).getText().toString());
        });
        // Looked up again after the wait, because the lambda can only report whether the row
        // matched.
        return list.getLayoutManager().findViewByPosition(0);
    }

    /** The server's row of the post with this text (or of the comment, in "forum_comments"). */
    private static JSONObject row(String table, String text) {
        // A linear scan that returns the first row whose content matches exactly. Null tells
        // callers the row is not saved yet.
        for (JSONObject r : server().data().table(table)) {
            if (text.equals(r.optString("content"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void browseTheZoneThenLikeAndCommentOnAPost() throws Exception {
        signIn();
        // The nanoTime suffix keeps this text unique among tests that share the server data.
        String text = "fresh #crab# today " + System.nanoTime();
        // Created through the server API rather than the screen, so the list has a post to load.
        userAct("Discuz/Forum/posting", new JSONObject().put("content", text).put("theme", new org.json.JSONArray().put("crab")));
        Activity a = open(ForumListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumListActivity.class).putExtra("thumb", ""));
        RecyclerView list = a.findViewById(R.id.forum_list_recy);
        View row = firstPost(list, text);
        Spanned shown = (Spanned) ((TextView) row.findViewById(R.id.content_tv)).getText();
        // The first colour span starts at 6, the length of "fresh ", so it begins at the # of the
        // #crab# tag.
        assertEquals(6, shown.getSpanStart(shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0]));
        // The hot section's header becomes visible only after it loads, so it is polled.
        waitFor(() -> a.findViewById(R.id.hot_title_rl).getVisibility() == View.VISIBLE);

        CheckedTextView like = row.findViewById(R.id.like_num_tv);
        like.performClick();
        // The row is fetched afresh after each action, because a rebind can place a different view
        // at position 0.
        waitFor(() -> ((CheckedTextView) firstPost(list, text).findViewById(R.id.like_num_tv)).isChecked());
        assertEquals("1", ((TextView) firstPost(list, text).findViewById(R.id.like_num_tv)).getText().toString());
        // The server's likes array holds one entry after the first click and none after the
        // second.
        assertEquals(1, row("posts", text).getJSONArray("likes").length());
        shadowOf(Looper.getMainLooper()).idle();
        firstPost(list, text).findViewById(R.id.like_num_tv).performClick();
        waitFor(() -> !((CheckedTextView) firstPost(list, text).findViewById(R.id.like_num_tv)).isChecked());
        assertEquals("0", ((TextView) firstPost(list, text).findViewById(R.id.like_num_tv)).getText().toString());
        assertEquals(0, row("posts", text).getJSONArray("likes").length());

        // Idled between actions so the previous update has finished before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the comment input for this post.
        firstPost(list, text).findViewById(R.id.comment_num_tv).performClick();
        ((EditText) a.findViewById(R.id.comment_et)).append("nice " + text);
        a.findViewById(R.id.send_bt).performClick();
        waitFor(() -> row("forum_comments", "nice " + text) != null && shows(list, "nice " + text));
        // The comment is tied to its post through topicId.
        assertEquals(row("posts", text).optString("id"), row("forum_comments", "nice " + text).optString("topicId"));
        ((EditText) a.findViewById(R.id.comment_et)).append("more " + text);
        a.findViewById(R.id.send_bt).performClick();
        waitFor(() -> row("forum_comments", "more " + text) != null && shows(list, "more " + text));
        // The first comment is still shown after the second is added, so a new comment does not
        // replace the earlier one.
        assertTrue(shows(list, "nice " + text));

        // The floating add button starts the posting screen.
        a.findViewById(R.id.forum_add_fbtn).performClick();
        assertEquals(ForumIssueActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ((ForumListActivity) a).fragment.getToolbar().getMenu().performIdentifierAction(12, 0);
        // The toolbar menu action performed just above starts the forum centre.
        assertEquals(ForumCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailScreenRepliesToACommentUnderItsAuthorsName() throws Exception {
        signIn();
        String text = "detail " + System.nanoTime();
        userAct("Discuz/Forum/posting", new JSONObject().put("content", text));
        // The post's server id keys the first comment below and later opens the detail screen.
        String id = row("posts", text).optString("id");
        userAct("Discuz/Forum/post_comment", new JSONObject().put("content", "first " + text).put("topicId", id));
        // The nickname expected in the reply's mention is read from the last row of the users
        // table.
        String author = server().data().table("users").get(server().data().table("users").size() - 1).optString("nickname");
        // A second sign-in; the newer post, the reply and the like below are made under it.
        signIn();
        // A newer post pushes the original below the top of the newest-first list.
        userAct("Discuz/Forum/posting", new JSONObject().put("content", "newer " + text));
        RecyclerView posts = open(ForumListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForumListActivity.class)
                .putExtra("thumb", "")).findViewById(R.id.forum_list_recy);
        // This list screen stays open, so its rows can be checked after the like made on the
        // detail screen.
        firstPost(posts, "newer " + text);
        Activity a = open(ForumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("id", id));
        RecyclerView list = a.findViewById(R.id.forum_list_recy);
        firstPost(list, text);
        // The detail screen shows three items, and row 1 is the first comment, whose option button
        // starts a reply to it.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getLayoutManager().findViewByPosition(1) != null);
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.option_tv).performClick();
        EditText input = a.findViewById(R.id.comment_et);
        // The reply starts with the author's name as a mention followed by a space.
        assertEquals("@" + author + " ", input.getText().toString());
        // Deleting the first three characters and then appending still yields the whole mention,
        // so the input keeps the mention intact while the user edits.
        input.getText().delete(0, 3);
        input.append("agreed");
        assertEquals("@" + author + " agreed", input.getText().toString());
        a.findViewById(R.id.send_bt).performClick();
        waitFor(() -> row("forum_comments", "agreed") != null && shows(list, "agreed"));
        input.append("thanks");
        // After sending, the input holds only the new text and the mention is gone, so this second
        // comment is a plain one.
        assertEquals("thanks", input.getText().toString());
        a.findViewById(R.id.send_bt).performClick();
        waitFor(() -> row("forum_comments", "thanks") != null && shows(list, "thanks"));
        assertTrue(shows(list, "agreed"));
        JSONObject reply = row("forum_comments", "agreed");
        // A reply records the comment it answers in replyCommentId and the post in topicId.
        assertEquals(row("forum_comments", "first " + text).optString("id"), reply.optString("replyCommentId"));
        assertEquals(id, reply.optString("topicId"));

        shadowOf(Looper.getMainLooper()).idle();
        // The like is made on the detail screen's post row.
        firstPost(list, text).findViewById(R.id.like_num_tv).performClick();
        waitFor(() -> "1".equals(((TextView) firstPost(list, text).findViewById(R.id.like_num_tv)).getText().toString()));
        assertEquals(1, row("posts", text).getJSONArray("likes").length());
        // In the list screen opened earlier, the liked post's row at position 2 is checked and the
        // newer post at 0 is not, so the like shows there too.
        assertTrue(((CheckedTextView) rowAt(posts, 2).findViewById(R.id.like_num_tv)).isChecked());
        assertTrue(!((CheckedTextView) rowAt(posts, 0).findViewById(R.id.like_num_tv)).isChecked());
    }

    /** Whether a row that the list shows, as last laid out, ends with this text. */
    private static boolean shows(RecyclerView list, String text) {
        // Only rows attached at the last layout are searched, so a row outside that laid-out area
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.content_tv);
            // Rows without content_tv are skipped. Matching on the end lets a row that shows text
            // before the comment, such as a mention, still count.
            if (content != null && content.getText().toString().endsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /** A row of a list once it is laid out. */
    private static View rowAt(RecyclerView list, int position) {
        // The same forced layout as in firstPost, without checking the row's text.
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void publishAPostWithTagsAPhotoTheLocationAndAPickedFavourite() throws Exception {
        signIn();
        // Following goods 101 gives the favourites screen an entry to pick later.
        userAct("follow/follow_add", new JSONObject().put("goods_id", "101"));
        ForumIssueActivity a = open(ForumIssueActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForumIssueActivity.class));
        // Submitting with nothing entered shows no toast.
        shadowOf(a).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        String text = "#crab# and #rice# " + System.nanoTime();
        EditText editor = a.findViewById(R.id.forum_edittext);
        editor.setText(text);
        // The counter shows the typed length against the limit of 140.
        assertEquals(text.length() + "/140", ((TextView) a.findViewById(R.id.forum_textNum)).getText().toString());
        // Each #tag# gets its own colour span, so two here.
        assertEquals(2, editor.getText().getSpans(0, text.length(), ForegroundColorSpan.class).length);

        // forum_pic shows the image grid, and clicking its first cell starts the photo picker for
        // a result.
        a.findViewById(R.id.forum_pic).performClick();
        GridView grid = ((AddImageView) a.findViewById(R.id.forum_addimage)).getGridView();
        grid.performItemClick(null, 0, 0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(a.getCacheDir(), "crab.png");
        // A real 40 by 30 PNG is written, so the screen can read the picked path.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's reply carries the file path in the SELECTED_PHOTOS list.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.forum_location).performClick();
        // The address is filled asynchronously after the location click; the wait ends once it
        // contains the · character.
        waitFor(() -> ((TextView) a.findViewById(R.id.forum_address)).getText().toString().contains("·"));

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.forum_link).performClick();
        // The favourites screen is started for a result, then opened here with that same intent.
        Intent favourites = shadowOf(a).getNextStartedActivityForResult().intent;
        FavoriteActivity f = open(FavoriteActivity.class, favourites);
        View favourite = rowAt(f.findViewById(R.id.recycler), 0);
        // Picking a favourite finishes that screen with a result, which is then handed back to the
        // posting screen.
        favourite.performClick();
        assertTrue(f.isFinishing());
        shadowOf(a).receiveResult(favourites, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        // The share link ends with the id of the followed goods.
        assertTrue(((TextView) a.findViewById(R.id.share_link)).getText().toString().endsWith("/101"));

        // The same menu item now submits the filled-in post, and the screen finishes once the post
        // is saved.
        shadowOf(a).clickMenuItem(1);
        waitFor(() -> row("posts", text) != null && a.isFinishing());
        assertEquals(a.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        JSONObject post = row("posts", text);
        // The tags are the words between # marks, in the order they appear in the text.
        assertEquals("[\"crab\",\"rice\"]", post.getJSONArray("tags").toString());
        assertEquals(1, post.getJSONArray("images").length());
        assertEquals("101", post.optString("shareId"));
        // The saved location equals the address text shown on the screen.
        assertEquals(((TextView) a.findViewById(R.id.forum_address)).getText().toString(), post.optString("location"));
    }

    @Test
    public void forumCentreListsMyPostsAndMessagesAndOpensTheirPost() throws Exception {
        signIn();
        String text = "mine " + System.nanoTime();
        userAct("Discuz/Forum/posting", new JSONObject().put("content", text));
        String id = row("posts", text).optString("id");
        String other = ShopTests.newUser("secret2");
        // Logs the second account in directly, with its password AES-encrypted, and uses its
        // user_id and token to post the comment.
        JSONObject login = ShopTests.act("login/login", new JSONObject().put("username", other)
                .put("password", AesUtil.encrypt("secret2")).put("client_type", 1));
        ShopTests.act("Discuz/Forum/post_comment", new JSONObject().put("content", "hello " + text).put("topicId", id)
                .put("user_id", login.optString("user_id")).put("token", login.optString("token")));
        ForumCenterActivity a = open(ForumCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForumCenterActivity.class));
        RecyclerView list = a.findViewById(R.id.recycler);
        // The first tab lists the signed-in user's own posts.
        TextView mine = rowAt(list, 0).findViewById(R.id.content_tv);
        assertEquals(text, mine.getText().toString());
        // The adapter holds one item beyond the posts, so one post gives a count of 2.
        assertEquals(1, list.getAdapter().getItemCount() - 1);
        rowAt(list, 0).performClick();
        // Tapping a post starts the detail screen with the post's id.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(id, detail.getStringExtra("id"));

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // After switching tabs, the second tab lists messages; here the other account's comment
        // ends the row's text.
        assertTrue(((TextView) rowAt(list, 0).findViewById(R.id.content_tv)).getText().toString().endsWith("hello " + text));
        rowAt(list, 0).performClick();
        assertEquals(id, shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        // The intent from the first tab's tap targets ForumDetailActivity.
        assertEquals(ForumDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
