/*
 * A cart line: JSON keys mapped by Gson give its cart id, remark, creation time, quantity, chosen
 * spec and nested Product, and it hangs as a leaf under a parent StackModel through father. It can
 * travel in a Parcel: writeToParcel and the Parcel constructor handle the same eight values in the
 * same order, with the spec and the product going through Java serialization.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CarProduct extends StackModel implements Parcelable,Serializable {
    /**
     * Not written to the Parcel, so an instance rebuilt through CREATOR has father null until
     * setFather is called.
     */
    public StackModel father = null;
    @SerializedName("id")
    String cart_id;
    @SerializedName("remark")
    String remark;
    @SerializedName("create_time")
    String  create_time;
    @SerializedName("goods_number")
    int productNum;
    /**
     * The JSON key specs maps to a single PropertyBean here, whereas Product holds a list of them.
     */
    @SerializedName("specs")
    Product.PropertyBean property;
    @SerializedName("goods")
    Product product;
    String currentRemark;
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCart_id() {
        return cart_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCurrentRemark() {
        return currentRemark;
    }


    public StackModel getFather() {
        return father;
    }

    public Product getProduct() {
        return product;
    }

    public int getProductNum() {
        return productNum;
    }

    public Product.PropertyBean getProperty() {
        return property;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public List<? extends StackModel> getStackChild() {
        return null;
    }

    @Override
    public StackModel getStackFather() {
        return father;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCurrentRemark(String currentRemark) {
        this.currentRemark = currentRemark;
    }

    public void setFather(StackModel father) {
        this.father = father;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setProperty(Product.PropertyBean property) {
        this.property = property;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public CarProduct() {

    }

    public static class Relation {
        private String id;
        private float price;
        private String value;

        public String getId() {
            return id;
        }

        public float getPrice() {
            return price;
        }


        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public Relation() {

        }

    }

    public static final Creator<CarProduct> CREATOR = new Creator<CarProduct>() {
        @Override
        public CarProduct createFromParcel(Parcel in) {
            return new CarProduct(in);
        }

        @Override
        public CarProduct[] newArray(int size) {
            return new CarProduct[size];
        }
    };

    /**
     * Reads the eight values in writeToParcel's order and types; changing one side without the
     * other shifts every later read.
     */
    protected CarProduct(Parcel in) {
        cart_id = in.readString();
        remark = in.readString();
        create_time = in.readString();
        productNum = in.readInt();
        property = (Product.PropertyBean) in.readSerializable();
        product = (Product) in.readSerializable();
        currentRemark = in.readString();
        // isChecked is inherited from StackModel and travels as one byte: true is written as 1,
        // and 1 != 0 reads back as true.
        isChecked = in.readByte() != 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cart_id);
        dest.writeString(remark);
        dest.writeString(create_time);
        dest.writeInt(productNum);
        dest.writeSerializable(property);
        dest.writeSerializable(product);
        dest.writeString(currentRemark);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
