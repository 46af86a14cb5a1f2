/*
 * Adapts a list of MenuListBean items to RecyclerView rows on top of the load-more base adapter,
 * with load-more paging turned off. The base adapter calls onCreateItemViewHolder and
 * bindViewHolder. These route to createMenuHolder and bindMenuHolder, which a subclass can
 * override, and each row's holder then fills itself from its bean.
 */
package com.example.ksbk.mybaseproject.market.Detail.Menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.example.ksbk.mybaseproject.Bean.market.MenuListBean;
import com.example.ksbk.mybaseproject.market.ProductViewHolder.BindableHolder;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;

public class MenuListAdapter extends LoadMoreAdapter {
    Context context;
    public MenuListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
        setLoadMoreEnabled(false);
    }

    protected BindableHolder<MenuListBean> createMenuHolder(ViewGroup parent, int viewType) {
        return new MenuListHolder(context, parent);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // The casts assume every row was built by createMenuHolder and every item is a
        // MenuListBean. Anything else throws ClassCastException here.
        bindMenuHolder((BindableHolder<MenuListBean>) holder, position, (MenuListBean) item);
    }

    protected void bindMenuHolder(BindableHolder<MenuListBean> holder, int position, MenuListBean item) {
        holder.bind(item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

}
