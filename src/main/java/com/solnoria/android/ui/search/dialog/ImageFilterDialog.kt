/*
 * Bottom-sheet filter that lets the user pick an image source type and a year, then reports both
 * as integers through a callback. The radio groups' check listeners are the only place the two
 * fields and their summary labels change: restoring from arguments, resetting and tapping an
 * option all work by checking a radio button and letting those listeners run. Nothing is reported
 * until the perform button is tapped. After that the dialog closes.
 */
package com.solnoria.android.ui.search.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

/**
 * The picked values live only in mImageType and mYear until perform hands them to mResponse; they
 * are not written back into arguments.
 */
class ImageFilterDialog : BaseBottomDialog() {

    /**
     * Set only by newsInstance; when it is null, tapping perform just dismisses.
     */
    private var mResponse: ((imageType: Int, year: Int) -> Unit)? = null

    /**
     * Codes: 0 all images, 1 rbBusinessFollow, 2 rbFriend, 3 rbMyGroup.
     */
    private var mImageType = 0
    /**
     * Holds 2016 to 2019, or 0 for any date.
     */
    private var mYear = 0

    companion object {
        /**
         * The bundle may carry "image-type" and "year"; a missing key falls back to 0.
         */
        fun newsInstance(bundle: Bundle, res: (imageType: Int, year: Int) -> Unit): ImageFilterDialog {
            val dialog = ImageFilterDialog()
            dialog.arguments = bundle
            dialog.mResponse = res
            return dialog
        }
    }

    override fun getLayoutId() = R.layout.dialog_filter_image

    /**
     * event() runs before setState() so the check listeners are already in place when setState
     * checks buttons, which keeps the labels in step with the restored values.
     */
    override fun init() {
        requireView().findViewById<ViewGroup>(R.id.clRoot).setTextForViews()
        event()
        setState()
    }

    private fun setState() {
        arguments?.let {
            mImageType = it.getInt("image-type", 0)
            mYear = it.getInt("year", 0)
        }

        // An unknown code such as 7 falls to else and checks rbAllImage.
        when (mImageType) {
            1 -> requireView().findViewById<RadioButton>(R.id.rbBusinessFollow).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rbFriend).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rbMyGroup).isChecked = true
            else -> requireView().findViewById<RadioButton>(R.id.rbAllImage).isChecked = true
        }

        // A year outside 2016 to 2019, such as 2015, checks rbAnyDate instead. For example, year
        // 2018 checks rb2018, whose listener then sets mYear to 2018 and tvDate to "2018".
        when (mYear) {
            2016 -> requireView().findViewById<RadioButton>(R.id.rb2016).isChecked = true
            2017 -> requireView().findViewById<RadioButton>(R.id.rb2017).isChecked = true
            2018 -> requireView().findViewById<RadioButton>(R.id.rb2018).isChecked = true
            2019 -> requireView().findViewById<RadioButton>(R.id.rb2019).isChecked = true
            else -> requireView().findViewById<RadioButton>(R.id.rbAnyDate).isChecked = true
        }
    }

    private fun event() {
        // Reset only changes the checked buttons, which drives both fields back to 0 through the
        // listeners. It does not call mResponse.
        requireView().findViewById<FontTextView>(R.id.tvReset).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.rbAllImage).isChecked = true
            requireView().findViewById<RadioButton>(R.id.rbAnyDate).isChecked = true
        }

        requireView().findViewById<FontTextView>(R.id.tvPerform).setOnClickListener {
            // Sends whatever the listeners last stored, not the values the dialog opened with.
            mResponse?.invoke(mImageType, mYear)
            dismiss()
        }

        // Only one of the two option groups is expanded at a time
        requireView().findViewById<ConstraintLayout>(R.id.layoutImageType).setOnClickListener {
            // Tapping a header that is already open collapses it, so both groups can end up
            // closed.
            if (requireView().findViewById<RadioGroup>(R.id.rgImageType).isVisible())
                requireView().findViewById<RadioGroup>(R.id.rgImageType).gone()
            else {
                requireView().findViewById<RadioGroup>(R.id.rgImageType).visible()
                if (requireView().findViewById<RadioGroup>(R.id.rgDate).isVisible())
                    requireView().findViewById<RadioGroup>(R.id.rgDate).gone()
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.layoutDate).setOnClickListener {
            if (requireView().findViewById<RadioGroup>(R.id.rgDate).isVisible())
                requireView().findViewById<RadioGroup>(R.id.rgDate).gone()
            else {
                requireView().findViewById<RadioGroup>(R.id.rgDate).visible()
                if (requireView().findViewById<RadioGroup>(R.id.rgImageType).isVisible())
                    requireView().findViewById<RadioGroup>(R.id.rgImageType).gone()
            }
        }

        // Each branch keeps the numeric code and the tvType label in step; a checked id not listed
        // here leaves both unchanged.
        requireView().findViewById<RadioGroup>(R.id.rgImageType).setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rbBusinessFollow -> {
                    mImageType = 1
                    requireView().findViewById<FontTextView>(R.id.tvType).text = getStringFromAPI(R.string.search_bar_26, R.string.business_follow)
                }
                R.id.rbFriend -> {
                    mImageType = 2
                    requireView().findViewById<FontTextView>(R.id.tvType).text = getStringFromAPI(R.string.search_bar_32, R.string.friend_of_friend)
                }
                R.id.rbMyGroup -> {
                    mImageType = 3
                    requireView().findViewById<FontTextView>(R.id.tvType).text = getStringFromAPI(R.string.group_46, R.string.my_group)
                }
                R.id.rbAllImage -> {
                    mImageType = 0
                    requireView().findViewById<FontTextView>(R.id.tvType).text = getStringFromAPI(R.string.search_bar_7, R.string.all)
                }
            }
        }

        // Year buttons map straight to their year, and rbAnyDate maps to 0 with a text label.
        requireView().findViewById<RadioGroup>(R.id.rgDate).setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rb2016 -> {
                    mYear = 2016
                    requireView().findViewById<FontTextView>(R.id.tvDate).text = 2016.toString()
                }
                R.id.rb2017 -> {
                    mYear = 2017
                    requireView().findViewById<FontTextView>(R.id.tvDate).text = 2017.toString()
                }
                R.id.rb2018 -> {
                    mYear = 2018
                    requireView().findViewById<FontTextView>(R.id.tvDate).text = 2018.toString()
                }
                R.id.rb2019 -> {
                    mYear = 2019
                    requireView().findViewById<FontTextView>(R.id.tvDate).text = 2019.toString()
                }
                R.id.rbAnyDate -> {
                    mYear = 0
                    requireView().findViewById<FontTextView>(R.id.tvDate).text = getStringFromAPI(R.string.search_bar_20, R.string.any_date)
                }
            }
        }
    }
}
