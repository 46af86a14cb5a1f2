/*
 * One entry in the manager's combos: how many choosable relations contain the option subset whose
 * prime product is its key, plus the relation whose full option set has exactly that product, if
 * there is one.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import com.example.ksbk.mybaseproject.Bean.market.ProductStyle;

public class SelectionSlot {
    /**
     * Set only when the key is a relation's complete product; it stays null for partial subsets.
     */
    ProductStyle.Relation relation;
    int count = 0;              //该选项可用的次数

    public int getCount() {
        return count;
    }

    public void setRelation(ProductStyle.Relation relation) {
        this.relation = relation;
    }

    public ProductStyle.Relation getRelation() {
        return relation;
    }

    public void increment() {
        count++;
    }

}
