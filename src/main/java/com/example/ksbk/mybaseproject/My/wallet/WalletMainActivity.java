/*
 * Shows the signed-in user's wallet: the balance plus a paged, pull-to-refresh list of past
 * transactions from the "user/wallet" endpoint. Pull-to-refresh and the adapter's page callbacks
 * both end in loadConsumptions. That method sends a page number, fills the adapter with the
 * returned "list" and puts "balance" into tv_money. The lastNumber field, the server's last_number
 * and the adapter's own page counter together decide whether a response is appended, replaces the
 * list or is added as the final page. The two bottom rows open the top-up screen or the withdraw
 * screen; the withdraw screen gets the balance text shown here.
 */
package com.example.ksbk.mybaseproject.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.ConsumptionBean;
import com.example.ksbk.mybaseproject.My.GetDepositActivity;
import com.example.ksbk.mybaseproject.My.integral.WalletPayActivity;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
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

//我的钱包
public class WalletMainActivity extends BasicActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;

    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithdraw;

    @BindView(R.id.mptr)
    PtrClassicFrameLayout mptr;

    @BindView(R.id.tv_money)
    TextView tv_money;

    private WalletMainAdapter adapter;

    /**
     * Page marker that decides how the next response is merged. It is reset to 0 by a pull, set to
     * the start index by onRefresh, and overwritten with the server's last_number after each
     * successful load.
     */
    private int lastNumber=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_main);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("钱包");

        initViews();
    }


    public void initViews() {
        // The adapter is only created further down, but this handler reads it only once a refresh
        // actually begins, which happens after initViews has returned.
        mptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                lastNumber=0;
                adapter.refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list cannot scroll further up, so a pull in
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        adapter = new WalletMainAdapter(this, recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        adapter.setPageCallback(new PageCallback() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the one the adapter recorded last; the success path
                // advances that counter.
                loadConsumptions(adapter.getLastNumber());
            }

            @Override
            public void onChanged(List oldList, List newList) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                lastNumber=adapter.getStartIndex();
                loadConsumptions(adapter.getStartIndex());
            }
        });

        recycler.setAdapter(adapter);
        adapter.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, so the balance and list reflect changes made in
        // the top-up or withdraw screens.
        mptr.autoRefresh();

    }

    private void loadConsumptions(final int number) {
        ApiRequests.authenticatedRequest("user/wallet", this)
                .addParam("last_number", number)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.show(result);
                        try {
                            JSONObject object = new JSONObject(result);
                            Type type = new TypeToken<List<ConsumptionBean>>() {
                            }.getType();
                            List<ConsumptionBean> list = GsonUtils.createGson().fromJson(object.getString("list"), type);
                            int newLastNumber = object.getInt("last_number");
                            // The server signals the end of the data with -1. Trace: request 0,
                            // reply last_number 5, so the page is appended and the counter becomes
                            // 1. Request 1, reply -1; the stored lastNumber is still 5, so the
                            // else branch adds it as the last page and lastNumber becomes -1.
                            if (newLastNumber > -1) {
                                adapter.addData(adapter.getLastNumber(), list);
                                adapter.setLastNumber(number + 1);
                            } else if (lastNumber == -1) {
                                adapter.setData(adapter.getStartIndex(), list);
                            } else {
                                adapter.addLastData(adapter.getLastNumber(), list);
                            }
                            adapter.notifyDataSetChanged();
                            mptr.refreshComplete();
                            // Assigned after the branch above, which read the previous value, so
                            // the next response is judged by this one.
                            lastNumber = newLastNumber;
                            String balance=object.getString("balance");
                            tv_money.setText(balance);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                        // Ends both the load-more state and the pull header on failure; without
                        // this both spinners keep running.
                        adapter.finishLoad();
                        mptr.refreshComplete();
                    }
                });
    }

    @OnClick({R.id.rl_pay, R.id.rl_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay:
                startActivity(new Intent(WalletMainActivity.this,WalletPayActivity.class));
                break;
            case R.id.rl_withdraw:
                // Passes the balance exactly as displayed, as a string, so the withdraw screen
                // receives whatever text the last load put there.
                String money=tv_money.getText().toString();
                startActivity(new Intent(this,GetDepositActivity.class).putExtra("money",money));
                break;
        }
    }
}
