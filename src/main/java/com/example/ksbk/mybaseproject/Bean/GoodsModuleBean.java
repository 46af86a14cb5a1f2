/*
 * Read-only name and goods list filled by deserialization. Implementing ItemModel lets it be used
 * wherever that type is expected. getGoods returns the stored list, not a copy.
 */
package com.example.ksbk.mybaseproject.Bean;

import com.example.ksbk.mybaseproject.recycler.multitype.ItemModel;
import java.util.List;

/**
 * A goods module of category/cate_list: a name and its goods.
 */
public class GoodsModuleBean implements ItemModel {

    private String name;
    private List<GoodsBean> goods;

    public String getName() {
        return name;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }
}
