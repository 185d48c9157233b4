/*
 * Opens AssignmentStudentFragment in MainActivity for an assignment id and checks the header, the
 * submission list loaded from StubServer, and the empty, error, refresh, sheet, document and
 * download paths. open sets the shared activity, nav and fragment fields, so each test calls it
 * before using the view helpers, and a second open replaces them. The tests poll the main looper
 * until the loading screen is no longer visible.
 */
package com.norrimex.screens.dashboardScreens.teacherDashboardScreen

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norrimex.MainActivity
import com.norrimex.StubServer
import com.norrimex.api.models.AssignmentModel
import com.norrimex.gyanodaya.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AssignmentStudentFragmentTest {
    private lateinit var url: String
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController
    private lateinit var fragment: AssignmentStudentFragment

    @Before
    fun start() {
        url = StubServer.start()
    }

    /**
     * Every call builds a new activity, so calling open twice in one test starts again from a
     * fresh screen.
     */
    private fun open(id: Long) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        nav = host.navController
        nav.navigate(R.id.assignmentStudentFragment, bundleOf("assignment" to AssignmentModel(id, "Essay",
            "Write <b>300</b> words", url + "files/document.png", "2024-05-01", "2024-05-08")))
        // One idle runs the navigation so primaryNavigationFragment is the new fragment before it
        // is cast.
        shadowOf(Looper.getMainLooper()).idle()
        fragment = host.childFragmentManager.primaryNavigationFragment as AssignmentStudentFragment
    }

    /**
     * Up to 800 rounds of idle and a 25 ms sleep, about 20 s; unlike idleFor, idle does not
     * advance the clock.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 800) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    /**
     * Looks ids up in the fragment's current view, so after the view is recreated the new views
     * are found.
     */
    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    /**
     * Loading counts as finished once the loading screen is anything but VISIBLE.
     */
    private fun loaded() = view<View>(R.id.loading_screen).visibility != View.VISIBLE

    @Test
    fun showsTheAssignmentAndLoadsItsSubmissions() {
        open(1)
        assertEquals("Essay", activity.supportActionBar!!.title)
        assertEquals("Write 300 words", view<TextView>(R.id.assignmentDescription).text.trim().toString())
        assertEquals("2024-05-01", view<TextView>(R.id.assignmentDate).text)
        assertEquals("2024-05-08", view<TextView>(R.id.submissionDate).text)
        idleUntil(::loaded)
        // Assignment 1 has two submissions on StubServer, listed in this order.
        assertEquals(listOf("Asha Rai", "Bikash Thapa"), fragment.studentLists!!.map { it.student.name })
        assertEquals(View.INVISIBLE, view<View>(R.id.no_item_layout).visibility)
    }

    @Test
    fun showsTheEmptyLayoutOrTheServersMessage() {
        // Assignment 2 has no submissions, and id 99 is unknown, so the server's error reaches the
        // user as a toast.
        open(2)
        idleUntil(::loaded)
        assertEquals(View.VISIBLE, view<View>(R.id.no_item_layout).visibility)
        open(99)
        idleUntil(::loaded)
        assertEquals("Assignment not found", ShadowToast.getTextOfLatestToast())
        // back from the document, the recreated view gets the kept result and the new load once each
        val shown = ShadowToast.shownToastCount()
        view<View>(R.id.document).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        nav.popBackStack()
        idleUntil { ShadowToast.shownToastCount() >= shown + 2 }
        // Checking equality right after the wait rules out more than two new toasts by that point.
        assertEquals(shown + 2, ShadowToast.shownToastCount())
    }

    @Test
    fun pullToRefreshReloads() {
        open(1)
        idleUntil(::loaded)
        val first = fragment.studentLists
        val swipe = view<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipe.isRefreshing = true
        // Setting isRefreshing does not call the refresh listener, so the private mListener field
        // is read by reflection and called as a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { !swipe.isRefreshing }
        // The reload must replace the list with a new object, still holding the two submissions.
        assertNotSame(first, fragment.studentLists)
        assertEquals(2, fragment.studentLists!!.size)
    }

    @Test
    fun sheetListsTheSubmissions() {
        open(1)
        idleUntil(::loaded)
        view<View>(R.id.bottomSheetButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is added to the activity's fragment manager, and single fails unless exactly
        // one is showing.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetAssignmentStudentFragment>().single()
        val rows = sheet.requireView().findViewById<LinearLayout>(R.id.submissionList)
        assertEquals(2, rows.childCount)
        val row = rows.getChildAt(0)
        assertEquals("Asha Rai", row.findViewById<TextView>(R.id.studentName).text)
        // The status is shown as its raw number after "Status: ".
        assertEquals("Status: 1", row.findViewById<TextView>(R.id.submissionStatus).text)
        assertEquals("My essay on spring.", row.findViewById<TextView>(R.id.submissionDescription).text)
    }

    @Test
    fun documentTapOpensTheDocument() {
        open(1)
        // The tap is made before the submissions load; the document detail gets the document URL
        // as "photo" and the title as "name".
        view<View>(R.id.document).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.documentDetail, nav.currentDestination!!.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(url + "files/document.png", args.getString("photo"))
        assertEquals("Essay", args.getString("name"))
    }

    @Test
    fun downloadIconSavesTheDocument() {
        open(1)
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // The current network is kept so it can be put back after the offline click.
        val online = manager.activeNetworkInfo
        val network = shadowOf(manager)
        network.setActiveNetworkInfo(null)
        view<View>(R.id.downloadDocument).performClick()
        // Offline, the tap only shows the toast and starts no download.
        assertEquals("No internet", ShadowToast.getTextOfLatestToast())
        network.setActiveNetworkInfo(online)
        view<View>(R.id.downloadDocument).performClick()
        val text = view<TextView>(R.id.mDownloadText)
        idleUntil { text.text.startsWith("Saved to ") }
        // The saved file must exist with some content, and the progress bar must reach 100.
        assertTrue(File(text.text.removePrefix("Saved to ").toString()).length() > 0)
        assertEquals(100, view<ProgressBar>(R.id.mDownloadProgress).progress)
    }
}
