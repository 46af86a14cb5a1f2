/*
 * Shows a paged, pull-to-refresh list of deliveries from user/delivery_list and lets each row be
 * grabbed, confirmed as delivered or called. startIfPermitted is the entry point: it opens this
 * screen when the PHONE permission group is held and otherwise requests it. setupViews gives the
 * DeliverAdapter a page callback that calls loadDeliveries, along with grab, arrive and contact
 * listeners. Grab and arrive post the row's order_id and, on success, call mptr.autoRefresh, which
 * runs the pull handler's refresh. onRequestPermissionsResult hands results to PermissionManager
 * so that its callbacks can run.
 */
package com.example.ksbk.mybaseproject.My.deliver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.DeliverBean;
import com.example.ksbk.mybaseproject.UI.DialogBuilder;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.permission.PermissionCallback;
import com.example.ksbk.mybaseproject.permission.PermissionManager;
import com.gartarex.caipu.R;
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

public class DeliverActivity extends BasicActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.mptr)
    PtrClassicFrameLayout mptr;
    private DeliverAdapter adapter;

    /**
     * Posts last_number as a one-element int array. The reply's list is parsed into DeliverBean
     * objects, and its last_number is read as the position of the next page.
     */
    private void loadDeliveries(int last_number) {
        ApiRequests
                .authenticatedRequest("user/delivery_list", this)
                .addParam("last_number", new int[]{last_number})
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String session) {
                        ToastUtil.log(session);
                        try {
                            JSONObject json = new JSONObject(session);
                            Type collectionType = new TypeToken<List<DeliverBean>>() {
                            }.getType();
                            List<DeliverBean> list = (List<DeliverBean>)
                                    GsonUtils.createGson().fromJson(json.getString("list"), collectionType);
                            int next = json.getInt("last_number");
                            // A null list adds no rows, but the end-of-data check and both finish
                            // calls below still run.
                            if (list != null) {
                                // Each page is added where the reply's last_number says the next
                                // one starts; the adapter lets a refresh's page replace the rows.
                                adapter.addData(next, list);
                            }
                            // Any negative next, such as -1, raises onNoMore; a value of 0 or more
                            // leaves further pages open.
                            if (next < 0) {
                                adapter.onNoMore();
                            }
                            adapter.finishLoad();
                            mptr.refreshComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Shows the error text and ends both loading states so that a new pull or
                    // scroll can retry.
                    @Override
                    public void onFault(String errCode, String err) {
                        ToastUtil.show(DeliverActivity.this, err);
                        adapter.finishLoad();
                        mptr.refreshComplete();

                    }
                });
    }
    /**
     * Opens DeliverActivity only when the PHONE permission group is already held. Otherwise
     * context is cast to Activity, so this branch needs an Activity and throws ClassCastException
     * for any other context.
     */
    public static void startIfPermitted(final Context context) {
        if (PermissionManager.getInstance().hasPermissions(
                context, new String[]{Manifest.permission_group.PHONE})) {
            context.startActivity(new Intent(context, DeliverActivity.class));
        } else {
            PermissionManager.getInstance().requestPermissions(
                    (Activity) context,
                    new String[]{Manifest.permission_group.PHONE}, new PermissionCallback() {
                        // A grant starts nothing here; only the check above opens the screen.
                        @Override
                        public void onGranted() {
                        }


                        // A refusal shows the give_permission message in a dialog.
                        @Override
                        public void onDenied(String permission) {
                            (new DialogBuilder.AlertDialogBuilder(context))
                                    .setMessage(R.string.give_permission)
                                    .create().show();
                        }
                    });
        }
    }
    private void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets the dial screen start from the context returned by getActivityContext even
        // when that context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityContext().startActivity(intent);
    }

    /**
     * Sends orderId to "order/grab_order"; on success mptr.autoRefresh() runs.
     */
    private void grabOrder(String orderId) {
        ApiRequests.authenticatedRequest("order/grab_order", this)
                .addParam("order_id", orderId)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String session) {
                        ToastUtil.log(session);
                        // The refresh is skipped once mptr has been cleared, as the view binding's
                        // unbind does.
                        if (mptr!=null){
                            mptr.autoRefresh();
                        }
                    }
                });
    }


    private void setupViews() {
        //配置列表
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, R.color.line_color1,5,5));
        adapter=new DeliverAdapter(this, recycler);
        recycler.setAdapter(adapter);
        //配置下拉刷新
        mptr.setPtrHandler(new PtrHandler(){

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                adapter.refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout,view,view1);
            }
        });
        // The adapter reads each listener set below only when a row button is clicked, and all of
        // them are in place before the first refresh at the end.
        adapter.setGrabListener(new DeliverAdapter.OnGrabListener() {
            @Override
            public void onGrab(DeliverBean bean) {
                grabOrder(bean.getOrder_id());
            }
        });
        // A refresh restarts from the adapter's start index, and load-more continues from the last
        // number that the previous reply set.
        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                loadDeliveries(adapter.getLastNumber());
            }

            @Override
            public void onChanged(List list, List list1) {
                // A data change only ends the load state.
                adapter.finishLoad();
            }

            @Override
            public void onRefresh() {
                loadDeliveries(adapter.getStartIndex());
            }
        });
        adapter.setArriveListener(new DeliverAdapter.OnArriveListener() {
            @Override
            public void onArrive(DeliverBean bean) {
                // Confirms arrival of the row's order. On success a toast is shown and mptr.autoRefresh()
                // runs.
                ApiRequests.authenticatedRequest("order/delivery_order", getActivityContext())
                        .addParam("order_id", bean.getOrder_id())
                        .execute(new ApiRequests.ApiCallback() {
                            @Override
                            public void onSuccess(String session) {
                                ToastUtil.show(getActivityContext(),"已确认送达~");
                                mptr.autoRefresh();
                            }
                        });
            }
        });

        adapter.setContactListener(new DeliverAdapter.OnContactListener() {
            @Override
            public void onContact(DeliverBean bean) {
                // Dialing goes ahead only when the PHONE permission group is held; otherwise a
                // dialog asks the user to grant it.
                if (PermissionManager.getInstance().hasPermissions(DeliverActivity.this, new String[]{Manifest.permission_group.PHONE})){
                    dialPhone(bean.getPhone());
                    if (ActivityCompat.checkSelfPermission(DeliverActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    }
                }else {
                    new DialogBuilder.AlertDialogBuilder(context)
                            .setMessage(R.string.give_permission).create()
                            .show();
                }
            }
        });
        // The first load runs once all the listeners are set.
        adapter.refresh();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver);
        // Binding follows setContentView so that setupViews finds recycler and mptr.
        ButterKnife.bind(this);
        setTitle("我是送货员");
        initToolbar();
        setupViews();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only permissions and grants are passed on; requestCode is not used.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }


}
