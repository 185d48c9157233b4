/*
 * Shows one assignment received in the "assignment" argument. The toolbar shows its title and the
 * description is rendered from HTML. The document URL is loaded into an image view, and a download
 * button, hidden when there is no document, hands the document and title to FileDownloader when
 * the device is online.
 */
package com.norrimex.screens.dashboardScreens.guardianDashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import com.bumptech.glide.Glide
import com.norrimex.api.models.AssignmentModel
import com.norrimex.network.NetworkStatus
import com.norrimex.gyanodaya.R
import com.norrimex.helpers.hide
import com.norrimex.helpers.show
import com.norrimex.screens.homeScreens.FileDownloader
import com.google.android.material.button.MaterialButton

class StudentAssignmentDetailFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_student_assignment_detail, container, false)
    }

    /**
     * If the argument is missing, the `!!` throws. If the fragment has no arguments at all, the
     * first read of this property throws because it was never set.
     */
    lateinit var assignmentModel: AssignmentModel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        enterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.slide_right)
        arguments?.let {
            assignmentModel = it.getParcelable("assignment")!!
        }
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.title = assignmentModel.title
        // The description is parsed as HTML inside a justified div, so tags in it show as
        // formatting rather than as text.
        requireView().findViewById<TextView>(R.id.assignmentDescription).text = HtmlCompat.fromHtml("<div style='text-align: justify'>${assignmentModel.description}</div>", HtmlCompat.FROM_HTML_MODE_LEGACY)

        println("imageurlll"+assignmentModel?.document)
        // A null or empty document hides the download button.
        if(assignmentModel?.document.isNullOrEmpty()) {
            requireView().findViewById<MaterialButton>(R.id.download).hide()
        }else{
            requireView().findViewById<MaterialButton>(R.id.download).show()
        }
        // Glide gets the document URL even when it is empty, so the image view may stay blank.
        Glide.with(requireContext()).load(assignmentModel.document).into(requireView().findViewById<ImageView>(R.id.assignmentPic))
        requireView().findViewById<MaterialButton>(R.id.download).setOnClickListener {
            if (NetworkStatus.isOnline(context)){
                // FileDownloader receives the progress bar and text view to report progress, then
                // runs with the document URL and the title as its two arguments.
                FileDownloader(
                    requireContext(),requireView().findViewById<ProgressBar>(R.id.downloadProgress),requireView().findViewById<TextView>(R.id.downloadText)).execute(
                    assignmentModel.document,
                    assignmentModel.title
                )
            }else{
                // Offline, no download is started and only a short toast appears.
                Toast.makeText(context, "No internet",Toast.LENGTH_SHORT).show()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
