/*
 * Shows a bottom-sheet filter where the user picks a post scope and a year, and hands both back
 * through a callback. newsInstance stores the callback and the argument bundle. init fills the
 * layout's text, wires the listeners, reads the starting type and year from the arguments, then
 * checks the matching radio buttons. The radio group listeners keep type, year and the summary
 * labels in step with the checked buttons. Perform sends the current pair to the callback and
 * closes the dialog.
 */
package com.solnoria.android.ui.search.dialog

import android.os.Bundle
import android.view.View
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

class PostFilterDialog : BaseBottomDialog() {
    private var type = 0 //0: all post ,1 : my_post ,2: bussiness, 3:group, 4: seen
    private var year = 0 // 0: all, 2016 . 2017 , 2018 , 2019
    /**
     * Set only by newsInstance. The safe call means Perform sends nothing if no callback was
     * given.
     */
    private var mResponse: ((type: Int, year: Int) -> Unit)? = null
    override fun init() {
        val clRoot = requireView().findViewById<ViewGroup>(R.id.clRoot)
        setTextForViews(clRoot)
        // Listeners are wired before showState checks any button. A check that changes state then
        // runs through the group listener, which also updates the summary text.
        event()

        // Keys missing from the bundle fall back to 0, which means all posts and any date.
        arguments?.let {
            type = it.getInt("type", 0)
            year = it.getInt("year", 0)
        }
        showState()

    }

    private fun showState() {

        // Any type outside 1 to 4, including 0, selects All posts. For example, type 7 checks
        // rbAllPost, and its listener then sets type to 0 if the check changed.
        when (type) {
            1 ->
                requireView().findViewById<RadioButton>(R.id.rbPersonal).isChecked = true
            2 ->
                requireView().findViewById<RadioButton>(R.id.rbBusiness).isChecked = true
            3 ->
                requireView().findViewById<RadioButton>(R.id.rbGroup).isChecked = true
            4 ->
                requireView().findViewById<RadioButton>(R.id.rbSeen).isChecked = true
            else -> requireView().findViewById<RadioButton>(R.id.rbAllPost).isChecked = true
        }

        // Only 2016 to 2019 have buttons. Any other year, such as 2020, checks rbAnyDate, whose
        // listener then sets year to 0 when the check changes.
        when (year) {
            2016 ->
                requireView().findViewById<RadioButton>(R.id.rb2016).isChecked = true
            2017 ->
                requireView().findViewById<RadioButton>(R.id.rb2017).isChecked = true
            2018 ->
                requireView().findViewById<RadioButton>(R.id.rb2018).isChecked = true
            2019 ->
                requireView().findViewById<RadioButton>(R.id.rb2019).isChecked = true
            else -> requireView().findViewById<RadioButton>(R.id.rbAnyDate).isChecked = true
        }

    }

    private fun event() {
        // Tapping the scope header toggles its list. Opening it also hides the date list, so these
        // two headers never leave both lists open.
        requireView().findViewById<ConstraintLayout>(R.id.layoutPost).setOnClickListener {
            if (requireView().findViewById<View>(R.id.rgPost).isVisible()) {
                requireView().findViewById<View>(R.id.rgPost).gone()
            } else {
                requireView().findViewById<View>(R.id.rgPost).visible()
                if (requireView().findViewById<View>(R.id.rgDate).isVisible()) {
                    requireView().findViewById<View>(R.id.rgDate).gone()
                }
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.layoutDate).setOnClickListener {
            if (requireView().findViewById<View>(R.id.rgDate).isVisible()) {
                requireView().findViewById<View>(R.id.rgDate).gone()
            } else {
                requireView().findViewById<View>(R.id.rgDate).visible()
                if (requireView().findViewById<View>(R.id.rgPost).isVisible()) {
                    requireView().findViewById<View>(R.id.rgPost).gone()
                }
            }
        }

        // Reset only re-checks the defaults. The group listeners set type and year back to 0, and
        // nothing is sent until Perform is tapped.
        requireView().findViewById<FontTextView>(R.id.tvReset).setOnClickListener {
            requireView().findViewById<RadioButton>(R.id.rbAllPost).isChecked = true
            requireView().findViewById<RadioButton>(R.id.rbAnyDate).isChecked = true
        }

        requireView().findViewById<FontTextView>(R.id.tvPerform).setOnClickListener {
            // Sends whatever type and year the listeners last stored, even if nothing was changed.
            mResponse?.invoke(type, year)
            dismiss()
        }

        requireView().findViewById<RadioGroup>(R.id.rgPost)
            .setOnCheckedChangeListener { _, checkerId ->
                when (checkerId) {
                    R.id.rbAllPost -> {
                        type = 0
                        requireView().findViewById<FontTextView>(R.id.tvScopePost).text =
                            getStringFromAPI(R.string.search_bar_14, R.string.all_post)
                    }
                    R.id.rbPersonal -> {
                        type = 1
                        requireView().findViewById<FontTextView>(R.id.tvScopePost).text =
                            getStringFromAPI(R.string.search_bar_15, R.string.personal_post)
                    }
                    R.id.rbBusiness -> {
                        type = 2
                        requireView().findViewById<FontTextView>(R.id.tvScopePost).text =
                            getStringFromAPI(
                                R.string.search_bar_16,
                                R.string.business_post
                            )
                    }
                    R.id.rbGroup -> {
                        type = 3
                        requireView().findViewById<FontTextView>(R.id.tvScopePost).text =
                            getStringFromAPI(R.string.search_bar_17, R.string.group_post)
                    }
                    R.id.rbSeen -> {
                        type = 4
                        requireView().findViewById<FontTextView>(R.id.tvScopePost).text =
                            getStringFromAPI(R.string.search_bar_18, R.string.seen_post)
                    }

                }
            }

        requireView().findViewById<RadioGroup>(R.id.rgDate)
            .setOnCheckedChangeListener { _, checkerId ->
                when (checkerId) {
                    // Any date is the only date label read through getStringFromAPI. The year
                    // labels are fixed digit strings.
                    R.id.rbAnyDate -> {
                        year = 0
                        requireView().findViewById<FontTextView>(R.id.tvDate).text =
                            getStringFromAPI(R.string.search_bar_20, R.string.any_date)
                    }
                    R.id.rb2016 -> {
                        year = 2016
                        requireView().findViewById<FontTextView>(R.id.tvDate).text = "2016"
                    }
                    R.id.rb2017 -> {
                        year = 2017
                        requireView().findViewById<FontTextView>(R.id.tvDate).text = "2017"
                    }
                    R.id.rb2018 -> {
                        year = 2018
                        requireView().findViewById<FontTextView>(R.id.tvDate).text = "2018"
                    }
                    R.id.rb2019 -> {
                        year = 2019
                        requireView().findViewById<FontTextView>(R.id.tvDate).text = "2019"
                    }
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_filter_post

    }

    companion object {
        /**
         * The bundle is expected to hold int entries "type" and "year" in the same codes as the
         * fields. The callback is kept on the instance, not in the bundle.
         */
        fun newsInstance(bundle: Bundle, res: (type: Int, year: Int) -> Unit): PostFilterDialog {
            val dialog = PostFilterDialog()
            dialog.mResponse = res
            dialog.arguments = bundle
            return dialog
        }
    }
}
