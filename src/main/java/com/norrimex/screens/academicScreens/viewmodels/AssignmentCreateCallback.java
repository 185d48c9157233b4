package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.u;

import com.norrimex.api.responses.AssignmentResponse;
import com.google.b.f_2;

import e.d.b.g_2;

import okhttp3.ad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This class is the callback for the creation of the assignment*/
public final class AssignmentCreateCallback implements Callback<AssignmentResponse> {

    final u liveData;

    /**
     * A success posts the body. Any other status posts the error body parsed into an
     * AssignmentResponse, so the server's own message reaches observers.
     */
    public void onResponse(Call call, Response response) {
        g_2.b(call, "call");
        g_2.b(response, "response");
        if (response.isSuccessful()) {
            this.liveData.b((AssignmentResponse) response.body());
        } else {
            try {
                u liveData = this.liveData;
                f_2 gson = new com.google.b.g_2().a();
                ad errorBody = (ad) response.errorBody();
                // A missing error body passes null to the parser. That case and any read or parse
                // exception fall to the catch below.
                liveData.b((Object)((AssignmentResponse) gson.a(errorBody != null ? errorBody.string() : null, AssignmentResponse.class)));
            } catch (Exception e) {
                // The fallback keeps the real HTTP status code with a fixed message.
                this.liveData.b((Object)new AssignmentResponse(null, null, null, "Server Error", response.code(), null, 32, null));
            }
        }
    }

    public void onFailure(Call call, Throwable t) {
        g_2.b(call, "call");
        g_2.b(t, "t");
        // A transport failure has no status, so 500 is reported with the throwable's localized
        // message.
        this.liveData.b((Object)new AssignmentResponse(null, null, null, t.getLocalizedMessage(), 500, null, 32, null));
    }

    AssignmentCreateCallback(u liveData) {
        this.liveData = liveData;
    }
}
