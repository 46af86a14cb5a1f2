/*
 * Shows one dish category: a grid of tags from goods/goods_tag, a sortable list of shops from
 * goods/goods_shop, and an entry to search. The extras set by start drive both requests, and
 * goodId serves as cate_id for the tags and as id for the shops. When there are more than eight
 * tags, more_tv switches the grid between the first eight and the full list, and expanded tracks
 * which one is shown. The radio group sets order and reloads the shops. Tapping a tag marks it
 * checked and opens TagResultActivity; tapping a shop opens ShopDetailActivity.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.ShopBean;
import com.example.ksbk.mybaseproject.Bean.TagBean;
import com.example.ksbk.mybaseproject.Common.Activity.SearchActivity;
import com.example.ksbk.mybaseproject.Main.ShopDetailActivity;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.UI.MeasureGridView;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DishDetailActivity extends BasicActivity {

    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.grid_view)
    MeasureGridView gridView;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Holds the first-eight slice built in loadTags, and stays null until tags have loaded.
     */
    private List<TagBean> shownTags;
    private TagAdapter tagAdapter;
    /**
     * Starts true, but loadTags sets it to false before the grid is filled, and each tap on
     * more_tv flips it.
     */
    private boolean expanded = true;
    /**
     * The full server list. The adapter shares this same list, so setChecked calls on it show in
     * the grid.
     */
    private List<TagBean> tags;
    private String goodId;
    private String goodName;
    private String shopType;
    private DishItemAdapter dishAdapter;
    /**
     * Sent as the order parameter. It starts as "4", the same value rb4 sets.
     */
    private String order="4";

    /**
     * These extra keys are the ones onCreate reads. Any of them may be null, and an empty goodId
     * stops the shop request.
     */
    public static void start(Context context,String id,String name,String shopType){
        context.startActivity(new Intent(context,DishDetailActivity.class)
                .putExtra("goodId",id)
                .putExtra("goodName",name)
                .putExtra("shop_type",shopType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_detail);
        ButterKnife.bind(this);
        goodId=getIntent().getStringExtra("goodId");
        goodName=getIntent().getStringExtra("goodName");
        shopType=getIntent().getStringExtra("shop_type");
        initToolbar();
        setToolbarTitle((CharSequence) goodName,true);
        // Must run before the loads, because it creates dishAdapter, the layout manager and the
        // listeners that the async callbacks rely on.
        initViews();
        // Tags are requested even when goodId is empty, in which case cate_id goes out empty.
        loadTags();
        // With an empty goodId only a toast is shown and the shop list stays empty.
        if (TextUtils.isEmpty(goodId)){
            ToastUtil.show(getActivityContext(),"数据异常了~");
        }else
            loadDishes();
    }

    private void setMoreText(boolean expand) {
        // The label names the next action: 隐藏 while everything is shown, 更多 while the list is cut.
        if (expand) {
            moreTv.setText("隐藏");
        } else {
            moreTv.setText("更多");
        }
    }

    /**
     * Sends goodId with the current order, and each response replaces the list's contents rather
     * than adding to them.
     */
    private void loadDishes() {
        ApiRequests.actionRequest("goods/goods_shop", this)
        .addParam("id",goodId)
        .addParam("order",order)
        .execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.log(s);
                try {
                    JSONObject object=new JSONObject(s);
                    Type type=new TypeToken<List<ShopBean>>(){}.getType();
                    // The TypeToken carries the generic element type, which Gson can't recover
                    // from a plain List.
                    List<ShopBean> shopBeans=GsonUtils.createGson().fromJson(object.getString("list"),type);
                    // initViews has already created the adapter, so this branch builds one only if
                    // none exists.
                    if (dishAdapter==null){
                        dishAdapter=new DishItemAdapter(getActivityContext());
                        recycler.setAdapter(dishAdapter);
                    }
                    dishAdapter.setDishes(shopBeans);
                    dishAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each success rebuilds the tag adapter and resets the expanded state, so a reload always
     * starts collapsed.
     */
    private void loadTags() {
        ApiRequests.actionRequest("goods/goods_tag", this)
                .addParam("shop_type", shopType)
                .addParam("cate_id", goodId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            Type type = new TypeToken<List<TagBean>>() {
                            }.getType();
                            tags = GsonUtils.createGson().fromJson(object.getString("list"), type);
                            // With 12 tags the grid starts with tags 0 to 7 and the label reads
                            // 更多, as it does with 8 or fewer, when all are shown.
                            expanded = false;
                            setMoreText(false);
                            shownTags = new ArrayList<>();
                            // Exactly 8 tags take the else branch: all eight are shown, and
                            // more_tv then changes only its label.
                            if (tags != null && tags.size() > 8) {
                                for (int i = 0; i < 8; i++) {
                                    shownTags.add(tags.get(i));
                                }
                                tagAdapter = new TagAdapter(getActivityContext());
                                tagAdapter.setTags(shownTags);
                                gridView.setAdapter(tagAdapter);
                            } else {
                                tagAdapter = new TagAdapter(getActivityContext());
                                tagAdapter.setTags(tags);
                                gridView.setAdapter(tagAdapter);
                            }
                            tagAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void initViews() {
        // The span covers index 0 to 1, so the icon is drawn in place of the first character and
        // the rest of the text follows it.
        SpannableString spannableString = new SpannableString("1 手动输入精确查询");
        Drawable drawable = getResources().getDrawable(R.drawable.home_search_icon);
        // An ImageSpan draws its drawable at its bounds, so without them the icon would have no
        // size.
        drawable.setBounds(0, 0, 40, 40);
        spannableString.setSpan(new ImageSpan(drawable), 0, "1".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        searchTv.setText(spannableString);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped grid position. Tapping position 2 of five tags checks tags[2]
                // and unchecks tags 0, 1, 3 and 4.
                for (int i1 = 0; i1 < tags.size(); i1++) {
                    if (i == i1) {
                        tags.get(i).setChecked(true);
                    } else {
                        tags.get(i1).setChecked(false);
                    }
                    tagAdapter.notifyDataSetChanged();
                }
                TagResultActivity.start(getActivityContext(),tags.get(i));
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each button sets order and reloads the list with it.
                switch (i) {
                    case R.id.rb1:
                        order="1";
                        break;
                    case R.id.rb2:
                        order="2";
                        break;
                    case R.id.rb3:
                        order="3";
                        break;
                    case R.id.rb4:
                        order="4";
                        break;
                }
                loadDishes();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this,R.color.line_color1,5,5));
        // This is the adapter that loadDishes reuses.
        dishAdapter=new DishItemAdapter(this);
        recycler.setAdapter(dishAdapter);
        dishAdapter.setOnItemClickListener(new IndexedValueCallback<ShopBean>() {
            @Override
            public void deliver(int p, ShopBean bean) {
                // Passes the tapped item's shop id, name and image.
                ShopDetailActivity.startWithPosition(getActivityContext(),"1",bean.getShop_id(),bean.getName(),1,bean.getImage());
            }
        });

    }

    @OnClick({R.id.search_tv, R.id.more_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                startActivity(new Intent(getActivityContext(), SearchActivity.class));
                break;
            // The adapter is swapped only when there are more than eight tags, but the flag and
            // the label always flip. With five tags, a tap toggles the label between 更多 and 隐藏
            // while all five stay shown.
            case R.id.more_tv:
                if (expanded) {
                    if (tags != null && tags.size() > 8) {
                        tagAdapter = new TagAdapter(getActivityContext());
                        tagAdapter.setTags(shownTags);
                        gridView.setAdapter(tagAdapter);
                    }
                    // This branch runs only while expanded is true, so the flag always becomes
                    // false here.
                    expanded = expanded ? false : true;
                    moreTv.setText("更多");

                } else {
                    if (tags != null && tags.size() > 8) {
                        tagAdapter = new TagAdapter(getActivityContext());
                        tagAdapter.setTags(tags);
                        gridView.setAdapter(tagAdapter);
                    }
                    expanded = expanded ? false : true;
                    moreTv.setText("隐藏");
                }
                break;
        }
    }

    /**
     * setTags stores the given list itself and does not copy it, so the adapter and the activity
     * share its elements.
     */
    class TagAdapter extends BaseAdapter {

        private List<TagBean> tags;
        private Context context;

        public TagAdapter(Context context) {
            this.context = context;
            this.tags = new ArrayList<>();
        }

        public void setTags(List<TagBean> tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            // The list must not be null, or the grid fails as soon as it counts items.
            return tags.size();
        }

        @Override
        public Object getItem(int i) {
            return tags.get(i);
        }

        @Override
        public long getItemId(int i) {
            // An item's id is simply its position.
            return i;
        }

        class ViewHolder {
            TextView tagText;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses its holder, which saves a findViewById on each bind.
            if (view == null) {
                view = View.inflate(context, R.layout.item_tagview, null);
                holder = new ViewHolder();
                holder.tagText = (TextView) view.findViewById(R.id.tag_view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Only the tag's name is drawn, with a "# " prefix, and checked state does not affect
            // the row here.
            holder.tagText.setText("# " + tags.get(i).getTag_name());
            return view;
        }
    }


}
