package com.norrimex.screens.academicScreens;

import androidx.lifecycle.ac;
import androidx.lifecycle.u;

import com.norrimex.api.ApiClient;
import com.norrimex.api.models.BatchModel;
import com.norrimex.api.models.RoleModel;
import com.norrimex.api.responses.GradeResponse;
import com.norrimex.api.services.GradeService;

import e.d.b.g_2;
import e.d.b.h;
import e.d.b.k;
import e.d.b.l;
import e.f.e_2;
import e.f_2;

import okhttp3.ad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each fetch posts exactly one GradeResponse to grades, whether the call succeeds, returns an
 * error status or fails.
 */
public final class GradeViewModel extends ac {
    static final e_2[] $$delegatedProperties;

    String token;
    private final BatchModel batch;
    private final RoleModel role;
    public final u<GradeResponse> grades;
    private final e.e_2 api;

    public GradeViewModel(String token, BatchModel batchModel, RoleModel role) {
        super();
        g_2.b(batchModel, "batchModel");
        this.token = token;
        this.batch = batchModel;
        this.role = role;
        this.grades = new u<>();
        final class ApiProvider extends h implements e.d.a.a_2 {
            ApiProvider() {
                super(0);
            }

            /**
             * Token, batch and role are read when this runs, not when the view model is built. A
             * null role sends a null slug.
             */
            public final GradeService invoke() {
                ApiClient apiClient = ApiClient.instance;
                String token = GradeViewModel.this.token;
                Long batchId = getBatch(GradeViewModel.this).getId();
                RoleModel model = getRole(GradeViewModel.this);
                String slug = model != null ? model.getSlug() : null;
                return (GradeService) ApiClient.create(GradeService.class, token, batchId, slug);
            }
        }
        this.api = f_2.a((e.d.a.a_2) new ApiProvider());
    }

    public static final u getGrades(GradeViewModel viewModel) {
        return viewModel.grades;
    }

    /**
     * Always leaves onlyBookmarked off.
     */
    public static void loadGrades(GradeViewModel viewModel, String searchQuery, long lastFetchedId) {
        viewModel.fetchGrades(searchQuery, lastFetchedId, Boolean.valueOf(false));
    }

    public static final BatchModel getBatch(GradeViewModel viewModel) {
        return viewModel.batch;
    }

    public static final RoleModel getRole( GradeViewModel viewModel) {
        return viewModel.role;
    }

    static {
        $$delegatedProperties = new e_2[]{
                (e_2) l.a(new k(l.a(GradeViewModel.class), "api", "getApi()Lcom/norrimex/api/services/GradeService;"))};

    }

    public final void fetchGrades( String searchQuery,  long lastFetchedId,  Boolean onlyBookmarked) {
        ((GradeService) api.a()).grades(searchQuery, lastFetchedId, 25, onlyBookmarked).enqueue((Callback) new Callback<GradeResponse>() {
            // A failed call becomes a GradeResponse carrying the exception's message, so observers
            // still receive a value.
            public final void onFailure( Call<GradeResponse> call,  Throwable t) {
                g_2.b(call, "call");
                g_2.b(t, "t");
                getGrades(GradeViewModel.this).b(new GradeResponse(null, null, null, t.getLocalizedMessage(), 0, 16, null));
            }

            public final void onResponse( Call<GradeResponse> call,  Response<GradeResponse> response) {
                g_2.b(call, "call");
                g_2.b(response, "response");
                u liveData;
                Object value;
                // On an error status the error body is parsed as a GradeResponse and posted. The
                // return keeps the final post below from running.
                if (!response.isSuccessful()) {
                    try {
                        liveData = getGrades(GradeViewModel.this);
                        com.google.b.f_2 gson = new com.google.b.g_2().a();
                        ad errorBody = response.errorBody();
                        liveData.b(gson.a(errorBody != null ? errorBody.string() : null, GradeResponse.class));
                        return;
                    } catch (Exception e) {
                        liveData = getGrades(GradeViewModel.this);
                        value = new GradeResponse(null, null, null, "Server Error", 0, 16, null);
                    }
                } else {
                    liveData = getGrades(GradeViewModel.this);
                    value = response.body();
                }
                liveData.b(value);
            }
        });
    }
}
