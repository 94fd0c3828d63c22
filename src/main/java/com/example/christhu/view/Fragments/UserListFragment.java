/*
 * Fetches every user profile from the server and lists them. onCreateView sets up the activity
 * toolbar and a blocking progress dialog, then enqueues the call. The reply goes to
 * generateDataList, which binds a UserAdapter to the activity's R.id.user list. The call and the
 * dialog are kept in fields so onDestroyView can cancel and dismiss them if the view goes first.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.christhu.NetworkInstanceProvider;
import com.example.christhu.R;
import com.example.christhu.model.Api.Login.UserProfile;
import com.example.christhu.model.Api.getfulluser.Getfulluser;
import com.example.christhu.model.Api.getfulluser.UserAdapter;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class UserListFragment extends Fragment {
    private RecyclerView recyclerView;
    private UserAdapter adapter;

    ProgressDialog progressDoalog;
    /**
     * Kept so onDestroyView can cancel the request still in flight.
     */
    private retrofit2.Call<List<UserProfile>> Responsecall;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own top-level layout parameters are not applied.
        View view = inflater.inflate(R.layout.usergetfragment, null);
        ButterKnife.bind(this, view);

        Toolbar toolbar  = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The host must be an AppCompatActivity whose layout contains R.id.toolbar; otherwise the
        // cast or the action bar call throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        progressDoalog = new ProgressDialog(getActivity());
        progressDoalog.setMessage("Loading....");
        progressDoalog.show();
        // The dialog is not cancelable; only the two callbacks below and onDestroyView dismiss it.
        progressDoalog.setCancelable(false);
        Responsecall = NetworkInstanceProvider.getProviderInstance()
                .getNetworkInstance()
                .create(Getfulluser.class)
                .getallusermodel();
        // Retrofit runs the request in the background and delivers both callbacks on the main
        // thread, where views and the dialog may be touched.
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
                // Logs the cause, which the generic message below does not show to the user.
                Log.e("getUSers", "onFailure: " + t.getLocalizedMessage());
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

    private void generateDataList(List<UserProfile> userprofile){
        // Found through the activity's view tree, so it works only while this fragment's layout is
        // attached.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.user);
        // A fresh adapter per reply replaces any earlier list contents.
        adapter = new UserAdapter(getContext(), userprofile);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

}
