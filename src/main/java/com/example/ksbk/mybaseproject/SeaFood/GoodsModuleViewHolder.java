/*
 * Shows one GoodsModuleBean as a titled, horizontally scrolling row of goods inside a multi-type
 * list. The constructor inflates item_module_goods, binds the title and the inner RecyclerView,
 * and attaches one GoodsModuleAdapter that every later bind reuses. bind puts in the module's
 * goods, sets the title and refreshes the inner list. Tapping a good opens DishDetailActivity with
 * its id and name, plus the shop type read from preferences.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.GoodsBean;
import com.example.ksbk.mybaseproject.Bean.GoodsModuleBean;
import com.example.ksbk.mybaseproject.SeaFood.adapter.GoodsModuleAdapter;
import com.example.ksbk.mybaseproject.recycler.multitype.BaseViewHolder;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;

public class GoodsModuleViewHolder extends BaseViewHolder<GoodsModuleBean> {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private GoodsModuleAdapter adapter;
    private GoodsModuleBean module;

    public GoodsModuleViewHolder(final Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_module_goods);
        // Binding must come before the lines below, because they use recycler.
        ButterKnife.bind(this, itemView);
        adapter = new GoodsModuleAdapter(context);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<GoodsBean>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position, GoodsBean data) {
                // The shop type is read on each click, so a value saved after the holder was built
                // is still used.
                String shopType = PrefsUtil.getInstance(context).getString("shop_type");
                DishDetailActivity.start(context, data.getId(), data.getName(), shopType);
            }
        });
    }

    @Override
    public void bind(GoodsModuleBean data) {
        module = data;
        adapter.setData(data.getGoods());
        titleTv.setText(data.getName());
        // The inner adapter is reused across binds, so after its data is replaced it is told that
        // the whole set changed.
        adapter.notifyDataSetChanged();
    }
}
