/*
 * Shows a vertical list of categories beside a two-column grid of menus, both loaded from the
 * server for the shop type and id passed in the fragment arguments. onCreateView builds the views
 * and both adapters; onActivityCreated then reads the arguments, wires the paging callback, the
 * item clicks and pull-to-refresh, and requests the categories. When categories arrive, the first
 * one is selected, its id is stored in cateId and the menu adapter is refreshed. The page
 * callback's onRefresh then loads menus for that category. Tapping another category moves the
 * highlight and refreshes the grid the same way.
 */
package com.example.ksbk.mybaseproject.market;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.Bean.market.Cate;
import com.example.ksbk.mybaseproject.Bean.market.Category;
import com.example.ksbk.mybaseproject.Bean.market.Menu;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.market.Detail.Menu.MenuDetailListActivity;
import com.example.ksbk.mybaseproject.market.ProductViewHolder.BindableHolder;
import com.example.ksbk.mybaseproject.market.ProductViewHolder.MenuItem_Normal;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseListAdapter;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CateListFragment extends Fragment {

    RecyclerView gridRecycler;
    RecyclerView cateRecycler;
    PtrClassicFrameLayout ptrLayout;
    MenuListAdapter menuAdapter;
    CateAdapter cateAdapter;
    /**
     * Filled from the arguments in onActivityCreated and sent with both requests; cateId stays
     * empty until a category is chosen, and loadMenus does nothing while it is empty.
     */
    private int shopType=0;
    private String cateId="";
    private String entityId="";
    /**
     * Both values go into the argument bundle under shop_type and id, the keys onActivityCreated
     * reads back, so the fragment must be created through this method.
     */
    public static CateListFragment newInstance(int shopType,String id){
        CateListFragment fragment=new CateListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("shop_type",shopType);
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.simple_cate,container,false);
        gridRecycler= (RecyclerView) view.findViewById(R.id.recycler);
        cateRecycler= (RecyclerView) view.findViewById(R.id.cate);
        ptrLayout= (PtrClassicFrameLayout) view.findViewById(R.id.ptrlayout);
        menuAdapter =new MenuListAdapter(getContext());
        cateAdapter=new CateAdapter(getContext());
        cateRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        cateRecycler.setAdapter(cateAdapter);//设置分类的adapter
        // Menus are laid out two per row, while the category list is a single column.
        gridRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        gridRecycler.setAdapter(menuAdapter);//设置列表的adapter
        menuAdapter.notifyDataSetChanged();
        // The same item_interval dimension is passed for both spacing values, with a transparent
        // colour, so items are only spaced apart and no visible line is drawn.
        gridRecycler.addItemDecoration(new DividerItemDecoration(getContext(),R.color.transparent,
                getResources().getDimensionPixelSize(R.dimen.item_interval),
                getResources().getDimensionPixelSize(R.dimen.item_interval)));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here rather than in onCreateView, so everything below that sends
        // requests runs after they are set.
        shopType=getArguments().getInt("shop_type");
        entityId=getArguments().getString("id");
        //设置menuAdapter的回调
        menuAdapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                // Continues paging from the adapter's last number; the value is sent to the server
                // as last_number.
                loadMenus(menuAdapter.getLastNumber());
            }

            @Override
            public void onChanged(List elements, List changed) {
                menuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                // A refresh restarts from the adapter's start index, which replaces the grid when
                // the response carries a negative last_number.
                loadMenus(menuAdapter.getStartIndex());
            }
        });
        //设置menuAdapter的item点击事件
        menuAdapter.setOnItemClickListener(new OnItemClickListener<Menu>(){
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View v, int pos, Menu element) {
                // shopType is forwarded so the detail screen knows which shop type the menu
                // belongs to.
                MenuDetailListActivity.start(getContext(),element,shopType);
            }
        });
        //设置下拉刷新
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                menuAdapter.refresh();
            }
        });
        //设置分类的adapter的item点击事件
        cateAdapter.setOnItemClickListener(new OnItemClickListener<Cate>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View v, int pos, Cate element) {
                // Clearing every flag before setting the tapped one keeps exactly one category
                // highlighted; notifyDataSetChanged makes onBindItem recolour all rows.
                for(Cate cate:cateAdapter.getData()){
                    cate.setSelect(false);
                }
                cateAdapter.getData().get(pos).setSelect(true);
                cateAdapter.notifyDataSetChanged();

                // cateId must change before refresh so the reload asks for the tapped category's
                // menus, not the previous one.
                cateId=element.getId();
                menuAdapter.refresh();
            }
        });
        //加载分类
        loadCategories();
    }

    /**
     * Requests the category list for this shop type and entity id; on success the first category
     * drives the first menu load.
     */
    private void loadCategories() {

        ApiRequests.request("menu/menu_category")
                .addParam("shop_type",shopType)
                .addParam("id",entityId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Gson gson= GsonUtils.createGson();
                        Category category=gson.fromJson(data,Category.class);
                        if(category.getCate()!=null&&category.getCate().size()>0){
                            cateAdapter.setData(category.getCate());
                            category.getCate().get(0).setSelect(true);
                            cateAdapter.notifyDataSetChanged();
                            // cateId must be set before refresh, because loadMenus sends
                            // nothing while cateId is empty. With an empty or missing category
                            // list neither step runs and the menu grid stays empty.
                            cateId=category.getCate().get(0).getId();
                            menuAdapter.refresh();
                        }

                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        // Failures are left to the base callback; no retry is made, so the menu
                        // grid stays empty.
                        super.onFault(errCode, errMsg);
                    }
                });
    }

    //menuAdapter
    public class MenuListAdapter extends LoadMoreAdapter {
        public MenuListAdapter(Context context) {
            super(context);
            setLoadMoreEnabled(false);
            setFooterType(0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent,viewType);
        }

        protected BindableHolder<Menu> createHolder(ViewGroup parent, int viewType) {
            return new MenuItem_Normal(getContext(), parent);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object element) {
            // The casts hold because the only data given to this adapter comes from Menu lists
            // parsed in loadMenus.
            bindMenu((BindableHolder<Menu>) holder, position, (Menu) element);
        }

        protected void bindMenu(BindableHolder<Menu> holder, int pos, Menu menu) {
            holder.bind(menu);
        }
    }
    /**
     * The page argument is sent as last_number; the server's returned last_number then decides
     * whether the list is replaced or extended.
     */
    private void loadMenus(int page){
        if(cateId==null || TextUtils.isEmpty(cateId))
            return;
        ApiRequests.request("menu/get_cate_menu")
                .addParam("shop_type",shopType)
                .addParam("cate_id",cateId)
                .addParam("last_number",page)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // The refresh indicator is stopped before parsing, so it ends even
                            // when the JSON below is malformed.
                            ptrLayout.refreshComplete();
                            JSONObject jsonObject=new JSONObject(data);
                            List<Menu> list=JsonParser.parseList(jsonObject.getString("list"),Menu.class);
                            int lastNumber=jsonObject.getInt("last_number");
                            // A negative last_number replaces the data from index 0; otherwise the
                            // new page is passed to addData with that number, for example 20 gives
                            // addData(20, list).
                            if(lastNumber<0){
                                menuAdapter.setData(0,list);
                            }else{
                                menuAdapter.addData(lastNumber,list);
                            }
                        } catch (JSONException e) {
                            // A malformed response is both reported through ToastUtil and shown to
                            // the user as the exception text.
                            ToastUtil.handleException(e);
                            ToastUtil.show(getContext(),e.toString());
                        }

                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(String data) {
                        super.onResponse(data);
                        // Also ends the pull-to-refresh animation here, alongside the call in
                        // onSuccess.
                        ptrLayout.refreshComplete();
                    }
                });
    }

    //分类Adapter
    class CateAdapter extends BaseListAdapter<Cate,CateAdapter.CateViewHolder> {

        Context context;
        public CateAdapter(Context context) {
            super(context);
            this.context=context;
        }

        @Override
        protected void onBindItem(CateViewHolder holder, int position, Cate element) {
            // The selected category is drawn in green (#00c258) and all others in black; the flag
            // is set by the click handler and by loadCategories.
            if(element.isSelect()){
                holder.tvCate.setTextColor(Color.parseColor("#00c258"));
            }else{
                holder.tvCate.setTextColor(Color.BLACK);
            }

            holder.tvCate.setText(element.getName());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(context).inflate(R.layout.cate_item,parent,false);
            return new CateViewHolder(v);
        }

        /**
         * ButterKnife.bind fills tvCate through the generated
         * CateListFragment$CateAdapter$CateViewHolder_ViewBinding class.
         */
        class CateViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_cate)
            TextView tvCate;
            public CateViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
