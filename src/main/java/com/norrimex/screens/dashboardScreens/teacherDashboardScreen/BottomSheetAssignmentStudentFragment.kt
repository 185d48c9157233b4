/*
 * Shows an assignment's submissions in a bottom sheet. onCreateView inflates the sheet, then
 * inflates one row per entry of the list it was given and appends the rows in list order. The rows
 * are built only while the view is created, so later changes to the list show only when the view
 * is created again.
 */
package com.norrimex.screens.dashboardScreens.teacherDashboardScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norrimex.api.models.TeacherModels
import com.norrimex.gyanodaya.R
import com.norrimex.screens.dashboardScreens.teacherDashboardScreen.vm.TeacherViewModel

/**
 * Bottom sheet listing an assignment's submissions: each student's name, the submission's status and its
 * description. It gets the list and the screen's view model from AssignmentStudentFragment.
 */
class BottomSheetAssignmentStudentFragment(
    private val students: ArrayList<TeacherModels.AssignmentStudent>,
    private val teacherViewModel: TeacherViewModel
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_assignment_student, container, false)
        val list = view.findViewById<LinearLayout>(R.id.submissionList)
        for (student in students) {
            // The row is inflated against the list so it gets the list's layout params, but it is
            // not attached yet; addView attaches it below the rows already added.
            val row = inflater.inflate(R.layout.row_assignment_student_item, list, false)
            row.findViewById<TextView>(R.id.studentName).text = student.student.name
            // For example, a status of "Submitted" shows as "Status: Submitted".
            row.findViewById<TextView>(R.id.submissionStatus).text = "Status: " + student.status
            row.findViewById<TextView>(R.id.submissionDescription).text = student.description
            list.addView(row)
        }
        return view
    }
}
