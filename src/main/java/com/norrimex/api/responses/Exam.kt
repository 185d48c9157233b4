/*
 * Groups exam-related response payloads as nested data classes under one object, so callers refer
 * to them as Exam.ExamResponse and so on. List responses carry an optional data list with links
 * and meta models. Result and marksheet responses nest smaller holders such as Summary, MarksEntry
 * and VerifyStatus. Most fields are nullable with null defaults, and several responses default
 * code to 200.
 */
package com.norrimex.api.responses

import com.norrimex.api.models.ExamModel
import com.norrimex.api.models.LinksModel
import com.norrimex.api.models.MetaModel

import java.util.ArrayList

object Exam {
    /**
     * data and code are var, so they can be reassigned after construction, while links, meta and
     * message stay fixed.
     */
    data class ExamResponse(
        var data: ArrayList<ExamModel.Exam>? = null,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val message: String? = null,
        var code: Int = 200
    )

    /**
     * isPublished defaults to false when not supplied.
     */
    data class ExamRoutineResponse(
        var data: ArrayList<ExamModel.ExamRoutine>? = null,
        val links: LinksModel? = null,
        val meta: MetaModel? = null,
        val isPublished: Boolean = false,
        val message: String? = null,
        var code: Int = 200
    )

    /**
     * The text identity fields default to empty strings rather than null, so they are never null;
     * the list, summary and remark fields may be null.
     */
    data class ResultResponse(
        val name: String = "",
        val enroll_id: String = "",
        val enroll_code: String = "",
        val marksheets: ArrayList<ExamModel.Result>? = null,
        val summary: Summary? = null,
        val performances: ArrayList<ExamModel.Performance>? = null,
        val remark: ExamModel.Remarks? = null,
        val message: String? = null,
        var code: Int = 200
    )
    data class Summary(
        val gpa: Float,
        val remarks: String
    )

    /**
     * errors and error have no default and are non-null, so every construction must supply both,
     * unlike the other optional fields.
     */
    data class MarksheetResponse(
        var data: ArrayList<ExamModel.Marks>? = null,
        val links: LinksModel? = null,
        val marks_entry: MarksEntry? = null,
        val meta: MetaModel? = null,
        val subject_marks: SubjectMarks? = null,
        val verify_status: VerifyStatus? = null,
        val message: String? = null,
        val errors: String,
        val error: String,
        var code: Int = 200
    )

    /**
     * data is required and non-null here, unlike the nullable lists in the other responses.
     */
    data class MarksheetListResponse(
        var data: ArrayList<ExamModel.Gpa>,
        val message: String? = null,
        var verify: Verify? = null
    )

    data class Verify(
        var status: Int
    )

    data class PAResponse(
        var data: ArrayList<ExamModel.PA>? = null,
        var pa: ArrayList<ExamModel.PAdata>? = null
    )

    /**
     * Every field is required; code has no 200 default here.
     */
    data class PASaveResponse(
        var students: ArrayList<ExamModel.Students>,
        var code: Int,
        var message: String,
        var errors: String
    )
    /**
     * allowed is paired with a Duration holding start and end as plain strings.
     */
    data class MarksEntry(
        val duration: Duration,
        val allowed: Boolean
    )

    data class Duration(
        val end: String,
        val start: String
    )

    data class SubjectMarks(
        val theory: Double,
        val practical: Double
    )

    data class VerifyStatus(
        val is_verify: Int
    )
}
