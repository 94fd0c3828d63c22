/*
 * Binds blood requests to rows of a RecyclerView and wires each row's buttons to network calls.
 * onBindViewHolder fills the text fields, then reads the session's routed activity to choose which
 * actions show. One mode offers a donate button that posts the logged-in user's phone as donor.
 * Another mode colours rows by whether this user took the request. Taking a request posts the
 * user's phone and, on success, calls the reload listener. Assigning posts a phone number typed
 * into a dialog. The donated set lives only as long as the adapter and keeps confirmed donate
 * buttons disabled when rows are bound again.
 */
package com.example.christhu.model.Api.Get;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.christhu.NetworkInstanceProvider;
import com.example.christhu.R;
import com.example.christhu.model.Api.Donetedby.DonetedRequest;
import com.example.christhu.model.Api.Donetedby.DonetedbyRequest;
import com.example.christhu.model.Api.Login.UserProfile;
import com.example.christhu.model.Api.changeRole.RoleChangeResponse;
import com.example.christhu.model.Api.taken.reload;
import com.example.christhu.model.Api.taken.takenInterface;
import com.example.christhu.model.Api.taken.takenRequest;
import com.example.christhu.utils.SessionMaintainence;
import com.example.christhu.view.LandingPage;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomAdapter  extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder>{
    private List<BloodRequests> dataList;
    private Context context;
    private static List mFeedsList;
    ProgressDialog progressDoalog;
    SessionMaintainence sessionMaintainence;
    private reload reloadListener;
    private int requestType;
    private List<BloodRequests> mArrayList;
    // The requests whose donation the server confirmed while this list is shown.
    private final Set<BloodRequests> donated = new HashSet<>();
    LandingPage landingPage;

    /**
     * Leaves dataList, context and reloadListener null. Showing rows needs the four-argument
     * constructor, since getItemCount and onBindViewHolder read the list.
     */
    public CustomAdapter(LandingPage landingPage) {
        this.landingPage = landingPage;
    }


    public CustomAdapter(Context context, List<BloodRequests> requestList, reload reloadListener, int requestType) {

        this.context = context;
        // The caller's list is kept by reference, not copied. Later changes to it show only after
        // the owner notifies the adapter.
        this.dataList = requestList;
        // Used for the progress and input dialogs, toasts, row colours and the permission check.
        // Dialogs need an Activity context to be shown.
        this.reloadListener = reloadListener;
        this.requestType = requestType;
    }

    /**
     * Finds every view of custom_row once per holder, so binding only sets values and listeners.
     * The button with id Direction is kept as taken and fires the take request.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView txtTitle;
        public TextView txtTitle1;
        public TextView txtTitle2;
        public TextView txtTitle3;
        public TextView date;
        public TextView type;
        public TextView ddd;
        public TextView age;
        public TextView gender;
        public TextView attendername;
        public TextView attenderno;
        private Button call;
        private Button taken;
        private Button assign;
        private Button dona;

        CustomViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            txtTitle = (TextView) mView.findViewById(R.id.text);
            txtTitle1 = (TextView) mView.findViewById(R.id.text1);
            txtTitle2 = (TextView) mView.findViewById(R.id.text2);
            ddd = (TextView) mView.findViewById(R.id.ddd);
            txtTitle3 = (TextView) mView.findViewById(R.id.text3);
            date = (TextView) mView.findViewById(R.id.date);
            dona = (Button) mView.findViewById(R.id.dona);
            type = (TextView) mView.findViewById(R.id.type);
            call = (Button) mView.findViewById(R.id.call);
            taken = (Button) mView.findViewById(R.id.Direction);
            assign = (Button) mView.findViewById(R.id.assign);
            age = (TextView) mView.findViewById(R.id.age);
            gender = (TextView) mView.findViewById(R.id.gender);
            attendername = (TextView) mView.findViewById(R.id.attendername);
            attenderno = (TextView) mView.findViewById(R.id.attenderno);

        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent so layout params apply, but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_row, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int i   ){

        // Holders are reused as the list scrolls. So every listener below is set again on each
        // bind and captures the request at this position.
        final BloodRequests bloodRequests = dataList.get(i);


        sessionMaintainence = SessionMaintainence.getInstance();

        // Captured at bind time for the take listener and the row colouring. The donate click
        // reads the profile again when it is clicked.
        final UserProfile profileDetails = sessionMaintainence.getProfileDetails();

        // If one getter or setter throws, the later fields of this row stay as they were. The
        // button setup below still runs.
        try {
            holder.txtTitle.setText(bloodRequests.getPatientName());
            holder.txtTitle1.setText(bloodRequests.getHospital());
            holder.txtTitle2.setText(bloodRequests.getBloodGroup());
            holder.txtTitle3.setText(bloodRequests.getReqUnits());
            holder.date.setText(bloodRequests.getDateTimeLimit());
            holder.type.setText(bloodRequests.getBlood_type());
            holder.age.setText(bloodRequests.getAge());
            holder.attendername.setText(bloodRequests.getAttenderName());
            holder.attenderno.setText(bloodRequests.getAttenderNumber());
            holder.gender.setText(bloodRequests.getGender());
        } catch (Exception e){
            e.printStackTrace();
        }


        // The routed activity decides which actions are offered on each row
        if (sessionMaintainence.getRoutedActivity().equals("swd")) {
            holder.taken.setVisibility(View.GONE);
            holder.call.setVisibility(View.GONE);
            holder.ddd.setVisibility(View.GONE);
            holder.txtTitle3.setVisibility(View.GONE);
            holder.dona.setVisibility(View.VISIBLE);
            // Set again on every bind so a reused holder shows this request's state, not that of
            // the request it showed before.
            holder.dona.setEnabled(!donated.contains(bloodRequests));
            holder.dona.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog cannot be cancelled. It is dismissed when the reply or the
                        // failure arrives.
                        progressDoalog = new ProgressDialog(context);
                        progressDoalog.setMessage("Loading....");
                        progressDoalog.show();
                        progressDoalog.setCancelable(false);
                        Log.e("d", "onClick: "+sessionMaintainence.getProfileDetails().getPhoneNumber());




                        DonetedRequest myBloodReq;
                        // The donor sent is the logged-in user's phone, read at click time.
                        myBloodReq = new DonetedRequest ( bloodRequests.getId(), sessionMaintainence.getProfileDetails().getPhoneNumber());
                        Log.e("donatonnnncd", "onClick: "+new Gson().toJson(myBloodReq) );
                        // Each click builds a new Retrofit through getProviderInstance. Retrofit
                        // runs the call off the main thread and delivers the callbacks on the
                        // Android main thread, which is why they can touch the dialog and views.
                        NetworkInstanceProvider.getProviderInstance().getNetworkInstance().create(DonetedbyRequest.class).donatedBy(myBloodReq).enqueue(new Callback<RoleChangeResponse>() {
                            @Override
                            public void onResponse(Call<RoleChangeResponse> call, Response<RoleChangeResponse> response) {
                                RoleChangeResponse roleChangeResponse = response.body();
                                Log.e("API", "onResponse: "+response.raw());
                                // Dismissed before the null check, so the dialog closes for error
                                // replies too.
                                progressDoalog.dismiss();
                                // Retrofit gives a null body for error responses. The button
                                // then stays enabled.
                                if (roleChangeResponse == null) {
                                    return;
                                }
                                Log.e("API", "onResponse: "+roleChangeResponse.status);
                                // Success needs both code 200 and status true. A 201 with status
                                // true, or a 200 with status false, leaves the button enabled so
                                // the user can retry.
                                if (response.code() == 200 ) {
                                    if (roleChangeResponse.status ){
                                        // Recording the request, not the position, keeps its
                                        // button disabled when this request is bound again later.
                                        donated.add(bloodRequests);
                                        holder.dona.setEnabled(false);
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<RoleChangeResponse> call, Throwable t) {

                                Log.e("API", "onResponse: "+t.getLocalizedMessage() );
                                // A network failure closes the dialog without telling the user,
                                // and the button stays enabled.
                                progressDoalog.dismiss();

                            }
                        });

                    } catch ( Exception e) {
                    Log.e("API", "onResponse: "+e.toString() );

                    }
                }
            });
            holder.assign.setVisibility(View.GONE);
        }

        // Modes "saaaa" and "we" hide the same three actions; they differ only in the logging done
        // here.
        if (sessionMaintainence.getRoutedActivity().equals("saaaa")) {
            Log.e("ContentValues", "onBindViewHolder: "+profileDetails.getPhoneNumber() );
            Log.e("ContentValues", "onwwwBindViewHolder: "+bloodRequests.getTaken_by() );
            holder.taken.setVisibility(View.GONE);
            holder.call.setVisibility(View.GONE);
            holder.assign.setVisibility(View.GONE);
        }
        if (sessionMaintainence.getRoutedActivity().equals("we")) {
            holder.taken.setVisibility(View.GONE);
            holder.call.setVisibility(View.GONE);
            holder.assign.setVisibility(View.GONE);
        }
        // Mode "gh" also hides the blood group and requested units fields.
        if (sessionMaintainence.getRoutedActivity().equals("gh")) {
            holder.taken.setVisibility(View.GONE);
            holder.call.setVisibility(View.GONE);
            holder.assign.setVisibility(View.GONE);
            holder.txtTitle2.setVisibility(View.GONE);
            holder.txtTitle3.setVisibility(View.GONE);
        }

        try {
            // For "s" a row turns green when taken_by matches the user's phone after trimming
            // both, and blue otherwise; a null taken_by is not taken.
            if (sessionMaintainence.getRoutedActivity().equals("s")) {
                // Example: a phone of "12345 " and a taken_by of " 12345" both trim to "12345", so
                // the row turns green. If the profile or its phone is null, the exception is
                // caught below and the row keeps its earlier background.
                if (bloodRequests.getTaken_by() != null && profileDetails.getPhoneNumber().trim().equals(bloodRequests.getTaken_by().trim())) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.holo_green_light));


                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_bright));
                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // The attender number is dialled directly. Without CALL_PHONE already granted, the click
        // does nothing; LandingPage asks for the permission at the app's start.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + bloodRequests.getAttenderNumber()));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                view.getContext().startActivity(callIntent);

            }


        });


        holder.taken.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                // Sends the profile captured when the row was bound, not one read at click time.
                taken(profileDetails, bloodRequests.getId());

            }
        });

        holder.assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

// Setting Dialog Title
                alertDialog.setTitle("Enter Donor Phone Number");

                // A new field is created on each click, so the dialog always opens empty.
                EditText input = new EditText(context);
                alertDialog.setView(input);

// "Ok" submits the entered number as the donor
                alertDialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                try {

                                    DonetedRequest myBloodReq;
                                    // Whatever was typed, empty or not, is posted as the donor.
                                    // The server's status decides the outcome.
                                    myBloodReq = new DonetedRequest ( bloodRequests.getId(), input.getText().toString());
                                    Log.e("donatonnnncd", "onClick: "+new Gson().toJson(myBloodReq) );
                                    // Unlike the donate flow, no progress dialog is shown, and
                                    // this flow has no button whose state changes.
                                    NetworkInstanceProvider.getProviderInstance().getNetworkInstance().create(DonetedbyRequest.class).donatedBy(myBloodReq).enqueue(new Callback<RoleChangeResponse>() {
                                        @Override
                                        public void onResponse(Call<RoleChangeResponse> call, Response<RoleChangeResponse> response) {
                                            RoleChangeResponse roleChangeResponse = response.body();
                                            Log.e("API", "onResponse: "+response.raw());
                                            // An error response gives a null body; it and a refusal
                                            // are told to the user.
                                            if (roleChangeResponse == null || !roleChangeResponse.status) {
                                                Toast.makeText(context, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // On success only the status is logged. The list is
                                            // not reloaded and the request is not added to
                                            // donated.
                                            Log.e("API", "onResponse: "+roleChangeResponse.status);
                                        }
                                        @Override
                                        public void onFailure(Call<RoleChangeResponse> call, Throwable t) {

                                            Log.e("API", "onResponse: "+t.getLocalizedMessage() );
                                            Toast.makeText(context, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch ( Exception e) {
                                    Log.e("API", "onResponse: "+e.toString() );

                                }
                            }
                        });

// "Cancel" just closes the dialog
                alertDialog.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

// Showing Alert Dialog
                alertDialog.show();
            }
        });

    }





    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Posts a takenRequest holding the request id and the profile's phone. Only a 200 reply whose
     * status is true calls the reload listener, so the owner can fetch the list again. A null
     * body, any other code, a false status or a network failure is only logged, and the user sees
     * no message.
     */
    private void taken(UserProfile profile, String id) {


        try {


            takenRequest request;
            request = new takenRequest();

            request.setId(id);
            // A null profile throws here, the catch below logs it, and nothing is sent.
            request.setTakenBy(profile.getPhoneNumber());

            NetworkInstanceProvider.getProviderInstance().
                    getNetworkInstance().create(takenInterface.class).taken(request).enqueue(new Callback<RoleChangeResponse>() {
                @Override
                public void onResponse(Call<RoleChangeResponse> call, Response<RoleChangeResponse> response) {
                    RoleChangeResponse roleChangeResponse = response.body();
                    Log.e("API", "onResponse: "+response.raw());
                    if (roleChangeResponse == null) {
                        return;
                    }
                    Log.e("API", "onResponse: "+roleChangeResponse.status);
                    if (response.code() == 200 ) {
                        if (roleChangeResponse.status ){
                            reloadListener.reload();
                        }
                    }
                }

                @Override
                public void onFailure(Call<RoleChangeResponse> call, Throwable t) {

                    Log.e("API", "onResponse: "+t.getLocalizedMessage() );

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
