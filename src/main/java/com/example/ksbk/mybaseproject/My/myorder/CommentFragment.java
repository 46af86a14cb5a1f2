/*
 * Fragment whose view is inflated from item_address_list through View.inflate with no parent, so
 * no container layout params reach its root view.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartarex.caipu.R;

public class CommentFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return View.inflate(getActivity(), R.layout.item_address_list,null);
    }
}
