/*
 * Fragment showing fragment_confirm; it passes the container so its layout params apply, with
 * attachToRoot false because the fragment manager adds the view itself.
 */
package com.example.ksbk.mybaseproject.My.myorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartarex.caipu.R;

public class ConfirmFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm, container, false);
    }
}
