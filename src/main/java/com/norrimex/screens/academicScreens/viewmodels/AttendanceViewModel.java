package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norrimex.api.ApiClient;
import com.norrimex.api.models.BatchModel;
import com.norrimex.api.responses.AllMonth;
import com.norrimex.api.responses.AttendanceResponse;
import com.norrimex.api.services.AttendanceService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * months and attendance start non-null; attendance is a public field that may be set to null, so
 * readers of attendance must check for null.
 */
public final class AttendanceViewModel extends ViewModel {
    String baseUrl;
    private final BatchModel batch;

    // Lazily created api for the base url and current batch
    private final Lazy api = LazyKt.lazy(new ApiInitializer());

    public final AttendanceService getApi() {
        return (AttendanceService) this.api.getValue();
    }

    // Provides the month list for the attendance screen
    public MutableLiveData<AllMonth> months = new MutableLiveData<>();

    // Attendance live data
    public MutableLiveData<AttendanceResponse> attendance = new MutableLiveData<>();

    /**
     * Static accessor used by AttendanceReloadCallback, which handles the null case.
     */
    public static final MutableLiveData<AttendanceResponse> getAttendance(AttendanceViewModel viewModel) {
        return viewModel.attendance;
    }

    /**
     * Never returns null, because months is initialized at declaration.
     */
    public static final MutableLiveData<AllMonth> getMonths(AttendanceViewModel viewModel) {
        return viewModel.months;
    }

    // Updates the attendance corresponding to its id
    public final MutableLiveData<AttendanceResponse> updateAttendance(long id, String status, String remarks, String date) {
        MutableLiveData<AttendanceResponse> liveData = new MutableLiveData<>();
        // Each call gets its own instance, filled only by AttendanceUpdateCallback.
        getApi().update(id, status, remarks, date).enqueue(new AttendanceUpdateCallback(liveData));
        return liveData;
    }

    // Loads the month list into months
    public final void loadMonths() {
        getApi().months().enqueue(new AttendanceMonthCallback(this));
    }

    // Reloads the attendance of a date into attendance
    public final void loadAttendance(String date) {
        getApi().attendance(date).enqueue(new AttendanceReloadCallback(this));
    }

    // Loads the attendance of a month; each call gets its own instance
    public final MutableLiveData<AttendanceResponse> attendanceResult(String month) {
        MutableLiveData<AttendanceResponse> liveData = new MutableLiveData<>();
        getApi().result(month).enqueue(new AttendanceResultCallback(liveData));
        return liveData;
    }

    /**
     * api is set up before baseUrl and batch are assigned here, so the initializer must
     * not be invoked until construction ends.
     */
    public AttendanceViewModel(String baseUrl, BatchModel batchModel) {
        super();
        this.baseUrl = baseUrl;
        this.batch = batchModel;
    }

    public static final BatchModel getBatch(AttendanceViewModel viewModel) {
        return viewModel.batch;
    }

    // Initializes the api with the current batch
    private final class ApiInitializer implements Function0 {
        ApiInitializer() {
        }

        public final Object invoke() {
            // Reads the outer fields directly. batch must be non-null by the time this runs.
            return ApiClient.createService(AttendanceService.class, baseUrl, batch.getId());
        }
    }
}
