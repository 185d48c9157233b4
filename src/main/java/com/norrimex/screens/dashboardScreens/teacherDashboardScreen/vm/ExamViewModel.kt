package com.norrimex.screens.dashboardScreens.teacherDashboardScreen.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norrimex.api.responses.Exam
import com.norrimex.api.services.ApiService
import com.norrimex.helpers.PreferenceHelper
import com.norrimex.api.ServerCallback
import retrofit2.Call

/** The school's exams from the server; a failed fetch gives a response with just the message and code. */
class ExamViewModel(
    private val apiService: ApiService,
    private val disposables: ArrayList<Call<*>>,
    preferences: PreferenceHelper
) : ViewModel() {
    private val exams = MutableLiveData<Exam.ExamResponse>()
    val examResponse: LiveData<Exam.ExamResponse> = exams

    fun fetchExams() {
        val call = apiService.exams()
        disposables.add(call)
        call.enqueue(ServerCallback(Exam.ExamResponse::class.java) { exams.value = it })
    }
}
