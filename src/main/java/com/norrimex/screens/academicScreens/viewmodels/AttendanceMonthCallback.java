package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.norrimex.api.responses.AllMonth;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This class is the callback class for the month*/
public final class AttendanceMonthCallback implements Callback<AllMonth> {
    // Month live data to provide the result after success
    public void onResponse(Call call, Response response) {
        // Only a successful response is posted; error statuses are ignored. getMonths cannot
        // return null because months is initialized at declaration.
        if (response.isSuccessful()) {
            MutableLiveData months = AttendanceViewModel.getMonths(viewModel);
            months.setValue((Object)response.body());
        }
    }

    public AttendanceMonthCallback(AttendanceViewModel attendanceViewModel) {
        this.viewModel = attendanceViewModel;
    }

    final AttendanceViewModel viewModel;

    public void onFailure(Call call, Throwable t) {
       // Failures are only printed, so observers of months keep their previous value.
       System.out.println((Object) "A failure has occured. . . ");
    }
}
