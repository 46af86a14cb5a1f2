/*
 * Holds a product specification group: a title and its list of option entries (DataBean), plus a
 * price and stock entry (Relation). All three types are Parcelable. Each type's Parcel constructor
 * reads fields in exactly the order its writeToParcel writes them, so any field that is added or
 * moved must change in both places. Relation takes its stock count from the JSON key goods_number
 * through Gson.
 */
package com.example.ksbk.mybaseproject.Bean.market;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductStyle implements Parcelable {

    private String title;
    private List<DataBean> data;

    public ProductStyle() {
    }

    /**
     * Reads title, then the list, matching writeToParcel. readList fills a list it is given, so
     * data is allocated first. DataBean's class loader is passed so the elements can be rebuilt as
     * DataBean.
     */
    protected ProductStyle(Parcel in) {
        title = in.readString();
        data = new ArrayList<>();
        in.readList(data, DataBean.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild a ProductStyle from a Parcel; without it,
     * unparceling fails.
     */
    public static final Creator<ProductStyle> CREATOR = new Creator<ProductStyle>() {
        @Override
        public ProductStyle createFromParcel(Parcel in) {
            return new ProductStyle(in);
        }

        @Override
        public ProductStyle[] newArray(int size) {
            return new ProductStyle[size];
        }
    };

    public List<DataBean> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        // writeList records each element with its type, and DataBean, being Parcelable, writes
        // itself through its own writeToParcel.
        parcel.writeList(data);
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String value;
        private long prime;//是否为主规格

        public DataBean() {
        }

        /**
         * Field order id, value, prime must stay in step with writeToParcel below.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            value = in.readString();
            prime = in.readLong();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public long getPrime() {
            return prime;
        }

        public String getValue() {
            return value;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrime(long prime) {
            this.prime = prime;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(value);
            parcel.writeLong(prime);
        }
    }

    /**
     * One purchasable combination of options, with its price, its stock count and a list of
     * strings.
     */
    public static class Relation implements Parcelable {
        private String id;
        private float price;
        @SerializedName("goods_number")
        private int goodsNumber;
        private List<String> contrast;

        public Relation() {
        }

        /**
         * Reads id, price, goodsNumber and contrast in the same order writeToParcel writes them.
         * createStringArrayList pairs with writeStringList.
         */
        protected Relation(Parcel in) {
            id = in.readString();
            price = in.readFloat();
            goodsNumber = in.readInt();
            contrast = in.createStringArrayList();
        }

        public static final Creator<Relation> CREATOR = new Creator<Relation>() {
            @Override
            public Relation createFromParcel(Parcel in) {
                return new Relation(in);
            }

            @Override
            public Relation[] newArray(int size) {
                return new Relation[size];
            }
        };

        public List<String> getContrast() {
            return contrast;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public String getId() {
            return id;
        }

        public float getPrice() {
            return price;
        }

        public void setContrast(List<String> contrast) {
            this.contrast = contrast;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        /**
         * Only positive stock makes the entry selectable: goodsNumber 3 gives true, while 0 or a
         * negative count gives false.
         */
        public boolean canChoosed() {
            return goodsNumber>0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeFloat(price);
            parcel.writeInt(goodsNumber);
            parcel.writeStringList(contrast);
        }
    }

}
