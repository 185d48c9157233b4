/*
 * Binds a RecyclerView photo strip. setData copies the list and redraws every row. Each view
 * holder finds its image and title once. onBindViewHolder fills them and sets a click that passes
 * the photo and its image view to the navigator. The image's transition name and the name in the
 * navigator extras are built the same way from the photo's id, as the shared-element transition
 * needs.
 */
package com.norrimex.screens.homeScreens.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norrimex.api.models.PhotoModel
import com.norrimex.gyanodaya.R
import com.norrimex.sheet.Navigator

/** The horizontal photo strip; a tap hands the photo and its image view (shared element) to [navigator]. */
class PhotoSliderAdapter(private val navigator: Navigator) : RecyclerView.Adapter<PhotoSliderAdapter.PhotoViewHolder>() {
    private var photos: List<PhotoModel> = emptyList()

    /**
     * Looks up its two views once, so rebinding a recycled row does not search the layout again.
     */
    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.photoImage)
        val title: TextView = view.findViewById(R.id.photoTitle)
    }

    fun setData(data: ArrayList<PhotoModel>) {
        // Copied, so the caller's later changes to its list do not reach the strip.
        photos = ArrayList(data)
        // Redraws every row, since no finer change is known.
        notifyDataSetChanged()
    }

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_photo_slider_item, parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = photos[position]
        holder.title.text = photo.title
        // into() replaces any earlier request on a recycled holder's image view, so a reused row
        // does not receive the old photo. The placeholder covers loading and failure.
        Glide.with(holder.image).load(photo.image).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.image)
        ViewCompat.setTransitionName(holder.image, "photo_${photo.id}")
        holder.itemView.setOnClickListener {
            // Passes the position and photo captured at bind time, with the image view as the
            // shared element under its transition name.
            navigator.navigate(position, photo, FragmentNavigatorExtras(holder.image to "photo_${photo.id}"))
        }
    }
}
