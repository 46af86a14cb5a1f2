/*
 * Shows bank cards in a RecyclerView, one item per Bankcard in the list handed to the base
 * adapter. onCreateViewHolder inflates the item layout into a ViewHolder whose views ButterKnife
 * binds. onBindViewHolder fills in the bank name, a Glide-loaded icon from the card's thumb path,
 * a card-type label, a masked card number and a background color. A long press on an item is
 * reported through the listener set by setOnItemLongClickListener.
 */
package com.example.ksbk.mybaseproject.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.Bankcard.Bankcard;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.BaseRecyclerAdapter;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;

import java.util.List;

public class BankcardAdapter extends BaseRecyclerAdapter<Bankcard, RecyclerView.ViewHolder> {
    /**
     * Long-press callback; it stays null until setOnItemLongClickListener is called, and long
     * presses do nothing while it is null.
     */
    OnItemClickListener<Bankcard> listener;

    public BankcardAdapter(Context context, List<Bankcard> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_bank, parent, false);
        ViewHolder holder = new ViewHolder(contactView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder vh = (ViewHolder) holder;
        final Bankcard bankcard = getItem(position);
        vh.tvName.setText(bankcard.getBank_name());
        Glide.with(getContext()).load("http://api.example/" + bankcard.getThumb()).into(vh.sivIcon);
        // Card type 1 gets the savings-card label; every other value gets the credit-card label.
        vh.tvType.setText(bankcard.getCard_type() == 1 ? "储蓄卡" : "信用卡");
        String no = bankcard.getBank_no();
        vh.tvCardNum.setText(maskCardNumber(no));
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemClick(null, v, position, getItem(position));
                }
                // Returning false marks the long press as not consumed by this listener.
                return false;
            }
        });
        // An empty bg_color falls back to the accent color; any other value must be a string
        // Color.parseColor accepts, such as #RRGGBB.
        if (bankcard.getBg_color().isEmpty()) {
            vh.layContain.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            vh.layContain.setBackgroundColor(Color.parseColor(bankcard.getBg_color()));
        }
    }

    /**
     * 银行卡号脱敏：保留前四位和末尾不足四位的部分，其余用*遮盖
     *
     * @param no 银行卡号
     * @return 遮盖后的卡号，长度不足10位时原样返回
     */
    private String maskCardNumber(String no) {
        if (no ==
                null || no.isEmpty() || no.length() < 10) {
            return no;
        }
        // Example with 19 digits: mod = 3, so the first four and last three digits stay, and c =
        // 12 stars fill the middle, giving "1234 **** **** **** 567".
        int len = no.length();
        int mod = len % 4;
        String result = no.substring(0, 4);
        String remain = no.substring(len - mod, len);
        int c = len - 4 - mod;
        for (int i = 0; i < c; i++) {
            // A space goes before every fourth star, starting with the first, so the stars come in
            // groups of four after the leading digits.
            if (i == 0 || i % 4 == 0) {
                result += " ";
            }
            result += "*";
        }
        result += " " + remain;
        return result;
    }

    public void setOnItemLongClickListener(OnItemClickListener<Bankcard> listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.siv_icon) ShapeImageView sivIcon; @BindView(R.id.tv_name) TextView tvName; @BindView(R.id.tv_type) TextView tvType; @BindView(R.id.tv_cardNum) TextView tvCardNum; @BindView(R.id.lay_contain) LinearLayout
                layContain;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This adapter does all binding in onBindViewHolder, so this hook does nothing.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position, Bankcard
            item) {
    }
}
