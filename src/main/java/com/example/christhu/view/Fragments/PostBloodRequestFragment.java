/*
 * Collects a new blood request from a form and posts it to the server. onCreateView fills the
 * blood-group and gender spinners, whose selections onItemSelected records into bname and gen. It
 * also wires the date field to a date picker whose listener writes the chosen day back, and wires
 * the submit button. Submit builds a BloodRequests from the fields and posts it; on success, a
 * dialog's OK button swaps in a GetBloodRequestFragment listing the requests posted by the
 * logged-in user. One progress dialog per view covers each submission and is dismissed on every
 * reply or failure.
 */
package com.example.christhu.view.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.christhu.NetworkInstanceProvider;
import com.example.christhu.R;
import com.example.christhu.model.Api.Get.BloodRequests;
import com.example.christhu.model.Api.Login.UserProfile;
import com.example.christhu.model.Api.post.PostInterface;
import com.example.christhu.utils.SessionMaintainence;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;

public class PostBloodRequestFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Dialog id understood by onCreateDialog.
     */
    static final int DATE_PICKER_ID = 1111;
    /**
     * Last blood group and gender picked in the spinners, sent with the request; empty until a
     * selection is reported.
     */
    String bname = "";
    String gen = "";
    /**
     * Date last picked, used to open the next picker on that same day.
     */
    private int year, month, day;


    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.req_unit)
    EditText requnit;
    @BindView(R.id.atpho)
    EditText atpho;
    @BindView(R.id.aname)
    EditText aname;
    @BindView(R.id.type)
    Spinner btype;
    @BindView(R.id.date)
    EditText date;
    @BindView(R.id.hospital)
    EditText hospital;
    @BindView(R.id.addres)
    EditText add;
    @BindView(R.id.bgub)
    Spinner bgub;
    @BindView(R.id.gender)
    Spinner gender;
    @BindView(R.id.surgery)
    EditText surgery;

    private SessionMaintainence sessionMaintainence;

    /**
     * DatePicker months count from zero, hence month+1: selectedMonth 2, selectedDay 7 and year Y
     * give "3-7-Y ", and the trailing space is part of what gets posted.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year  = selectedYear;
            month = selectedMonth;
            day   = selectedDay;
            date.setText((month+1)+"-"+day+"-"+year+" ");
        }
    };




    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.post_fragment, null);
        ButterKnife.bind(this, view);

        // Labels shown in the blood-group spinner; the chosen label is sent exactly as shown.
        List<String> categories = new ArrayList<String>();
        categories.add("O+");
        categories.add("O-");
        categories.add("A+");
        categories.add("A-");
        categories.add("A1+");
        categories.add("A1-");
        categories.add("A2+");
        categories.add("A2-");
        categories.add("A1B+");
        categories.add("A1B-");
        categories.add("A2B+");
        categories.add("A2B-");
        categories.add("B+");
        categories.add("B-");
        categories.add("B1+");
        categories.add("B1-");
        categories.add("Bombay group");

        // The fragment listens to both spinners itself; onItemSelected tells them apart by view
        // id.
        bgub.setOnItemSelectedListener(this);
        sessionMaintainence = SessionMaintainence.getInstance();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bgub.setAdapter(dataAdapter);

        List<String> categories1 = new ArrayList<String>();
        categories1.add("Male");
        categories1.add("Female");
        categories1.add("TransGender");


        gender.setOnItemSelectedListener(this);
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categories1);

        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(dataAdapter1);


        final ProgressDialog progressDoalog;

        // Created once per view and captured by the submit listener, so repeated submissions reuse
        // the same dialog.
        progressDoalog = new ProgressDialog(getActivity());

        date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCreateDialog(DATE_PICKER_ID).show();
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDoalog.setMessage("Loading....");
                progressDoalog.show();
                progressDoalog.setCancelable(false);
                // Requires a logged-in profile in the session; its phone number goes into the
                // request.
                UserProfile profileDetails = SessionMaintainence.getInstance().getProfileDetails();
                BloodRequests posts;
                // Arguments follow the BloodRequests constructor's order. Three slots are sent as
                // empty strings, and blood group and gender come from bname and gen rather than
                // from the spinners, while the type is read straight from btype's current
                // selection.
                posts = new BloodRequests( name.getText().toString(),gen,"",age.getText().toString(),bname,requnit.getText().toString(),hospital.getText().toString(),aname.getText().toString(),atpho.getText().toString(),date.getText().toString(),add.getText().toString(),"","",profileDetails.getPhoneNumber(),btype.getSelectedItem().toString(), surgery.getText().toString());

                Log.e("json", "onClick: "+ (new Gson()).toJson(posts));
                Log.e("s", "onClick: "+bname);

                final retrofit2.Call<BloodRequests> Responsecall = NetworkInstanceProvider.getProviderInstance()
                        .getNetworkInstance()
                        .create(PostInterface.class)
                        .postBloodRequest(posts);


                Responsecall.enqueue(new Callback<BloodRequests>() {
                    @Override
                    public void onResponse(retrofit2.Call<BloodRequests> call, retrofit2.Response<BloodRequests> response) {
                        BloodRequests userResponse = response.body();

                        Log.e("raw", "onResponse: "+String.valueOf(response.body()) );
                        // Success needs both a 2xx status and a parsed body; anything else shows
                        // the status code, for example "Response is 500".
                        if( response.isSuccessful() && userResponse != null) {
                            Log.e("Sce", "onResponse: ");
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setTitle("Success ");
                            builder1.setMessage("Thanks");


                            builder1.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Any failure in the swap, such as the fragment no
                                            // longer being attached, is only printed.
                                            try {
                                                android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();

                                                GetBloodRequestFragment newFragment = new GetBloodRequestFragment();
                                                Bundle args = new Bundle();
                                                // Only posted_by is set, so the new list shows this
                                                // user's posted requests (requestType 1); the "gh"
                                                // route matches neither filter in generateDataList,
                                                // so all of them are shown.
                                                args.putString("posted_by", sessionMaintainence.getProfileDetails().getPhoneNumber());
                                                SessionMaintainence.getInstance().activityRoutedFrom("gh");
                                                newFragment.setArguments(args);
                                                fm.beginTransaction().replace(R.id.flContent, newFragment).commit();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                            builder1.show();

                            progressDoalog.dismiss();
                        } else{
                            Toast.makeText(getActivity(),String.format("Response is %s", String.valueOf(response.code())),
                                    Toast.LENGTH_LONG).show();
                            progressDoalog.dismiss();

                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<BloodRequests> call, Throwable t) {
                        // Network or parsing failure; the exception's message is shown to the
                        // user.
                        progressDoalog.dismiss();
                        Toast.makeText(getActivity(),"Error is "+t.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        return view;
    }
    /**
     * Builds a fresh DatePickerDialog on each call, opened on the stored year, month and day and
     * reporting back through pickerListener; any id other than DATE_PICKER_ID gives null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                return new DatePickerDialog(getActivity(), pickerListener, year, month,day);
        }
        return null;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        String label = parent.getItemAtPosition(position).toString();

        Spinner sp = (Spinner) parent;
        // A Spinner reports its initial selection once laid out, so bname and gen normally hold
        // the first entries ("O+" and "Male") before the user touches them.
        if (sp.getId() == R.id.bgub) {
            bname = (String) parent.getItemAtPosition(position);
        }
        if (sp.getId() == R.id.gender) {
            gen = (String) parent.getItemAtPosition(position);
        }

    }

    /**
     * Leaves bname and gen as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
