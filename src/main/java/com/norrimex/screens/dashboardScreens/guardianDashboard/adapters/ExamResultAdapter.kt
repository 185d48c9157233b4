package com.norrimex.screens.dashboardScreens.guardianDashboard.adapters

import androidx.fragment.app.FragmentManager
import com.norrimex.api.models.ChildrenModel
import com.norrimex.api.models.ExamModel
import com.norrimex.screens.dashboardScreens.guardianDashboard.ChildPageFragment

/** Each child's result for [exam], one page per child. */
class ExamResultAdapter(manager: FragmentManager, children: ArrayList<ChildrenModel>, exam: ExamModel.Exam) :
    ChildPagerAdapter(manager, children, ChildPageFragment.EXAM_RESULT, exam)
