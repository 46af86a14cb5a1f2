/*
 * Maps ItemModel classes to view holder factories. Each class's position in registration order is
 * used as its RecyclerView view type.
 */
package com.example.ksbk.mybaseproject.recycler.multitype;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiTypeRegistry {

    private HashMap<Class<? extends ItemModel>, ViewHolderFactory> factories = new HashMap<>();
    private List<Class<? extends ItemModel>> itemTypes = new ArrayList<>();

    /**
     * lastIndexOf means a class registered twice uses its later index. An unregistered class gets
     * 0, the view type of the first registered class.
     */
    public int positionOf(Class<? extends ItemModel> c) {
        int pos = itemTypes.lastIndexOf(c);
        if (pos == -1) {
            new Throwable("未注册的数据类型");
            pos = 0;
        }
        return pos;
    }

    public BaseViewHolder createViewHolder(int viewType, Context context, ViewGroup parent) {
        if (viewType < 0 || viewType >= itemTypes.size()) {
            new Throwable("不支持的布局类型");
        }
        Class<? extends ItemModel> type = itemTypes.get(viewType);
        return factories.get(type).create(context, parent);
    }

    /**
     * Register every type before the adapter asks for view types; a class's view type is its index
     * in this order.
     */
    public void register(Class<? extends ItemModel> c, ViewHolderFactory factory) {
        factories.put(c, factory);
        itemTypes.add(c);
    }


}
