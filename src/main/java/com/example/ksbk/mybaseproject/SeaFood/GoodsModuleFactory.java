/*
 * Registers one view-holder factory in a multi-type list registry, so that items of type
 * GoodsModuleBean get a GoodsModuleViewHolder built from the context and parent that the registry
 * passes in.
 */
package com.example.ksbk.mybaseproject.SeaFood;

import android.content.Context;
import android.view.ViewGroup;

import com.example.ksbk.mybaseproject.Bean.GoodsModuleBean;
import com.example.ksbk.mybaseproject.recycler.multitype.BaseViewHolder;
import com.example.ksbk.mybaseproject.recycler.multitype.MultiTypeRegistry;
import com.example.ksbk.mybaseproject.recycler.multitype.ViewHolderFactory;

public class GoodsModuleFactory extends MultiTypeRegistry {

    public GoodsModuleFactory() {
        super();
        // The registry is keyed by the bean class, and the anonymous factory builds a new holder
        // on each create call.
        register(GoodsModuleBean.class, new ViewHolderFactory() {
            @Override
            public BaseViewHolder create(Context context, ViewGroup parent) {
                return new GoodsModuleViewHolder(context, parent);
            }
        });
    }

}
