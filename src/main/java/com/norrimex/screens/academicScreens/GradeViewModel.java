/*
 * Loads grades for one batch and role and publishes each outcome, success or error, through the
 * grades LiveData. The GradeService is built lazily on the first fetch from the token, the batch
 * id and the role's slug, then reused for every later call. fetchGrades enqueues the request. Its
 * callback turns a failure, an error body or a good body into a single GradeResponse and sets it
 * on grades.
 */
package com.norrimex.screens.academicScreens;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.norrimex.api.ApiClient;
import com.norrimex.api.models.BatchModel;
import com.norrimex.api.models.RoleModel;
import com.norrimex.api.responses.GradeResponse;
import com.norrimex.api.services.GradeService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GradeViewModel extends ViewModel {

    /**
     * Not final, and read only when the lazy service is first built, so a change after the first
     * fetch does not reach the cached service.
     */
    String token;
    private final BatchModel batch;
    private final RoleModel role;
    public final MutableLiveData<GradeResponse> grades;
    private final Lazy api;

    public GradeViewModel(String token, BatchModel batchModel, RoleModel role) {
        super();
        this.token = token;
        this.batch = batchModel;
        this.role = role;
        this.grades = new MutableLiveData<>();
        final class ApiProvider implements Function0 {
            ApiProvider() {
            }

            public final GradeService invoke() {
                String token = GradeViewModel.this.token;
                // The batch is read without a null check, so it must be set before the first
                // fetch.
                Long batchId = getBatch(GradeViewModel.this).getId();
                RoleModel model = getRole(GradeViewModel.this);
                // A null role passes a null slug to ApiClient.create.
                String slug = model != null ? model.getSlug() : null;
                return ApiClient.create(GradeService.class, token, batchId, slug);
            }
        }
        // Kotlin's lazy runs ApiProvider once, on the first getValue, and caches the resulting
        // service.
        this.api = LazyKt.lazy(new ApiProvider());
    }

    public static final MutableLiveData getGrades(GradeViewModel viewModel) {
        return viewModel.grades;
    }

    public static void loadGrades(GradeViewModel viewModel, String searchQuery, long lastFetchedId) {
        // Same as fetchGrades with onlyBookmarked fixed to false.
        viewModel.fetchGrades(searchQuery, lastFetchedId, false);
    }

    public static final BatchModel getBatch(GradeViewModel viewModel) {
        return viewModel.batch;
    }

    public static final RoleModel getRole( GradeViewModel viewModel) {
        return viewModel.role;
    }


    /**
     * Sends the query, lastFetchedId, a fixed 25 and the bookmark flag. Results go out with
     * setValue, which relies on Retrofit on Android delivering callbacks on the main thread.
     */
    public final void fetchGrades( String searchQuery,  long lastFetchedId,  Boolean onlyBookmarked) {
        ((GradeService) api.getValue()).grades(searchQuery, lastFetchedId, 25, onlyBookmarked).enqueue(new Callback<GradeResponse>() {
            public final void onFailure( Call<GradeResponse> call,  Throwable t) {
                // A transport failure becomes a response that carries the throwable's localized
                // message, with the other fields null or zero.
                getGrades(GradeViewModel.this).setValue(new GradeResponse(null, null, null, t.getLocalizedMessage(), 0));
            }

            public final void onResponse( Call<GradeResponse> call,  Response<GradeResponse> response) {
                MutableLiveData liveData;
                Object value;
                if (!response.isSuccessful()) {
                    try {
                        liveData = getGrades(GradeViewModel.this);
                        Gson gson = new GsonBuilder().create();
                        ResponseBody errorBody = response.errorBody();
                        // Gson returns null for a null body string, and requireNonNull turns that
                        // into an exception. That case, unreadable JSON, or an I/O error while
                        // reading the body all land in the catch and give the generic Server Error
                        // response.
                        liveData.setValue(Objects.requireNonNull(gson.fromJson(errorBody != null ? errorBody.string() : null, GradeResponse.class)));
                        // Returns early because the parsed error has already been published.
                        return;
                    } catch (Exception e) {
                        liveData = getGrades(GradeViewModel.this);
                        value = new GradeResponse(null, null, null, "Server Error", 0);
                    }
                } else {
                    liveData = getGrades(GradeViewModel.this);
                    value = response.body();
                }
                // One setValue serves both the successful body and the fallback error.
                liveData.setValue(value);
            }
        });
    }
}
