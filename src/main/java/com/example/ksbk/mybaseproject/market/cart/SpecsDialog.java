/*
 * Dialog that lets the user pick one of a product's specs from a grid and hands the choice to a
 * listener. Each grid cell is a TextView showing a spec value, and the cell at selectedIndex gets
 * the selected background. Tapping a cell makes it the selection, redraws the grid and updates the
 * price line. The add button passes the selected spec to the listener, and the dismiss button
 * closes the dialog.
 */
package com.example.ksbk.mybaseproject.market.cart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.Bean.market.ProductSpecs;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecsDialog extends Dialog {

    Context context;
    @BindView(R.id.product_name)
    TextView name;
    @BindView(R.id.specs)
    TextView specs;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.add)
    Button add;

    SpecsSelectListener<ProductSpecs> listener;
    /**
     * Shared by the grid adapter and the add button; starting at 0 preselects the first spec.
     */
    private int selectedIndex = 0;
    List<ProductSpecs> specList = new ArrayList<>();
    private String productName = "";
    SpecsAdapter adapter;

    public SpecsDialog(Context context, List<ProductSpecs> specList, String productName) {
        super(context);
        this.context = context;
        // The list is kept as given, and the adapter reads it directly.
        this.specList = specList;
        this.productName = productName;
    }

    public void setSelectListener(SpecsSelectListener<ProductSpecs> listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_specs);
        // Must come after setContentView, because ButterKnife finds the views in the dialog's
        // content.
        ButterKnife.bind(this);

        this.name.setText(this.productName);
        adapter = new SpecsAdapter();
        gridView.setAdapter(adapter);
    }

    @OnClick({R.id.dismiss, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dismiss:
                this.dismiss();
                break;
            case R.id.add:
                // With no listener set, pressing add does nothing.
                if(listener != null){
                    if(selectedIndex != -1)
                        listener.onSpecsSelected(specList.get(selectedIndex));
                    else
                        ToastUtil.show(this.context, "请选择规格");
                }
                break;
        }
    }

    class SpecsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return specList.size();
        }

        @Override
        public Object getItem(int position) {
            return specList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used, so every position reports 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call, and convertView is ignored.
            TextView textView = new TextView(getContext());
            textView.setTextColor(getContext().getResources().getColor(R.color.black_text));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(8,13,8,13);
            if(selectedIndex == position)
                textView.setBackgroundResource(R.drawable.bg_solid_specs_select);
            else
                textView.setBackgroundResource(R.drawable.bg_solid_specs_normal);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection changes first, so the redraw below gives the new cell the
                    // selected background.
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                    // currency sign and price in red, followed by the spec value
                    SpannableString text = new SpannableString("￥"+specList.get(position).getPrice() + "(" + specList.get(position).getValue() + ")");
                    // The red span runs from the currency sign through the price; for example,
                    // price 12 and value 500g give ￥12(500g), with the span over 0 to 3 covering
                    // ￥12.
                    text.setSpan(new ForegroundColorSpan(Color.RED), 0, specList.get(position).getPrice().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    price.setText(text);
                }
            });
            // Every getView call rewrites the price line for the current selection, so it already
            // shows the first spec when the grid is first drawn.
            SpannableString text = new SpannableString("￥"+specList.get(selectedIndex).getPrice() + "(" + specList.get(selectedIndex).getValue() + ")");
            text.setSpan(new ForegroundColorSpan(Color.RED), 0, specList.get(selectedIndex).getPrice().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.setText(text);
            textView.setText(specList.get(position).getValue());
            return textView;
        }
    }
}
