/*
 * Shows the shopping cart as an expandable list, with stores as groups and their products as
 * children, and keeps selection, quantities and the shown total in step with the server.
 * onCreateView binds views, reads shop_type and builds allSelectStack, the root of the selection
 * tree, and onActivityCreated installs the adapter. onResume calls loadCart, which replaces
 * stores, expands every group, relinks parents, selects everything and recomputes totals. Row
 * checkboxes and quantity controls edit the shared stores model, then refresh the adapter and
 * totals; quantity changes are also sent with edit_cart. Toolbar delete and submit act on the
 * selected products.
 */
package com.example.ksbk.mybaseproject.market;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.ksbk.mybaseproject.Bean.market.CarProduct;
import com.example.ksbk.mybaseproject.Bean.market.Product;
import com.example.ksbk.mybaseproject.Bean.market.StackModel;
import com.example.ksbk.mybaseproject.Bean.market.Store;
import com.example.ksbk.mybaseproject.My.myorder.OrderPayActivity;
import com.example.ksbk.mybaseproject.UI.ChoiceItemDialog;
import com.example.ksbk.mybaseproject.network.ApiRequests;
import com.example.ksbk.mybaseproject.network.JsonParser;
import com.example.ksbk.mybaseproject.market.Detail.DetailDialog;
import com.gartarex.caipu.R;
import com.gartarex.ksbk.baseprojectlib.util.AppManager;
import com.gartarex.ksbk.baseprojectlib.util.PrefsUtil;
import com.gartarex.ksbk.baseprojectlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarFragment extends Fragment {

    @BindView(R.id.car_list)
    ExpandableListView carList;
    @BindView(R.id.car_allSelect)
    AppCompatCheckBox carAllSelect;
    @BindView(R.id.car_amount)
    AppCompatTextView carAmount;
    @BindView(R.id.car_submit)
    AppCompatButton carSubmit;
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;

    /**
     * Protected, so a subclass can change it before onCreateView inflates it.
     */
    protected int layoutId = R.layout.fragment_car;
    /**
     * Sent with the cart and edit_cart requests; it is null when the hosting intent has no
     * shop_type extra.
     */
    private String shopType;  //商品类型

    /**
     * Model shared by the adapter, allSelectStack, updateTotals and the click handlers. loadCart
     * may swap in a new list, so every reader takes the field afresh rather than keeping the old
     * instance.
     */
    List<Store> stores = new ArrayList<>();
    CarExpandableListAdapter adapter;
    ChoiceItemDialog choiceDialog;
    DetailDialog detailDialog;
    /**
     * Root of the selection tree. refreshSelection makes each store's father this node and each
     * product's father its store.
     */
    StackModel allSelectStack;


    public CarFragment() {

    }

    //编辑购物车商品信息
    private void editCartItem(CarProduct carProduct) {
        //数量以单元素数组提交
        int[] qty = new int[]{carProduct.getProductNum()};
        // The quantity is read from carProduct, so callers must update the model before calling.
        // The response is only parsed, and a body that is not a JSON object just prints a stack
        // trace.
        ApiRequests.authenticatedRequest("cart/edit_cart", getContext())
                .addParam("shop_type", shopType)
                .addParam("cart_id", carProduct.getCart_id())
                .addParam("goods_number", qty)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //删除购物车商品信息
    private void deleteCartItem(String cart_id) {
        // Each call sends one del_cart request and reloads the whole cart on success, so deleting
        // three products triggers three separate reloads.
        ApiRequests.authenticatedRequest("cart/del_cart", getContext())
                .addParam("cart_id", cart_id)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        //刷新整个购物车
                        loadCart();
                    }
                });
    }

    //删除选择的购物车商品
    private void deleteCartItems(List<CarProduct> carProducts) {
        // A null list is ignored. onClick only calls this with at least one selected product.
        if (carProducts != null) {
            for (int i = 0; i < carProducts.size(); i++) {
                //请求网络，删除
                deleteCartItem(carProducts.get(i).getCart_id());
            }
        }
    }

    private void setupToolbar() {
        toolbarMenu.setText("删除");
        toolbarTitle.setText("购物车");
        toolbarLeft.setText("");

        Drawable drawableLeft = getResources().getDrawable(R.drawable.back_icon);
        //这一步必须要做，否则图片不会显示
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        toolbarLeft.setCompoundDrawables(drawableLeft, null, null, null);
    }

    //加载清单
    private void loadCart() {
        ApiRequests.authenticatedRequest("cart/cart", getContext())
                .addParam("shop_type", shopType)
                .execute(new ApiRequests.ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // The server answers an empty cart with the literal body [], which is
                            // not a JSON object, so it is handled here before new JSONObject could
                            // throw.
                            if (json.equals("[]")) {
                                //no data
                                //清空购物车
                                if (stores != null) {
                                    stores.clear();
                                }
                            } else {
                                JSONObject jsonObject = new JSONObject(json);
                                if (stores != null) {
                                    // Replaces the list instance with the parsed list field. The
                                    // adapter reads the field on every call, so
                                    // notifyDataSetChanged below picks up the new list.
                                    stores = JsonParser.parseList(jsonObject.getString("list"), Store.class);
                                }
                            }
                            // Expansion runs after the notify, so group positions match the new
                            // stores list; refreshSelection then selects everything, so
                            // updateTotals, called after it, counts every product as chosen.
                            adapter.notifyDataSetChanged();

                            //ExpandableListView默认是折叠的，所以，要手动设置一下全部展开
                            for (int i = 0; i < stores.size(); i++) {
                                carList.expandGroup(i);
                            }
                            //更新选中状态
                            refreshSelection();
                            //更新计价
                            updateTotals();
                            countProducts(stores);
                        } catch (JSONException e) {
                            // A missing list field or a malformed body lands here before the
                            // notify, leaving the earlier stores on screen.
                            ToastUtil.handleException(e);
                        }
                    }
                });
    }

    //更新选中的状态
    void refreshSelection() {
        //让店铺的父节点为全选节点，商品的父节点为所属店铺
        for (Store store : stores) {
            // loadCart parses fresh Store and CarProduct objects, so these parent links are
            // rebuilt on every reload.
            store.father = allSelectStack;
            for (CarProduct carProduct : store.getProductList()) {
                carProduct.father = store;
            }
        }
        //有店铺时全部选中，否则取消全选
        if ((stores != null) && (stores.size() > 0)) {
            allSelectStack.setStackStatus(true);
        } else {
            carAllSelect.setChecked(false);
            allSelectStack.setStackStatus(false);
        }

        // The box finally mirrors checkChildStatus, whatever the setStackStatus override ticked
        // just above.
        carAllSelect.setChecked(allSelectStack.checkChildStatus());
    }

    //计算购物车里的商品数
    public void countProducts(List<Store> stores) {
        // Sums product rows, not quantities, into a local count. currentProducts is left pointing
        // at the last store's list, and is unchanged when there are no stores.
        int i, count = 0;
        for (i = 0; i < stores.size(); i++) {
            currentProducts = stores.get(i).getProductList();
            count += currentProducts.size();
        }
    }

    private List<CarProduct> currentProducts;


    /**
     * 计算价格
     */
    void updateTotals() {
        // globalProductCount adds the quantity of every product, selected or not; count counts
        // selected rows; total adds quantity times price for selected products plus their stores'
        // fees. Example: fee "5", product A with qty 2 at 3.5 selected and product B with qty 1 at
        // 10 unselected gives globalProductCount 3, count 1, total 7 + 5 = 12.0.
        int globalProductCount = 0;
        float total = 0;
        int count = 0;

        for (Store store : stores) {
            boolean selected = false;
            //每一个分组店铺
            for (CarProduct carProduct : store.getProductList()) {

                globalProductCount += carProduct.getProductNum();
                //商品是否被选中
                if (carProduct.getStackStatus()) {
                    count++;
                    selected = true;
                    Product product = carProduct.getProduct();
                    // A selected product without Product details still raises count but adds
                    // nothing to total.
                    if (product != null) {
                        float price = product.getProductPrice();
                        total += carProduct.getProductNum() * price;
                    }
                }
            }
            //获取该商铺的运费
            if ((store.getShipping_fee() != null) && selected) {
                total = (float) (Double.parseDouble(store.getShipping_fee()) + total);
            }
        }

        // 没有商铺时禁用全选和删除
        if (stores.size() == 0) {
            carAllSelect.setEnabled(false);
            toolbarMenu.setEnabled(false);
        } else {
            carAllSelect.setEnabled(true);
            toolbarMenu.setEnabled(true);
        }

        // The submit label shows the number of selected rows, for example 1 in the example above.
        carSubmit.setText(String.format(getString(R.string.clearing), count));

        TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.TextMoney);

        SpannableString ss = new SpannableString(String.format(getString(R.string.amountTo), "   ", total));

        ss.setSpan(span, 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        carAmount.setText(String.format(getString(R.string.amountTo), "   ", total));

        // The unit count of the whole cart is stored under total_number in preferences, including
        // unselected products.
        PrefsUtil.getInstance(getContext()).put("total_number", globalProductCount);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before the adapter exists and with stores empty, so it only sets the disabled state
        // and a zero total; updateTotals never touches the adapter.
        updateTotals();

        adapter = new CarExpandableListAdapter();
        carList.setAdapter(adapter);
        //禁用默认的点击展开关闭事件
        carList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups stay expanded as loadCart left
                // them.
                return true;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @OnClick({R.id.car_submit, R.id.toolbar_left, R.id.toolbar_menu})
    public void onClick(View v) {
        List<CarProduct> carProducts = new ArrayList<>();
        switch (v.getId()) {
            case R.id.toolbar_left:
                AppManager.getInstance().finishActivities(1);
                break;
            case R.id.toolbar_menu:
                //取出被选中的
                if (stores != null) {
                    for (Store store : stores) {
                        // Selected products are taken from getStackChild and cast to CarProduct.
                        // The same gathering is repeated for submit below.
                        List<? extends StackModel> cs = store.getStackChild();
                        for (int i = 0; i < cs.size(); i++) {
                            if ((cs.get(i) != null) && (cs.get(i).getStackStatus())) {
                                // Only non-null children whose own status is selected are
                                // collected.
                                carProducts.add((CarProduct) cs.get(i));
                            }
                        }
                    }
                }
                if ((carProducts != null) && (carProducts.size() > 0)) {
                    //执行删除列表的商品
                    deleteCartItems(carProducts);
                } else {
                    ToastUtil.show(getContext(), "请选择要删除的商品~");
                }
                break;
            case R.id.car_submit:
                //取出被选中的
                if (stores != null) {
                    for (Store store : stores) {
                        List<? extends StackModel> cs = store.getStackChild();
                        for (int i = 0; i < cs.size(); i++) {
                            if ((cs.get(i) != null) && (cs.get(i).getStackStatus())) {
                                carProducts.add((CarProduct) cs.get(i));
                            }
                        }
                    }
                }
                if ((carProducts != null) && (carProducts.size() > 0)) {
                    //进入结算中心
                    OrderPayActivity.start(getContext(), carProducts);
                } else {
                    ToastUtil.show(getContext(), "请选择要购买的商品~");
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
        // Binding must come first, because setupToolbar and the carList setup below use the bound
        // fields.
        ButterKnife.bind(this, inflate);

        //设置toolbar
        this.setupToolbar();

        //获取shopType
        Intent intent = getActivity().getIntent();
        shopType = intent.getStringExtra("shop_type");

        //不显示分组指示器和分割线
        carList.setGroupIndicator(null);
        carList.setDividerHeight(0);

        // getStackChild returns the current stores field, so the root follows loadCart's
        // replacement list. The two-argument setStackStatus override ticks carAllSelect after the
        // base handling.
        allSelectStack = new StackModel() {
            @Override
            public List<? extends StackModel> getStackChild() {
                return stores;
            }

            @Override
            public StackModel getStackFather() {
                return null;
            }

            @Override
            public void setStackStatus(boolean status, int deep) {
                super.setStackStatus(status, deep);
                carAllSelect.setChecked(status);
            }
        };

        // A click has already toggled the box, so its new state is applied to the root, then rows
        // and totals are redrawn; the adapter check covers clicks before onActivityCreated.
        carAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //adapt check status
                allSelectStack.setStackStatus(carAllSelect.isChecked());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // update amount
                updateTotals();
            }
        });

        choiceDialog = new ChoiceItemDialog(getContext(),
                getString(R.string.compile), getString(R.string.collect), getString(R.string.delete));

        detailDialog = new DetailDialog(getContext());
        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloading on every resume selects everything again, so selections made before leaving
        // the screen are not kept.
        super.onResume();
        //刷新列表
        loadCart();
    }


    /**
     * 购物车列表适配器：分组为店铺，子项为商品
     */
    class CarExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Counts and items are read from stores on each call, so notifyDataSetChanged after
            // any change to stores is enough.
            return stores.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return stores.get(groupPosition).getProductList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return stores.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return stores.get(groupPosition).getProductList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // For example, group 2 child 5 gives 205. Because hasStableIds returns false, the list
            // does not keep these ids across data changes.
            return (groupPosition * 100 + childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            CarFragment.CarExpandableListAdapter.GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.car_item_group, parent, false);
                holder = new CarFragment.CarExpandableListAdapter.GroupViewHolder(convertView);
                // The holder rides in the view's tag so recycled group views skip the id lookups.
                convertView.setTag(holder);
            } else {
                holder = (CarFragment.CarExpandableListAdapter.GroupViewHolder) convertView.getTag();
            }
            //从stores中取数据
            final Store store = stores.get(groupPosition);
            //使用数据进行填充
            holder.checkbox.setChecked(store.getStackStatus());
            holder.storeName.setText(store.getStoreName());

            holder.shiping_fee.setText("配送费：" + store.getShipping_fee());

            // A new listener is set on each bind so it captures this position's store. The full
            // refresh then redraws the product checkboxes from whatever store.setStackStatus
            // changed.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新数据
                    store.setStackStatus(((CheckBox) v).isChecked());
                    notifyDataSetChanged();
                    //更新计价
                    updateTotals();
                }
            });

            // Setting a click listener makes the row clickable, so a tap on it is consumed by the
            // row itself.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }


        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            CarFragment.CarExpandableListAdapter.ChildViewHolder holder;
            // A recycled view that is not a ViewGroup is not reused, and a fresh row is inflated
            // instead.
            if (convertView == null || !(convertView instanceof ViewGroup)) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.car_item_child, parent, false);
                holder = new CarFragment.CarExpandableListAdapter.ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CarFragment.CarExpandableListAdapter.ChildViewHolder) convertView.getTag();
            }
            //因为上面使用了之前的item，所以需要重置一下visibility
            holder.line.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
            //和group的转换一样，不过要注意，这里是从store里面取的数据
            final CarProduct carProduct = stores.get(groupPosition).getProductList().get(childPosition);
            final Product product = carProduct.getProduct();

            holder.checkbox.setChecked(carProduct.getStackStatus());
            holder.productName.setText(product.getProductName());
            //加载网络图片
            Glide.with(getContext()).load("http://recipes.example/" + product.getProductThum())
                    .into(holder.productThum);
            //复用的item上先移除旧的监听，避免setText触发其他商品的回调
            if (holder.numWatcher != null) {
                holder.productNum.removeTextChangedListener(holder.numWatcher);
            }
            // Because the watcher has been removed, filling in the stored quantity here never
            // writes back or sends edit_cart.
            holder.productNum.setText(carProduct.getProductNum() + "");
            String string = holder.productNum.getText().toString();
            final CarFragment.CarExpandableListAdapter.ChildViewHolder viewHolder = holder;


            holder.numWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String num = viewHolder.productNum.getText().toString();
                    // Empty text, for example a cleared field, sets the quantity to 0; text that
                    // fails to parse returns early, leaving the model, totals and server
                    // untouched.
                    if (TextUtils.isEmpty(num)) {
                        carProduct.setProductNum(0);
                    } else {
                        // Text that is not an int, for example anything above 2147483647, is
                        // ignored.
                        try {
                            carProduct.setProductNum(Integer.parseInt(num));
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }

                    // The refresh rebinds rows, and rebinding removes this watcher before
                    // rewriting the field, so it does not fire again on its own output.
                    notifyDataSetChanged();

                    updateTotals();

                    editCartItem(carProduct);
                }
            };
            // Attached last, so it only sees edits made after binding.
            holder.productNum.addTextChangedListener(holder.numWatcher);

            holder.productPrice.setText("￥" + carProduct.getProduct().getProductPrice());


            StringBuilder productStyle = new StringBuilder();
            //判断是否存在单位
            if (carProduct.getProperty() != null) {
                Product.PropertyBean bean = carProduct.getProperty();
                productStyle.append(bean.getValue());
                //显示单位
                holder.product_unit_price.setText("￥" + bean.getPrice() + "/" + bean.getValue());
            } else {
                //这时候还需要显示单位
                holder.product_unit_price.setText("￥" + carProduct.getProduct().getProductPrice() + "/" + carProduct.getProduct().getProductUnit());
            }
            holder.productStyle.setText(productStyle.toString());

            //商品数量加减控制
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model changes first because editCartItem reads the quantity from
                    // carProduct.
                    carProduct.setProductNum(carProduct.getProductNum() + 1);
                    notifyDataSetChanged();
                    updateTotals();
                    editCartItem(carProduct);
                }
            });

            holder.tv_subtraction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity never goes below 0, but a tap at 0 still refreshes and sends
                    // the unchanged quantity to edit_cart.
                    if (carProduct.getProductNum() > 0) {
                        carProduct.setProductNum(carProduct.getProductNum() - 1);
                    }
                    notifyDataSetChanged();
                    updateTotals();
                    editCartItem(carProduct);
                }
            });


            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the product's own status is set here; updateTotals then reads each
                    // product's status.
                    carProduct.setStackStatus(((CheckBox) v).isChecked());
                    notifyDataSetChanged();
                    updateTotals();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report as selectable, although each row's empty click listener takes taps
            // on the row body.
            return true;
        }


        /**
         * Its fields are filled by ButterKnife.bind in the constructor and stay set for as long as
         * the recycled group view lives.
         */
        class GroupViewHolder {
            @BindView(R.id.checkbox)
            CheckBox checkbox;
            @BindView(R.id.store_name)
            TextView storeName;

            /**
             * 配送费
             */
            @BindView(R.id.shiping_fee)
            TextView shiping_fee;

            GroupViewHolder(View inflate) {
                ButterKnife.bind(this, inflate);
            }
        }


        /**
         * Holds one product row's views. numWatcher lets getChildView detach the previous
         * binding's watcher before it reuses the row.
         */
        class ChildViewHolder {
            @BindView(R.id.checkbox)
            CheckBox checkbox;
            @BindView(R.id.product_thum)
            ImageView productThum;
            @BindView(R.id.product_name)
            TextView productName;
            @BindView(R.id.product_price)
            TextView productPrice;
            @BindView(R.id.product_num)
            EditText productNum;
            @BindView(R.id.product_style)
            TextView productStyle;
            @BindView(R.id.line)
            View line;
            @BindView(R.id.product_unit_price)
            TextView product_unit_price;
            @BindView(R.id.tv_add)
            TextView add;
            @BindView(R.id.tv_subtraction)
            TextView tv_subtraction;

            //当前绑定在productNum上的数量监听
            TextWatcher numWatcher;

            ChildViewHolder(View inflate) {
                ButterKnife.bind(this, inflate);
            }
        }
    }


}
