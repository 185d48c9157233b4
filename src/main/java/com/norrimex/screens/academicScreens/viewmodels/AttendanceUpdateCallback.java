/*
 * Delivers the reply to a single attendance update into the live data that updateAttendance
 * created for that call. A success posts the body. An error status posts the parsed error body, or
 * Server Error with that status when parsing fails. A transport failure posts its localized
 * message with 500, and each AttendanceResponse built here ends in false.
 */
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

/*This class is the callback class for the attendance update*/
public final class AttendanceUpdateCallback implements Callback<AttendanceResponse> {

    // The live data for providing the result after successful operation
    final MutableLiveData liveData;

    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            this.liveData.setValue(response.body());
        } else {
            try {
                MutableLiveData liveData = this.liveData;
                Gson gson = new GsonBuilder().create();
                ResponseBody errorBody = response.errorBody();
                // Gson yields null for an absent or empty body, and requireNonNull turns that into
                // an exception, so the catch handles it like any read or parse error.
                liveData.setValue(Objects.requireNonNull(gson.fromJson(errorBody != null ? errorBody.string() : null, AttendanceResponse.class)));
            } catch (Exception e) {
                // The real status is kept, so for example a 403 with unreadable JSON posts Server
                // Error with code 403.
                this.liveData.setValue(new AttendanceResponse(null, null, null, "Server Error", response.code(), false));
            }
        }
    }

    public void onFailure(Call call, Throwable t) {
        // Code 500 marks a transport failure, since no HTTP status exists here.
        this.liveData.setValue(new AttendanceResponse(null, null, null, t.getLocalizedMessage(), 500, false));
    }

    AttendanceUpdateCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
