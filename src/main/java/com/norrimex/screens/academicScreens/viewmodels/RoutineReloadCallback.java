package com.norrimex.screens.academicScreens.viewmodels;

import androidx.lifecycle.u;

import com.norrimex.api.responses.RoutineResponse;
import com.google.b.f_2;

import e.d.b.g_2;

import okhttp3.ad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This class is the callback allowing to reload the routine*/
public final class RoutineReloadCallback implements Callback<RoutineResponse> {

    // Callback to reload the routine
    public void onFailure(Call call, Throwable t) {
        g_2.b(call, "call");
        g_2.b(t, "t");
        // routines is always non-null, so no check is needed. Failures report code 0, not 500.
        RoutineViewModel.getRoutines(viewModel).b(new RoutineResponse(null, null, null, t.getLocalizedMessage(), 0, 16, null));
    }

    public void onResponse(Call call, Response response) {
        u liveData;
        Object value;
        g_2.b(call, "call");
        g_2.b(response, "response");
        if (response.isSuccessful()) {
            liveData = RoutineViewModel.getRoutines(this.viewModel);
            value = response.body();
        } else {
            // A parsed error body is posted and the method returns early. Only an exception falls
            // through to the Server Error value below.
            try {
                u target = RoutineViewModel.getRoutines(this.viewModel);
                f_2 gson = (new com.google.b.g_2()).a();
                ad errorBody = (ad) response.errorBody();
                target.b((Object) gson.a(errorBody != null ? errorBody.string() : null, RoutineResponse.class));
                return;
            } catch (Exception e) {
                liveData = RoutineViewModel.getRoutines(this.viewModel);
                // Reports code 0 rather than response.code(), matching the other reload callbacks.
                value = new RoutineResponse(null, null, null, "Server Error", 0, 16, null);
            }
        }
        liveData.b(value);
    }

    public RoutineReloadCallback(RoutineViewModel routineViewModel) {
        this.viewModel = routineViewModel;
    }

    final RoutineViewModel viewModel;

}
