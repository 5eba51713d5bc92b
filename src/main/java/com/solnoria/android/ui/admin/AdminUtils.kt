/*
 * Runs single admin moderation actions from a screen: changing a user's status, changing home page
 * visibility for a user's posts or for one content item, and setting a post's status. Each public
 * method starts one request, keeps its subscription in a shared CompositeDisposable and uses one
 * loading dialog shared by all actions. Callers learn of success only through their optional
 * listener. Failures end in a simple dialog built from the server message or from the exception
 * message.
 */
package com.solnoria.android.ui.admin

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import solnoria.com.core_app.api.request.ListIDRequest
import solnoria.com.core_app.api.request.StatusUserRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Each action shows the shared loading dialog, calls the API on the io scheduler and handles the
 * reply on the main thread. A body status of 1 gives a toast plus the listener, while any other
 * status or a missing body shows a dialog. Requests still running when the screen of the context
 * is destroyed are dropped, so no reply reaches a finished screen.
 */
class AdminUtils(var context: Context) {

    /**
     * Created on the first showLoading call and reused after that. hideLoading does nothing while
     * it is still null.
     */
    private var loadingDialog: Dialog? = null
    /**
     * The observer is registered only when context is a LifecycleOwner, such as an activity; for
     * any other context nothing here clears the subscriptions. clear() disposes them but leaves
     * the composite open for later adds.
     */
    private val requests = CompositeDisposable().also { requests ->
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) requests.clear()
        })
    }

    /**
     * On success the listener gets back the same userID that was sent, not a value taken from the
     * reply.
     */
    fun setStatusUser(userID: Int, status: Int, message: String, listener: ((Int) -> Unit)?) {
        val request = StatusUserRequest()
        request.id = userID
        request.status = status
        request.message = message
        showLoading()
        requests.add(BaseDependencies.adminAPI.setStatusUser(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                // With no body the check becomes null == 1, which is false, so a missing body also
                // goes to the error dialog.
                if (it.body()?.status == 1) {
                    toast(it.body()?.msg.value())
                    listener?.invoke(userID)
                } else {
                    showDialog(it.body()?.msg.value())
                }
            }, {
                hideLoading()
                // Throwable.message can be null, and toString then puts the text null into the
                // dialog.
                showDialog(it.message.toString())
            }))
    }

    fun changeShowAllPostHomePage(userID: Int, listener: (() -> Unit)?) {
        val request = ListIDRequest()
        // The endpoint takes a list of ids, and only this one user is sent.
        request.ids = listOf(userID)
        showLoading()
        requests.add(BaseDependencies.adminAPI.changeShowOnHomepage(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                if (it.body()?.status == 1) {
                    // Unlike the other actions, success here shows a fixed local string instead of
                    // the server msg.
                    toast(getString(R.string.update_success))
                    listener?.invoke()
                } else {
                    showDialog(it.body()?.msg.value())
                }
            }, {
                hideLoading()
                showDialog(it.message.toString())
            }))
    }

    fun setStatusContent(postID: Int, status: Int, listener: (() -> Unit)?) {
        showLoading()
        requests.add(BaseDependencies.adminAPI.setStatusContent(postID, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                if (it.body()?.status == 1) {
                    toast(it.body()?.msg.value())
                    listener?.invoke()
                } else {
                    showDialog(it.body()?.msg.value())
                }
            }, {
                hideLoading()
                showDialog(it.message.toString())
            }))
    }

    fun disableShowHomeByUser(userID: Int, listener: (() -> Unit)?) {
        showLoading()
        requests.add(BaseDependencies.adminAPI.disableShowHomeByUser(userID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                if (it.body()?.status == 1) {
                    toast(it.body()?.msg.value())
                    listener?.invoke()
                } else {
                    showDialog(it.body()?.msg.value())
                }
            }, {
                hideLoading()
                showDialog(it.message.toString())
            }))
    }

    fun setShowOnHomepageWithFriends(contentID: Int, listener: (() -> Unit)?) {
        showLoading()
        requests.add(BaseDependencies.adminAPI.setShowOnHomepageWithFriends(contentID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                if (it.body()?.status == 1) {
                    toast(it.body()?.msg.value())
                    listener?.invoke()
                } else {
                    showDialog(it.body()?.msg.value())
                }
            }, {
                hideLoading()
                showDialog(it.message.toString())
            }))
    }

    /**
     * All actions share this one dialog. The isShowing check stops a second action from showing it
     * again, and the first reply to arrive hides it even if other requests are still running.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.simpleLoadingDialog(context, getStringFromAPI(R.string.common_59, R.string.loading))
        }
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    private fun hideLoading() {
        // Does nothing if no loading dialog was ever created.
        loadingDialog?.dismiss()
    }

    /**
     * Every failure path ends here, so errors appear as a simple dialog on context and never as a
     * toast.
     */
    private fun showDialog(msg: String) {
        DialogFactory.showSimpleDialog(context, msg)
    }
}
