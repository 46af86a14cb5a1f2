/*
 * Centered text-entry dialog with cancel and ensure buttons. Ensure passes the EditText's current
 * text to the OnConfirmListener, if one was given, and both buttons dismiss the dialog. Clicks
 * reach onViewClicked through the ButterKnife binding created in onCreate.
 */
package com.example.ksbk.mybaseproject.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartarex.caipu.R;

public class EditDialog extends Dialog{
    @BindView(R.id.edt) EditText edt;
    private OnConfirmListener listener;

    public EditDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.Alert_Dialog_Edit_Style);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_item);
        ButterKnife.bind(this);
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // Makes the window two fifths of the display height, dividing first: a 1920-pixel display
        // gives 1920 / 5 = 384, then 768.
        params.height = window.getWindowManager().getDefaultDisplay().getHeight() / 5 * 2;

        window.setGravity(Gravity.CENTER);

        // Writes the edited params back so that the height and gravity take effect.
        window.setAttributes(params);
    }

    @OnClick({R.id.cancel, R.id.ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ensure:
                String content=edt.getText().toString();
                // The listener runs before dismiss and may receive an empty string.
                if (listener!=null) listener.onConfirm(content);
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener{
        void onConfirm(String currentEdt);
    }
}
