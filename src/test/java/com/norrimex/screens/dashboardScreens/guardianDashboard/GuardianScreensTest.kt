/*
 * Opens the guardian screens in MainActivity through the nav host and checks what they show once
 * StubServer's data arrives. The children screen is opened once per title, and every child page
 * must contain that title's expected items. Navigating away and back must tear down and restore
 * the pages, and going offline must leave the screen without its spinner or pager adapter. The
 * assignment detail screen must hide its download button when there is no document and save the
 * document's bytes when there is one.
 */
package com.norrimex.screens.dashboardScreens.guardianDashboard

import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.norrimex.MainActivity
import com.norrimex.StubServer
import com.norrimex.api.models.AssignmentModel
import com.norrimex.api.models.ChildrenModel
import com.norrimex.gyanodaya.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuardianScreensTest {
    /**
     * Set again before each test from StubServer.start.
     */
    private lateinit var url: String

    @Before
    fun start() {
        url = StubServer.start()
    }

    /**
     * Each call builds a new activity through setup, navigates to the destination with the given
     * arguments, and lets one waitFor pass run so the navigation is carried out.
     */
    private fun open(destination: Int, args: Bundle) = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        (it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(destination, args)
        waitFor { true }
    }

    /**
     * Up to 400 rounds advance the main looper's clock by 50 ms, so delayed posts also run, and
     * sleep 20 ms for network threads, about 28 s in all before failing.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * A null active network makes the screens see no connection.
     */
    private fun offline() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /** Each child's page text by child id: its rows and its message. */
    private fun pageFragments(activity: MainActivity) = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.flatMap { listOf(it) + it.childFragmentManager.fragments }
        .filterIsInstance<ChildPageFragment>()

    /**
     * Only pages whose views are attached are read. Each is keyed by its "child" argument, and its
     * list items and empty-view text are joined with "|", so one item "Bus fee" with an empty
     * message gives "Bus fee|".
     */
    private fun pages(activity: MainActivity) = pageFragments(activity).filter { it.view?.isAttachedToWindow == true }.associate { page ->
            val list = page.requireView().findViewById<ListView>(android.R.id.list)
            // With no adapter yet, the page contributes only its empty-view text.
            page.requireArguments().getLong("child") to (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it) }
                .plus(page.requireView().findViewById<TextView>(android.R.id.empty).text).joinToString("|")
        }

    /**
     * The screen reads its children and its title from the "children" and "title" keys.
     */
    private fun args(children: ArrayList<ChildrenModel>, title: String) =
        Bundle().apply { putParcelableArrayList("children", children); putString("title", title) }

    @Test
    fun childrenScreenShowsEachChildsItemsPerTitle() {
        // The photo URLs point at files served by StubServer, and the header check below looks for
        // photo2.png.
        val children = arrayListOf(
            ChildrenModel(11, "Asha Sharma", url + "files/photo1.png"),
            ChildrenModel(12, "Bikash Sharma", url + "files/photo2.png")
        )
        lateinit var activity: MainActivity
        // For each title, the first expected text must appear in child 11's page and the second in
        // child 12's.
        mapOf(
            "Statement" to listOf("Admission fee  Dr 5000.0", "Bus fee"),
            "Fee Structure" to listOf("Sibling discount", "Merit scholarship"),
            "Exam Result" to listOf("Science  81.0/100.0  A", "The result is not published yet"),
            "Exam Routine" to listOf("Science  2024-09-02", "Social studies")
        ).forEach { (title, items) ->
            activity = open(R.id.childrenFragment, args(children, title))
            // The exam screens show a month spinner; the test waits for its two entries and
            // selects the second before the pages are checked.
            if (title.startsWith("Exam")) {
                val spinner = activity.findViewById<Spinner>(R.id.monthSpinner)
                waitFor { spinner.adapter?.count == 2 }
                assertEquals(View.VISIBLE, spinner.visibility)
                spinner.setSelection(1)
            }
            // The check is a substring test on the joined page text, so the items and the message
            // may sit anywhere in it.
            waitFor { pages(activity).let { items[0] in it[11].orEmpty() && items[1] in it[12].orEmpty() } }
            val tabs = activity.findViewById<TabLayout>(R.id.childTabsLayout)
            // The tabs are expected to carry the children's names in list order.
            assertEquals(listOf("Asha Sharma", "Bikash Sharma"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        }
        // After the pager moves to the second child, Glide's target tag on the header must name
        // that child's photo, so the header follows the selected child.
        val header = activity.findViewById<ImageView>(R.id.imageHeader)
        activity.findViewById<ViewPager>(R.id.childViewPager).currentItem = 1
        waitFor { "photo2.png" in header.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString() }
        // the pages leave with their screen and come back with it
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Moving to another destination must drop every page view, and popping back must bring
        // both children's pages back.
        nav.navigate(R.id.studentAssignmentDetailFragment, Bundle().apply { putParcelable("assignment", AssignmentModel(1, "Essay", "", "")) })
        waitFor { pageFragments(activity).none { it.view != null } }
        nav.popBackStack()
        waitFor { pages(activity).keys == setOf(11L, 12L) }

        // Offline, the Exam Result screen hides the spinner and sets no pager adapter.
        offline()
        activity = open(R.id.childrenFragment, args(children, "Exam Result"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.monthSpinner).visibility)
        assertNull(activity.findViewById<ViewPager>(R.id.childViewPager).adapter)
    }

    @Test
    fun assignmentDetailShowsTheAssignmentAndDownloadsItsDocument() {
        val assignment = AssignmentModel(1, "Essay", "Write <b>300</b> words", url + "files/document.png")
        // An empty document string leaves the download control INVISIBLE.
        assertEquals(View.INVISIBLE, open(R.id.studentAssignmentDetailFragment, Bundle().apply { putParcelable("assignment", assignment.copy(document = "")) })
            .findViewById<View>(R.id.download).visibility)
        val activity = open(R.id.studentAssignmentDetailFragment, Bundle().apply { putParcelable("assignment", assignment) })
        assertEquals("Essay", activity.supportActionBar!!.title)
        // The HTML tags in the description are dropped from the shown text, and trim strips
        // surrounding whitespace before comparing.
        assertEquals("Write 300 words", activity.findViewById<TextView>(R.id.assignmentDescription).text.trim().toString())
        val download = activity.findViewById<View>(R.id.download)
        assertEquals(View.VISIBLE, download.visibility)
        download.performClick()
        val text = activity.findViewById<TextView>(R.id.downloadText)
        // The download text reads "Saved to " followed by the file path once the download
        // completes.
        waitFor { text.text.startsWith("Saved to ") }
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.downloadProgress).progress)
        val file = File(text.text.removePrefix("Saved to ").toString())
        // The saved file is named after the title with the document's extension, so "Essay" and
        // document.png give "Essay.png".
        assertEquals("Essay.png", file.name)
        // The saved bytes must equal the file under stubs/files.
        assertArrayEquals(File("stubs/files/document.png").readBytes(), file.readBytes())

        offline()
        download.performClick()
        // The toast is checked right after the click with no looper idle, so it is expected to be
        // shown during the click itself.
        assertEquals("No internet", ShadowToast.getTextOfLatestToast())
    }
}
