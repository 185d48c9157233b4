/*
 * Shows one assignment's details on the teacher side and loads its student entries. The assignment
 * comes from the "assignment" argument and fills the toolbar title, the description, both dates
 * and the document preview. The activity-scoped GuardianViewModel is fetched in onCreateView, and
 * the lazy teacherViewModel is built from its apiService, userRepository and sessionManager, so it
 * must not be touched before then. Each response from assignmentDetail clears the loading and
 * refresh indicators, then either shows a toast or toggles the empty-state layout and stores the
 * list in studentLists, which the bottom-sheet button hands to
 * BottomSheetAssignmentStudentFragment.
 */
package com.norrimex.screens.dashboardScreens.teacherDashboardScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionInflater
import com.bumptech.glide.Glide
import com.norrimex.GuardianViewModel
import com.norrimex.api.models.AssignmentModel
import com.norrimex.api.models.TeacherModels
import com.norrimex.viewmodel.ViewModelFactory
import com.norrimex.network.NetworkStatus
import com.norrimex.gyanodaya.R
import com.norrimex.helpers.ViewUtils
import com.norrimex.screens.dashboardScreens.teacherDashboardScreen.vm.TeacherViewModel
import com.norrimex.screens.homeScreens.FileDownloader
import com.norrimex.sheet.Navigator
import com.google.android.material.button.MaterialButton

class AssignmentStudentFragment : Fragment(), Navigator {


    private lateinit var viewModel: GuardianViewModel

