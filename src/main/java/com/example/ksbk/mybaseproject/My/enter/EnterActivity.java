/*
 * Collects a merchant's contact name, phone, region and street address and submits them as a
 * settlement application. Tapping the region field starts RegionChooseActicity with request code
 * 101. onActivityResult then stores the returned "address" string in region and shows it in the
 * field. Tapping submit reads the fields and joins region and detail into fullAddress. It then
 * checks name, phone, region and detail in that order and, if all pass, calls submitApplication
 * and finishes.
 */
package com.example.ksbk.mybaseproject.My.enter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.UI.ItemEditLay;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

/**
 * 类描述：
 * 商家入驻提交资料
 */
public class EnterActivity extends BasicActivity {
    @BindView(R.id.contact)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.ie_region)
    EditText ieRegion;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.area)
    ItemEditLay area;
    @BindView(R.id.city)
    ItemEditLay city;

    /**
     * A snapshot of the form, taken on each submit tap; submitApplication reads these fields, so
     * they must be set before it runs.
     */
    private String contactName;
    private String contactPhone;
    private String detailAddress;
    private String fullAddress;

    private Intent regionIntent;
    /**
     * Stays null until a region is picked and returned with RESULT_OK; the region check on submit
     * depends on that null.
     */
    private String region;

    /**
     * Sends name, phone and the joined address in one authenticated request; only the success case
     * is handled here, with a toast.
     */
    private void submitApplication() {
        ApiRequests.authenticatedRequest("businessman/businessman_settled_apply", context)
                .addParam("name", contactName)
                .addParam("phone", contactPhone)
                .addParam("address", fullAddress)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.show(EnterActivity.this.context, "提交成功");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // A cancelled pick leaves region and the field unchanged, so an earlier choice
                // survives.
                if (resultCode == RESULT_OK) {
                    region = data.getStringExtra("address");
                    ieRegion.setText(region);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("申请入驻");
    }
    @OnClick({R.id.ie_region, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ie_region:
                regionIntent = new Intent(this, RegionChooseActicity.class);
                regionIntent.putExtra("type", 0);
                startActivityForResult(regionIntent, 101);
                break;
            case R.id.submit:
                contactName = name.getText().toString();
                contactPhone = phone.getText().toString();
                detailAddress = etAddress.getText().toString();
                // Joined before any check runs, region first, then the detail; for example region
                // "AB" and detail "12" give "AB12".
                fullAddress = region + detailAddress;

                // Each failed check shows one prompt and breaks out of the switch, so only the
                // first missing field is reported per tap.
                if (TextUtils.isEmpty(contactName)) {
                    ToastUtil.show(context, "请添加联系人");
                    break;
                }
                if (TextUtils.isEmpty(contactPhone)) {
                    ToastUtil.show(context, "请添加电话");
                    break;
                }
                if (region == null) {
                    ToastUtil.show(context, "请选择地区");
                    break;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    ToastUtil.show(context, "请添加地址");
                    break;
                }

                // finish() is called right after the request is issued, not from its success
                // callback.
                submitApplication();
                finish();
                break;
        }
    }
}
