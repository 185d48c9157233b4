package com.norrimex.screens.dashboardScreens.teacherDashboardScreen.vm

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.norrimex.api.responses.Teacher
import com.norrimex.api.services.ApiService
import com.norrimex.helpers.TokenHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The teacher's screens' data, loaded through the activity's [apiService] (which sends the session's token and
 * role). Each load posts exactly one response: the server's, or one with null data and the error's message.
 */
class TeacherViewModel(
    private val apiService: ApiService,
    private val userRepository: SharedPreferences,
    private val sessionManager: TokenHelper
) : ViewModel() {

    /** The submissions of the assignment last loaded. */
    val assignmentDetail = MutableLiveData<Teacher.AssignmentDetailResponse>()

    fun loadAssignmentDetail(id: Long) {
        apiService.assignmentDetail(id).enqueue(object : Callback<Teacher.AssignmentDetailResponse> {
            override fun onResponse(
                call: Call<Teacher.AssignmentDetailResponse>,
                response: Response<Teacher.AssignmentDetailResponse>
            ) {
                // An error status carries the server's {message, code}
                assignmentDetail.value = response.body() ?: try {
                    Gson().fromJson(response.errorBody()?.string(), Teacher.AssignmentDetailResponse::class.java)
                } catch (e: Exception) {
                    null
                } ?: Teacher.AssignmentDetailResponse(null, null, null, "Server Error", response.code())
            }

            override fun onFailure(call: Call<Teacher.AssignmentDetailResponse>, t: Throwable) {
                assignmentDetail.value = Teacher.AssignmentDetailResponse(null, null, null, t.localizedMessage, 0)
            }
        })
    }
}
