package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norrimex.api.ApiClient;
import com.norrimex.api.models.BatchModel;
import com.norrimex.api.responses.AssignmentResponse;
import com.norrimex.api.services.AssignmentService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

/**
 * Holds the base url and batch for the assignment service. Each create or update call returns a
 * new MutableLiveData instance, so separate calls never share a result.
 */
public final class AssignmentViewModel extends ViewModel {

    /**
     * Package-private so ApiInitializer can read it. It is read when invoke runs, not when the
     * field is set.
     */
    String baseUrl;

    private final BatchModel batch;

    // Lazily created api for the base url and current batch
    private final Lazy api = LazyKt.lazy(new ApiInitializer());

    // Generate api with the base url and current batch
    public final AssignmentService getApi() {
        return (AssignmentService) this.api.getValue();
    }

    // Assignments live data
    public MutableLiveData<AssignmentResponse> assignments = new MutableLiveData<>();

    /**
     * api is set up before this body assigns baseUrl and batch, so ApiInitializer.invoke
     * must not run until construction has finished.
     */
    public AssignmentViewModel(String baseUrl, BatchModel batchModel) {
        super();
        this.baseUrl = baseUrl;
        this.batch = batchModel;
    }

    /**
     * Static accessor used by AssignmentReloadCallback. assignments starts non-null, but as a
     * public field it may be set to null, so callers must handle null.
     */
    public static final MutableLiveData<AssignmentResponse> getAssignments(AssignmentViewModel viewModel) {
        return viewModel.assignments;
    }

    // Creates a new assignment with provided details
    public final MutableLiveData<AssignmentResponse> createAssignment(String role, RequestBody title, RequestBody description, RequestBody subjectId, RequestBody teacherId, RequestBody sectionId, RequestBody assignmentDate, RequestBody submissionDate, RequestBody status, MultipartBody.Part file) {
        // Only the callback created below writes into this instance.
        MutableLiveData<AssignmentResponse> liveData = new MutableLiveData<>();
        getApi().create(role, title, description, subjectId, teacherId, sectionId, assignmentDate, submissionDate, status, file).enqueue(new AssignmentCreateCallback(liveData));
        return liveData;
    }

    // Updates the assignment with its id
    public final MutableLiveData<AssignmentResponse> updateAssignment(long id, RequestBody title, RequestBody description, RequestBody subjectId, RequestBody teacherId, RequestBody sectionId, RequestBody assignmentDate, RequestBody submissionDate, RequestBody status, RequestBody _method, MultipartBody.Part file) {
        // _method goes to the service as its own part.
        MutableLiveData<AssignmentResponse> liveData = new MutableLiveData<>();
        getApi().update(id, title, description, subjectId, teacherId, sectionId, assignmentDate, submissionDate, status, _method, file).enqueue(new AssignmentUpdateCallback(liveData));
        return liveData;
    }

    // Reloads the assignment list into assignments
    public final void loadAssignments() {
        getApi().assignments().enqueue(new AssignmentReloadCallback(this));
    }

    // Initialize the api with the current batch
    private final class ApiInitializer implements Function0 {
        ApiInitializer() {
        }

        public final Object invoke() {
            // batch is dereferenced here with no null check, unlike in RoutineViewModel.
            return ApiClient.createService(AssignmentService.class, AssignmentViewModel.this.baseUrl, getBatch(AssignmentViewModel.this).getId());
        }
    }


    public static final BatchModel getBatch(AssignmentViewModel viewModel) {
        return viewModel.batch;
    }
}
