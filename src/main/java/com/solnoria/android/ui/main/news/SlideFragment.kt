/*
 * Shows one slide's text. newInstance stores the slide content in the arguments bundle under
 * KEY_CONTENT, and initEventAndData reads it back into the content TextView of the inflated
 * layout.
 */
package com.solnoria.android.ui.main.news

import android.os.Bundle
import android.view.View
import android.widget.TextView

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.data.model.SlideNewsDetail

import com.solnoria.android.R

class SlideFragment : BaseFragment() {

    companion object {
        val KEY_CONTENT = "content"

        fun newInstance(slide: SlideNewsDetail): SlideFragment {
            val bundle = Bundle()
            bundle.putString(KEY_CONTENT, slide.content)

            val slideFragment = SlideFragment()
            slideFragment.arguments = bundle
            return slideFragment
        }
    }

    override fun getLayoutId(): Int = R.layout.item_slide_inner_news_detail

    override fun initEventAndData(view: View) {
        val content = this.view?.findViewById<TextView>(R.id.content)
        // Arguments are set only in newInstance, so a fragment created any other way has null
        // arguments and the !! throws.
        content!!.text = arguments!!.getString(KEY_CONTENT)
    }
}
