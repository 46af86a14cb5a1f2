package com.example.ksbk.mybaseproject.Bean.market;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cart's check tree (all, store, line) as CarFragment links it.
 */
public class CartSelectionTest {

    private final List<Store> stores = new ArrayList<>();
    private final StackModel all = new StackModel() {
        @Override
        public List<? extends StackModel> getStackChild() {
            return stores;
        }

        @Override
        public StackModel getStackFather() {
            return null;
        }
    };
    private Store fish;
    private CarProduct carp;
    private CarProduct eel;

    @Before
    public void linkTree() {
        carp = new CarProduct();
        eel = new CarProduct();
        fish = new Store();
        fish.setProductList(Arrays.asList(carp, eel));
        CarProduct apple = new CarProduct();
        Store fruit = new Store();
        fruit.setProductList(Arrays.asList(apple));
        stores.addAll(Arrays.asList(fish, fruit));
        for (Store store : stores) {
            store.father = all;
            for (CarProduct line : store.getProductList()) {
                line.father = store;
            }
        }
    }

    @Test
    public void checkingAllChecksEveryLineAndUncheckingOneLineUnchecksItsStoreAndAll() {
        all.setStackStatus(true);
        assertTrue(carp.getStackStatus() && eel.getStackStatus() && fish.getStackStatus());

        eel.setStackStatus(false);
        assertFalse(fish.getStackStatus());
        assertFalse(all.getStackStatus());
        assertTrue(carp.getStackStatus());
        assertTrue(stores.get(1).getStackStatus());
    }

    @Test
    public void aStoreIsCheckedOnlyOnceAllItsLinesAre() {
        carp.setStackStatus(true);
        assertFalse(fish.getStackStatus());
        eel.setStackStatus(true);
        assertTrue(fish.getStackStatus());
        assertFalse(all.checkChildStatus());
    }
}
