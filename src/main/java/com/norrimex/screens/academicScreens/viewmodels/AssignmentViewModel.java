package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.ac;
import androidx.lifecycle.u;

import com.norrimex.api.ApiClient;
import com.norrimex.api.models.BatchModel;
import com.norrimex.api.responses.AssignmentResponse;
import com.norrimex.api.services.AssignmentService;

import e.d.b.g_2;
import e.d.b.h;
import e.f_2;

import okhttp3.ab;
import okhttp3.w;

import retrofit2.Callback;

/**
 * Holds the base url and batch for the assignment service. Each create or update call returns a
 * new u instance, so separate calls never share a result.
 */
public final class AssignmentViewModel extends ac {

    /**
     * Package-private so ApiInitializer can read it. It is read when invoke runs, not when the
     * field is set.
     */
    String baseUrl;

    private final BatchModel batch;

    // Lazily created api for the base url and current batch
    private final e.e_2 api$delegate = f_2.a((e.d.a.a_2) new ApiInitializer());

    // Generate api with the base url and current batch
    public final AssignmentService getApi() {
        return (AssignmentService) this.api$delegate.a();
    }

    // Assignments live data
    public u<AssignmentResponse> assignments;

    /**
     * api$delegate is set up before this body assigns baseUrl and batch, so ApiInitializer.invoke
     * must not run until construction has finished.
     */
    public AssignmentViewModel(String baseUrl, BatchModel batchModel) {
        super();
        g_2.b(batchModel, "batchModel");
        this.baseUrl = baseUrl;
        this.batch = batchModel;
    }

    /**
     * Static accessor used by AssignmentReloadCallback. assignments has no initializer and is
     * never assigned in this class, so callers must handle null.
     */
    public static final u<AssignmentResponse> getAssignments(AssignmentViewModel viewModel) {
        return viewModel.assignments;
    }

    // Creates a new assignment with provided details
    public final u<AssignmentResponse> createAssignment(String role, ab title, ab description, ab subjectId, ab teacherId, ab sectionId, ab assignmentDate, ab submissionDate, ab status, w.b_2 file) {
        // file is the only argument left out of the g_2.b calls.
        g_2.b(role, "role");
        g_2.b(title, "title");
        g_2.b(description, "description");
        g_2.b(subjectId, "subjectId");
        g_2.b(teacherId, "teacherId");
        g_2.b(sectionId, "sectionId");
        g_2.b(assignmentDate, "assignmentDate");
        g_2.b(submissionDate, "submissionDate");
        g_2.b(status, "status");
        // Only the callback created below writes into this instance.
        u<AssignmentResponse> liveData = new u<>();
        getApi().create(role, title, description, subjectId, teacherId, sectionId, assignmentDate, submissionDate, status, file).enqueue((Callback<AssignmentResponse>)new AssignmentCreateCallback(liveData));
        return liveData;
    }

    // Updates the assignment with its id
    public final u<AssignmentResponse> updateAssignment(long id, ab title, ab description, ab subjectId, ab teacherId, ab sectionId, ab assignmentDate, ab submissionDate, ab status, ab _method, w.b_2 file) {
        // Unlike createAssignment, subjectId, sectionId and file are left out of the g_2.b calls,
        // and _method goes to the service as its own part.
        g_2.b(title, "title");
        g_2.b(description, "description");
        g_2.b(teacherId, "teacherId");
        g_2.b(assignmentDate, "assignmentDate");
        g_2.b(submissionDate, "submissionDate");
        g_2.b(status, "status");
        g_2.b(_method, "_method");
        u<AssignmentResponse> liveData = new u<>();
        getApi().update(id, title, description, subjectId, teacherId, sectionId, assignmentDate, submissionDate, status, _method, file).enqueue((Callback<AssignmentResponse>)new AssignmentUpdateCallback(liveData));
        return liveData;
    }

    // Initialize the api with the current batch
    private final class ApiInitializer extends h implements e.d.a.a_2 {
        ApiInitializer() {
            super(0);
        }

        public final Object invoke() {
            ApiClient apiClient = ApiClient.INSTANCE;
            // batch is dereferenced here with no null check, unlike in RoutineViewModel.
            return ApiClient.createService(AssignmentService.class, AssignmentViewModel.this.baseUrl, Long.valueOf(getBatch(AssignmentViewModel.this).getId()), 8);
        }
    }


    public static final BatchModel getBatch(AssignmentViewModel viewModel) {
        return viewModel.batch;
    }
}
