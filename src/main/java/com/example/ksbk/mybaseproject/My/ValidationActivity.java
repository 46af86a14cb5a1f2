/*
 * Collects a name and a card number and submits them to cash/authentication for real-name
 * verification. The confirm button passes both texts, as entered, to verifyIdentity. On success
 * the screen shows a toast, returns RESULT_OK to its caller and closes.
 */
package com.example.ksbk.mybaseproject.My;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

public class ValidationActivity extends BasicActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.ensure)
    Button ensure;

    //验证身份信息
    public void verifyIdentity(String name,String code){
        // Only onSuccess is overridden, so failures go to ApiCallback's own onFault; the response
        // body is not read, and any success callback counts as verified.
        ApiRequests.authenticatedRequest("cash/authentication",this)
                .addParam("name",name)//姓名
                .addParam("card_no",code)//卡号
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.show(ValidationActivity.this.getActivityContext(),"实名验证成功~");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation);
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitle("实名验证", true);
    }

    @OnClick({R.id.ensure})
    public void onViewClicked() {
        // Neither field is checked for emptiness or trimmed before the request is sent.
        String patten = edtCode.getText().toString();
        verifyIdentity(edtName.getText().toString(),patten);

    }
}
