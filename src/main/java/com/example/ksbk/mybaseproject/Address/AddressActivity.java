/*
 * Lists the user's saved addresses and lets them add one, pick a default, or, when opened with
 * extra type "1", return one to the caller. onCreate sets up the RecyclerView and adapter. The
 * list is fetched from address/address_list on every onResume, so coming back from the edit screen
 * refreshes it. Tapping a non-default address marks it default and posts it to
 * address/edit_address, and that request's success reloads the list. The submit button opens
 * AddressEditActivity in add mode.
 */
package com.example.ksbk.mybaseproject.Address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.Addess.Address;
import com.example.ksbk.mybaseproject.UI.DividerItemDecoration;
import com.example.ksbk.mybaseproject.market.ProductViewHolder.AddressAdapter;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.listener.OnItemClickListener;

import java.util.List;

public class AddressActivity extends BasicActivity {
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.submit) Button submit;
    AddressAdapter adapter;
    /**
     * Value of the "type" intent extra; "1" means the screen was opened to choose an address and
     * hand it back.
     */
    private String addressType;

    @OnClick(R.id.submit)
    public void onClick() {
        // Passing null makes AddressEditActivity create a new Address and use the add endpoint.
        AddressEditActivity.start(context, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        initToolbar(R.string.address_list, true);
        addressType = getIntent().getStringExtra("type");
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.addItemDecoration(new DividerItemDecoration(context, R.color.transparent, 45, 45));
        adapter = new AddressAdapter(context);
        adapter.setOnItemClickListener(new OnItemClickListener<Address>() {
            @Override
            public void onItemClick(RecyclerView.Adapter holder, View view, int position, Address item) {
                // Already-default items are ignored, so only a change sends a request. The item is
                // changed in place first, and the reload after success replaces it with the
                // server's list.
                if (!item.getIsDefault().equals("1")) {
                    item.setIsDefault("1");
                    saveAddress(item);
                }
            }
        });
        // In any other mode no address-click listener is installed.
        if (addressType != null && addressType.equals("1")) {
            adapter.setListener(new AddressAdapter.OnAddressClickListener() {
                @Override
                public void onAddressClick(Address address) {
                    // 返回地址
                    if (addressType != null && addressType.equals("1")) {
                        // Hands the chosen Address back in the "address" extra with RESULT_OK and
                        // closes the screen.
                        setResult(RESULT_OK, new Intent().putExtra("address", address));
                        finish();
                    }
                }
            });
        }
        recycler.setAdapter(adapter);
    }

    private void saveAddress(Address address) {
        // Sends every field of the address, including address_id, so the server updates the
        // existing record; the list is reloaded only on success.
        ApiRequests.authenticatedRequest("address/edit_address", context)
            .addParam("country", address.getCountry()).addParam("province", address.getProvince()).addParam("city", address.getCity()).addParam("district", address.getDistrict()).addParam("address", address.getInfo()).addParam("receiver", address.getName()).addParam("zipcode", address
                    .getPostCode()).addParam("telephone", address.getPhone()).addParam("email", address.getEmail()).addParam("region", address.getRegion()).addParam("region_name", address.getRegionName()).addParam("is_default", address.getIsDefault()).addParam(
                    "address_id", address.getAddressId())
            .execute(new ApiRequests.ApiCallback() {
                @Override
                public void onSuccess(String rawResult) {
                    loadAddressList();
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers the first display, since onResume follows onCreate.
        loadAddressList();
    }

    private void loadAddressList() {
        ApiRequests.authenticatedRequest("address/address_list", context)
            .execute(new ApiRequests.ApiCallback() {
                @Override
                public void onSuccess(String rawResult) {
                    // A null response leaves the current list as it was; a bare "[]" clears it.
                    if (rawResult == null) {
                        return;
                    }
                    if (rawResult.equals("[]")) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Addresses are read from the "list" field of the response; if parsing yields
                    // null, the list already shown is kept.
                    List<Address> list = JsonParser.parseListField(rawResult, "list", Address.class);
                    if (list != null) {
                        adapter.getData().clear();
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
    }
}
