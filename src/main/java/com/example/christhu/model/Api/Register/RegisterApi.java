/*
 * Sends registration requests through one shared instance. getInstance creates it on first use,
 * and its constructor builds a Retrofit client with a Gson converter and a RegisterInterface
 * proxy. createUser posts the given LoginRequest asynchronously and passes the RegisterResponse,
 * or the failure, to the caller's callback.
 */
package com.example.christhu.model.Api.Register;

import com.example.christhu.model.Api.Login.LoginRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterApi {

    private static RegisterInterface service;

    private static RegisterApi apiManager;

    private RegisterApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("register.base.url", "https://api.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(RegisterInterface.class);
    }

    public static RegisterApi getInstance(){
        if(apiManager==null){
            apiManager = new RegisterApi();

        }
        return apiManager;
    }

    public void createUser(LoginRequest loginRequest, Callback<RegisterResponse> callback) {
       Call<RegisterResponse> call = service.createUser(loginRequest);
       call.enqueue(callback);
    }
}
