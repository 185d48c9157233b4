package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.u;

import com.norrimex.api.responses.AttendanceResponse;
import com.google.b.f_2;

import e.d.b.g_2;

import okhttp3.ad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This class is the callback class for an attendance request*/
public final class AttendanceResultCallback implements Callback<AttendanceResponse> {
    // Provides the result after success
    final u liveData;

    /**
     * A success posts the body. An error status posts the parsed error body, falling back to
     * Server Error with the HTTP code if reading or parsing throws.
     */
    public void onResponse(Call call, Response response) {
        g_2.b(call, "call");
        g_2.b(response, "response");
        if (response.isSuccessful()) {
            this.liveData.b((AttendanceResponse) response.body());
        } else {
            try {
                u liveData = this.liveData;
                f_2 gson = new com.google.b.g_2().a();
                ad errorBody = (ad) response.errorBody();
                // A missing error body sends null to the parser. Any exception here lands in the
                // catch.
                liveData.b((AttendanceResponse) gson.a(errorBody != null ? errorBody.string() : null, AttendanceResponse.class));
            } catch (Exception e) {
                this.liveData.b(new AttendanceResponse(null, null, null, "Server Error", response.code(), false, 32, null));
            }
        }
    }

    public void onFailure(Call call, Throwable t) {
        g_2.b(call, "call");
        g_2.b(t, "t");
        // A transport failure has no status code, so 500 is reported with the throwable's
        // localized message.
        this.liveData.b(new AttendanceResponse(null, null, null, t.getLocalizedMessage(), 500, false, 32, null));
    }

    public AttendanceResultCallback(u liveData) {
        this.liveData = liveData;
    }
}
