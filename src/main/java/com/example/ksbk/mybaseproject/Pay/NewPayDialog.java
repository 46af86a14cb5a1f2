/*
 * Bottom sheet dialog listing payment methods fetched from "payment/payment_list". It can start
 * payment for an order when a row is tapped. Callers set the order, the pay flag and the selection
 * listener before showing it. onCreate binds views, attaches the adapter, starts the fetch and
 * sizes the window. A tap marks the row, may start PayHelper's flow for the order, reports the
 * choice, and always closes the dialog.
 */
package com.example.ksbk.mybaseproject.Pay;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.OrderBean;
import com.example.ksbk.mybaseproject.Bean.PayBean;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPayDialog extends Dialog {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Told of every tap, whether or not payment is enabled.
     */
    private IndexedValueCallback<PayBean> listener;

    /**
     * When false, which is the default, a tap only reports the choice and starts no payment.
     */
    private boolean payEnabled = false;

    private PayAdapter payAdapter;

    /**
     * Read only when payment is enabled; a tap on ids 1 to 3 dereferences it.
     */
    private OrderBean order;

    /**
     * Kept because the payment calls need an Activity; the context passed in must be one, or the
     * cast in the click handler throws.
     */
    private Context context;

    public NewPayDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        // Created before onCreate, so the adapter and its empty list exist by the time the
        // recycler is attached.
        payAdapter = new PayAdapter(context);
        this.context = context;
    }

    private void loadPayments() {
        ApiRequests.authenticatedRequest("payment/payment_list", getContext()).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    Type type = new TypeToken<List<PayBean>>() {
                    }.getType();
                    // Reads the "payment" array. A null result leaves the current list in place; a
                    // parse error is only printed, and the list stays empty.
                    List<PayBean> list = GsonUtils.createGson().fromJson(object.getString("payment"), type);
                    if (list != null) {
                        payAdapter.setPayList(list);
                        payAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRecycler() {
        // A divider in line_color1 between rows; the two 3s are passed straight to the project's
        // DividerItemDecoration.
        recycler.addItemDecoration(new DividerItemDecoration(getContext(), R.color.line_color1, 3, 3));
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new IndexedValueCallback<PayBean>() {
            @Override
            public void deliver(int index, PayBean bean) {
                if (payEnabled) {
                    // Ids 1 and 2 start payOrder directly. Id 3 goes through the pay password check
                    // first. Any other id starts nothing. setOrder must have been called before
                    // this point.
                    switch (bean.getPay_id()) {
                        case 1:
                        case 2:
                            PayHelper.payOrder((Activity) context, bean.getPay_id(), order.getPaylog_id(), new LoadingDialog(context), "");
                            break;
                        default:
                            break;
                    }
                    if (bean.getPay_id() == 3) {
                        PayHelper.checkPayPassword((Activity) context, bean.getPay_id(), order.getPaylog_id(), new LoadingDialog(getContext()));
                    }
                }
                // Runs after any payment call, so the listener hears of the choice even when
                // payment is disabled.
                if (listener != null) {
                    listener.deliver(index, bean);
                }
                // The dialog closes on every tap, so a failed payment needs a fresh dialog to
                // retry.
                dismiss();
            }
        });
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setOnPaySelected(IndexedValueCallback<PayBean> listener) {
        this.listener = listener;
    }

    public void setPayEnabled(boolean payEnabled) {
        this.payEnabled = payEnabled;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_pay);
        // Must come before initRecycler, which uses the bound recycler field.
        ButterKnife.bind(this);
        initRecycler();
        // Started after the adapter is attached, so its notifyDataSetChanged redraws rows that are
        // already on screen.
        loadPayments();

        //控制对话框宽度
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        WindowManager manager = getWindow().getWindowManager();
        p.width = manager.getDefaultDisplay().getWidth(); // 宽度为屏幕宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Anchors the full-width window to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(p);
    }


    /*内部RecyclerView*/
    class PayAdapter extends RecyclerView.Adapter {

        private List<PayBean> payList;

        private IndexedValueCallback<PayBean> listener;

        private Context context;

        /**
         * Row 0 shows the selection mark until the user taps another row.
         */
        private int selectedIndex = 0;

        public PayAdapter(Context context) {
            this.context = context;
            payList = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return payList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // Uses the outer dialog's context, not this adapter's own context field.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_pay_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPay((ViewHolder) holder, position);
        }

        /**
         * Shows the mark only on the selected row and sets a click listener that keeps the row's
         * bind-time position.
         */
        public void bindPay(ViewHolder holder, final int pos) {
            if (pos == selectedIndex) {
                holder.selectTag.setVisibility(View.VISIBLE);
            } else {
                holder.selectTag.setVisibility(View.GONE);
            }
            holder.payWay.setText(payList.get(pos).getPay_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the new selection before redrawing, so the full rebind moves the mark
                    // to this row.
                    selectedIndex = pos;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.deliver(pos, payList.get(pos));
                    }
                }
            });
            // The icon address is the thumb path appended to a fixed base address.
            Glide.with(getContext()).load("http://app.example/" + payList.get(pos).getThumb()).into(holder.payImg);
        }

        public void setOnItemClickListener(IndexedValueCallback<PayBean> listener) {
            this.listener = listener;
        }

        /**
         * Replaces the list reference; the caller must notify the adapter afterwards.
         */
        public void setPayList(List<PayBean> payList) {
            this.payList = payList;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.pay_way)
            TextView payWay;
            @BindView(R.id.select_tag)
            TextView selectTag;
            @BindView(R.id.pay_img)
            ImageView payImg;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
