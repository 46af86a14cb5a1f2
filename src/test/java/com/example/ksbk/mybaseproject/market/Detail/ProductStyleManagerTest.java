package com.example.ksbk.mybaseproject.market.Detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.ksbk.mybaseproject.Bean.market.ProductStyle;
import com.example.ksbk.mybaseproject.Util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

/**
 * Spec choice: each option gets a prime, and a set of options is the product of its primes.
 */
public class ProductStyleManagerTest {

    private static final String DETAIL = "[{\"title\":\"size\",\"data\":[{\"id\":\"s\",\"value\":\"S\"},{\"id\":\"l\",\"value\":\"L\"}]},"
            + "{\"title\":\"colour\",\"data\":[{\"id\":\"red\",\"value\":\"red\"},{\"id\":\"blue\",\"value\":\"blue\"}]}]";
    private static final String CONTRAST = "[{\"id\":\"1\",\"price\":9.5,\"goods_number\":5,\"contrast\":[\"s\",\"red\"]},"
            + "{\"id\":\"2\",\"price\":8,\"goods_number\":3,\"contrast\":[\"s\",\"blue\"]},"
            + "{\"id\":\"3\",\"price\":7,\"goods_number\":0,\"contrast\":[\"l\",\"blue\"]}]";

    @Test
    public void aFullSetInStockGivesItsVariantAndPartSetsCountTheVariantsLeft() {
        List<ProductStyle> styles = GsonUtils.createGson().fromJson(DETAIL, new TypeToken<List<ProductStyle>>() {}.getType());
        List<ProductStyle.Relation> relations = GsonUtils.createGson().fromJson(CONTRAST, new TypeToken<List<ProductStyle.Relation>>() {}.getType());
        ProductStyleManager manager = new ProductStyleManager(styles, relations);
        manager.assignPrimes();

        long s = styles.get(0).getData().get(0).getPrime();
        long l = styles.get(0).getData().get(1).getPrime();
        long red = styles.get(1).getData().get(0).getPrime();
        long blue = styles.get(1).getData().get(1).getPrime();
        assertEquals("1", manager.getCombos().get(s * red).getRelation().getId());
        assertEquals("2", manager.getCombos().get(s * blue).getRelation().getId());
        assertEquals(2, manager.getCombos().get(s).getCount());
        assertNull(manager.getCombos().get(s).getRelation());
        // L exists only in the blue variant, which is out of stock.
        assertNull(manager.getCombos().get(l));
        assertNull(manager.getCombos().get(l * blue));
        assertEquals(1, manager.getCombos().get(blue).getCount());
    }
}
