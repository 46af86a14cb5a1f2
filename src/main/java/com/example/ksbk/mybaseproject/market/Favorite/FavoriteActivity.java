/*
 * Hosts the favorites list in a one-page tabbed pager and works in one of two modes read from the
 * launching intent. In mode 0 the toolbar carries one action that toggles between entering edit
 * mode and deleting the checked favorites. Each tap updates the activity's editing flag, the
 * fragment's edit mode and whether the tabs can be clicked, then rebuilds the menu. In mode 1 no
 * action is shown, and tapping a favorite returns it to the caller as the result and closes the
 * screen.
 */
package com.example.ksbk.mybaseproject.market.Favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.market.Favorite;
import com.example.ksbk.mybaseproject.UI.CustomViewPager;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BasicActivity {
    /**
     * Starts the screen for a result with request code 811. When mode is 1, the caller's
     * onActivityResult receives the picked Favorite under the "favorite" extra.
     */
    public static void start(Activity activity, int mode) {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 811);
    }

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    List<FavoriteFragment> fragments = new ArrayList<>();
    /**
     * Mirrors whether the shown fragment is in edit mode. onPrepareOptionsMenu reads it to choose
     * between the delete action and the edit action.
     */
    boolean editing = false;
    int mode = 0;

    private void setTabsClickable(boolean clickable) {
        // The tab views sit inside the TabLayout's first child. Disabling them keeps the user on
        // the current tab, so the fragment being edited is the one the delete acts on.
        LinearLayout tabs = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if(tab != null) {
                tab.setClickable(clickable);
            }
        }
    }

    private void initFragments() {
        FavoriteFragment product = FavoriteFragment.newInstance("0");
        fragments.add(product);
    }

    private void setupViewPager() {
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // The listener is set here during onCreate, before the fragment is attached.
        // FavoriteFragment stores it and hands it to its adapter in onAttach.
        FavoriteFragment product = fragments.get(0);
        if (mode == 1) {
            product.setItemClickListener(new OnItemClickListener<Favorite>() {
                @Override
                public void onItemClick(RecyclerView.Adapter holder, View view, int position, Favorite item) {
                    Intent intent = new Intent();
                    intent.putExtra("favorite", item);
                    FavoriteActivity.this.setResult(RESULT_OK, intent);
                    FavoriteActivity.this.finish();
                }
            });
        }
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        setTabsClickable(!editing);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        initToolbar(R.string.favorite_folder, true);
        // Must be read before setupViewPager, which checks it to decide whether item taps return a
        // result. A missing extra gives 0.
        mode = getIntent().getIntExtra("mode", 0);

        initFragments();

        setupViewPager();
    }

    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Only the product favorites page exists, matching the single fragment added in
            // initFragments. Raising this count without adding fragments would make getItem throw.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title;
            switch (position){
                case 0:
                    title = getString(R.string.favorite_product);
                    break;
                case 1:
                    title = getString(R.string.favorite_store);
                    break;
                default:
                    title = super.getPageTitle(position);
                    break;
            }
            return title;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FavoriteFragment fragment = (FavoriteFragment) pagerAdapter.getItem(tabLayout.getSelectedTabPosition());
        // 1: enter edit mode, 666: delete the selected favorites
        switch(item.getItemId()) {
            case 1: {
                setEditing(true);
                fragment.setEditMode(true);
                break;
            }
            case 666: {
                // Deletion must come before leaving edit mode, because deleteSelected reads the
                // selection and then clears it.
                fragment.deleteSelected();
                fragment.setEditMode(false);
                setEditing(false);
                break;
            }
        }
        // Rebuilds the menu so onPrepareOptionsMenu swaps the action to match the new editing
        // flag. This runs for every item, including ones neither case handles.
        invalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every invalidate, so clearing it first keeps a single action item
        // instead of adding another one on each call.
        menu.clear();
        if (mode == 0) {
            MenuItem actionItem = editing ? menu.add(Menu.NONE, 666, 0, R.string.delete)
                    : menu.add(Menu.NONE, 1, 0, R.string.compile);
            actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
