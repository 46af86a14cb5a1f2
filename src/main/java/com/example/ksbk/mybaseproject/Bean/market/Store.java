/*
 * A shop in the shopping cart, filled from JSON through Gson (shop_id, shop_name, cart_goods) and
 * able to travel in a Parcel. As a StackModel node, its cart products are its children and the
 * public father field is its parent. Checking a store therefore checks all its products, and a
 * product change makes the store recompute its own state.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Store extends StackModel implements Parcelable,Serializable {
    @SerializedName("shop_id")
    String storeID;
    @SerializedName("shop_name")
    String storeName;
    @SerializedName("cart_goods")
    List<CarProduct> productList;
    String shipping_fee;
    private String is_work;

    /**
     * Set from outside after parsing. It is parceled with writeSerializable, so a rebuilt Store
     * holds a deserialized father object, not the original instance.
     */
    public StackModel father = null;

    public Store() {
    }


    /**
     * Fields are read in writeToParcel's order: storeID, storeName, shipping_fee, productList,
     * father, is_work. The inherited checked flag is not in the parcel, so a rebuilt Store starts
     * unchecked.
     */
    protected Store(Parcel in) {
        storeID = in.readString();
        storeName = in.readString();
        shipping_fee = in.readString();
        // Pairs with writeTypedList, so each CarProduct is rebuilt through its CREATOR.
        productList = in.createTypedArrayList(CarProduct.CREATOR);
        father = (StackModel) in.readSerializable();
        is_work = in.readString();
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    public String getIs_work() {
        return is_work;
    }

    public List<CarProduct> getProductList() {
        return productList;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    /**
     * Returning the product list makes the cart products this store's checkbox children.
     */
    @Override
    public List<? extends StackModel> getStackChild() {
        return productList;
    }

    @Override
    public StackModel getStackFather() {
        return father;
    }

    public String getStoreID() {
        return storeID;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }

    public void setProductList(List<CarProduct> productList) {
        this.productList = productList;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(storeID);
        parcel.writeString(storeName);
        parcel.writeString(shipping_fee);
        parcel.writeTypedList(productList);
        parcel.writeSerializable(father);
        parcel.writeString(is_work);
    }
}
