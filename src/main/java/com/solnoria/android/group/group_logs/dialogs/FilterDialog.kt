/*
 * Builds and edits a log filter in a bottom sheet. init loads the starting FilterModel and the
 * group id from the arguments, wires the row taps, then copies the model into the fields and
 * labels. The fields, not filterModel, hold the current choices. Choosing a row or resetting
 * updates a field together with its label. Perform packs the fields into a new FilterModel for the
 * callback.
 */
package com.solnoria.android.group.group_logs.dialogs

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value

import com.solnoria.android.group.R
import com.solnoria.android.group.group_logs.model.FilterModel
import com.solnoria.android.group.group_logs.pick_member.PickMemberActivity

class FilterDialog : BaseBottomDialog() {

    /**
     * This is the model the fields are loaded from. It is cleared by Reset, so a second
     * setViewAndData call fills every field with null or its default.
     */
    private var filterModel: FilterModel? = null
    private var listener: ((FilterModel) -> Unit)? = null

    /**
     * This stays -1 until init reads "group_id" from the arguments. It is sent to
     * PickMemberActivity.
     */
    private var groupId = -1

    private var fromDate: String? = null
    private var toDate: String? = null
    private var admin: GroupMember? = null
    private var member: GroupMember? = null
    private var typeActivity: String? = null

    override fun init() {
        // The arguments keys must match the ones newInstance writes, or the dialog opens with no
        // filter and no group.
        filterModel = arguments?.getParcelable("bundle_filter_model")
        groupId = arguments?.getInt("group_id", -1).value()
        event()
        setViewAndData()
    }

    private fun event() {
        view?.findViewById<FontTextView>(R.id.tvReset)!!.setOnClickListener {
            filterModel = null
            setViewAndData()
        }

        view?.findViewById<FontTextView>(R.id.tvPerform)!!.setOnClickListener {
            // If the listener is null, which happens when the dialog was not made by newInstance,
            // this safe call does nothing and the dialog still closes.
            listener?.invoke(toModel())
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.llTime)!!.setOnClickListener {

        }
        view?.findViewById<LinearLayout>(R.id.llAdmin)!!.setOnClickListener {
            // This opens the member picker for this group under request code 180.
            startActivityForResult(
                Intent(context, PickMemberActivity::class.java).putExtra(
                    "group_id",
                    groupId
                ), 180
            )
        }
        view?.findViewById<LinearLayout>(R.id.llMember)!!.setOnClickListener {

        }
        view?.findViewById<LinearLayout>(R.id.llActivity)!!.setOnClickListener {
            // The child dialog's choice goes through setTypeActivity, so the field and its label
            // change together.
            ActivityTypeDialog {
                setTypeActivity(it)
            }.showDialog(childFragmentManager)
        }
    }

    /**
     * The copy order does not matter because each setter writes its own field and its own view.
     * Reset depends on this to clear every choice at once.
     */
    private fun setViewAndData() {
        fromDate = filterModel?.fromDate
        toDate = filterModel?.toDate
        // The range label appears only when both ends are set. If only one date is present, the
        // label shows "all".
        if (fromDate != null && toDate != null)
            view?.findViewById<FontTextView>(R.id.tvTime)!!.text = "$fromDate đến $toDate"
        else
            view?.findViewById<FontTextView>(R.id.tvTime)!!.text = getString(com.solnoria.android.R.string.all)
        setAdmin(filterModel?.admin)
        setMember(filterModel?.member)
        setTypeActivity(filterModel?.typeActivity.value())
    }

    private fun setAdmin(admin: GroupMember?) {
        this.admin = admin
        view?.findViewById<FontTextView>(R.id.tvAdmin)!!.text =
            admin?.userName ?: getString(com.solnoria.android.R.string.all)
    }

    private fun setMember(member: GroupMember?) {
        this.member = member
        view?.findViewById<FontTextView>(R.id.tvMember)!!.text =
            member?.userName ?: getString(com.solnoria.android.R.string.all)
    }

    /**
     * This is public, so it can be called from outside. Any key other than "member" or
     * "check_content", null included, is labeled "all", but the raw value is kept in typeActivity.
     */
    fun setTypeActivity(type: String?) {
        this.typeActivity = type
        val typeStr = when (typeActivity) {
            "member" -> {
                getString(com.solnoria.android.R.string.member)
            }
            "check_content" -> {
                getString(com.solnoria.android.R.string.content_censorship)
            }
            else -> {
                getString(com.solnoria.android.R.string.all)
            }
        }
        view?.findViewById<FontTextView>(R.id.tvActivity)!!.text = typeStr
    }

    /**
     * A null type becomes "all". The dates, admin and member pass through as they are and may be
     * null.
     */
    private fun toModel() =
        FilterModel(fromDate, toDate, admin, member, typeActivity ?: "all")

    override fun getLayoutId() = R.layout.dialog_filter_admin_log

    companion object {
        fun newInstance(
            groupId: Int,
            filterModel: FilterModel?,
            callBack: ((FilterModel) -> Unit)?
        ): FilterDialog {
            val dialog = FilterDialog()
            val bundle = Bundle()
            bundle.putParcelable("bundle_filter_model", filterModel)
            bundle.putInt("group_id", groupId)
            dialog.arguments = bundle
            // The callback is stored on the instance, not in the Bundle. A dialog recreated from
            // its arguments therefore gets the filter and group id back, but no callback.
            dialog.listener = callBack
            return dialog
        }
    }

}
