/*
 * Shows a list of flair users in a bottom sheet, with one user preselected, and reports the user
 * that gets picked. onCreateDialog inflates the layout, wires the RecyclerView to a
 * single-selection section, and reads the list and the current user from the arguments. It also
 * links the sheet's state to the back icon and the background. The first setData posts a delayed
 * runnable that marks the current user, and a later selection is posted on the default EventBus
 * and closes the sheet.
 */
package com.solnoria.android.ui.comment.views

import android.animation.LayoutTransition
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.comment.FlairUser
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus

class FlairUserBottomSheetDialog : BottomSheetDialogFragment() {

    private var rvFlairUsers: RecyclerView? = null
    private var llMain: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val flairUsersManager by lazy {
        ListSection<FlairUser>().apply {
            // SINGLE mode keeps at most one row selected at a time.
            selectionMode = Mode.SINGLE
        }
    }
    private var flairUserSelected: FlairUser? = null
    /**
     * Guards the preselection so that the runnable is posted only once per fragment instance.
     */
    private var isFirst = true
    private var ivBack: View? = null
    private var viewCustom: View? = null

    /*** Life cycle*/
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val lv = View.inflate(context, R.layout.layout_flair_user_view, null)
        dialog.setContentView(lv)
        this.rvFlairUsers = lv.findViewById(R.id.rvFlairUsers)
        this.llMain = lv.findViewById(solnoria.com.splitapp.ktshanoi.R.id.llMain)
        ivBack = lv.findViewById(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
        ivBack?.setOnClickListener {
            dismiss()
        }
        lv.findViewById<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.llMain)?.setTextForViews()
        setUpRecyclerView()
        // The behavior belongs to the container that the content view was placed in, so this must
        // come after setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from(lv.parent as View)
        // -1 is the library's automatic peek height value.
        bottomSheetBehavior?.peekHeight = -1
        arguments?.let {
            val listFlairUsers = it.getParcelableArrayList<FlairUser>(BUNDLE_LIST_FLAIR_USERS).value()
            val flairUserSelected = it.getParcelable<FlairUser>(BUNDLE_FLAIR_USERS_SELECTED)
            this.flairUserSelected = flairUserSelected
            setData(listFlairUsers, flairUserSelected!!)
        }

        ivBack?.parent?.let {
            if (it is ViewGroup) {
                // Tao chuyển đổi view
                val layoutTransition = LayoutTransition()
                // Animation được áp dụng chỉ cho view con, còn view parent sẽ không có
                // animation
                layoutTransition.setAnimateParentHierarchy(false)
                // With this transition, the back icon's changes between visible and gone are
                // animated inside this parent.
                it.layoutTransition = layoutTransition
            }
        }

        // Bắt trạng thái của bottomsheet
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(view: View, newState: Int) {
                // Each background transition runs for 200 ms; expanding plays it forward and
                // collapsing plays it back.
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    ivBack?.visible()
                    (llMain?.background as? TransitionDrawable)?.startTransition(200)
                }
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    ivBack?.gone()
                    (llMain?.background as? TransitionDrawable)?.reverseTransition(200)
                }
                // Swiping the sheet away dismisses the whole fragment.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss()
                }
            }
        })
        this.viewCustom = lv
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Every start puts the sheet back at its peek height, even if it was expanded before.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun setUpRecyclerView() {
        // Set up adapter
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(FlairUserBinder(requireContext()))

        // Adding sections
        adapter.addSection(flairUsersManager)

        // Adapter listener
        flairUsersManager.setOnSelectionChangedListener { item, isSelected, selectedItems ->
            if (isSelected) {
                // The chosen FlairUser itself is the event, so subscribers receive it by its type.
                EventBus.getDefault().post(item)
                dismiss()
            }
        }
        rvFlairUsers?.apply {
            this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val dividerItemDecoration =
                DividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.divider_recyclerview)!!)
            addItemDecoration(dividerItemDecoration)
            this.adapter = adapter
        }
    }

    private fun setData(flairUsers: List<FlairUser>, flairUserSelected: FlairUser) {
        flairUsersManager.set(flairUsers)
        this.flairUserSelected = flairUserSelected
        if (isFirst) {
            // The delay lets the list data and the dialog setup finish before the current row is
            // marked.
            rvFlairUsers?.postDelayed(runnable, 200)
            isFirst = false
        }
    }

    val runnable = Runnable {
        // Tìm vị trí
        val index = flairUsersManager.dataList.value().indexOfFirst {
            (flairUserSelected?.hashCode().value(0)) == it.hashCode()
        }
        flairUsersManager.toggleCurrentSelection(index, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        rvFlairUsers?.let {
            // Removing the pending preselection stops it from running after the sheet is gone, and
            // clearing the adapter lets the list release its binder and rows.
            it.removeCallbacks(runnable)
            it.adapter = null
        }
    }

    companion object {
        const val BUNDLE_LIST_FLAIR_USERS = "LIST_FLAIR_USERS"
        const val BUNDLE_FLAIR_USERS_SELECTED = "FLAIR_USERS_SELECTED"

        @JvmStatic
        fun newInstance(
            flairUsers: List<FlairUser>,
            flairUserSelected: FlairUser
        ): FlairUserBottomSheetDialog {
            return FlairUserBottomSheetDialog().apply {
                // These keys must match the ones onCreateDialog reads, and it expects the list as
                // a parcelable array list and the current user as a parcelable.
                arguments = bundleOf(
                    BUNDLE_LIST_FLAIR_USERS to flairUsers,
                    BUNDLE_FLAIR_USERS_SELECTED to flairUserSelected
                )
            }
        }
    }


}
