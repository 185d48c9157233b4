package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.u;

import com.norrimex.api.responses.AssignmentResponse;
import com.google.b.f_2;

import e.d.b.g_2;

import okhttp3.ad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes into the view model's assignments field, not into a per-call instance. Nothing is posted
 * while that field is null.
 */
public final class AssignmentReloadCallback implements Callback<AssignmentResponse> {

    // Callback to reloading assignment list
    public void onResponse(Call call, Response response) {
        u liveData;
        Object value;
        g_2.b(call, "call");
        g_2.b(response, "response");
        if (response.isSuccessful()) {
            liveData = AssignmentViewModel.getAssignments(this.viewModel);
            if (liveData == null) {
                return;
            }
            value = response.body();
        } else {
            // A parsed error body is posted and the method returns early. Only an exception
            // reaches the shared write at the end.
            try {
                u assignments = AssignmentViewModel.getAssignments(this.viewModel);
                if (assignments != null) {
                    f_2 gson = new com.google.b.g_2().a();
                    ad errorBody = (ad) response.errorBody();
                    assignments.b(gson.a(errorBody != null ? errorBody.string() : null, AssignmentResponse.class));
                }
                return;
            } catch (Exception e) {
                liveData = AssignmentViewModel.getAssignments(this.viewModel);
                if (liveData == null) {
                    return;
                }
                // Unlike AssignmentCreateCallback, this fallback reports code 0 rather than
                // response.code().
                value = new AssignmentResponse(null, null, null, "Server Error", 0, null, 48, null);
            }
        }
        liveData.b(value);
    }

    public void onFailure(Call call, Throwable t) {
        g_2.b(call, "call");
        g_2.b(t, "t");
        // Failures also report code 0, not 500, and are dropped while assignments is null.
        u<AssignmentResponse> assignments = AssignmentViewModel.getAssignments(viewModel);
        if (assignments != null) {
            assignments.b(new AssignmentResponse(null, null, null, t.getLocalizedMessage(), 0, null, 48, null));
        }
    }

    public AssignmentReloadCallback(AssignmentViewModel assignmentViewModel) {
        viewModel = assignmentViewModel;
    }

    final AssignmentViewModel viewModel;

}
