/*
 * Delivers the reply to one assignment update into the live data that updateAssignment made and
 * returned, so each caller sees only its own result. A success posts the body. An error status
 * posts the parsed error body, or Server Error with that status if parsing fails. A transport
 * failure posts its message with 500.
 */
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

/*This class is callback for updating the assignment*/
public final class AssignmentUpdateCallback implements Callback<AssignmentResponse> {
    // Updates the live data
    final MutableLiveData liveData;

    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            this.liveData.setValue(response.body());
            System.out.println("responseeee" + response.body());
            // Returning here keeps the error parsing below from running after a success.
            return;
        }
        try {
            MutableLiveData target = this.liveData;
            Gson gson = new GsonBuilder().create();
            ResponseBody errorBody = response.errorBody();
            // A null or empty error body parses to null and requireNonNull throws, so for example
            // a 422 with unreadable JSON becomes Server Error with code 422.
            target.setValue(Objects.requireNonNull(gson.fromJson(errorBody != null ? errorBody.string() : null, AssignmentResponse.class)));
        } catch (Exception e) {
            this.liveData.setValue(new AssignmentResponse(null, null, null, "Server Error", response.code(), null));
        }
    }

    public void onFailure(Call call, Throwable t) {
        this.liveData.setValue(new AssignmentResponse(null, null, null, t.getLocalizedMessage(), 500, null));
    }

    AssignmentUpdateCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
