/*
 * Reads the four text fields when a button is pressed and runs the network calls behind login and
 * sign-up, all asynchronous through Retrofit enqueue. Login is two chained calls: the password
 * check, then a profile lookup by the same number. Only after both succeed does it write the
 * profile, role and logged-in flag to the shared SessionMaintainence and hand control to
 * LandingPage.showHome. Sign-up also chains two calls, the account first and then the profile, and
 * the second runs only when the first reports status true. Every failure ends in a short toast.
 */
package com.example.christhu.view.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.example.christhu.NetworkInstanceProvider;
import com.example.christhu.R;
import com.example.christhu.model.Api.GetProfile.Getprofileservices;
import com.example.christhu.model.Api.Login.LoginModel;
import com.example.christhu.model.Api.Login.LoginRequest;
import com.example.christhu.model.Api.Login.LoginService;
import com.example.christhu.model.Api.Login.UserProfile;
import com.example.christhu.model.Api.Register.RegisterApi;
import com.example.christhu.model.Api.Register.RegisterResponse;
import com.example.christhu.model.Api.User_Details.UserDetailsApi;
import com.example.christhu.utils.ROLES;
import com.example.christhu.utils.SessionMaintainence;
import com.example.christhu.view.LandingPage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The login form shown while logged out. Login keeps the user's profile and role in the session;
 * Register creates the account and a donor profile.
 */
public class LoginFragment extends Fragment {

    /**
     * Bound once in onCreateView and read at click time, so each press sends whatever is typed at
     * that moment.
     */
    EditText phone, password, name, bloodgroup;
    SessionMaintainence sessionMaintainence;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        // The singleton must already be set up by SessionMaintainence.init, which
        // LandingPage.onCreate runs before it shows any fragment.
        sessionMaintainence = SessionMaintainence.getInstance();
        phone = (EditText) view.findViewById(R.id.phone_number);
        password = (EditText) view.findViewById(R.id.password);
        name = (EditText) view.findViewById(R.id.user_name);
        bloodgroup = (EditText) view.findViewById(R.id.blood_group);

        view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        view.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        return view;
    }

    private void login() {
        // Kept final so loadProfile looks up the same number that was checked, even if the field
        // is edited while the call is in flight.
        final String phoneNumber = phone.getText().toString();
        // The same Retrofit instance is passed on to loadProfile for the second call.
        final Retrofit retrofit = NetworkInstanceProvider.getProviderInstance().getNetworkInstance();
        retrofit.create(LoginService.class).login(new LoginRequest(phoneNumber, password.getText().toString())).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                // A non-2xx reply has a null body, so it fails the same way as status false: both
                // show login_failed.
                if (response.body() != null && response.body().status) {
                    loadProfile(retrofit, phoneNumber);
                } else {
                    toast(R.string.login_failed);
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // onFailure means no usable reply arrived, so the user sees no_connection rather
                // than a wrong-password message.
                toast(R.string.no_connection);
            }
        });
    }

    /**
     * Keeps the first profile of that phone number and its role, then shows the logged-in home.
     */
    private void loadProfile(Retrofit retrofit, String phoneNumber) {
        retrofit.create(Getprofileservices.class).getprofilemodel(phoneNumber).enqueue(new Callback<List<UserProfile>>() {
            @Override
            public void onResponse(Call<List<UserProfile>> call, Response<List<UserProfile>> response) {
                List<UserProfile> profiles = response.body();
                // A correct password with no stored profile still fails login, so the session is
                // never marked logged in without a profile.
                if (profiles == null || profiles.isEmpty()) {
                    toast(R.string.login_failed);
                    return;
                }
                // When several profiles share the number, the first in the server's order is kept.
                UserProfile profile = profiles.get(0);
                sessionMaintainence.setProfileDetails(profile);
                // The role is stored before showHome runs, because showHome reads it to choose the
                // Requests marker.
                sessionMaintainence.setRole(profile.getRole());
                sessionMaintainence.set_loggedin(true);
                ((LandingPage) getActivity()).showHome();
            }

            @Override
            public void onFailure(Call<List<UserProfile>> call, Throwable t) {
                toast(R.string.no_connection);
            }
        });
    }

    private void register() {
        // The profile is built before any call, so both requests carry the same phone number.
        // Every new account gets ROLES.DONAR, and any other role needs a later change.
        final UserProfile profile = new UserProfile(name.getText().toString(), phone.getText().toString(),
                bloodgroup.getText().toString(), ROLES.DONAR);
        LoginRequest loginRequest = new LoginRequest(profile.getPhoneNumber(), password.getText().toString());
        RegisterApi.getInstance().createUser(loginRequest, new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // Stopping here means no profile is created for a number the server would not
                // register.
                if (response.body() == null || !response.body().status) {
                    toast(R.string.register_failed);
                    return;
                }
                // This call runs only once the account exists. If it fails, the account stays
                // without a profile, and loadProfile will then reject that number's logins.
                UserDetailsApi.getInstance().createUser(profile, new Callback<UserProfile>() {
                    @Override
                    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                        // Registering does not log the user in; Login must still be pressed.
                        toast(response.isSuccessful() ? R.string.registered : R.string.no_connection);
                    }

                    @Override
                    public void onFailure(Call<UserProfile> call, Throwable t) {
                        toast(R.string.no_connection);
                    }
                });
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                toast(R.string.no_connection);
            }
        });
    }

    private void toast(int message) {
        // The message is a string resource id, shown with the hosting activity as context.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
