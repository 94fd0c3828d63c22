/*
 * Fetches blood requests and lists them. It picks one of three server queries from the fragment's
 * arguments, then narrows the result by a route string kept in SessionMaintainence. onCreateView
 * sets up the toolbar and a progress dialog and enqueues the chosen call; on reply,
 * generateDataList builds a CustomAdapter that gets this fragment as its reload callback. reload
 * rebuilds the view through a detach and attach, which makes onDestroyView cancel any pending call
 * and onCreateView ask again. The pending call and the dialog live in fields that these methods
 * share.
 */
package com.example.christhu.view.Fragments;

import static android.content.ContentValues.TAG;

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
import com.example.christhu.model.Api.Get.BloodRequests;
import com.example.christhu.model.Api.Get.CustomAdapter;
import com.example.christhu.model.Api.Get.GetBloodRequests;
import com.example.christhu.model.Api.taken.reload;
import com.example.christhu.utils.SessionMaintainence;
import com.example.christhu.view.LandingPage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class GetBloodRequestFragment extends Fragment implements reload  {
    private RecyclerView recyclerView;
    private CustomAdapter adapter;
    SessionMaintainence sessionMaintainence;
    String text = "";
    int size;
    private String phone_num;
    /**
     * 0 for all requests, 1 for those posted by posted_by, 2 for those donated by donated_by; the
     * value is passed on to CustomAdapter.
     */
    private int requestType = 0;

    LandingPage landingPage;

    ProgressDialog progressDoalog;
    private retrofit2.Call<List<BloodRequests>> Responsecall;
    /**
     * An empty or null value leaves that filter off, since the getters below turn both into an
     * empty string.
     */
    public static GetBloodRequestFragment newInstance(String posted_by, String donated_by) {
        GetBloodRequestFragment fragment = new GetBloodRequestFragment();
        Bundle args = new Bundle();
        args.putString("posted_by", posted_by);
        args.putString("donated_by", donated_by);
        fragment.setArguments(args);
        return fragment;
    }
    private String query;

    public String getPostedBy() {
        // Yields an empty string when there is no arguments bundle (the null dereference is
        // caught) or no value for the key, so callers can test isEmpty() without a null check.
        try {
            return getArguments().getString("posted_by", "");
        } catch (Exception e) {
            return "";
        }
    }

    public String getDonatedBy() {
        try {
            return getArguments().getString("donated_by", "");
        } catch (Exception e) {
            return "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.getfragment, null);
        ButterKnife.bind(this, view);
        sessionMaintainence = SessionMaintainence.getInstance();
        Toolbar toolbar  = (Toolbar) getActivity().findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDoalog = new ProgressDialog(getActivity());
        progressDoalog.setMessage("Loading....");
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        try {
            Log.e("Blood getDonatedBy", getDonatedBy());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Log.e("Blood getPostedBy", getPostedBy());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final GetBloodRequests service = NetworkInstanceProvider.getProviderInstance()
                .getNetworkInstance()
                .create(GetBloodRequests.class);

        // Building a Retrofit call sends nothing, so this default can be replaced below; only the
        // call held after both checks is enqueued. A non-empty donated_by wins over posted_by:
        // with both set, requestType ends as 2.
        Responsecall = service.getBloodRequsts();
        if (!getPostedBy().isEmpty()) {
            Responsecall = service.getPostedMyBloodRequsts(getPostedBy());
            requestType = 1;
        }
        if (!getDonatedBy().isEmpty()) {
            Responsecall = service.getMyDonatedBloodRequsts(getDonatedBy());
            requestType = 2;
        }
        Responsecall.enqueue(new Callback<List<BloodRequests>>() {
            @Override
            public void onResponse(retrofit2.Call<List<BloodRequests>> call, Response<List<BloodRequests>> response) {
                Log.e("Blood", response.raw().toString());
                progressDoalog.dismiss();
                // An error status comes without a body and is shown like a failure.
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    return;
                }
                generateDataList(response.body());
                // Stores the count of the unfiltered reply, before generateDataList narrows it;
                // for example, 5 returned requests store 5 even if only 2 are shown.
                size = response.body().size();
                sessionMaintainence.setCourseID(size);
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
        // The route string must be set before a reply arrives, because equals is called on it
        // directly.
        if(sessionMaintainence.getRoutedActivity().equals("saaaa"))
        {
            List<BloodRequests>  bfilter = new ArrayList<>() ;
             for (BloodRequests c:bloodlist) {
            try {
               // Keeps the requests taken by the logged-in user, matched by phone number; an item
               // whose taken_by is null makes equals throw, is logged and left out.
               if( c.getTaken_by().equals(sessionMaintainence.getProfileDetails().getPhoneNumber()))
               {
                 bfilter.add(c);
               }
             } catch (Exception e) {
             e.printStackTrace();
             }
            }
            adapter = new CustomAdapter(getContext(), bfilter,this, requestType);

        }
        else if(sessionMaintainence.getRoutedActivity().equals("s"))
        {
            List<BloodRequests> bfilter = new ArrayList<>();
            for (BloodRequests data : bloodlist) {
                try {
                    Log.e(TAG, "generateDataList: " + data.getDonated_by());
                    // Keeps only requests with an empty donated_by. Example: donated_by values "",
                    // "x" and null keep only the first; the null one throws here and is skipped.
                    if (data.getDonated_by().equals("")) {
                        bfilter.add(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adapter = new CustomAdapter(getContext(), bfilter, this, requestType);

        }
        else {
            // Any other route, such as "gh" set after posting a request, shows the whole reply.
            adapter = new CustomAdapter(getContext(), bloodlist, this, requestType);

        }
                // Looked up through the activity's view tree, so the list must be part of the
                // attached layout when this runs.
                recyclerView = (RecyclerView) getActivity().findViewById(R.id.customRecyclerView);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

    }



    @Override
    public void reload() {
        // Once the user has left this list, it loads again when shown.
        if (!isAdded()) {
            return;
        }
        // commit schedules the transaction rather than running it at once, so the view is rebuilt
        // after this method returns.
        android.support.v4.app.FragmentTransaction ft =  getActivity().getSupportFragmentManager().beginTransaction();
        // detaching and re-attaching this fragment recreates its view and reloads the list
        ft.detach(this);
        ft.attach(this);
        ft.commit();

    }

}
