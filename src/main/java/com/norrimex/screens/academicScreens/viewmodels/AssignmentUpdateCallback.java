package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.u;

import com.norrimex.api.responses.AssignmentResponse;
import com.google.b.f_2;

import e.d.b.g_2;

import okhttp3.ad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This class is callback for updating the assignment*/
public final class AssignmentUpdateCallback implements Callback<AssignmentResponse> {
    // Updates the live data
    final u liveData;

    /**
     * Same handling as AssignmentCreateCallback. It posts the body on success, the parsed error
     * body otherwise, and Server Error with response.code() if parsing throws.
     */
    public void onResponse(Call call, Response response) {
        g_2.b(call, "call");
        g_2.b(response, "response");
        if (response.isSuccessful()) {
            this.liveData.b(response.body());
            // Runs after the body is posted. A null body prints as "null" and does not throw.
            System.out.println((Object)("responseeee" + (AssignmentResponse) response.body()));
            return;
        }
        try {
            u target = this.liveData;
            f_2 gson = new com.google.b.g_2().a();
            ad errorBody = (ad) response.errorBody();
            target.b((Object)((AssignmentResponse) gson.a(errorBody != null ? errorBody.string() : null, AssignmentResponse.class)));
        } catch (Exception e) {
            // Keeps the HTTP status even when the error body cannot be read or parsed.
            this.liveData.b(new AssignmentResponse(null, null, null, "Server Error", response.code(), null, 32, null));
        }
    }

    public void onFailure(Call call, Throwable t) {
        g_2.b(call, "call");
        g_2.b(t, "t");
        // A network failure has no status, so 500 is reported with the throwable's localized
        // message.
        this.liveData.b(new AssignmentResponse(null, null, null, t.getLocalizedMessage(), 500, null, 32, null));
    }

    AssignmentUpdateCallback(u liveData) {
        this.liveData = liveData;
    }
}
