/*
 * Screen where the user rates and comments on each item of an order before sending all comments in
 * one request. The order arrives through start as a serialized extra. initView makes one empty
 * InfoBean per goods item and hands both lists to CommentariesAdapter, which fills the InfoBeans
 * from the rows. The commit click checks that every InfoBean has content, then submitComments
 * sends them as JSON with the order id to the comment/add_comment endpoint.
 */
package com.example.ksbk.mybaseproject.My;

import okhttp3.Call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.GoodsBean;
import com.example.ksbk.mybaseproject.Bean.InfoBean;
import com.example.ksbk.mybaseproject.Bean.OrderBean;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommentariesActivity extends BasicActivity {
    private OrderBean order;
    private List<GoodsBean> goods;
    private List<InfoBean> infos;

    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.time)
    TextView time;

    private CommentariesAdapter adapter;
    private String orderSn;

    /**
     * Passes the order id and the order itself as extras; onCreate reads them back under the same
     * keys, so the key strings must stay in step.
     */
    public static void start(Context context, String id, OrderBean orderBean) {
        Intent starter = new Intent(context, CommentariesActivity.class);
        starter.putExtra("order_id", id);
        starter.putExtra("orderBean", orderBean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentaries);
        ButterKnife.bind(this);
        setToolbarTitle((CharSequence) "商品评价", true);
        initToolbar();
        order = (OrderBean) getIntent().getSerializableExtra("orderBean");
        orderSn = getIntent().getStringExtra("order_id");
        initView();
    }

    private void initView() {
        orderId.setText(order.getOrder_sn());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, R.color.transparent, 5, 5));
        // infos gets exactly one entry per goods item, so index i in both lists refers to the same
        // product.
        if (order != null && order.getGoods() != null) {
            infos = new ArrayList<>();
            goods = order.getGoods();
            for (int i = 0; i < goods.size(); i++) {
                infos.add(new InfoBean());
            }
            adapter = new CommentariesAdapter(this, goods, infos);
            recycler.setAdapter(adapter);
        }
    }

    @OnClick(R.id.commit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                if (infos != null) {
                    // i is kept outside the loop so its final value shows whether the loop broke.
                    // With three infos and the second empty, i ends at 1 and nothing is sent; with
                    // all three filled, i ends at 3.
                    int i = 0;
                    for (; i < infos.size(); i++) {
                        if (TextUtils.isEmpty(infos.get(i).getContent())) {
                            ToastUtil.show(this, "请输入评论~");
                            break;
                        }
                    }
                    // every comment has content
                    if (i >= infos.size()) {
                        submitComments();
                    }
                }
                break;
        }
    }

    private void submitComments() {
        List<InfoBean> s = new ArrayList<>();
        List<String> images = new ArrayList<>();

        InfoBean[] im = infos.toArray(new InfoBean[infos.size()]);
        // The InfoBeans are turned into JSON by Gson and parsed back into a JSONArray; if parsing
        // fails the error is printed and jArray stays null.
        String imgJson = GsonUtils.createGson().toJson(infos);
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(imgJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // info is sent as a one-element Object array holding the JSONArray, and order_id uses the
        // id extra rather than the order's order_sn.
        ApiRequests.authenticatedRequest("comment/add_comment", this).addParam("info", new Object[]{jArray})
                .addParam("order_id", orderSn)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onError(Call request, Exception e) {
                        super.onError(request, e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // On success the screen closes after a confirmation toast.
                        ToastUtil.show(CommentariesActivity.this, "评论成功~");
                        finish();
                        ToastUtil.log(response);
                    }

                    @Override
                    public void onFault(String code, String msg) {
                        super.onFault(code, msg);
                        // Server-side failures show the returned message to the user after the
                        // base handling.
                        ToastUtil.show(getActivityContext(), msg);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                    }

                    @Override
                    public void onResult(String response) {
                        super.onResult(response);
                    }
                });
    }
}
