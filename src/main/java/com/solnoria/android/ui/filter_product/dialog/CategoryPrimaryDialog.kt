/*
 * Shows a bottom-sheet dialog with a two-column grid of topics, lets the user pick at most one,
 * and passes the pick to a callback when Apply is pressed. newInstance puts the topic list and the
 * starting choice into the arguments bundle. init copies the starting choice into the companion's
 * topic before it fills the adapter. The view holders and the dialog share state through the
 * companion: the current topic, the last highlighted text view and its position, and the isShow
 * flag. That state is static, so init and onDestroy reset it so one dialog's choice does not carry
 * into the next.
 */
package com.solnoria.android.ui.filter_product.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getDrawable
import com.solnoria.android.R

class CategoryPrimaryDialog(var listener: (topic: Topic?) -> Unit = {}) : BaseBottomDialog() {
    companion object {
        /**
         * Set true in init, and false on Apply, on cancel and on destroy.
         */
        var isShow = false
        private const val BUNDLE_LIST_TOPIC = "bundle_list_topic"
        private const val BUNDLE_TOPIC = "bundle_topic"

        /**
         * The text view highlighted last; before a tap highlights another item, it resets this one
         * to the plain look.
         */
        private var oldTextView: FontTextView? = null

        /**
         * The choice being edited; Apply hands it to the listener, and null means no topic.
         */
        var topic: Topic? = null

        fun newInstance(topics: ArrayList<Topic>, selectTopic: Topic?, listener: (topic: Topic?) -> Unit) =
            CategoryPrimaryDialog(listener).apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(BUNDLE_LIST_TOPIC, topics)
                    putParcelable(BUNDLE_TOPIC, selectTopic)
                }
            }

        private var oldPos = -1
    }

    private val mAdapter by lazy {
        object : BaseAdapter<Topic, CategoryViewHolder>(layoutInflater) {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): CategoryViewHolder {
                val item = inflater.inflate(R.layout.item_secondary, parent, false)
                // Holders read the companion topic on every bind, so it must be set from the
                // arguments before holders are laid out.
                return CategoryViewHolder(item, topic)
            }
        }
    }

    class CategoryViewHolder(view: View, val selectTopic: Topic?) :
        BaseHolder<Topic>(view) {
        override fun bind(data: Topic, position: Int) {
            super.bind(data, position)
            containerView!!.findViewById<FontTextView>(R.id.tvName).apply {
                text = data.catName

                // Compares catID rather than object identity, so a topic that was parceled through
                // the arguments still highlights its matching item.
                if (topic?.catID == data.catID) {
                    tag = "select"
                    selectView(this, position)
                } else {
                    tag = "unselect"
                    resetView(containerView?.findViewById(R.id.tvName))
                }

                // Tapping a selected item clears the choice, otherwise it replaces the previous one
                setOnClickListener {
                    // Example: A is highlighted and B is tapped, so B turns bold, A turns gray,
                    // and topic becomes B; tapping B again grays it and sets topic to null.
                    if (tag == "select") {
                        tag = "unselect"
                        resetView(oldTextView)
                        topic = null
                    } else {
                        tag = "select"
                        resetView(oldTextView)
                        selectView(this, position)
                        topic = data
                    }
                }
            }
        }

        private fun resetView(tvName: FontTextView?) {
            tvName?.apply {
                tag = "unselect"
                typeface = updateFont(R.font.sf_regular)
                background = (R.drawable.bg_gray8_radius_8).getDrawable()
            }
        }

        /**
         * The !! throws if the holder has no view or context.
         */
        private fun updateFont(font: Int) =
            containerView?.context?.let { ResourcesCompat.getFont(it, font) }!!

        private fun selectView(fontTextView: FontTextView, position: Int) {
            fontTextView.apply {
                typeface = updateFont(R.font.sf_bold)
                background = (R.drawable.bg_stroke_black_primary).getDrawable()

                // Kept in the companion so the next tap, in any holder, can un-highlight this
                // view.
                oldTextView = fontTextView
                oldPos = position

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, it no longer has the listener to answer to, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutId() = R.layout.dialog_category_primary

    override fun init() {
        isShow = true
        // Clears references left by an earlier dialog, whose views are no longer on screen.
        oldPos = -1
        oldTextView = null
        view!!.findViewById<RecyclerView>(R.id.rvTopic).apply {
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }

        view!!.findViewById<FontButton>(R.id.btnApply).setOnClickListener {
            isShow = false
            // A cancel by back press or outside tap skips this line, so the listener hears only
            // from Apply.
            listener(topic)
            dialog?.dismiss()
        }

        // Runs before setDataSource so the first binds see the starting choice; a missing argument
        // leaves topic as it was.
        arguments?.getParcelable<Topic>(BUNDLE_TOPIC)?.apply {
            topic = this
        }

        arguments?.getParcelableArrayList<Topic>(BUNDLE_LIST_TOPIC)?.let {
            mAdapter.setDataSource(it)
        }

        dialog?.setOnCancelListener {
            isShow = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // Done as the dialog is created, because Window rejects feature requests once
                // content has been set.
                requestFeature(Window.FEATURE_NO_TITLE)
                setWindowAnimations(R.style.DialogBottomAnimation)
            }
        }
    }

    override fun setWindow() {
        dialog?.apply {
            window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Clears the window's own background so only the layout's background is visible.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isShow = false
        // Clears the shared choice so the next dialog starts from its own arguments.
        topic = null
        oldPos = -1
        oldTextView = null
    }
}
