/*
 * Screen for real-name status and for binding an Alipay account confirmed by an SMS code. onCreate
 * binds the views, sets up the code-sending countdown, and starts loadAuthStatus and
 * loadBindStatus, whose replies arrive independently. Each reply enables or disables the account
 * field and shows or hides the confirm and code rows. The sure button checks that both account
 * entries match before bindAlipay submits them, and a successful bind locks the form again.
 */
package com.example.ksbk.mybaseproject.My;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Util.DialogUtils;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.ui.CountdownButton;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NameValidationActivity extends BasicActivity {
    @BindView(R.id.tv_validation)
    TextView tvValidation;
    @BindView(R.id.tv_zhifubao)
    TextView tvZhifubao;
    @BindView(R.id.edt_zhi)
    EditText edtZhi;
    @BindView(R.id.ensure_zhifubao)
    TextView ensureZhifubao;
    @BindView(R.id.edt_zhi1)
    EditText edtZhi1;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.sure)
    Button sureBtn;
    @BindView(R.id.layout_validation)
    RelativeLayout layout_validation;
    @BindView(R.id.layout_code)
    LinearLayout layout_code;
    @BindView(R.id.layout_ensure_zhifubao)
    RelativeLayout layout_ensure_zhifubao;
    @BindView(R.id.layout)
    RelativeLayout layout;

    /**
     * 0 until loadBindStatus finds a non-empty bound account, then 1.
     */
    private int isBound = 0;    // 是否绑定

    /**
     * Posts the account and the typed code to cash/bind_zfb. On success it disables the account
     * field and hides the confirm and code rows, leaving only the bound account shown. Faults fall
     * to the base callback's handling.
     */
    private void bindAlipay(final String account, String verify) {
        ApiRequests.authenticatedRequest("cash/bind_zfb", this)
                .addParam("zfb", account)
                .addParam("code", verify)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        ToastUtil.log(resp);
                        edtZhi.setEnabled(false);
                        layout_ensure_zhifubao.setVisibility(View.GONE);
                        layout_code.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Reads "zfb" from cash/is_bind. A non-empty value fills and locks the field, hides the sure
     * button and both extra rows, and arms a rebinding prompt on the layout row. An empty value
     * unlocks the field and shows both rows. A reply without "zfb" throws JSONException, which is
     * only printed, so the form stays as inflated.
     */
    private void loadBindStatus() {
        ApiRequests.authenticatedRequest("cash/is_bind", this)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        try {
                            JSONObject object = new JSONObject(resp);
                            String account = object.getString("zfb");
                            if (!TextUtils.isEmpty(account)) {
                                isBound = 1;
                                edtZhi.setText(account);
                                edtZhi.setEnabled(false);
                                sureBtn.setVisibility(View.GONE);
                                layout_ensure_zhifubao.setVisibility(View.GONE);
                                layout_code.setVisibility(View.GONE);

                                layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming the prompt reverses the locked state, showing
                                        // the field, both rows and the sure button so that a new
                                        // account can be bound.
                                        DialogUtils.showTipDialog(getActivityContext(), "是否重新绑定支付宝？", new DialogUtils.ConfirmListener() {
                                            @Override
                                            public void onConfirm(String content) {
                                                edtZhi.setEnabled(true);
                                                layout_ensure_zhifubao.setVisibility(View.VISIBLE);
                                                layout_code.setVisibility(View.VISIBLE);
                                                sureBtn.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                });
                            } else {
                                edtZhi.setEnabled(true);
                                layout_ensure_zhifubao.setVisibility(View.VISIBLE);
                                layout_code.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取实名认证状态
     */
    private void loadAuthStatus() {
        ApiRequests.authenticatedRequest("cash/is_authentication", this)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        try {
                            JSONObject object = new JSONObject(resp);
                            // Only an is_realname of exactly 1 counts as verified; any other
                            // integer shows the unverified label.
                            if (object.getInt("is_realname") == 1) {
                                tvValidation.setText("已验证");
                            } else {
                                tvValidation.setText("未验证");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The row opens ValidationActivity whatever the status request returns; request code 11111
        // is matched in onActivityResult.
        layout_validation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivityContext(), ValidationActivity.class), 11111);
            }
        });
    }

    public void sendVerifyCode() {
        // Requests an SMS code for the signed-in account; is_reg "0" is sent with every request
        // from this screen.
        ApiRequests.authenticatedRequest("mobile/verifyCode", this)
                .addParam("is_reg", "0")
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String resp) {
                        ToastUtil.show(context, R.string.verify_send);
                    }

                    @Override
                    public void onFault(String code, String message) {
                        super.onFault(code, message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the launch with code 11111 marks the status as verified
        // locally, without asking the server again.
        if (requestCode == 11111 && resultCode == RESULT_OK) {
            tvValidation.setText("已验证");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_validation);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("实名验证");
        // The countdown wraps the get-code view, and its click listener sends the code.
        CountdownButton countdownButton = new CountdownButton(getCode, 60, this, true);
        countdownButton.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });
        // Both status loads start together and finish in either order; each callback changes only
        // its own views.
        loadAuthStatus();
        loadBindStatus();

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text1 = edtZhi.getText()
                        .toString();
                String text2 = edtZhi1.getText()
                        .toString();
                // Only equality is checked, so two empty entries also pass and reach bindAlipay
                // with an empty account.
                if (!text1.equals(text2)) {
                    ToastUtil.show(getActivityContext(), "两次支付宝账号不一致~");
                } else {
                    String verify = code.getText()
                            .toString();
                    bindAlipay(text1, verify);
                }

            }
        });
    }
}
