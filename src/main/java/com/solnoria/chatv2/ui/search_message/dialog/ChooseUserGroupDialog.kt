/*
 * Shows a bottom sheet listing users fetched from the chat API for the thread whose id is in the
 * arguments, and reports the tapped user to a caller-supplied callback. newInstance stores the
 * arguments, callback and already selected user. init then builds the adapter with a
 * UserGroupBinder, attaches it to the RecyclerView and starts the request. The response fills the
 * ListSection on the main thread, and onDismiss disposes the pending request.
 */
package com.solnoria.chatv2.ui.search_message.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.search_message.binder.UserGroupBinder
import com.solnoria.chatv2.utils.toPx
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ChooseUserGroupDialog : BaseBottomDialog() {
    /**
     * Holds the one in-flight request so onDismiss can cancel it.
     */
    private var dispose: Disposable? = null
    private var userListSection: ListSection<SimpleUser>? = null
    private var mOnChooseUser: ((SimpleUser) -> Unit)? = null
    private var userSelected: SimpleUser? = null

    override fun getLayoutId(): Int = R.layout.dialog_choose_user_group

    override fun init() {
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(UserGroupBinder(object : BaseListener.ItemClick<SimpleUser> {
            override fun onItemClick(data: SimpleUser, position: Int) {
                // The callback runs before dismiss, so the caller gets the user even though the
                // dialog closes right after; with a null callback the dialog just closes.
                mOnChooseUser?.invoke(data)
                dismiss()
            }

        }))
        // The section is created and added before getUserGroup runs, so the response always has a
        // section to fill.
        userListSection = ListSection()
        adapter.addSection(userListSection!!)
        view?.findViewById<RecyclerView>(R.id.rvUser)!!.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        view?.findViewById<RecyclerView>(R.id.rvUser)!!.adapter = adapter

        getUserGroup()
    }

    override fun setWindow() {
        super.setWindow()
        // Full width, with a fixed height of 250 passed through toPx.
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, 250.toPx())
    }

    private fun getUserGroup() {
        // The selected user is sent as a one-element JSON array; with no selection this parameter
        // is null.
        val strUserSelected = userSelected?.let {
            Gson().toJson(listOf(it))
        }
        // Results arrive on the main thread; a failure shows a toast with the error message, or
        // the error's toString, only while the dialog still has a context.
        dispose = BaseDependencies.getChatAPI()
            .searchListTagUser(
                BaseApplication.instance.getUserID().toLong(),
                arguments?.getString("thread_id").value(),
                BaseApplication.chatFrom.value(),
                "",
                strUserSelected,
                1
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null body leaves the list as it was.
                it.body()?.also { response ->
                    // The first entry of the result is skipped
                    userListSection?.set(response.data.value().toMutableList().drop(1).map {
                        it.toSimpleUser()

                    })
                }

            }, { error ->
                context?.let { ctx ->
                    Toast.makeText(ctx, error.message ?: error.toString(), Toast.LENGTH_SHORT).show()
                }
            })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Disposing here stops a late response from updating the list after the dialog is gone.
        dispose?.dispose()
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(
            bundle: Bundle,
            userSelected: SimpleUser?,
            onChooseUser: ((SimpleUser) -> Unit)? = null
        ): ChooseUserGroupDialog {
            val fragment = ChooseUserGroupDialog()
            // Only the bundle goes into arguments, where getUserGroup reads thread_id; the
            // callback and selected user are kept as plain fields.
            fragment.arguments = bundle
            fragment.mOnChooseUser = onChooseUser
            fragment.userSelected = userSelected
            fragment.userSelected = userSelected
            return fragment
        }
    }
}
