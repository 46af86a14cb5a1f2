/*
 * A title-less dialog, centred and two thirds of the screen wide, wraps a PwdEdit and passes the
 * entered value to a single listener once the field holds six characters.
 * PayHelper.checkPayPassword creates it, sets the listener, shows it and dismisses it from that
 * listener.
 */
package com.example.ksbk.mybaseproject.Pay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.ksbk.mybaseproject.UI.PwdEdit;
import com.example.ksbk.mybaseproject.Util.GenderDialog;
import com.gartarex.caipu.R;

public class PayPwdDialog extends Dialog {
    private Context context;
    private PwdEdit pwdEdit;
    /**
     * Only one listener is kept, and setting a new one replaces it. While it is null, completed
     * input is dropped.
     */
    private GenderDialog.SelectionListener resultListener;

    public PayPwdDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_layout, null);
        // Must run before addContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        //修改窗口属性
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        //获得手机屏幕宽度和高度
        int widthSrceen = wm.getDefaultDisplay().getWidth();
        int heightScreen = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams wl = mWindow.getAttributes();
        //按比例设置控件的宽度
        wl.width = (int) (widthSrceen / 3 * 2);
        mWindow.setAttributes(wl);

        pwdEdit = (PwdEdit) view.findViewById(R.id.edt);
        pwdEdit.setOnResult(new GenderDialog.SelectionListener() {
            @Override
            public void onSelected(Object v) {
                // The test is on the field's text, not on v. With five characters the listener is
                // not called; at six it is called each time the PwdEdit reports a result.
                if (pwdEdit.getText().toString().length() == 6) {
                    if (resultListener != null)
                        resultListener.onSelected(v);
                }
            }
        });

    }

    public void clearInput() {
        pwdEdit.setText("");
    }

    public void setOnResultListener(GenderDialog.SelectionListener resultListener) {
        this.resultListener = resultListener;
    }
}
