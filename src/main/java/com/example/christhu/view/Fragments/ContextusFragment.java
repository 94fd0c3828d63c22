/*
 * Shows the contextus layout with no behaviour of its own; onCreateView inflates it without
 * attaching it and keeps the root in view.
 */
package com.example.christhu.view.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.christhu.R;

public class ContextusFragment extends Fragment {

    View view;

    /**
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public  ContextusFragment()
    {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.contextus, container, false);
        return view;

    }
}
