package com.norrimex.screens.dashboardScreens.teacherDashboardScreen.vm

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrimex.api.ServerCallback
import com.norrimex.api.responses.Teacher
import com.norrimex.api.services.ApiService
import com.norrimex.helpers.TokenHelper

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
        apiService.assignmentDetail(id)
            .enqueue(ServerCallback(Teacher.AssignmentDetailResponse::class.java) { assignmentDetail.value = it })
    }
}
