/*
 * Shows a centred, pull-to-refresh list of a shop's video goods, and tapping one hands it to a
 * VedioPayDialog and switches to that dialog. onCreate binds the views and runs setupViews, which
 * wires the adapter, the refresh header and the paging callback, then calls adapter.refresh().
 * Each page is fetched by loadGoods for the current shopId, and the results are fed back into the
 * adapter, which drives the list updates.
 */
package com.example.ksbk.mybaseproject.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.VedioGoodBean;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.LoadManager.LoadMoreAdapter;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;
import com.gartarex.ksbk.baseprojectlib.page.PageCallback;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGoodDialog extends Dialog {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    private Context context;
    private MyAdapter adapter;
    private String shopId;
    /**
     * Created once with this dialog and reused for every tapped item.
     */
    private VedioPayDialog payDialog;

    public SelectGoodDialog(Context context) {
        super(context,R.style.normal_dialog);
        this.context=context;
        payDialog=new VedioPayDialog(context);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Sized from the screen: 100 px narrower than the display and half its height, so a
        // 1080x1920 display gives 980x960.
        lp.width = windowManager.getDefaultDisplay().getWidth() - 100;
        lp.height=windowManager.getDefaultDisplay().getHeight() / 2;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    private void setupViews(){
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.addItemDecoration(new DividerItemDecoration(context,R.color.line_color1,5,5));
        adapter=new MyAdapter(context,recycler);
        recycler.setAdapter(adapter);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                adapter.refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Pulling down is allowed only when the list content is at its top, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<VedioGoodBean>() {
            @Override
            public void onItemClick(RecyclerView.Adapter holder, View itemView, int position, VedioGoodBean item) {
                if(payDialog!=null){
                    payDialog.setGoods(item);
                }
                // This dialog closes before the pay dialog opens, so only one of the two is
                // visible at a time.
                dismiss();
                payDialog.show();
            }
        });
        // Refresh and load-more both go through loadGoods with a count from the adapter. The
        // server's last_number is handed to addData with the results; a negative one ends paging.
        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                loadGoods(adapter.getLastNumber());
            }

            @Override
            public void onChanged(List changedList, List allList) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                loadGoods(adapter.getStartIndex());
            }
        });
        adapter.refresh();
    }

    /**
     * last is the count the adapter supplies for a refresh or a load-more, and it is sent as
     * last_number. Only successful replies are handled here.
     */
    private void loadGoods(final int last){
        ApiRequests.authenticatedRequest("order/video_goods",context)
                .addParam("shop_id",shopId)
                .addParam("last_number",new int[]{last})
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String body) {
                        ToastUtil.log(body);
                        try {
                            JSONObject jsonObject=new JSONObject(body);
                            // A TypeToken keeps the List<VedioGoodBean> element type that erasure
                            // would otherwise lose, so Gson builds beans rather than maps.
                            Type type = new TypeToken<List<VedioGoodBean>>() {}.getType();
                            List<VedioGoodBean> vedioGoodBeen = GsonUtils.createGson().fromJson(jsonObject.getString("list"), type);
                            // Once the list has parsed, the refresh header is closed, whether the
                            // reply came from a refresh or a load-more.
                            mPtr.refreshComplete();
                            adapter.addData(jsonObject.getInt("last_number"),vedioGoodBeen);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Set this before the dialog is first shown: onCreate runs setupViews, which ends with
     * adapter.refresh(), and every request from loadGoods sends this value.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_good);
        ButterKnife.bind(this);
        setupViews();
    }

    class MyAdapter extends LoadMoreAdapter<VedioGoodBean,MyAdapter.ViewHolder>{

        public MyAdapter(Context context,RecyclerView recyclerView) {
            super(context,recyclerView);
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent for layout params but not attached, because
            // RecyclerView adds it itself.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_select_good,parent,false);
            return new ViewHolder(v);
        }

        @Override
        protected void bindViewHolder(ViewHolder holder, int position, VedioGoodBean item) {
            holder.name.setText(item.getGoods_name());
            // The thumbnail path from the bean is appended to a fixed base address before Glide
            // loads it into the icon.
            Glide.with(getContext()).load("http://shop.example/"+item.getThumb()).into(holder.headIcon);
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.head_icon)
            ShapeImageView headIcon;
            @BindView(R.id.name)
            TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills headIcon and name through the row binder.
                ButterKnife.bind(this,itemView);
            }
        }

    }
}
