/*
 * Loads the blood requests that match the value passed in the "num" argument and lists them.
 * onCreateView inflates the layout, makes the activity's toolbar the action bar with an up arrow,
 * shows a blocking progress dialog and enqueues the filter call. The response callback fills the
 * list through generateDataList. The pending call and the dialog are kept in fields so that
 * onDestroyView can cancel the one and dismiss the other if the view goes before the reply
 * arrives.
 */
package com.example.christhu.view.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.christhu.NetworkInstanceProvider;
import com.example.christhu.R;
import com.example.christhu.model.Api.Get.BloodRequests;
import com.example.christhu.model.Api.Getfilter.FilterService;
import com.example.christhu.model.Api.Getfilter.filterAdapter;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class FilterFragment  extends Fragment {
    private RecyclerView recyclerView;
    private filterAdapter  adapter;

    /**
     * Value of the "num" argument, sent unchanged as the filter call's parameter.
     */
    String postedBy;
    ProgressDialog progressDoalog;
    /**
     * Kept so onDestroyView can cancel the request still in flight.
     */
    private retrofit2.Call<List<BloodRequests>> Responsecall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filfrag, null);
        ButterKnife.bind(this, view);
        // The fragment must be created with an arguments bundle; without one getArguments() is
        // null and this line throws.
        postedBy = getArguments().getString("num");

        Toolbar toolbar  = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The host must be an AppCompatActivity whose layout contains R.id.toolbar, or the cast or
        // the action bar call fails.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDoalog = new ProgressDialog(getActivity());
        progressDoalog.setMessage("Loading....");
        progressDoalog.show();
        // The dialog is not cancelable, so it stays up until one of the callbacks below or
        // onDestroyView dismisses it.
        progressDoalog.setCancelable(false);
        Responsecall = NetworkInstanceProvider.getProviderInstance()
                .getNetworkInstance()
                .create(FilterService.class)
                .filter(postedBy);
        // Retrofit runs the request in the background and delivers both callbacks on the main
        // thread, so they can touch views and the dialog.
        Responsecall.enqueue(new Callback<List<BloodRequests>>() {
            @Override
            public void onResponse(retrofit2.Call<List<BloodRequests>> call, Response<List<BloodRequests>> response) {
                progressDoalog.dismiss();
                // An error status comes without a body and is shown like a failure.
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    return;
                }
                generateDataList(response.body());
            }

            @Override
            public void onFailure(retrofit2.Call<List<BloodRequests>> call, Throwable t) {
                // onDestroyView cancelled it: this view is gone.
                if (call.isCanceled()) {
                    return;
                }
                progressDoalog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reply has no list to fill once the view is gone; onCreateView asks again.
        Responsecall.cancel();
        progressDoalog.dismiss();
    }

    private void generateDataList(List<BloodRequests> bloodlist) {
        // Looked up through the activity's view tree, not this fragment's view, so it works only
        // while the fragment's layout is attached to the activity.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.RecyclerView);
        // A new adapter is built on each reply and replaces whatever the list showed before.
        adapter = new filterAdapter(getContext(), bloodlist);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }



}
