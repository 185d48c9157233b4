/*
 * Posts the result of loading one date's attendance into the view model's shared attendance live
 * data, read through AttendanceViewModel.getAttendance on each path. A success posts the body, an
 * error status posts the parsed error body, and otherwise an AttendanceResponse with code 0 and
 * false is posted. A null live data means nothing is posted.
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

public final class AttendanceReloadCallback implements Callback<AttendanceResponse> {

    // Callback after success to get the attendance
    public void onResponse(Call call, Response response) {
        MutableLiveData liveData;
        Object value;
        if (response.isSuccessful()) {
            liveData = AttendanceViewModel.getAttendance(this.viewModel);
            if (liveData == null) {
                return;
            }
            value = response.body();
        } else {
            try {
                MutableLiveData attendance = AttendanceViewModel.getAttendance(this.viewModel);
                if (attendance != null) {
                    Gson gson = new GsonBuilder().create();
                    ResponseBody errorBody = response.errorBody();
                    // A missing, empty or malformed error body makes this line throw, since a null
                    // parse fails requireNonNull, and control falls to the catch.
                    attendance.setValue(Objects.requireNonNull(gson.fromJson(errorBody != null ? errorBody.string() : null, AttendanceResponse.class)));
                }
                // This return bypasses the final setValue shared by the success and catch paths.
                return;
            } catch (Exception e) {
                liveData = AttendanceViewModel.getAttendance(this.viewModel);
                if (liveData == null) {
                    return;
                }
                // Status is 0 here rather than the HTTP code, so a 500 with unreadable JSON also
                // posts 0.
                value = new AttendanceResponse(null, null, null, "Server Error", 0, false);
            }
        }
        liveData.setValue(value);
    }

    public void onFailure(Call call, Throwable t) {
        MutableLiveData attendance = AttendanceViewModel.getAttendance(viewModel);
        if (attendance != null) {
            // The throwable's localized message is posted with code 0, matching the reload error
            // path rather than the 500 of the update callback.
            attendance.setValue(new AttendanceResponse(null, null, null, t.getLocalizedMessage(), 0, false));
        }
    }

    public AttendanceReloadCallback(AttendanceViewModel attendanceViewModel) {
        this.viewModel = attendanceViewModel;
    }

    final AttendanceViewModel viewModel;

}
