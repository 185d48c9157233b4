package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.u;

import com.norrimex.api.responses.AttendanceResponse;
import com.google.b.f_2;

import e.d.b.g_2;

import okhttp3.ad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This class is the callback class for the attendance update*/
public final class AttendanceUpdateCallback implements Callback<AttendanceResponse> {

    // The live data for providing the result after successful operation
    final u liveData;

    public void onResponse(Call call, Response response) {
        g_2.b(call, "call");
        g_2.b(response, "response");
        if (response.isSuccessful()) {
            // A success posts the body. An error status posts the parsed error body instead.
            this.liveData.b(response.body());
        } else {
            try {
                u liveData = this.liveData;
                f_2 gson = new com.google.b.g_2().a();
                ad errorBody = (ad) response.errorBody();
                liveData.b((AttendanceResponse) gson.a(errorBody != null ? errorBody.string() : null, AttendanceResponse.class));
            } catch (Exception e) {
                // Reached when the error body cannot be read or parsed. The real HTTP status is
                // kept.
                this.liveData.b(new AttendanceResponse(null, null, null, "Server Error", response.code(), false, 32, null));
            }
        }
    }

    public void onFailure(Call call, Throwable t) {
        g_2.b(call, "call");
        g_2.b(t, "t");
        // A network failure has no status, so 500 is reported with the throwable's localized
        // message.
        this.liveData.b(new AttendanceResponse(null, null, null, t.getLocalizedMessage(), 500, false, 32, null));
    }

    AttendanceUpdateCallback(u liveData) {
        this.liveData = liveData;
    }
}
