/*
 * ListView of payment methods that fetches its own entries from "payment/payment_list" when it is
 * built. It uses ListView's single-choice mode to hold the selection, and draws a check mark on
 * the checked row. Taps are passed to a SelectionListener, and getSelect returns the checked
 * entry.
 */
package com.example.ksbk.mybaseproject.Pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.PayBean;
import com.example.ksbk.mybaseproject.Util.GenderDialog;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayView extends ListView {

    /**
     * Starts empty, so the list has no rows until the load replaces this reference.
     */
    List<PayBean> payList = new ArrayList<>();
    /**
     * Written by setBalance, which also redraws the rows.
     */
    float balance = 0;
    PayItemAdapter adapter;

    private GenderDialog.SelectionListener resultListener; //选择监听

    Context context;

    public PayView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public PayView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context=context;
        init();
    }

    private void init() {
        loadPayments();
        // Single choice makes ListView keep exactly one checked position, which getView and
        // getSelect both read.
        setChoiceMode(CHOICE_MODE_SINGLE);
        adapter = new PayItemAdapter();
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView has already moved the checked position before calling this listener.
                // The redraw makes getView show the mark on the new row.
                adapter.notifyDataSetChanged();
                if (resultListener != null) {
                    resultListener.onSelected(payList.get(position));
                }
            }
        });
        // Preselects the first row, so getSelect has a position once the list has loaded.
        setItemChecked(0, true);
    }

    private void loadPayments() {
        ApiRequests.authenticatedRequest("payment/payment_list", context).execute(new ApiRequests.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    Type type = new TypeToken<List<PayBean>>() {
                    }.getType();
                    // Replaces the list reference and then notifies the adapter, because the
                    // adapter reads the outer field directly.
                    payList = GsonUtils.createGson().fromJson(object.getString("payment"), type);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private class PayItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payList.size();
        }

        @Override
        public Object getItem(int position) {
            return payList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView.
            View v = View.inflate(context, R.layout.pay_blank, null);
            TextView item_text = (TextView) v.findViewById(R.id.text);
            ImageView iv_checked = (ImageView) v.findViewById(R.id.checked);
            ImageView iv_thumb=(ImageView)v.findViewById(R.id.img);
            item_text.setText(payList.get(position).getPay_name());
            Glide.with(context).load("http://app.example/"+payList.get(position).getThumb()).into(iv_thumb);
            // The mark follows ListView's own checked state, not a separate field of the adapter.
            if(isItemChecked(position)) {
                iv_checked.setVisibility(VISIBLE);
            }else{
                iv_checked.setVisibility(GONE);
            }
            return v;
        }
    }

    public PayBean getSelect() {
        // Needs a loaded list and a checked row. With no row checked, the position is -1, and the
        // get call throws.
        return payList.get(getCheckedItemPosition());
    }

    public void setBalance(float balance) {
        this.balance = balance;
        adapter.notifyDataSetChanged();
    }

    public void setOnResult(GenderDialog.SelectionListener listener) {
        this.resultListener = listener;
    }
}
