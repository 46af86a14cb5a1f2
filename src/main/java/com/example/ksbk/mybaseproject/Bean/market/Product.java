/*
 * A product model that Gson fills from JSON, that hangs as a leaf under a parent StackModel
 * through father, and that can be passed as a Parcelable or through Java serialization. It also
 * carries currentStyle, currentRemark and currentNum, which are changed only through their setters
 * here and travel in the parcel with the other fields. Its nested PropertyBean holds one spec of
 * type, value, price and id and is itself Parcelable, so a list of them travels inside the
 * product's parcel.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product extends StackModel  implements Parcelable,Serializable {


    /**
     * These defaults ("RMB", "") survive Gson parsing when a key is missing, because Gson builds
     * through the no-arg constructor and so runs the initializers; a key sent as JSON null still
     * replaces them with null.
     */
    String moneyUnit = "RMB";
    @SerializedName("unit")
    String productUnit = "";
    @SerializedName("is_on_sale")
    String onSale = "";
    @SerializedName("id")
    String productID;
    @SerializedName("goods_name")
    String productName;
    @SerializedName("goods_number")
    int productNum;
    /**
     * price is held as a float, so amounts carry float rounding, e.g. 0.1 is stored as about
     * 0.100000001.
     */
    @SerializedName("price")
    float productPrice;
    @SerializedName("thumb")
    String productThum;
    @SerializedName("goods_type")
    String goods_type;
    String intro = "";
    String introUrl = "";
    int saleNumber;
    int freight;
    float avgScore;
    String followId;
    String storeId;

    /**
     * Starts as an empty list, so getProperty is non-null after Gson parsing when no property key
     * arrives; a null list written to a Parcel comes back null.
     */
    private List<PropertyBean> property = new ArrayList<>();
    /**
     * Parent in the StackModel tree, also returned by getStackFather; unlike CarProduct's father
     * it is written to the parcel.
     */
    public StackModel father = null;
    ProductStyle.Relation currentStyle;
    String currentRemark;
    /**
     * Defaults to 1 until setCurrentNum changes it; the Parcel constructor replaces it with the
     * written value.
     */
    int currentNum = 1;
    public Product() {
    }


    public float getAvgScore() {
        return avgScore;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public String getCurrentRemark() {
        return currentRemark;
    }

    public ProductStyle.Relation getCurrentStyle() {
        return currentStyle;
    }

    public StackModel getFather() {
        return father;
    }

    public String getFollowId() {
        return followId;
    }

    public int getFreight() {
        return freight;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public String getOnSale() {
        return onSale;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public String getProductThum() {
        return productThum;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public List<PropertyBean> getProperty() {
        return property;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    /**
     * Returns null, making the product a leaf; code walking the tree must check for null before
     * iterating.
     */
    @Override
    public List<? extends StackModel> getStackChild() {
        return null;
    }

    @Override
    public StackModel getStackFather() {
        return father;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public void setCurrentRemark(String currentRemark) {
        this.currentRemark = currentRemark;
    }

    public void setCurrentStyle(ProductStyle.Relation currentStyle) {
        this.currentStyle = currentStyle;
    }

    public void setFather(StackModel father) {
        this.father = father;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public void setMoneyUnit(String moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductThum(String productThum) {
        this.productThum = productThum;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public void setProperty(List<PropertyBean> property) {
        this.property = property;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    /**
     * One spec entry whose four fields are all Strings, so its price needs parsing before use as a
     * number, unlike the outer float price.
     */
    public static class PropertyBean implements Parcelable,Serializable {

        private String type;
        private String value;
        private String price;
        private String id;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public static final Creator<PropertyBean> CREATOR = new Creator<PropertyBean>() {
            @Override
            public PropertyBean createFromParcel(Parcel in) {
                return new PropertyBean(in);
            }

            @Override
            public PropertyBean[] newArray(int size) {
                return new PropertyBean[size];
            }
        };

        public PropertyBean() {

        }

        protected PropertyBean(Parcel in) {
            type = in.readString();
            value = in.readString();
            price = in.readString();
            id = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(value);
            dest.writeString(price);
            dest.writeString(id);
        }

    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Reads the 21 values in exactly writeToParcel's order and types; the field initializers have
     * already run, so each default is replaced by the parcelled value.
     */
    protected Product(Parcel in) {
        productID = in.readString();
        productName = in.readString();
        productNum = in.readInt();
        productPrice = in.readFloat();
        productThum = in.readString();
        goods_type = in.readString();
        moneyUnit = in.readString();
        productUnit = in.readString();
        onSale = in.readString();
        intro = in.readString();
        introUrl = in.readString();
        saleNumber = in.readInt();
        freight = in.readInt();
        avgScore = in.readFloat();
        followId = in.readString();
        storeId = in.readString();
        // createTypedArrayList reads the count that writeTypedList stored, then builds each bean
        // with PropertyBean.CREATOR: two written beans come back as a new ArrayList of two, and a
        // null list, written as count -1, comes back null.
        property = in.createTypedArrayList(PropertyBean.CREATOR);
        // father goes through Java serialization, so its runtime class must be Serializable or
        // writeToParcel throws.
        father = (StackModel) in.readSerializable();
        // The class loader lets the Parcel find ProductStyle.Relation's CREATOR; a null
        // currentStyle is written and read back as null.
        currentStyle = in.readParcelable(ProductStyle.Relation.class.getClassLoader());
        currentRemark = in.readString();
        currentNum = in.readInt();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the format shared with the Parcel constructor: a new field must go at the
     * same position in both, or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productID);
        dest.writeString(productName);
        dest.writeInt(productNum);
        dest.writeFloat(productPrice);
        dest.writeString(productThum);
        dest.writeString(goods_type);
        dest.writeString(moneyUnit);
        dest.writeString(productUnit);
        dest.writeString(onSale);
        dest.writeString(intro);
        dest.writeString(introUrl);
        dest.writeInt(saleNumber);
        dest.writeInt(freight);
        dest.writeFloat(avgScore);
        dest.writeString(followId);
        dest.writeString(storeId);
        dest.writeTypedList(property);
        dest.writeSerializable(father);
        dest.writeParcelable(currentStyle, flags);
        dest.writeString(currentRemark);
        dest.writeInt(currentNum);
    }




}