    /**
     * Created on first access, which happens in onActivityCreated after viewModel has been
     * assigned. Being scoped to this fragment, it is shared with the bottom sheet the button
     * opens.
     */
    private val teacherViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory { TeacherViewModel(viewModel.apiService, viewModel.userRepository, viewModel.sessionManager) }
        ).get(TeacherViewModel::class.java)
    }
    /**
     * Stays null until the first response that has data, and the bottom-sheet button does nothing
     * while it is null.
     */
    var studentLists : ArrayList<TeacherModels.AssignmentStudent>?=null

    /**
     * Assigned from arguments in onActivityCreated. With no arguments it stays unset, and the
     * first read below throws.
     */
    lateinit var assignmentModel: AssignmentModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Scoping the provider to the activity returns the instance the host activity holds. It
        // throws if the fragment has no activity.
        viewModel = activity?.run {
            ViewModelProvider(this).get(GuardianViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        return inflater.inflate(R.layout.fragment_assignment_student, container, false)
    }

    override fun navigate(direction: Int, data: Any, extras: FragmentNavigator.Extras?) {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        enterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.slide_right)

        arguments?.let {
            // The cast throws when the bundle has no "assignment" entry.
            assignmentModel = it.getParcelable<AssignmentModel>("assignment") as AssignmentModel
        }

        // A null document runs neither branch, so both the download icon and the no-document text
        // keep their layout visibility.
        assignmentModel.document?.let {

            // An empty string counts as "no document": only the download icon is hidden, and the
            // no-document text stays.
            if(it=="")
            {
                val mDownload = requireView().findViewById<AppCompatImageView>(R.id.downloadDocument)
                ViewUtils.hide(mDownload)
            }
            else
            {

                val mNoDocument = requireView().findViewById<TextView>(R.id.noDocument)
                ViewUtils.hide(mNoDocument)
                // The same document URL fills both the header image and the preview.
                Glide.with(this)
                    .load(it)
                    .into(requireView().findViewById<ImageView>(R.id.imageHeader))
                Glide.with(this)
                    .load(it)
                    .into(requireView().findViewById<AppCompatImageView>(R.id.document))
            }
        }

        val hostActivity = activity as AppCompatActivity
        hostActivity.setSupportActionBar(requireView().findViewById(R.id.toolbar))
        hostActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        hostActivity.supportActionBar?.title = assignmentModel.title
        val red = ContextCompat.getColor(requireContext(), R.color.red_500)
        val green = ContextCompat.getColor(requireContext(), R.color.green_500)
        val blue = ContextCompat.getColor(requireContext(), R.color.blue_500)
        val yellow = ContextCompat.getColor(requireContext(), R.color.yellow_500)

        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipe.setColorSchemeColors(red, green, blue, yellow)
        // Pull-to-refresh repeats the initial load. The observer below turns the spinner off when
        // the result arrives.
        swipe.setOnRefreshListener{
            teacherViewModel.loadAssignmentDetail(assignmentModel.id)
        }




        // The description is treated as HTML markup and wrapped in a div styled for justified text
        // before it is parsed.
        val html = buildString {
            append("<div style='text-align: justify'>")
            append(assignmentModel.description)
            append("</div>")
        }
        requireView().findViewById<TextView>(R.id.assignmentDescription).text =
            HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

        requireView().findViewById<TextView>(R.id.assignmentDate).text =
            assignmentModel.assigned_date
        requireView().findViewById<TextView>(R.id.submissionDate).text =
            assignmentModel.submission_date

        requireView().findViewById<AppCompatImageView>(R.id.document).setOnClickListener {
            // Tapping the preview opens the document detail screen only when the document is not
            // an empty string, passing the document as "photo" and the title as "name".
            if (assignmentModel.document != "")
                findNavController().navigate(
                    R.id.action_assignmentStudentFragment_to_documentDetail,
                    bundleOf("photo" to assignmentModel.document,
                        "name" to assignmentModel.title)
                )
        }

        requireView().findViewById<AppCompatImageView>(R.id.downloadDocument).setOnClickListener {
            // The download starts only when NetworkStatus reports a connection. FileDownloader
            // receives the progress and text views to report into, and runs with the document and
            // the title.
            if (NetworkStatus.isConnected(requireContext())) {
                FileDownloader(
                    requireContext(),
                    requireView().findViewById(R.id.mDownloadProgress),
                    requireView().findViewById(R.id.mDownloadText)
                ).execute(
                    assignmentModel.document,
                    assignmentModel.title
                )
            }
            else
            {
                Toast.makeText(requireContext(), "No internet", Toast.LENGTH_SHORT).show()
            }
        }

        // The observer is tied to viewLifecycleOwner, so it stops with the view and runs again for
        // each later load or refresh.
        teacherViewModel.assignmentDetail.observe(viewLifecycleOwner, Observer {

            ViewUtils.hide(requireView().findViewById(R.id.loading_screen))
            val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
            if (swipeRefresh.isRefreshing)
            {
                swipeRefresh.isRefreshing = false
            }
            // Null data is treated as a failed request, and the message is shown instead.
            if(it.data == null)
            {
                Toast.makeText(requireContext(),it.message, Toast.LENGTH_LONG).show()
            }
            else
            {
                if(it.data.isEmpty())
                {
                    ViewUtils.show(requireView().findViewById(R.id.no_item_layout))
                }
                else
                {
                    ViewUtils.hide(requireView().findViewById(R.id.no_item_layout))

                }

                // An empty list is still stored, so the bottom sheet can then open with no
                // entries.
                studentLists = it.data
            }

        })

        // The first load is issued only after the observer is registered, so its result reaches
        // the handler above.
        teacherViewModel.loadAssignmentDetail(assignmentModel.id)

        requireView().findViewById<MaterialButton>(R.id.bottomSheetButton).setOnClickListener{
            studentLists?.let {
                val bottomSheet =
                    BottomSheetAssignmentStudentFragment(
                        it,
                        teacherViewModel
                    )
                // The sheet is shown on the activity's fragment manager. If the fragment is
                // detached, nothing is shown.
                this@AssignmentStudentFragment.activity?.supportFragmentManager?.let { manager ->
                    bottomSheet.show(manager, bottomSheet.tag)
                }
            }
        }


    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
