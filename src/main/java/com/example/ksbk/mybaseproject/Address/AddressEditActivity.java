/*
 * Form for creating or editing one delivery address and sending it to the server. onCreate reads
 * an optional Address from the "address" extra: with one, the form is filled and saves go to
 * address/edit_address; without one, a blank Address is created and saves go to
 * address/add_address. The region dialog, the location picker and the contact picker write into
 * the shared address and location fields through onRegionChosen and onActivityResult. A submit
 * click validates the form before submitAddress posts it. A menu action deletes the address
 * through address/del_address after the user confirms.
 */
package com.example.ksbk.mybaseproject.Address;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.example.ksbk.mybaseproject.BaseActivity.BasicActivity;
import com.example.ksbk.mybaseproject.Bean.Addess.Address;
import com.example.ksbk.mybaseproject.Bean.RegionAddress;
import com.example.ksbk.mybaseproject.UI.ItemEditLay;
import com.example.ksbk.mybaseproject.UI.DialogBuilder.AlertDialogBuilder;
import com.example.ksbk.mybaseproject.Util.ImageUrlUtil;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.permission.PermissionCallback;
import com.example.ksbk.mybaseproject.permission.PermissionManager;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.http.RequestBuilder;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressEditActivity extends BasicActivity implements RegionChooseFragment.RegionChooseListener {
    @BindView(R.id.connectPep) ItemEditLay connectPep;
    @BindView(R.id.area) ItemEditLay area;
    @BindView(R.id.city) ItemEditLay city;
    @BindView(R.id.default_address) ItemEditLay defaultAddress;
    @BindView(R.id.postal_code) ItemEditLay postalCode;
    @BindView(R.id.to_default_address) CheckBox toDefaultAddress;
    @BindView(R.id.submit) Button submit;
    @BindView(R.id.phone) ItemEditLay phone;
    @BindView(R.id.email) ItemEditLay email;
    @BindView(R.id.region) ItemEditLay region;
    @BindView(R.id.location_select) ItemEditLay locationSelect;
    @BindView(R.id.constant_tv) TextView constantTv;
    /**
     * Created once in onCreate and shown again on each region click; onRegionChosen dismisses it.
     */
    RegionChooseFragment regionFragment;
    /**
     * Address being edited; it is not null after onCreate, because add mode creates a new one.
     */
    Address address;
    /**
     * Endpoint chosen in onCreate; submitAddress compares it to decide whether to send address_id.
     */
    String apiUrl = "";
    private List<RegionAddress> regions;
    /**
     * Coordinates from the location picker; submit is refused while this is null.
     */
    LatLng location;

    /**
     * The address travels as a Parcelable extra; null opens the form in add mode.
     */
    public static void start(Context context, Address address) {
        Intent starter = new Intent(context, AddressEditActivity.class);
        starter.putExtra("address", address);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);
        initToolbar(R.string.edit_address, true);
        address = getIntent().getParcelableExtra("address");
        if (address != null) {
            fillForm();
            apiUrl = "address/edit_address";
        } else {
            address = new Address();
            apiUrl = "address/add_address";
        }
        setupContactPicker();
        regionFragment = new RegionChooseFragment();
    }

    private void setupContactPicker() {
        constantTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contacts are read only after READ_CONTACTS is granted; if it is denied, nothing
                // happens.
                PermissionManager.getInstance().requestPermissions(AddressEditActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Request code 773 is matched in onActivityResult, which reads the name
                        // and phone from the chosen contact.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 773);
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });
            }
        });
    }

    private void fillForm() {
        StringBuilder builder = new StringBuilder();

        connectPep.setText(address.getName());
        phone.setText(address.getPhone());
        area.setText(address.getCountry());
        city.setText(address.getCity());
        // Region text joins province, city and district with no separator and skips null parts;
        // Zhejiang, Hangzhou and null give "ZhejiangHangzhou".
        if (address.getProvince() != null) {
            builder.append(address.getProvince());
        }
        if (address.getCity() != null) {
            builder.append(address.getCity());
        }
        if (address.getDistrict() != null) {
            builder.append(address.getDistrict());
        }
        region.setText(builder.toString());
        defaultAddress.setText(address.getInfo());
        postalCode.setText(address.getPostCode());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 11 is what onOptionsItemSelected checks before offering to delete.
        menu.add(0, 11, 0, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 11) {
            // 删除地址
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            // Delete runs only from the positive button; cancel just closes the dialog.
            builder.setMessage(R.string.sure_del_address).setNegativeButton(getString(R.string.cancel), null).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteAddress();
                }
            });
            builder.create().show();
        }
        // Every item, delete included, is also passed on to the base handler.
        return super.onOptionsItemSelected(item);
    }

    private void deleteAddress() {
        // Removes the record by its address_id and closes the screen on success.
        ApiRequests.authenticatedRequest("address/del_address", context)
            .addParam("address_id", address.getAddressId())
            .execute(new ApiRequests.ApiCallback() {
                @Override
                public void onSuccess(String rawResult) {
                    ToastUtil.show(context, R.string.submit_success);
                    finish();
                }
            });
    }

    @OnClick({R.id.area, R.id.city, R.id.submit, R.id.region, R.id.location_select})
    public void onClick(View view) {
        // Clicks on area and city are accepted but do nothing.
        switch (view.getId()) {
            case R.id.area:
                break;
            case R.id.city:
                break;
            // Checks run in this order: name, phone format, region, detail address, location. The
            // first failure shows a toast and returns, so nothing is sent.
            case R.id.submit: {
                String name = connectPep.getText();
                if (!name.equals("")) {
                    address.setName(name);
                } else {
                    ToastUtil.show(context, R.string.data_not_full);
                    return;
                }
                String phoneText = phone.getText();
                if (ImageUrlUtil.isPhoneNumber(phoneText)) {
                    address.setPhone(phoneText);
                } else {
                    ToastUtil.show(context, R.string.phone_format_error);
                    return;
                }
                if (region.getText().equals("")) {
                    ToastUtil.show(context, R.string.data_not_full);
                    return;
                }
                String detailText = defaultAddress.getText();
                if (!detailText.equals("")) {
                    address.setInfo(detailText);
                } else {
                    ToastUtil.show(context, R.string.data_not_full);
                    return;
                }
                if (location == null) {
                    ToastUtil.show(context, R.string.data_not_full);
                    return;
                }
                String postalText = postalCode.getText();
                // Postal code is optional; an empty field keeps whatever code the address already
                // had.
                if (!postalText.equals("")) {
                    address.setPostCode(postalText);
                }
                // An unchecked box stores null in isDefault.
                address.setIsDefault(toDefaultAddress.isChecked() ? "1" : null);
                submitAddress();
                break;
            }

            case R.id.region:
                // The fragment reports the choice back through onRegionChosen.
                regionFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.location_select:
                // Request code 25957 is matched in onActivityResult to read the picked
                // coordinates.
                startActivityForResult(new Intent(this, DetailAddressSelectActivity.class), 25957);
                break;
        }
    }

    private void submitAddress() {
        try {
            // Exceptions while building or sending are caught and printed; no toast is shown and
            // the screen stays open.
            RequestBuilder requestBuilder = ApiRequests.authenticatedRequest(apiUrl, context);
            // An empty email field sends the email already on the address. lon and lat come from
            // location, which the submit checks have already required to be non-null.
            requestBuilder.addParam("country", address.getCountry()).addParam("province", address.getProvince()).addParam("city", address.getCity()).addParam("district", address.getDistrict()).addParam("address", address.getInfo()).addParam("receiver",
                    address.getName()).addParam("zipcode", address.getPostCode()).addParam("telephone", address.getPhone()).addParam("email", email.getText().equals("") ? address.getEmail() : email.getText()).addParam("region_name", address.getRegionName()).addParam("is_default", address
                    .getIsDefault()).addParam("lon", "" + location.longitude).addParam("lat", "" + location.latitude).addParam("region_id", address.getRegion_id()).addParam("city_id", address.getCity_id()).addParam("district_id", address
                    .getDistrict_id()).addParam("province_id", address.getProvince_id());
            // Only the edit endpoint gets address_id, which identifies the record to change.
            if (apiUrl.equals("address/edit_address")) {
                requestBuilder.addParam("address_id", address.getAddressId());
            }
            requestBuilder.execute(new ApiRequests.ApiCallback() {
                @Override
                public void onSuccess(String rawResult) {
                    ToastUtil.show(context, R.string.submit_success);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegionChosen(List<RegionAddress> value, String phone) {
        if (regions == null) {
            regions = new ArrayList<>();
        }
        regions = value;
        // The district is cleared first, so a two-level choice does not keep a district from an
        // earlier pick.
        address.setDistrict(null);
        address.setDistrict_id(null);
        for (int i = 0; i < value.size(); i++) {
            switch (i) {
                case 0:
                    address.setProvince(value.get(i).getValue());
                    address.setProvince_id(value.get(i).getId());
                    break;
                case 1:
                    address.setCity(value.get(i).getValue());
                    address.setCity_id(value.get(i).getId());
                    break;
                case 2:
                    address.setDistrict(value.get(i).getValue());
                    address.setDistrict_id(value.get(i).getId());
                    break;
                default:
                    break;
            }
        }
        StringBuilder builder = new StringBuilder();
        regionFragment.dismiss();
        // Display text joins the names of all levels with no separator and skips null names; the
        // same text also replaces the address's detail info.
        for (int i = 0; i < value.size(); i++) {
            if (value.get(i).getValue() != null) {
                builder.append(value.get(i).getValue());
            }
        }
        region.setText(builder.toString());
        address.setInfo(builder.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From the picker result only the "mLatLng" extra is kept, and it is shown as longitude,
        // then latitude.
        if (requestCode == 25957 && resultCode == RESULT_OK) {
            // 搜索结果
            data.getStringExtra("address");
            location = data.getParcelableExtra("mLatLng");
            if (location != null) {
                locationSelect.setText(location.longitude + "  " + location.latitude);
            }
        } else if (requestCode == 773 && resultCode == RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            //contactData 为取到的系统联系人的udi
            Uri contactData = data.getData();
            // The picked contact's URI gives its id and display name; its phone numbers are then
            // queried from the phone table by that id.
            Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
            cursor.moveToFirst();
            //DATA1为电话号码，DISPLAY_NAME为姓名
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Website.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Only the first phone number is used; a contact with none gives an empty string.
            String str = phone.moveToFirst() ? phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)) : "";

            phone.close();
            // Both cursors are closed before the values are stored.
            cursor.close();
            address.setPhone(str);
            address.setName(name);
            // Redraws the whole form from address, so the picked name and phone show up.
            fillForm();
        }
    }
}
