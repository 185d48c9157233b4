package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.u;

import com.norrimex.api.responses.AttendanceResponse;
import com.google.b.f_2;

import e.d.b.g_2;

import okhttp3.ad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes into the view model's attendance field. Every path skips the write while that field is
 * null.
 */
public final class AttendanceReloadCallback implements Callback<AttendanceResponse> {

    // Callback after success to get the attendance
    public void onResponse(Call call, Response response) {
        u liveData;
        Object value;
        g_2.b(call, "call");
        g_2.b(response, "response");
        if (response.isSuccessful()) {
            liveData = AttendanceViewModel.getAttendance(this.viewModel);
            if (liveData == null) {
                return;
            }
            value = response.body();
        } else {
            // A parsed error body is posted and the method returns early. Only an exception falls
            // through to the shared write below.
            try {
                u attendance = AttendanceViewModel.getAttendance(this.viewModel);
                if (attendance != null) {
                    f_2 gson = new com.google.b.g_2().a();
                    ad errorBody = (ad) response.errorBody();
                    attendance.b((AttendanceResponse) gson.a(errorBody != null ? errorBody.string() : null, AttendanceResponse.class));
                }
                return;
            } catch (Exception e) {
                liveData = AttendanceViewModel.getAttendance(this.viewModel);
                if (liveData == null) {
                    return;
                }
                // This fallback reports code 0, not response.code() as in
                // AttendanceResultCallback.
                value = new AttendanceResponse(null, null, null, "Server Error", 0, false, 48, null);
            }
        }
        liveData.b(value);
    }

    public void onFailure(Call call, Throwable t) {
        g_2.b(call, "call");
        g_2.b(t, "t");
        // Failures report code 0 rather than 500 and are dropped while attendance is null.
        u attendance = AttendanceViewModel.getAttendance(viewModel);
        if (attendance != null) {
            attendance.b(new AttendanceResponse(null, null, null, t.getLocalizedMessage(), 0, false, 48, null));
        }
    }

    public AttendanceReloadCallback(AttendanceViewModel attendanceViewModel) {
        this.viewModel = attendanceViewModel;
    }

    final AttendanceViewModel viewModel;

}
