package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.ac;
import androidx.lifecycle.u;

import com.norrimex.api.ApiClient;
import com.norrimex.api.models.BatchModel;
import com.norrimex.api.responses.RoutineResponse;
import com.norrimex.api.services.RoutineService;

import e.d.b.h;
import e.f_2;

/*This class is the view model for the routine*/
public final class RoutineViewModel extends ac {

    // The base url and the batch which is initialized
    String baseUrl;

    /**
     * Not checked in the constructor. A null batch gives a null batch id to createService.
     */
    private BatchModel batch;

    /**
     * Final and initialized at declaration, so RoutineReloadCallback writes to it without a null
     * check.
     */
    public final u<RoutineResponse> routines = new u<>();

    // Lazily created api for the base url and batch
    public final e.e_2 api$delegate = f_2.a((e.d.a.a_2) new ApiInitializer());

    /**
     * Unlike the other view models, batch is not passed to g_2.b, so null is accepted here.
     */
    public RoutineViewModel(String baseUrl, BatchModel batch) {
        this.baseUrl = baseUrl;
        this.batch = batch;
    }

    public static final u<RoutineResponse> getRoutines(RoutineViewModel viewModel) {
        return viewModel.routines;
    }

    // Initializes the api with the provided batch
    private final class ApiInitializer extends h implements e.d.a.a_2 {
        ApiInitializer() {
            super(0);
        }

        public final Object invoke() {
            ApiClient apiClient = ApiClient.INSTANCE;
            String url = baseUrl;
            BatchModel model = batch;
            // A null batch yields a null batch id instead of throwing.
            Long batchId = model != null ? Long.valueOf(model.getId()) : null;
            return ApiClient.createService(RoutineService.class, url, batchId, 8);
        }
    }

    public static final BatchModel getBatch(RoutineViewModel viewModel) {
        return viewModel.batch;
    }
}
