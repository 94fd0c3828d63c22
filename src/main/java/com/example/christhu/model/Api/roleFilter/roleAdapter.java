/*
 * Shows user profiles in a list, one row per user with the name, and lets the operator change a
 * user's role. Binding gives each row's role button a click handler that opens a dialog with a
 * fixed set of roles. Picking a role relabels the button at once, then changeUserRole sends the
 * user's phone number and the chosen role to the server through ChangeRoleService. The server's
 * reply is written to the log. The adapter shares the caller's list and the dialog context, so
 * both must stay valid while rows are shown.
 */
package com.example.christhu.model.Api.roleFilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.christhu.NetworkInstanceProvider;
import com.example.christhu.R;
import com.example.christhu.model.Api.Login.UserProfile;
import com.example.christhu.model.Api.changeRole.ChangeRoleService;
import com.example.christhu.model.Api.changeRole.RoleChangeRequest;
import com.example.christhu.model.Api.changeRole.RoleChangeResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class roleAdapter extends RecyclerView.Adapter<roleAdapter.CustomViewHolder> {

    /**
     * Caller's list, stored as given; getItemCount and every bind read it, so the caller must
     * notify the adapter after changing it.
     */
    private List<UserProfile> dataList ;
    private Context context;


    private List<UserProfile> mArrayList ;

    /**
     * The context is kept only for building the role dialog, so it must be able to host a dialog
     * window, as an Activity can.
     */
    public roleAdapter(Context context ,List<UserProfile> mArrayList){
        this.context = context;
        this.dataList = mArrayList ;
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // here would add it twice.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.getfulluser,parent,false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final  int position) {
        holder.txtTitle.setText(dataList.get(position).getName());
        holder.changeRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked item is sent unchanged as the role string, so these are the role
                // values that ROLES and the role filter use.
                final String[] items = {"superadmin","admin","Volunteer","donar"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Add Role: ");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int pos) {
                        // The label changes before the request is sent, so it shows the chosen
                        // role whatever the server later answers.
                        holder.changeRole.setText(items[pos]);
                        changeUserRole(dataList.get(position),items[pos]);
                    }
                });
                // Not cancelable, so tapping outside does nothing; only a role choice or CANCEL
                // closes the dialog.
                builder.setCancelable(false).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Builds the request from the profile's phone number and the role string, then enqueues it.
     * enqueue returns at once and the callback runs later, on the main thread by Retrofit's
     * Android default. The try block catches only errors raised while building or enqueuing;
     * network errors arrive in onFailure instead.
     */
    private void changeUserRole(UserProfile userProfile, String role) {
        try{
            RoleChangeRequest roleChangeRequest = new RoleChangeRequest();
            roleChangeRequest.setPhoneNumber(userProfile.getPhoneNumber());
            roleChangeRequest.setRole(role);
            NetworkInstanceProvider.getProviderInstance().getNetworkInstance().create(ChangeRoleService.class).changeRole(roleChangeRequest).enqueue(new Callback<RoleChangeResponse>() {
                @Override
                public void onResponse(Call<RoleChangeResponse> call, Response<RoleChangeResponse> response) {
                    RoleChangeResponse roleChangeResponse = response.body();
                    Log.e("API",  "onResponse: " + response.raw() );
                    // Retrofit calls onResponse for error status codes too, with a null body, so
                    // a success needs HTTP 200, a body and status true.
                    Log.e("API",  "onResponse: " + (roleChangeResponse != null ? roleChangeResponse.status : null));
                    if (response.code() == 200 && roleChangeResponse != null) {
                        if (roleChangeResponse.status){

                        }
                    }
                }

                @Override
                public void onFailure(Call<RoleChangeResponse> call, Throwable t) {
                    // Called for transport or conversion errors, when no HTTP response was
                    // received.
                    Log.e("API",  "onResponse: " + t.getLocalizedMessage() );
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * Looks up the row's child views once per inflated row, so later binds reuse them without
     * searching the view tree again.
     */
    class CustomViewHolder extends  RecyclerView.ViewHolder{
        TextView txtTitle,txtTitle1,txtTitle2,txtTitle3 ;
        private Button changeRole,call ;
        public  final View mView ;

        CustomViewHolder(View mView){
            super(mView);
            this.mView = mView ;
            txtTitle = this.mView.findViewById(R.id.text);
            txtTitle1 = this.mView.findViewById(R.id.text1);
            txtTitle2 = this.mView.findViewById(R.id.text2);
            txtTitle3 = this.mView.findViewById(R.id.text3);
            changeRole = this.mView.findViewById(R.id.changerole);
            call = this.mView.findViewById(R.id.call);
        }

    }

}
