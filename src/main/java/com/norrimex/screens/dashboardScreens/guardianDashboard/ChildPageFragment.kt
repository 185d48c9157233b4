/*
 * Builds one child's page in the guardian pagers. newInstance packs the kind, the child's id and
 * an exam id (0 when there is none) into the arguments. onViewCreated reads them back and picks
 * the ApiService call for that kind from the activity's GuardianViewModel. Each callback turns the
 * response's items into one text line apiece. show then fills the list and puts the response's
 * message in the list's empty view, so a page with no rows shows the message instead.
 */
package com.norrimex.screens.dashboardScreens.guardianDashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norrimex.GuardianViewModel
import com.norrimex.api.ServerCallback
import com.norrimex.api.responses.Exam
import com.norrimex.api.responses.GuardianResponse
import com.norrimex.gyanodaya.R

/**
 * One child's page in the guardian's pagers: by [KIND] (the screen's title) the child's statement, fee offers, or
 * result or routine for an exam, fetched from the server and shown one row per item, or the response's message
 * when it has none.
 */
class ChildPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_child_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Linking the empty view makes the ListView show that TextView whenever the adapter has no
        // rows.
        view.findViewById<ListView>(android.R.id.list).emptyView = view.findViewById(android.R.id.empty)
        // The view model is scoped to the activity, so every page reaches the server through the
        // one ApiService held there.
        val service = ViewModelProvider(requireActivity()).get(GuardianViewModel::class.java).apiService
        val child = requireArguments().getLong(CHILD)
        // This is 0 when the page is not for an exam; only the two exam kinds send it to the
        // server.
        val exam = requireArguments().getLong(EXAM)
        // A kind other than the four constants starts no request, so the list stays empty and the
        // empty view shows no message.
        when (requireArguments().getString(KIND)) {
            STATEMENT -> service.statement(child).enqueue(ServerCallback(GuardianResponse.StatementResponse::class.java) {
                // A missing debit, credit or balance prints as 0.0. For example, a row with debit
                // 500.0 and no credit reads "Dr 500.0  Cr 0.0".
                show(it.data?.map { s -> "${s.date}  ${s.particular}  Dr ${s.debit ?: 0.0}  Cr ${s.credit ?: 0.0}  Balance ${s.balance ?: 0.0}" }, it.message)
            })
            FEE_STRUCTURE -> service.feeOffers(child).enqueue(ServerCallback(GuardianResponse.FeeOfferResponse::class.java) {
                show(it.data?.map { o -> "${o.title}  ${o.amount}  Discount ${o.discount ?: 0.0}" }, it.message)
            })
            EXAM_RESULT -> service.examResult(child, exam).enqueue(ServerCallback(Exam.ResultResponse::class.java) {
                // Unknown obtained marks print as "-" and a missing grade as nothing, e.g.
                // "-/100".
                show(it.marksheets?.map { r -> "${r.subject}  ${r.obtained_marks ?: "-"}/${r.full_marks}  ${r.grade ?: ""}" }, it.message)
            })
            EXAM_ROUTINE -> service.examRoutine(child, exam).enqueue(ServerCallback(Exam.ExamRoutineResponse::class.java) {
                show(it.data?.map { r -> "${r.subject}  ${r.date}  ${r.start_time ?: ""} - ${r.end_time ?: ""}" }, it.message)
            })
        }
    }

    private fun show(rows: List<String>?, message: String?) {
        // A response can arrive after the view is destroyed. Then there is nothing to fill, and
        // the result is dropped.
        val view = view ?: return
        view.findViewById<ListView>(android.R.id.list).adapter =
            ArrayAdapter(view.context, android.R.layout.simple_list_item_1, rows.orEmpty())
        view.findViewById<TextView>(android.R.id.empty).text = message
    }

    companion object {
        const val STATEMENT = "Statement"
        const val FEE_STRUCTURE = "Fee Structure"
        const val EXAM_RESULT = "Exam Result"
        const val EXAM_ROUTINE = "Exam Routine"
        private const val KIND = "kind"
        private const val CHILD = "child"
        private const val EXAM = "exam"

        fun newInstance(kind: String, childId: Long, examId: Long?) = ChildPageFragment().apply {
            arguments = Bundle().apply {
                putString(KIND, kind)
                putLong(CHILD, childId)
                // A Bundle stores a primitive long, so a missing exam is written as 0.
                putLong(EXAM, examId ?: 0)
            }
        }
    }
}
