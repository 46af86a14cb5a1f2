/*
 * Fragment that inflates its receive layout into the container without attaching it, leaving
 * attachment to the fragment manager; it holds no other logic.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartarex.caipu.R;

/**
 * 待收货
 */

public class ReceiveFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive, container, false);
        return view;
    }

}
