/*
 * Lists user profiles in a RecyclerView and lets the user change a profile's role. Each bound row
 * shows the name, role and blood group and wires its change-role button to a dialog of four roles.
 * Picking a role shows it in the row at once and calls changeUserRole, which posts it through the
 * shared network instance. The profile's role is updated only on a 200 reply with status true, and
 * the list is redrawn in every callback, so a rejected or failed change falls back to the stored
 * role.
 */
package com.example.christhu.model.Api.getfulluser;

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
import com.example.christhu.utils.SessionMaintainence;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.CustomViewHolder> {

    private List<UserProfile> mArrayList;
    private Context context;
    private List<UserProfile> dataList;


    public UserAdapter(Context context, List<UserProfile> getList) {
        this.context = context;
        this.dataList = getList;
    }

    @Override
    public UserAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.getfulluser, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserAdapter.CustomViewHolder customViewHolder, int i) {
        // The profile is fetched once, so the listeners below capture this object and not the
        // position, which can shift between binds.
        UserProfile profile = dataList.get(i);

        customViewHolder.txtTitle.setText(profile.getName());

        // Setting the role is guarded so that an exception here is only printed and the blood
        // group is still bound.
        try {
            customViewHolder.userrole.setText(profile.getRole());
        } catch (Exception e) {
            e.printStackTrace();
        }

        customViewHolder.bloodgrp.setText(profile.getBloodgroup());

        customViewHolder.changeRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The array order maps the dialog's chosen index to the role string sent to the
                // server; for example, index 1 sends "admin".
                final String[] items = {"superadmin", "admin", "Volunteer", "donar"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Add Role: ");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int item) {

                        // Shows the choice at once as an optimistic update; the redraw after the
                        // reply replaces it with the profile's stored role.
                        customViewHolder.userrole.setText(items[item]);
                        changeUserRole(profile, items[item]);
                    }
                });

                // Because the dialog cannot be cancelled, it closes only through a choice or
                // CANCEL, and CANCEL sends nothing.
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
     * Sends the chosen role for the profile's phone number; the profile object itself changes only
     * after the server confirms.
     */
    private void changeUserRole(UserProfile profile, String item) {

        try {
            RoleChangeRequest roleChangeRequest = new RoleChangeRequest();
            roleChangeRequest.setPhoneNumber(profile.getPhoneNumber());
            roleChangeRequest.setRole(item);
            // The call is enqueued, so the result arrives later in the callbacks below rather than
            // being returned here.
            NetworkInstanceProvider.getProviderInstance().getNetworkInstance()
                    .create(ChangeRoleService.class).changeRole(roleChangeRequest).enqueue(new Callback<RoleChangeResponse>() {
                @Override
                public void onResponse(Call<RoleChangeResponse> call, Response<RoleChangeResponse> response) {
                    RoleChangeResponse roleChangeResponse = response.body();
                    Log.e("API", "onResponse: " + response.raw());
                    // body is null for error responses
                    Log.e("API", "onResponse: " + (roleChangeResponse != null ? roleChangeResponse.status : null));
                    // Example: a 200 reply with status false leaves the profile's role unchanged,
                    // and the redraw below removes the optimistically shown choice.
                    if (response.code() == 200 && roleChangeResponse != null) {
                        if (roleChangeResponse.status) {
                            profile.setRole(item);
                        }
                    }
                    // Rows show the profiles' roles again: the new one only once it is stored.
                    notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<RoleChangeResponse> call, Throwable t) {
                    // On a network or conversion failure nothing is stored, and the redraw
                    // restores the previous role in the row.
                    Log.e("API", "onResponse: " + t.getLocalizedMessage());
                    notifyDataSetChanged();
                }
            });
        } catch(Exception e){
            // If building or enqueuing the request throws, the exception is only printed and no
            // redraw happens.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list passed to the constructor.
        return dataList.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binds reuse them.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle1, txtTitle3, bloodgrp;
        public final View mView;
        TextView txtTitle;
        TextView userrole;
        private Button changeRole, call;

        CustomViewHolder(View itemView) {

            super(itemView);
            mView = itemView;
            txtTitle = (TextView) mView.findViewById(R.id.text);
            bloodgrp = (TextView) mView.findViewById(R.id.text2);
            userrole = (TextView) mView.findViewById(R.id.role);
            changeRole = (Button) mView.findViewById(R.id.changerole);
            // The role check runs once per created holder, not on each bind; when the session's
            // routed activity is "a", the change-role button is hidden.
            if (SessionMaintainence.getInstance().getRoutedActivity().equals("a")) {
                changeRole.setVisibility(View.GONE);
            }
            call = (Button) mView.findViewById(R.id.call);
        }
    }
}
