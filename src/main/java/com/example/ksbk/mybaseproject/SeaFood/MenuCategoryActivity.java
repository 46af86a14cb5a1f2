/*
 * Opens a screen for one menu category, hosting a CateListFragment in the cate_fragment container.
 * start packs a MenuClassify and an int shop type into the intent. onCreate reads them back,
 * titles and sets up the toolbar with the category name, and adds the fragment for that shop type
 * and category id.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Activity.base.BasicToolbarActivity;
import com.example.ksbk.mybaseproject.Bean.MenuClassify;
import com.example.ksbk.mybaseproject.market.CateListFragment;
import com.gartarex.caipu.R;

/**
 * 某个菜单分类下的商品列表
 */
public class MenuCategoryActivity extends BasicToolbarActivity {

    @BindView(R.id.cate_fragment)
    FrameLayout cateFragment;

    private int shopType = 0;

    public static void start(Context context, MenuClassify classify, int shopType) {
        Intent intent = new Intent(context, MenuCategoryActivity.class);
        // The category goes in as a Serializable extra, which is why onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra("menu", classify);
        intent.putExtra("shop_type", shopType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_cate);
        ButterKnife.bind(this);

        // Falls back to 0 when the extra is absent.
        shopType = getIntent().getIntExtra("shop_type", 0);

        MenuClassify classify = (MenuClassify) getIntent().getSerializableExtra("menu");
        // Without a category, the toolbar is not titled or initialized and no fragment is added.
        if (classify != null) {
            setToolbarTitle(classify.getName());
            initToolbar();

            CateListFragment fragment = CateListFragment.newInstance(shopType, classify.getId());
            // The fragment is added only on a fresh start. After recreation, the fragment manager
            // restores the one added before, and adding it again would stack a second copy.
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(R.id.cate_fragment, fragment).commit();
        }
    }
}
