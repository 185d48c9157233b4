/*
 * Posts the result of loading the routine into the view model's routines live data. A success
 * posts the body. An error status posts the parsed error body, or Server Error with code 0 if
 * parsing fails, and a transport failure posts its message with code 0. No null checks are made
 * because routines is final and set at declaration.
 */
package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.norrimex.api.responses.RoutineResponse;
import com.google.gson.Gson;

import com.google.gson.GsonBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

/*This class is the callback allowing to reload the routine*/
public final class RoutineReloadCallback implements Callback<RoutineResponse> {

    // Callback to reload the routine
    public void onFailure(Call call, Throwable t) {
        // Code 0 marks a failure, in line with the reload error path.
        RoutineViewModel.getRoutines(viewModel).setValue(new RoutineResponse(null, null, null, t.getLocalizedMessage(), 0));
    }

    public void onResponse(Call call, Response response) {
        MutableLiveData liveData;
        Object value;
        if (response.isSuccessful()) {
            // Unlike the assignment and attendance reload callbacks, no null guard is needed since
            // getRoutines returns a final field.
            liveData = RoutineViewModel.getRoutines(this.viewModel);
            value = response.body();
        } else {
            try {
                MutableLiveData target = RoutineViewModel.getRoutines(this.viewModel);
                Gson gson = new GsonBuilder().create();
                ResponseBody errorBody = response.errorBody();
                target.setValue(Objects.requireNonNull(gson.fromJson(errorBody != null ? errorBody.string() : null, RoutineResponse.class)));
                // Returning skips the shared setValue below, which the success and catch paths
                // use.
                return;
            } catch (Exception e) {
                liveData = RoutineViewModel.getRoutines(this.viewModel);
                // A null parse from a missing or empty body throws at requireNonNull and lands
                // here, posting code 0 whatever the HTTP status.
                value = new RoutineResponse(null, null, null, "Server Error", 0);
            }
        }
        liveData.setValue(value);
    }

    public RoutineReloadCallback(RoutineViewModel routineViewModel) {
        this.viewModel = routineViewModel;
    }

    final RoutineViewModel viewModel;

}
