/*
 * Pages the home slider's slides. The list is held in a static map keyed by the context, so
 * adapters built with the same context read and write one list, and a new adapter for that context
 * starts with the slides already stored. setData stores a copy there, and getCount and
 * instantiateItem read it back. Each page shows the slide's title and its image loaded by Glide.
 */
package com.norrimex.screens.homeScreens.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.norrimex.api.models.SliderModel
import com.norrimex.gyanodaya.R
import java.util.WeakHashMap

/**
 * The home slider's pages. The slides are kept per screen (the context), so every instance for that screen,
 * even a new one, counts the slides it shows.
 */
class PhotoCarouselAdapter(private val context: Context) : PagerAdapter() {
    /**
     * Backed by the shared map rather than a field; a read gives an empty list until setData has
     * run for this context.
     */
    private var slides: List<SliderModel>
        get() = shown[context] ?: emptyList()
        set(value) {
            shown[context] = value
        }

    fun setData(data: ArrayList<SliderModel>) {
        // A copy, so the caller's later changes to its list do not reach the stored slides.
        slides = ArrayList(data)
    }

    override fun getCount() = slides.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    /**
     * POSITION_NONE makes the pager rebuild all pages whenever it is told the data changed.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = slides[position]
        val page = LayoutInflater.from(context).inflate(R.layout.row_photo_carousel_item, container, false)
        page.findViewById<TextView>(R.id.slideTitle).text = slide.title
        // The placeholder shows while the image loads and stays if loading fails.
        Glide.with(page).load(slide.image).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
            .into(page.findViewById<ImageView>(R.id.slideImage))
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    companion object {
        /**
         * Weak keys let an entry go once nothing else holds its context, so a closed screen's
         * slides are not kept by this map.
         */
        private val shown = WeakHashMap<Context, List<SliderModel>>()
    }
}
