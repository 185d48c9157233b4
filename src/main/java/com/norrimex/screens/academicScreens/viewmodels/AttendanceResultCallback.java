package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.norrimex.api.responses.AttendanceResponse;
import com.google.gson.Gson;

import com.google.gson.GsonBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

/*This class is the callback class for an attendance request*/
public final class AttendanceResultCallback implements Callback<AttendanceResponse> {
    // Provides the result after success
    final MutableLiveData liveData;

    /**
     * A success posts the body. An error status posts the parsed error body, falling back to
     * Server Error with the HTTP code if reading or parsing throws.
     */
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            this.liveData.setValue(response.body());
        } else {
            try {
                MutableLiveData liveData = this.liveData;
                Gson gson = new GsonBuilder().create();
                ResponseBody errorBody = response.errorBody();
                // A missing or empty error body parses to null, which requireNonNull throws on. Any
                // exception here lands in the catch.
                liveData.setValue(Objects.requireNonNull(gson.fromJson(errorBody != null ? errorBody.string() : null, AttendanceResponse.class)));
            } catch (Exception e) {
                this.liveData.setValue(new AttendanceResponse(null, null, null, "Server Error", response.code(), false));
            }
        }
    }

    public void onFailure(Call call, Throwable t) {
        // A transport failure has no status code, so 500 is reported with the throwable's
        // localized message.
        this.liveData.setValue(new AttendanceResponse(null, null, null, t.getLocalizedMessage(), 500, false));
    }

    public AttendanceResultCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
