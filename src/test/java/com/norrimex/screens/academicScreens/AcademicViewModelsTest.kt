/*
 * Drives the academic view models against StubServer and against failing servers, waiting on their
 * LiveData through the main looper. Each test checks the success data, the server's own error
 * message and code, and what each view model reports when an error body is HTML, empty, or when no
 * connection can be made. Grade results report code 0 on those failures, while assignment and
 * attendance calls carry the HTTP status, or 500 when the connection fails. GradeViewModel reads
 * the shared ApiClient.baseUrl, whereas the other view models take the server URL in their
 * constructor.
 */
package com.norrimex.screens.academicScreens

import android.os.Looper.getMainLooper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norrimex.StubServer
import com.norrimex.api.ApiClient
import com.norrimex.api.models.BatchModel
import com.norrimex.api.models.RoleModel
import com.norrimex.screens.academicScreens.viewmodels.AssignmentViewModel
import com.norrimex.screens.academicScreens.viewmodels.AttendanceViewModel
import com.norrimex.screens.academicScreens.viewmodels.RoutineViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class AcademicViewModelsTest {
    /**
     * StubServer.start returns the base URL that the success cases are sent to.
     */
    private val url = StubServer.start()
    private val batch = BatchModel(1, "2081")

    // a server whose error bodies are not JSON, and a port nobody listens on
    private val html = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(502).setBody("<html>")
        }
    }
    private val bad = html.url("/").toString()
    // a server whose error bodies are empty
    private val empty = MockWebServer().apply { enqueue(MockResponse().setResponseCode(503)) }
    private val blank = empty.url("/").toString()
    /**
     * Binding port 0 takes a free port and use closes it again, so the URL points at a port with
     * nothing listening and connections are refused.
     */
    private val closed = ServerSocket(0).use { "http://localhost:${it.localPort}/" }

    /**
     * Shuts down both mock servers after each test; the StubServer behind url is not stopped here.
     */
    @After
    fun stop() = html.shutdown().also { empty.shutdown() }

    /**
     * Each of up to 2000 rounds idles the main looper so posted values are delivered, then returns
     * the first non-null value and sleeps 10 ms otherwise, about 20 s at most; a null value counts
     * as not yet loaded.
     */
    private fun <T> await(live: LiveData<T>): T {
        repeat(2000) {
            shadowOf(getMainLooper()).idle()
            live.value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    /**
     * Clearing the value first stops a result left by an earlier load from being taken as the
     * result of this one, so load must post a non-null value.
     */
    private fun <T> MutableLiveData<T>.next(load: () -> Unit): T {
        value = null
        load()
        return await(this)
    }

    /**
     * Plain-text request bodies used as the multipart form fields.
     */
    private fun text(s: String) = s.toRequestBody("text/plain".toMediaType())

    @Test
    fun gradesPostBodyErrorBodyFallbackOrFailure() {
        // Sets the shared ApiClient.baseUrl before building the view model, then returns the grade
        // names, or the message when there is no data, paired with the code.
        fun grades(server: String, token: String?, q: String, lastId: Long, bookmarked: Boolean): Pair<Any?, Any?> {
            ApiClient.baseUrl = server
            val vm = GradeViewModel(token, batch, RoleModel(1, "Teacher", "teacher"))
            val r = vm.grades.next { vm.fetchGrades(q, lastId, bookmarked) }
            return (r.data?.map { it.name } ?: r.message) to r.code
        }
        // Query "grade", last id 2 and bookmarked return only "Grade Three"; an empty query after
        // id 4 returns the next two grades.
        assertEquals(listOf("Grade Three") to 200, grades(url, "t", "grade", 2, true))
        assertEquals(listOf("Grade Four", "Grade Five") to 200, grades(url, "t", "", 4, false))
        // A null token reaches the server unauthenticated, and the server's message and 401 are
        // passed through.
        assertEquals("Unauthenticated." to 401, grades(url, null, "", 0, false))
        // A non-JSON or empty error body falls back to "Server Error" with code 0 for grades; only
        // the code is checked for the refused connection.
        assertEquals("Server Error" to 0, grades(bad, "t", "", 0, false))
        assertEquals("Server Error" to 0, grades(blank, "t", "", 0, false))
        assertEquals(0, grades(closed, "t", "", 0, false).second)
    }

    @Test
    fun assignmentCreateAndUpdatePostTheirOwnResult() {
        val vm = AssignmentViewModel(url, batch)
        // The uploaded file goes in the "document" part, and its text is checked again after
        // download below.
        val file = MultipartBody.Part.createFormData("document", "task.txt", text("Read page 4"))
        // Each create or update call returns its own LiveData, so await is used directly without
        // clearing a shared value first.
        fun create(vm: AssignmentViewModel, title: String) = await(vm.createAssignment("teacher", text(title),
            text("Learn it"), text("1"), text("1"), text("1"), text("2024-05-02"), text("2024-05-09"), text("1"), file))
        // The update sends no new file and passes "PUT" as a text part.
        fun update(id: Long, title: String) = await(vm.updateAssignment(id, text(title), text("Learn it"), null,
            text("1"), null, text("2024-05-02"), text("2024-05-10"), text("1"), text("PUT"), null))

        val made = create(vm, "Poem").data!![0]
        assertEquals("Poem" to "2024-05-09", made.title to made.submission_date)
        // Fetching the returned document URL must give back the exact uploaded content.
        val doc = OkHttpClient().newCall(Request.Builder().url(made.document!!).build()).execute()
        assertEquals("Read page 4", doc.body!!.string())
        val changed = update(made.id, "Poem by heart").data!![0]
        // The update sends no file, so the document URL is expected to stay the same while the
        // title and submission date change.
        assertEquals(listOf("Poem by heart", "2024-05-10", made.document), listOf(changed.title, changed.submission_date, changed.document))

        // An empty title is rejected with 422, and errors is compared against the string "title".
        val invalid = create(vm, "")
        assertEquals(listOf("The title field is required.", 422, "title"), listOf(invalid.message, invalid.code, invalid.errors))
        assertEquals("Assignment not found." to 404, update(99, "x").let { it.message to it.code })
        // Unlike grades, an unreadable error body keeps the HTTP status, 502 or 503, next to the
        // "Server Error" fallback.
        assertEquals("Server Error" to 502, create(AssignmentViewModel(bad, batch), "x").let { it.message to it.code })
        assertEquals("Server Error" to 503, create(AssignmentViewModel(blank, batch), "x").let { it.message to it.code })
        // A refused connection gives a non-null message, whatever its text, and code 500.
        val failed = create(AssignmentViewModel(closed, batch), "x")
        assertNotNull(failed.message)
        assertEquals(500, failed.code)
    }

    @Test
    fun reloadsFillTheirViewModelsLiveData() {
        // next clears each view model's LiveData before the load, so the value read is the one the
        // load posted.
        val assignments = AssignmentViewModel(url, batch).let { vm -> vm.assignments.next { vm.loadAssignments() } }
        assertEquals(listOf("Essay on spring"), assignments.data!!.map { it.title })
        val day = AttendanceViewModel(url, batch).let { vm -> vm.attendance.next { vm.loadAttendance("2024-05-01") } }
        assertEquals(listOf(2L, 3L), day.data!!.map { it.id })

        // The batch may be null here; each result becomes subject names, or the message when there
        // is no data, paired with the code.
        fun routines(server: String, batch: BatchModel?) = RoutineViewModel(server, batch).let { vm ->
            vm.routines.next { vm.loadRoutines() }.let { (it.data?.map { r -> r.subject!!.name } ?: it.message) to it.code }
        }
        assertEquals(listOf("English", "Mathematics") to 200, routines(url, batch))
        // Loading routines with no batch returns the server's 422 validation message.
        assertEquals("The batch is required." to 422, routines(url, null))
        // Routines share the grade behaviour: code 0 both for an HTML error body and for a refused
        // connection.
        assertEquals("Server Error" to 0, routines(bad, batch))
        assertEquals(0, routines(closed, batch).second)
    }

    @Test
    fun attendanceUpdateResultAndMonths() {
        val vm = AttendanceViewModel(url, batch)
        assertEquals(listOf("2024-04", "2024-05"), vm.months.next { vm.loadMonths() }.data)
        // The update's result carries the changed row together with an update flag that must be
        // true.
        val updated = await(vm.updateAttendance(2, "late", "bus was late", "2024-05-01"))
        assertEquals(listOf("late", "bus was late", true), updated.data!![0].let { listOf(it.status, it.remarks, updated.update) })
        assertEquals(listOf(1L), await(vm.attendanceResult("2024-04")).data!!.map { it.id })

        assertEquals("Attendance not found." to 404, await(vm.updateAttendance(9, "late", "", "2024-05-01")).let { it.message to it.code })
        // A month with no records is reported as a 404 carrying the server's message.
        assertEquals("No attendance in 2023-01." to 404, await(vm.attendanceResult("2023-01")).let { it.message to it.code })
        assertEquals("Server Error" to 502, await(AttendanceViewModel(bad, batch).attendanceResult("2024-04")).let { it.message to it.code })
        assertEquals("Server Error" to 503, await(AttendanceViewModel(blank, batch).attendanceResult("2024-04")).let { it.message to it.code })
        // A refused connection on update gives code 500 with some message, as with assignments.
        val failed = await(AttendanceViewModel(closed, batch).updateAttendance(2, "late", "", "2024-05-01"))
        assertNotNull(failed.message)
        assertEquals(500, failed.code)
    }
}
