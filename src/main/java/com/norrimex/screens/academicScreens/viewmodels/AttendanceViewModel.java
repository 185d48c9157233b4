package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.ac;
import androidx.lifecycle.u;

import com.norrimex.api.ApiClient;
import com.norrimex.api.models.BatchModel;
import com.norrimex.api.responses.AllMonth;
import com.norrimex.api.responses.AttendanceResponse;
import com.norrimex.api.services.AttendanceService;

import e.d.b.g_2;
import e.d.b.h;
import e.f_2;

import retrofit2.Callback;

/**
 * months starts non-null. attendance has no initializer and is not assigned in this class, so
 * readers of attendance must check for null.
 */
public final class AttendanceViewModel extends ac {
    String baseUrl;
    private final BatchModel batch;

    // Lazily created api for the base url and current batch
    private final e.e_2 api$delegate = f_2.a((e.d.a.a_2) new ApiInitializer());

    public final AttendanceService getApi() {
        return (AttendanceService) this.api$delegate.a();
    }

    // Provides the month list for the attendance screen
    public u<AllMonth> months = new u();

    // Attendance live data
    public u<AttendanceResponse> attendance;

    /**
     * Static accessor used by AttendanceReloadCallback, which handles the null case.
     */
    public static final u<AttendanceResponse> getAttendance(AttendanceViewModel viewModel) {
        return viewModel.attendance;
    }

    /**
     * Never returns null, because months is initialized at declaration.
     */
    public static final u<AllMonth> getMonths(AttendanceViewModel viewModel) {
        return viewModel.months;
    }

    // Updates the attendance corresponding to its id
    public final u<AttendanceResponse> updateAttendance(long id, String status, String remarks, String date) {
        g_2.b(status, "status");
        g_2.b(remarks, "remarks");
        g_2.b(date, "date");
        u<AttendanceResponse> liveData = new u<>();
        // Each call gets its own instance, filled only by AttendanceUpdateCallback.
        getApi().update(id, status, remarks, date).enqueue((Callback<AttendanceResponse>) new AttendanceUpdateCallback(liveData));
        return liveData;
    }

    /**
     * api$delegate is set up before baseUrl and batch are assigned here, so the initializer must
     * not be invoked until construction ends.
     */
    public AttendanceViewModel(String baseUrl, BatchModel batchModel) {
        super();
        g_2.b(batchModel, "batchModel");
        this.baseUrl = baseUrl;
        this.batch = batchModel;
    }

    public static final BatchModel getBatch(AttendanceViewModel viewModel) {
        return viewModel.batch;
    }

    // Initializes the api with the current batch
    private final class ApiInitializer extends h implements e.d.a.a_2 {
        ApiInitializer() {
            super(0);
        }

        public final Object invoke() {
            ApiClient apiClient = ApiClient.INSTANCE;
            // Reads the outer fields directly. batch must be non-null by the time this runs.
            return ApiClient.createService(AttendanceService.class, baseUrl, Long.valueOf(batch.getId()), 8);
        }
    }
}
