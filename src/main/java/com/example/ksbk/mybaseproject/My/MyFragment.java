/*
 * Fragment for the personal-center tab. When it is shown and the "isLogin" preference is true, it
 * fetches the user profile, the cart and the order counts from three endpoints. It fills the
 * header from the profile and shows count badges for the cart and orders. Taps on its menu entries
 * first pass a login check and then open the matching screen. The profile is kept in personalInfo
 * so later taps can read it.
 */
package com.example.ksbk.mybaseproject.My;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Address.AddressActivity;
import com.example.ksbk.mybaseproject.BaseActivity.WebActivity;
import com.example.ksbk.mybaseproject.Bean.PersonalInfo;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.Bean.market.Store;
import com.example.ksbk.mybaseproject.Main.OnItemClickListener;
import com.example.ksbk.mybaseproject.My.comment.CommentActivtiy;
import com.example.ksbk.mybaseproject.My.deliver.DeliverActivity;
import com.example.ksbk.mybaseproject.My.enter.EnterActivity;
import com.example.ksbk.mybaseproject.My.integral.IntegralActivity;
import com.example.ksbk.mybaseproject.My.myorder.MainOrderActivity;
import com.example.ksbk.mybaseproject.My.service.ServiceMainActivity;
import com.example.ksbk.mybaseproject.My.wallet.WalletMainActivity;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.example.ksbk.mybaseproject.permission.PermissionManager;
import com.example.ksbk.mybaseproject.Util.CommonUtil;
import com.example.ksbk.mybaseproject.market.CartActivity;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.UI.ShapeImageView;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements OnItemClickListener {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;
    @BindView(R.id.head_icon)
    ShapeImageView head_icon;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.content_tv)
    TextView content_tv;
    @BindView(R.id.money_tv)
    TextView money_tv;
    @BindView(R.id.member_integral)
    TextView member_integral;
    @BindView(R.id.layout_purse)
    LinearLayout layout_purse;
    @BindView(R.id.layout_info)
    RelativeLayout layout_info;
    @BindView(R.id.layout_member_integral)
    LinearLayout layout_member_integral;
    @BindView(R.id.order_tv)
    TextView order_tv;
    @BindView(R.id.commentaries_tv)
    TextView commentaries_tv;
    @BindView(R.id.cart_tv)
    TextView cart_tv;
    @BindView(R.id.service_tv)
    TextView service_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.about_tv)
    TextView about_tv;
    @BindView(R.id.apply_in_tv)
    TextView apply_in_tv;
    @BindView(R.id.deliver_tv)
    TextView deliver_tv;
    /**
     * Holds the result of the bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.number)
    TextView shopNumber;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.commentaries_number)
    TextView commentariesNumber;
    @BindView(R.id.layout_cart)
    FrameLayout layoutCart;
    /**
     * Inflated in onCreateView and reused by onActivityCreated for binding.
     */
    private View rootView;
    /**
     * Null until the first user/center response is parsed; the integral tap guards against that.
     */
    private PersonalInfo personalInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params come from the layout's own root.
        rootView = View.inflate(getContext(), R.layout.fragment_my, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A fragment switched with hide and show gets no onResume, so the same three loads are
     * repeated here when it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden&&(PrefsUtil.getInstance(getContext()).getBoolean("isLogin"))) {
            loadUserInfo();
            loadCart();
            refreshData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       // Passes permissions and results to the shared PermissionManager; requestCode is not
       // forwarded.
       PermissionManager.getInstance().onRequestPermissionsResult(permissions,grantResults);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this,rootView);
        // Needs the bound toolbar views, so it runs after binding.
        initToolbar();


    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, nothing is reloaded, and the views keep whatever they last showed.
        if (PrefsUtil.getInstance(getContext()).getBoolean("isLogin")) {
            loadUserInfo();
            loadCart();
            refreshData();
        }

    }

    /**
     * At present refreshes only the order badge.
     */
    private void refreshData() {
        loadOrderCount();

    }

    /**
     * Required by OnItemClickListener; the fragment does nothing on item clicks.
     */
    @Override
    public void onItemClick(int position, int count) {

    }

    /**
     * Adds up getProductNum over every product of every store, and a store with a null product
     * list adds 0. Stores holding products with quantities 2 and 3, plus another with 1, show "6".
     * A total of 0 hides the badge.
     */
    private void updateCartCount(List<Store> stores) {
        int count = 0;
        for (Store store : stores) {
            List<CarProduct> productList = store.getProductList();
            if (productList != null) {
                for (int i = 0; i < productList.size(); i++) {
                    count += productList.get(i).getProductNum();
                }
            }
        }

        if (count > 0) {
            shopNumber.setVisibility(View.VISIBLE);
            shopNumber.setText(count + "");
        } else {
            shopNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Sums the counts under num1, num2, num3 and num5. For example 1, 0, 2 and 0 show "3", and 0
     * hides the badge. If any key is missing, the JSON exception is only logged and the badge
     * stays as it was.
     */
    private void loadOrderCount() {
        ApiRequests.authenticatedRequest("order/order_num",getContext())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtil.log(json);
                        try {
                            JSONObject object = new JSONObject(json);
                            int num1 = object.getInt("num1");
                            int num2 = object.getInt("num2");
                            int num3 = object.getInt("num3");
                            int num4 = object.getInt("num5");

                            int total = num1 + num2 + num3+num4;

                            if (total > 0) {
                                orderNumber.setText(total + "");
                                orderNumber.setVisibility(View.VISIBLE);
                            } else {
                                orderNumber.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    private void initToolbar() {
        toolbarTitle.setText("我的");
        toolbarMenu.setText("");
        toolbarLeft.setText("");
    }


    /**
     * The server answers a literal "[]" for an empty cart. In that case, or when parsing gives no
     * list, the badge is hidden instead of counted.
     */
    private void loadCart() {
        ApiRequests.authenticatedRequest("cart/cart", getContext())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        List<Store> stores = null;
                        try {
                            // Compares the raw body text, so an empty cart written differently,
                            // for example with spaces, goes on to object parsing.
                            if (!json.equals("[]")) {
                                JSONObject jsonObject = new JSONObject(json);
                                String storeList = jsonObject.getString("list");
                                stores = JsonParser.parseList(storeList, Store.class);
                            }
                            if (stores != null) {
                                updateCartCount(stores);
                            } else {
                                shopNumber.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            ToastUtil.handleException(e);
                        }
                    }
                });
    }

    /**
     * The profile sits under "list" in the response and is mapped by Gson onto PersonalInfo, then
     * shown. A server fault is shown to the user as a toast with its message.
     */
    private void loadUserInfo() {
        ApiRequests.authenticatedRequest("user/center", getContext())
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String data = jsonObject.getString("list");
                            Gson gson = new Gson();
                            personalInfo = gson.fromJson(data, PersonalInfo.class);
                            showUserInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFault(String errCode, String errMsg) {
                        super.onFault(errCode, errMsg);
                        ToastUtil.show(getContext(), errMsg);
                    }
                });
    }

    /**
     * Called only after personalInfo has been set by a successful user/center response. The avatar
     * path from the profile is prefixed with the site base address.
     */
    private void showUserInfo() {

        Glide.with(getContext())
                .load("http://recipes.example/" + personalInfo.getHeadimgurl())
                .into(head_icon);
        name_tv.setText(personalInfo.getNikcname());
        content_tv.setText(personalInfo.getSign());

        // Balance and points are masked when the login preference reads false at display time.
        if (PrefsUtil.getInstance(getContext()).getBoolean("isLogin")) {
            money_tv.setText("￥" + personalInfo.getBalance());
            member_integral.setText(personalInfo.getIntergral());
        } else {
            money_tv.setText("￥ **");
            member_integral.setText("*");
        }
        // The delivery entry is hidden for 0 and shown for 1; any other value leaves its
        // visibility unchanged.
        if (personalInfo.getIs_deliveryman()==0){
            deliver_tv.setVisibility(View.GONE);
        }else if (personalInfo.getIs_deliveryman()==1){
            deliver_tv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.layout_info, R.id.layout_purse, R.id.layout_member_integral, R.id.order_tv
            , R.id.commentaries_tv, R.id.cart_tv, R.id.service_tv, R.id.address_tv, R.id.about_tv, R.id.apply_in_tv,R.id.deliver_tv})
    public void onClick(View v) {
        // Every entry is gated by CommonUtil.checkLogin, and when it returns false no screen is
        // opened here.
        if (CommonUtil.checkLogin(getContext())) {
            switch (v.getId()) {
                case R.id.layout_info:
                    startActivity(new Intent(getContext(), MyInfoActivity.class));
                    break;
                case R.id.layout_purse:
                    startActivity(new Intent(getContext(), WalletMainActivity.class));
                    break;
                case R.id.layout_member_integral:
                    startActivity(new Intent(getContext(), IntegralActivity.class)
                            .putExtra("integration", personalInfo == null ? null : personalInfo.getIntergral()));
                    break;
                case R.id.order_tv:
                    startActivity(new Intent(getContext(), MainOrderActivity.class));
                    break;
                case R.id.commentaries_tv:
                    startActivity(new Intent(getContext(), CommentActivtiy.class));
                    break;
                case R.id.cart_tv:
                    // Opens the cart with an empty string argument.
                    CartActivity.start(getContext(),"");
                    break;
                case R.id.service_tv:
                    startActivity(new Intent(getContext(), ServiceMainActivity.class));
                    break;
                case R.id.address_tv:
                    startActivity(new Intent(getContext(), AddressActivity.class));
                    break;
                case R.id.about_tv:
                    WebActivity.start(getContext(),"http://recipes.example/Home/Article/index/id/2");
                    break;
                case R.id.apply_in_tv:
                    startActivity(new Intent(getContext(),EnterActivity.class));
                    break;

                case R.id.deliver_tv:
                    // DeliverActivity.startIfPermitted decides whether the delivery screen
                    // actually opens.
                    DeliverActivity.startIfPermitted(getContext());
                    break;

            }
        }
    }
}
