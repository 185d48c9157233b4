/*
 * Groups data classes that each hold one result shape: zeroed summary counts, or a nullable record
 * list with optional links, meta and message plus a mutable code. They hold no logic and share no
 * state; each one is built and read on its own.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.ChildAttendanceModel
import com.norrimex.api.models.FeeOfferModel
import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel
import com.norrimex.api.models.RoutineModel
import com.norrimex.api.models.StudentStatementModel
import com.norrimex.api.models.SubjectAssignmentModel
import com.norrimex.api.models.TransactionModel

import java.util.ArrayList

object GuardianResponse {
    /**
     * Pairs the two summaries; assignment is var, so it can be replaced after construction, while
     * attendance cannot.
     */
    data class GuardianSummaryResponse(
        var assignment: SummaryAssignment,
        val attendance: SummaryAttendance
    )

    /**
     * Both counts default to 0f, so a value left out reads as zero, not null.
     */
    data class SummaryAssignment(
        val remaining: Float = 0f,
        val completed: Float = 0f
    )

    data class SummaryAttendance(
        val present: Float = 0f,
        val absent: Float = 0f,
        val leave: Float = 0f,
        val late: Float = 0f
    )

    /**
     * Unlike the other list wrappers, data, links, meta and message have no defaults and must be
     * passed on every construction; code still defaults to 200.
     */
    data class AssignmentResponse(
        var data: ArrayList<SubjectAssignmentModel>?,
        val links: LinksModel?,
        val meta: MetaModel?,
        val message: String?,
        var code: Int = 200
    )

    /**
     * Adds advance_opening, defaulting to 0.0, next to the usual list, links, meta, message and
     * code fields.
     */
    data class TransactionResponse(
        var data: ArrayList<TransactionModel>? = null,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200,
        var advance_opening: Double = 0.0
    )

    data class StatementResponse(
        var data: ArrayList<StudentStatementModel>? = null,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200
    )

    /**
     * Only data lacks a default, so it must be given, even as null.
     */
    data class FeeOfferResponse(
        var data: ArrayList<FeeOfferModel>?,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200
    )

    data class GuardianAttendanceResponse(
        var data: ArrayList<ChildAttendanceModel>? = null,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200
    )

    data class GuardianRoutineResponse(
        var data: ArrayList<RoutineModel>? = null,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200
    )

    /**
     * due_amount has no default, so every construction must supply it.
     */
    data class ChildDueAmount(
        val due_amount: Double
    )
}
