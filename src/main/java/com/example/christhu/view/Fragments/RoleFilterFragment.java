/*
 * Loads, once per view, the users that hold one role and shows them through roleAdapter. The role
 * travels in the fragment arguments set by newInstance, so it survives recreation. onCreateView
 * starts the request behind a progress dialog that cannot be dismissed by the user. The callback
 * either fills the list or shows a toast, and onDestroyView cancels the call and dismisses the
 * dialog.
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

import com.example.christhu.NetworkInstanceProvider;
import com.example.christhu.R;
import com.example.christhu.model.Api.Login.UserProfile;
import com.example.christhu.model.Api.roleFilter.roleAdapter;
import com.example.christhu.model.Api.roleFilter.roleFilterService;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the users of the role passed under the "role" argument, each with a role picker.
 */
public class RoleFilterFragment extends Fragment {
    private RecyclerView recyclerView;
    private roleAdapter adapter;

    ProgressDialog progressDoalog;
    /**
     * Kept so onDestroyView can cancel the call that this view started.
     */
    private retrofit2.Call<List<UserProfile>> Responsecall;

    /**
     * Use this instead of the constructor; onCreateView reads the "role" argument and depends on
     * it being set.
     */
    public static RoleFilterFragment newInstance(String role) {
        RoleFilterFragment fragment = new RoleFilterFragment();
        Bundle args = new Bundle();
        args.putString("role", role);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.usergetfragment, null);

        // Uses the activity's toolbar and turns on its Up arrow, which LandingPage handles like
        // Back.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDoalog = new ProgressDialog(getActivity());
        progressDoalog.setMessage("Loading....");
        progressDoalog.show();
        // Not cancelable, so the dialog stays until a reply, a failure or onDestroyView dismisses
        // it.
        progressDoalog.setCancelable(false);
        Responsecall = NetworkInstanceProvider.getProviderInstance()
                .getNetworkInstance()
                .create(roleFilterService.class)
                .filter(getArguments().getString("role"));
        // The role from newInstance, for example ROLES.ADMIN for the admins screen, is the filter
        // sent with this call.
        Responsecall.enqueue(new Callback<List<UserProfile>>() {
            @Override
            public void onResponse(retrofit2.Call<List<UserProfile>> call, Response<List<UserProfile>> response) {
                progressDoalog.dismiss();
                // An error status comes without a body and is shown like a failure.
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    return;
                }
                generateDataList(response.body());
            }

            @Override
            public void onFailure(retrofit2.Call<List<UserProfile>> call, Throwable t) {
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

    private void generateDataList(List<UserProfile> userprofile) {
        // Builds a new roleAdapter for each reply and finds the RecyclerView with id user through
        // the activity.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.user);
        adapter = new roleAdapter(getContext(), userprofile);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
}
