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
        // A successful response posts its body, an error status Server Error with that status.
        // getMonths cannot return null because months is initialized at declaration.
        if (response.isSuccessful()) {
            MutableLiveData months = AttendanceViewModel.getMonths(viewModel);
            months.setValue(response.body());
        } else {
            AttendanceViewModel.getMonths(viewModel).setValue(new AllMonth(null, "Server Error", response.code()));
        }
    }

    public AttendanceMonthCallback(AttendanceViewModel attendanceViewModel) {
        this.viewModel = attendanceViewModel;
    }

    final AttendanceViewModel viewModel;

    public void onFailure(Call call, Throwable t) {
       // A failure is printed and posted with 500 and the throwable's localized message.
       System.out.println("A failure has occured. . . ");
       AttendanceViewModel.getMonths(viewModel).setValue(new AllMonth(null, t.getLocalizedMessage(), 500));
    }
}
