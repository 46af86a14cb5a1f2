/*
 * Shows goods from the server in a two-column grid with pull-to-refresh, and opens a product's
 * detail screen when one is tapped. onCreateView builds the views and the adapter;
 * onActivityCreated then wires the page callback, the click listener and the refresh handler, and
 * starts a first refresh. Each request sends empty filter values and an index as last_number. The
 * response's last_number decides whether the grid is replaced or extended.
 */
package com.example.ksbk.mybaseproject.market;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ksbk.mybaseproject.Bean.market.Product;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.market.Detail.DetailActivity;
import com.example.ksbk.mybaseproject.market.ProductViewHolder.ProductHolder;
import com.example.ksbk.mybaseproject.market.ProductViewHolder.ProductItem_Normal;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListFragment extends Fragment {

    /**
     * Set in onCreateView and used from the callbacks wired in onActivityCreated, so those
     * callbacks rely on onCreateView having run first.
     */
    RecyclerView recyclerView;
    ProductListAdapter productAdapter;
    PtrClassicFrameLayout ptrLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=LayoutInflater.from(getContext()).inflate(R.layout.simple_recyclerview,container,false);
        recyclerView= (RecyclerView) view.findViewById(R.id.recycler);
        ptrLayout= (PtrClassicFrameLayout) view.findViewById(R.id.ptrlayout);
        productAdapter=new ProductListAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setAdapter(productAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),R.color.transparent,
                getResources().getDimensionPixelSize(R.dimen.item_interval),
                getResources().getDimensionPixelSize(R.dimen.item_interval)));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page callback turns the adapter's paging events into requests: load-more continues
        // from the last number, and refresh restarts from the start index.
        productAdapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                loadProducts(productAdapter.getLastNumber());
            }

            @Override
            public void onChanged(List elements, List changed) {
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                loadProducts(productAdapter.getStartIndex());
            }
        });

        productAdapter.setOnItemClickListener(new OnItemClickListener<Product>(){
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View v, int pos, Product element) {
                // Only the product id is passed, so the detail screen loads the rest itself.
                DetailActivity.start(getContext(),element.getProductID());
            }
        });
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                productAdapter.refresh();
            }
        });

        // Unlike the category screen, this list needs no arguments or prior request, so it starts
        // loading as soon as the callbacks are in place.
        productAdapter.refresh();
    }

    /**
     * Every filter (category, brand, price range, order) is sent as an empty string, so the list
     * is not narrowed; only last_number changes between calls.
     */
    private void loadProducts(int page){
        ApiRequests.request("goods/goods_list")
                .addParam("cate_id","")
                .addParam("brand_id","")
                .addParam("start_price","")
                .addParam("end_price","")
                .addParam("order","")
                .addParam("last_number",page)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // Stopped before parsing so the pull-to-refresh indicator also ends
                            // when the JSON is malformed.
                            ptrLayout.refreshComplete();
                            JSONObject jsonObject=new JSONObject(data);
                            List<Product> list=JsonParser.parseList(jsonObject.getString("list"),Product.class);
                            int lastNumber=jsonObject.getInt("last_number");
                            // A negative last_number replaces the data from index 0, as on a
                            // refresh; any other value passes the new page to addData at that
                            // number.
                            if(lastNumber<0){
                                productAdapter.setData(0,list);
                            }else{
                                productAdapter.addData(lastNumber,list);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only reported, without a toast, and the grid keeps
                            // its previous contents.
                            ToastUtil.handleException(e);
                        }
                    }
                });

    }

    /**
     * Load-more and the footer are disabled in the constructor; the protected createHolder and
     * bindProduct let a subclass use another holder or binding.
     */
    public class ProductListAdapter extends LoadMoreAdapter {

        public ProductListAdapter(Context context) {
            super(context);
            setLoadMoreEnabled(false);
            setFooterType(0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent,viewType);
        }

        protected ProductHolder createHolder(ViewGroup parent, int viewType) {
            return new ProductItem_Normal(getContext(), parent);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object element) {
            // The casts hold because this adapter only receives Product lists parsed in
            // loadProducts.
            bindProduct((ProductHolder) holder, position, (Product) element);
        }

        protected void bindProduct(ProductHolder holder, int pos, Product product) {
            holder.bind(product);
        }
    }
}
