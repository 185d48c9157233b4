package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.norrimex.api.responses.AssignmentResponse;
import com.google.gson.Gson;

import com.google.gson.GsonBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

/*This class is the callback for the creation of the assignment*/
public final class AssignmentCreateCallback implements Callback<AssignmentResponse> {

    final MutableLiveData liveData;

    /**
     * A success posts the body. Any other status posts the error body parsed into an
     * AssignmentResponse, so the server's own message reaches observers.
     */
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            this.liveData.setValue(response.body());
        } else {
            try {
                MutableLiveData liveData = this.liveData;
                Gson gson = new GsonBuilder().create();
                ResponseBody errorBody = response.errorBody();
                // A missing or empty error body parses to null, which requireNonNull throws on. That
                // case and any read or parse exception fall to the catch below.
                liveData.setValue(Objects.requireNonNull(gson.fromJson(errorBody != null ? errorBody.string() : null, AssignmentResponse.class)));
            } catch (Exception e) {
                // The fallback keeps the real HTTP status code with a fixed message.
                this.liveData.setValue(new AssignmentResponse(null, null, null, "Server Error", response.code(), null));
            }
        }
    }

    public void onFailure(Call call, Throwable t) {
        // A transport failure has no status, so 500 is reported with the throwable's localized
        // message.
        this.liveData.setValue(new AssignmentResponse(null, null, null, t.getLocalizedMessage(), 500, null));
    }

    AssignmentCreateCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
