/*
 * Encodes product spec options as primes, so that any set of chosen options becomes one number
 * that does not depend on order. assignPrimes gives each option across all styles its own prime
 * and stores it on the option and in an id map. It then calls computeCombos, which records in
 * combos the product of every non-empty subset of each choosable relation's options. Each
 * SelectionSlot counts how many relations contain that subset, and a full relation's product also
 * keeps the relation. combos stays empty until assignPrimes runs.
 */
package com.example.ksbk.mybaseproject.market.Detail;

import com.example.ksbk.mybaseproject.Bean.market.ProductStyle;
import com.math.prime.util.PrimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductStyleManager {
    private List<ProductStyle> styles;      //规格列表
    private List<ProductStyle.Relation> relations;   //规格组合关系列表

    /**
     * Keyed by a product of primes. Because factorization is unique, each key stands for exactly
     * one set of options.
     */
    private Map<Long, SelectionSlot> combos = new HashMap<>();                   //规格组合映射表

    long[] selection = null;

    public ProductStyleManager(List<ProductStyle> styles, List<ProductStyle.Relation> relations) {
        this.styles = styles;
        this.relations = relations;
    }

    /**
     * Adds one to the count for this subset, creating the slot on first use, and stores the
     * relation only when one is passed. Example: two relations that both contain the options with
     * primes 2 and 3 leave key 6 with count 2.
     */
    private void recordCombo(Long combo, ProductStyle.Relation relation) {
        SelectionSlot slot = combos.get(combo);
        if (slot == null)
            slot = new SelectionSlot();

        slot.increment();

        if (relation != null) {
            slot.setRelation(relation);
        }

        combos.put(combo, slot);
    }

    /**
     * 对每个可选的relation，列出其contrast所有非空子集的质数乘积，完整组合记录对应的relation
     */
    private void computeCombos(final Map<String, Long> map) {
        for (ProductStyle.Relation relation : relations) {
            if (relation.canChoosed()) {
                List<String> oris = relation.getContrast();
                int nLength = oris.size();
                // With n contrast ids, masks 1..2^n−1 each pick a non-empty subset, one bit per
                // option. Example: contrast [a,b] with primes 2 and 3 gives masks 1, 2 and 3,
                // which produce keys 2, 3 and 6; only 6 uses all n options, so only 6 gets the
                // relation.
                int total = (1 << nLength);
                for (int i = 1; i < total; i++) {
                    long product = 1;
                    int count = 0;
                    for (int j = 0; j < nLength; j++) {
                        if ((i & (1 << j)) != 0) {
                            // Each contrast id must be an option id that assignPrimes put into the
                            // map.
                            product *= map.get(oris.get(j));
                            count++;
                        }
                    }
                    if (count == nLength) {
                        recordCombo(product, relation);
                    } else {
                        recordCombo(product, null);
                    }
                }
            }
        }
    }

    /**
     * 为每个选项分配一个质数，并生成组合映射表
     */
    public void assignPrimes() {
        Map<String, Long> map = new HashMap<>();

        //统计有几个选项
        int count = 0;
        // The total number of options across all styles, so that each option receives its own
        // prime.
        for (int i = 0; i < styles.size(); i++) {
            count += styles.get(i).getData().size();
        }
        //根据选项数量来生成对应的质数个数
        int primes[] = PrimeUtils.generate(count);
        int index = 0;
        for (int i = 0; i < styles.size(); i++) {
            ProductStyle style = styles.get(i);
            for (int j = 0; j < style.getData().size(); j++) {
                ProductStyle.DataBean option = style.getData().get(j);
                // The prime is kept both in the id map, which computeCombos uses, and on the
                // option, which the view multiplies.
                map.put(option.getId(), Long.valueOf(primes[index]));
                option.setPrime((long) primes[index++]);
            }
        }

        computeCombos(map);
    }

    public void setSelection(long[] selection) {
        this.selection = selection;
    }

    public Map<Long, SelectionSlot> getCombos() {
        return combos;
    }

    public List<ProductStyle> getStyles() {
        return styles;
    }
}
