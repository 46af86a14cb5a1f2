/*
 * Shows one menu's details in a collapsing header and, below it, a paged list of rows for that
 * menu that four tabs can sort. onCreate reads the Menu and shop type from the extras that start
 * writes. It then wires the tabs, the adapter's paging callback, pull-to-refresh and the app bar
 * listener, starts the first list load with autoRefresh, and fetches the header through
 * loadMenuInfo. Every list load goes through loadMenus, which posts menuId, the current sortType
 * and a page marker to "menu/shop_menu" and hands the parsed rows back to the adapter. The info
 * text is clamped to seven lines after layout, and the "more" view toggles it through the shared
 * expanded flag.
 */
package com.example.ksbk.mybaseproject.market.Detail.Menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Activity.base.BasicToolbarActivity;
import com.example.ksbk.mybaseproject.Bean.market.Menu;
import com.example.ksbk.mybaseproject.Bean.market.MenuListBean;
import com.example.ksbk.mybaseproject.Main.ShopDetailActivity;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadController;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuDetailListActivity extends BasicToolbarActivity {

    /**
     * Stays "" unless the intent carries a Menu; both requests send it as "id".
     */
    private String menuId = "";
    private Menu menu;
    private int shopType = 0;

    /**
     * The extra keys "menu" and "shop_type" must match the ones onCreate reads; the Menu is read
     * back with getSerializableExtra.
     */
    public static void start(Context context, Menu menu, int shopType) {
        Intent intent = new Intent(context, MenuDetailListActivity.class);
        intent.putExtra("menu", menu);
        intent.putExtra("shop_type", shopType);
        context.startActivity(intent);
    }

    @BindView(R.id.tabLayout)
    TabLayout tablayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.image)
    ShapeImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.menu_detail_header)
    LinearLayout menuDetailHeader;
    @BindView(R.id.more)
    TextView more;
    /**
     * Also serves as the LoadController returned by getListController, so tab changes and
     * pull-to-refresh both page through this one adapter.
     */
    MenuListAdapter listAdapter;
    /**
     * Holds 1..4, taken from the selected tab position; it starts at 1 to match the first tab, and
     * both paging callbacks send its current value.
     */
    private int sortType = 1;

    /**
     * Fills the header from a Menu, putting intro, ingredients and steps on separate lines of
     * info. The line count is only known after layout, so a one-shot global layout listener
     * decides on the clamp.
     */
    private void bindMenu(Menu menu) {
        if (menu != null) {
            name.setText(menu.getName());
            Glide.with(this).load(ImageUrlUtil.getFullUrl(menu.getImage())).into(image);
            info.setText("菜单介绍：" + menu.getInfo() + "\n所用食材：" + menu.getFood() + "\n方法步骤：" + menu.getStep());
            info.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Example: text that wraps to 10 lines shows "more", is cut to 7 lines with an
                    // ellipsis, and sets expanded so the first tap reveals it all; text of 7 lines
                    // or fewer hides "more" and removes the cap.
                    if (info.getLineCount() > 7) {
                        more.setVisibility(View.VISIBLE);
                        info.setMaxLines(7);
                        info.setEllipsize(TextUtils.TruncateAt.END);
                        expanded = true;
                    } else {
                        more.setVisibility(View.GONE);
                        info.setMaxLines(Integer.MAX_VALUE);
                    }
                    // Removing the listener makes the check run once per bindMenu call; left in
                    // place, every later layout pass would clamp the text again and undo an
                    // expansion made by onViewClicked.
                    info.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * True while info is clamped to seven lines. The layout listener sets it and onViewClicked
     * flips it, so it decides what the next tap on "more" does.
     */
    private boolean expanded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail_list);
        // Must follow setContentView so the bound fields resolve against the inflated layout;
        // every later step uses those views.
        ButterKnife.bind(this);
        menu = (Menu) getIntent().getSerializableExtra("menu");
        shopType = getIntent().getIntExtra("shop_type", 0);
        if (menu != null) {
            menuId = menu.getId();
        }
        initToolbar();
        if (menu != null)
            setToolbarTitle(menu.getName());
        tablayout.addTab(tablayout.newTab().setText("综合排序"));
        tablayout.addTab(tablayout.newTab().setText("销量最高"));
        tablayout.addTab(tablayout.newTab().setText("评价最高"));
        tablayout.addTab(tablayout.newTab().setText("距离最近"));

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0..3 becomes order 1..4, so reordering the tabs changes the order
                // value sent; the list reloads from its first page in the new order.
                sortType = tab.getPosition() + 1;
                getListController().refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // onRefresh sends getStartIndex() as last_number, so with a start index of 0 a refresh
        // asks for marker 0, while onLoadMore sends getLastNumber().
        listAdapter = new MenuListAdapter(context, recycler);
        listAdapter.setStartIndex(0);
        // Refresh and load-more both call loadMenus with the same sortType; only the page marker
        // differs.
        listAdapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                loadMenus(listAdapter, listAdapter.getLastNumber(), sortType);
            }

            @Override
            public void onChanged(List oldData, List newData) {
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                loadMenus(listAdapter, listAdapter.getStartIndex(), sortType);
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener<MenuListBean>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View v, int position, MenuListBean data) {
                // Opens the tapped row's shop by its shop id and name, passing an empty string as
                // the first text argument.
                ShopDetailActivity.startFromMenu(getActivityContext(), "", data.getShopId(), data.getName(), true);

            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recycler.setAdapter(listAdapter);

        // Pull-to-refresh reloads through the same controller as a tab change, and
        // checkContentCanBePulledDown lets a pull start only when the content cannot scroll
        // further up.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getListController().refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses. Enabling the pull only at 0 lets a downward drag on a collapsed
                // header open the app bar instead of starting a refresh.
                if (verticalOffset >= 0) {
                    ptrLayout.setEnabled(true);
                } else {
                    ptrLayout.setEnabled(false);
                }
            }
        });
        // autoRefresh fires onRefreshBegin, which calls refresh, so this loads the first list
        // page; the header request below runs alongside it.
        ptrLayout.autoRefresh();

        loadMenuInfo();
    }

    /**
     * Sends order and last_number as single-element int arrays. The response's "list" is parsed
     * into MenuListBean rows, and its "last_number" decides how the rows are added.
     */
    private void loadMenus(final MenuListAdapter adapter, int page, int sortType) {
        ApiRequests.actionRequest("menu/shop_menu", this).addParam("order", new int[]{sortType}).addParam("id", menuId).addParam("last_number", new int[]{page}).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // refreshComplete is also called in onResponse, so the pull header closes on
                // either callback.
                ptrLayout.refreshComplete();
                try {
                    JSONObject obj = new JSONObject(response);
                    List list = JsonParser.parseList(obj.optString("list"), MenuListBean.class);
                    int last = obj.getInt("last_number");
                    // Example: a response with last_number -1 calls addLastData(0, rows), and one
                    // with last_number 20 calls addData(20, rows).
                    if (last < 0) {
                        adapter.addLastData(0, list);
                    } else {
                        adapter.addData(last, list);
                    }

                } catch (JSONException e) {
                    // A body that is not JSON, or one without an int "last_number", lands here: no
                    // rows are added, but the pull header has already been closed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                ptrLayout.refreshComplete();
            }
        });
    }

    /**
     * Exposes the adapter through its LoadController type, so callers trigger loads only through
     * refresh().
     */
    private LoadController getListController() {
        return listAdapter;
    }

    /**
     * Fetches the full menu by menuId and parses the whole response body with Gson. The parsed
     * Menu is local, so the menu field keeps the copy from the intent, and the header is rebound
     * only for a non-null result.
     */
    private void loadMenuInfo() {

        ApiRequests.actionRequest("menu/menu_info", this).addParam("id", menuId).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Menu menu = GsonUtils.createGson().fromJson(response, Menu.class);
                if (menu != null) {
                    bindMenu(menu);
                }
            }
        });

    }

    /**
     * When clamped it shows every line and labels the view "隐藏"; otherwise it restores the
     * seven-line cap with an end ellipsis and labels it "更多".
     */
    @OnClick(R.id.more)
    public void onViewClicked() {

        if (expanded) {
            info.setMaxLines(Integer.MAX_VALUE);
            expanded = false;
            more.setText("隐藏");
        } else {
            info.setMaxLines(7);
            more.setText("更多");
            info.setEllipsize(TextUtils.TruncateAt.END);
            expanded = true;
        }
    }
}
