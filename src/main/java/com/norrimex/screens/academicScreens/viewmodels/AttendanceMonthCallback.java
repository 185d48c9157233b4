package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.u;

import com.norrimex.api.responses.AllMonth;

import e.d.b.g_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This class is the callback class for the month*/
public final class AttendanceMonthCallback implements Callback<AllMonth> {
    // Month live data to provide the result after success
    public void onResponse(Call call, Response response) {
        g_2.b(call, "call");
        g_2.b(response, "response");
        // Only a successful response is posted; error statuses are ignored. getMonths cannot
        // return null because months is initialized at declaration.
        if (response.isSuccessful()) {
            u months = AttendanceViewModel.getMonths(viewModel);
            months.b((Object)response.body());
        }
    }

    public AttendanceMonthCallback(AttendanceViewModel attendanceViewModel) {
        this.viewModel = attendanceViewModel;
    }

    final AttendanceViewModel viewModel;

    public void onFailure(Call call, Throwable t) {
        g_2.b(call, "call");
        g_2.b(t, "t");
       // Failures are only printed, so observers of months keep their previous value.
       System.out.println((Object) "A failure has occured. . . ");
    }
}
