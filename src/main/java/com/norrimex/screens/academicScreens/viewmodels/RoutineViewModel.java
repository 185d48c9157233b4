package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norrimex.api.ApiClient;
import com.norrimex.api.models.BatchModel;
import com.norrimex.api.responses.RoutineResponse;
import com.norrimex.api.services.RoutineService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/*This class is the view model for the routine*/
public final class RoutineViewModel extends ViewModel {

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
    public final MutableLiveData<RoutineResponse> routines = new MutableLiveData<>();

    // Lazily created api for the base url and batch
    public final Lazy api = LazyKt.lazy(new ApiInitializer());

    /**
     * Unlike the other view models, a null batch is accepted here.
     */
    public RoutineViewModel(String baseUrl, BatchModel batch) {
        this.baseUrl = baseUrl;
        this.batch = batch;
    }

    public static final MutableLiveData<RoutineResponse> getRoutines(RoutineViewModel viewModel) {
        return viewModel.routines;
    }

    // Loads the routines into routines
    public final void loadRoutines() {
        ((RoutineService) api.getValue()).routines().enqueue(new RoutineReloadCallback(this));
    }

    // Initializes the api with the provided batch
    private final class ApiInitializer implements Function0 {
        ApiInitializer() {
        }

        public final Object invoke() {
            // A null batch yields a null batch id instead of throwing.
            Long batchId = batch != null ? batch.getId() : null;
            return ApiClient.createService(RoutineService.class, baseUrl, batchId);
        }
    }

    public static final BatchModel getBatch(RoutineViewModel viewModel) {
        return viewModel.batch;
    }
}
