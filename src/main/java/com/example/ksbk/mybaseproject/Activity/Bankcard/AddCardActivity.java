/*
 * Adds a bank card for the logged-in user. onCreate requests the bank categories, and on success
 * the names fill a spinner. The spinner's selection callback records the chosen BankType. The
 * submit button requires a chosen bank and a card number accepted by CommonUtil.isValidCardNumber.
 * It then posts the category id and number, returns RESULT_OK to the caller and closes, so a
 * caller such as CardActivity can reload its list.
 */
package com.example.ksbk.mybaseproject.Activity.Bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.Bean.Bankcard.BankType;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.ApiRequests.ApiCallback;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.Base.ToolbarActivity;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCardActivity extends ToolbarActivity {


    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.edit_cardNum)
    EditText editCardNum;

    /**
     * Filled by loadBankTypes, in the same order as the spinner's adapter, so a spinner position
     * indexes this list directly.
     */
    List<BankType> bankTypes;
    /**
     * Set only by the spinner's onItemSelected; it stays null until then, and onViewClicked relies
     * on that null to refuse submission.
     */
    BankType selectedBank;

    private void loadBankTypes() {
        ApiRequests.authenticatedRequest("bank/bank_category_list", context)
                .addParam("type", "type")
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        bankTypes = JsonParser.parseListField(result, "list", BankType.class);
                        // A null or empty category list leaves the spinner without an adapter, so
                        // nothing can be selected and submit keeps showing the choose-a-bank
                        // toast.
                        if (bankTypes == null || bankTypes.size() == 0) {
                            return;
                        }
                        setupSpinner();
                    }
                });
    }

    private void setupSpinner() {
        // Names are copied in list order, so spinner position 2 shows the name of bankTypes.get(2)
        // and selects that same entry.
        List<String> types = new ArrayList<>();
        for (BankType type : bankTypes) {
            types.add(type.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context, R.layout.adapter_item_spinner_text, types);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedBank = bankTypes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        setTitle("添加银行卡");
        loadBankTypes();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        if (selectedBank == null) {
            ToastUtil.show(context, "请选择银行卡类型");
            return;
        }
        // Trimmed so stray spaces around the number do not reach either the validity check or the
        // server, for example "  6222 " becomes "6222".
        final String cardNumber = editCardNum.getText().toString().trim();

        if (!CommonUtil.isValidCardNumber(cardNumber)) {
            ToastUtil.show(context, "您输入的卡号有误, 请重新输入");
            return;
        }
        ApiRequests.authenticatedRequest("bank/add_bankcard", context)
                .addParam("bank_cateid", selectedBank.getId())
                .addParam("bank_no", cardNumber)
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.show(AddCardActivity.this.context, "添加成功");
                        // RESULT_OK is what tells the caller to refresh its list; the empty Intent
                        // carries no data.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                });
    }
}
