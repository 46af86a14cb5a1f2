/*
 * Dialog that shows one full-width, button-styled text row for each string passed to the
 * constructor. A tap on a row goes to an IndexedValueCallback with the row's index and text. The
 * rows are built in onCreate after ButterKnife binds contentView, so the items and listener in
 * place at that moment decide what appears.
 */
package com.example.ksbk.mybaseproject.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.listeners.IndexedValueCallback;
import com.gartarex.caipu.R;

public class ChoiceItemDialog extends Dialog {
    @BindView(R.id.content_view) LinearLayout contentView;
    String[] items;
    IndexedValueCallback<String> listener;

    public ChoiceItemDialog(Context context, String... items) {
        super(context, R.style.loading_dialog);
        this.items = items;
    }

    private View createItemView(final int index,final String text){
        TextView view = new TextView(getContext());
        view.setBackgroundResource(R.drawable.button_normal);
        view.setTextColor(0xffffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding and margins here are raw pixels, not dp.
        view.setPadding(0,30,0,30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,60,0,0);
        view.setLayoutParams(params);
        // Click handlers are attached only if listener is already set when the rows are built;
        // otherwise the rows ignore taps.
        if (listener!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.deliver(index,text);
                }
            });
        }
        return view;
    }

    private void fillItems(String... items){
         // Clears existing rows first, so a second call replaces the rows instead of appending to
         // them.
         contentView.removeAllViews();
         for (int i=0;i<items.length;i++){
             contentView.addView(createItemView(i,items[i]));
         }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choiceitem_dialog);
        // Binding must come after setContentView, because it looks up content_view in the inflated
        // layout, and fillItems needs that bound field.
        ButterKnife.bind(this);
        fillItems(items);
    }
}
