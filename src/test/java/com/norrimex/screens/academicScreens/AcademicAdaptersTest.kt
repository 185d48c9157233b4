/*
 * Renders the academic adapters under Robolectric and reads back the text, ids and icons their
 * rows show. The spinner adapters are driven through getView, while the RecyclerView adapters go
 * through a real measured list so their view holders are created and bound as on a device. The
 * student test then rebinds an already bound row to check that missing guardian data clears the
 * old text.
 */
package com.norrimex.screens.academicScreens

import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrimex.api.models.ExamModel
import com.norrimex.api.models.GradeModel
import com.norrimex.api.models.RoutineModel
import com.norrimex.api.models.SectionModel
import com.norrimex.api.models.StudentModel
import com.norrimex.api.models.SubjectModel
import com.norrimex.api.models.Teacher
import com.norrimex.gyanodaya.R
import com.norrimex.screens.academicScreens.adapters.ExamSpinnerAdapter
import com.norrimex.screens.academicScreens.adapters.GradeSpinnerAdapter
import com.norrimex.screens.academicScreens.adapters.RoutineAdapter
import com.norrimex.screens.academicScreens.adapters.SectionSpinnerAdapter
import com.norrimex.screens.academicScreens.adapters.StudentAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AcademicAdaptersTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Lays the adapter's rows out in a list; the result lays them out and gives the view of row i. */
    private fun rows(adapter: RecyclerView.Adapter<*>): (Int) -> View {
        // A RecyclerView creates no view holders without a layout manager and a measure and layout
        // pass, so the list is built once here and laid out again inside the returned function.
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        val exactly = { px: Int -> MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY) }
        // Measuring on every call means rows added after rows() was called, such as routines set
        // afterwards, are bound before they are looked up; the 480 by 1600 px exact size leaves
        // room for the few rows the tests use.
        return { i ->
            list.measure(exactly(480), exactly(1600))
            list.layout(0, 0, 480, 1600)
            list.findViewHolderForAdapterPosition(i)!!.itemView
        }
    }

    /**
     * Reads each id's TextView in the order given, so the expected lists below follow the order of
     * their id arrays.
     */
    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }

    @Test
    fun spinnersShowNamesWithModelIds() {
        val parent = FrameLayout(context)
        // Each adapter holds one model, so position 0 is that model; getView gets a null
        // convertView and inflates a fresh row, and getItemId is expected to return the model's
        // own id as a Long, for example 7 becomes 7L.
        val adapters = listOf(GradeSpinnerAdapter(listOf(GradeModel(7, "Grade Seven"))),
            SectionSpinnerAdapter(listOf(SectionModel(8, "Section A"))), ExamSpinnerAdapter(listOf(ExamModel.Exam(9, "Final"))))
        assertEquals(listOf("Grade Seven" to 7L, "Section A" to 8L, "Final" to 9L),
            adapters.map { it.getView(0, null, parent).texts(R.id.textViewTitle)[0] to it.getItemId(0) })
    }

    @Test
    fun routineRowsShowPeriodSubjectTimesTeacherAndIcon() {
        // Both the routine id and the period come from the period number; only the teacher's
        // gender string varies, and that string picks the icon.
        fun routine(period: Int, start: String, end: String, gender: String) =
            RoutineModel(period.toLong(), period, start, end, SubjectModel(1, "Science"), Teacher(1, "Ram Thapa", null, null, gender))
        val adapter = RoutineAdapter()
        val row = rows(adapter)
        adapter.setRoutines(listOf(routine(3, "12:30", "13:15", "male"), routine(4, "08:05", "08:50", "female")))
        val ids = intArrayOf(R.id.period, R.id.subject, R.id.time, R.id.name)
        // The period shows as the number, a newline and "Period", and 24-hour input is shown as a
        // 12-hour range with AM or PM, for example "13:15" becomes "01:15 PM".
        assertEquals(listOf("3\nPeriod", "Science", "12:30 PM - 01:15 PM", "Ram Thapa"), row(0).texts(*ids))
        assertEquals("08:05 AM - 08:50 AM", row(1).texts(R.id.time)[0])
        // createdFromResId gives the drawable resource the ImageView was set from: "male" expects
        // ic_male and "female" expects ic_female.
        val icon = { i: Int -> shadowOf(row(i).findViewById<ImageView>(R.id.teacher_image).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.ic_male, R.drawable.ic_female), listOf(icon(0), icon(1)))
    }

    @Test
    fun studentRowsShowStudentAndGuardian() {
        val adapter = StudentAdapter()
        // The list is changed directly with no notify call; the row is only bound once
        // rows(adapter)(0) lays the list out after this add.
        adapter.students.add(StudentModel(1, "Sita Sharma", null, StudentModel.Guardian("Hari Sharma", "9800000001"),
            StudentModel.Academics("ENR-001")))
        val ids = intArrayOf(R.id.studentName, R.id.guardianContact, R.id.studentEnrollCode, R.id.guardianName)
        val row = rows(adapter)(0)
        assertEquals(listOf("Sita Sharma", "9800000001", "ENR-001", "Hari Sharma"), row.texts(*ids))
        // the same row, bound again to a student with no guardian
        adapter.students[0] = StudentModel(2, "Ram Rai", null, null, StudentModel.Academics("ENR-002"))
        // Binding the same holder again with a student whose guardian is null must blank the
        // guardian name and contact, not leave "Hari Sharma" from the earlier bind, which is what
        // happens when a recycled row is reused.
        adapter.onBindViewHolder(adapter.StudentViewHolder(row), 0)
        assertEquals(listOf("Ram Rai", "", "ENR-002", ""), row.texts(*ids))
    }
}
