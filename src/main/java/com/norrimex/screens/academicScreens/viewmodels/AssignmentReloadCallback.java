/*
 * Posts the outcome of reloading the assignment list into the view model's shared assignments live
 * data, fetched through AssignmentViewModel.getAssignments on each path. A success posts the body,
 * an error status posts the parsed error body, and a failure posts a message with code 0. If that
 * public field has been set to null, nothing is posted.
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

public final class AssignmentReloadCallback implements Callback<AssignmentResponse> {

    // Callback to reloading assignment list
    public void onResponse(Call call, Response response) {
        MutableLiveData liveData;
        Object value;
        if (response.isSuccessful()) {
            liveData = AssignmentViewModel.getAssignments(this.viewModel);
            if (liveData == null) {
                return;
            }
            value = response.body();
        } else {
            try {
                MutableLiveData assignments = AssignmentViewModel.getAssignments(this.viewModel);
                if (assignments != null) {
                    Gson gson = new GsonBuilder().create();
                    ResponseBody errorBody = response.errorBody();
                    // Gson returns null for a missing or empty body, so requireNonNull throws and
                    // sends that case, like read or parse errors, to the catch.
                    assignments.setValue(Objects.requireNonNull(gson.fromJson(errorBody != null ? errorBody.string() : null, AssignmentResponse.class)));
                }
                // Returning skips the shared setValue at the end, which only the success and catch
                // paths reach.
                return;
            } catch (Exception e) {
                liveData = AssignmentViewModel.getAssignments(this.viewModel);
                if (liveData == null) {
                    return;
                }
                // Code is 0 rather than response.code(), so for example a 404 with unreadable JSON
                // still posts code 0.
                value = new AssignmentResponse(null, null, null, "Server Error", 0, null);
            }
        }
        liveData.setValue(value);
    }

    public void onFailure(Call call, Throwable t) {
        MutableLiveData<AssignmentResponse> assignments = AssignmentViewModel.getAssignments(viewModel);
        if (assignments != null) {
            // Failures also post code 0, not the 500 used by the create and update callbacks.
            assignments.setValue(new AssignmentResponse(null, null, null, t.getLocalizedMessage(), 0, null));
        }
    }

    public AssignmentReloadCallback(AssignmentViewModel assignmentViewModel) {
        viewModel = assignmentViewModel;
    }

    final AssignmentViewModel viewModel;

}
