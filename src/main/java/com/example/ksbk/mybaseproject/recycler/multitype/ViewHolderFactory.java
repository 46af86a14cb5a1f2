/*
 * Builds a BaseViewHolder inside the given parent for one registered item class.
 */
package com.example.ksbk.mybaseproject.recycler.multitype;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewHolderFactory {

    BaseViewHolder create(Context context, ViewGroup parent);
}
