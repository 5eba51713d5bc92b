/*
 * Runs the second step of adding an image to a collection: a bottom sheet with the image
 * thumbnail, a title field and a privacy switch. Saving sends the request through the repository
 * into collectionLiveData. That LiveData's observer, registered in init against the hosting
 * activity, hides loading and toasts the result's size.
 */
package com.solnoria.android.ui.collection

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toast

import com.solnoria.android.R
import com.solnoria.android.common.base.dialog.BaseBottomSheetDialog
import com.solnoria.android.utils.ContextUtils
import kotlinx.android.synthetic.main.dialog_add_collection_step2.*

class DialogAddCollectionStep2(
    context: Context,
    var urlImage: String
) : BaseBottomSheetDialog(
    context,
    R.style.AppBottomSheetDialogTheme
), View.OnClickListener {

    init {
        setContentView(R.layout.dialog_add_collection_step2)
        buttonClose.setOnClickListener(this)
        ImageUtils.loadImage(context, urlImage, imgThumbCollection)
        buttonSave.setOnClickListener(this)
        // The scanForActivity result is force-unwrapped and cast, so the context must lead to an
        // activity that is a LifecycleOwner; the observer then follows that activity's lifecycle.
        collectionLiveData?.observe((ContextUtils.scanForActivity(context)!!) as LifecycleOwner, Observer {
            hideLoading()
            it.size.toString().toast()
        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // These ids come from the splitapp.ktshanoi R class, not from com.solnoria.android.R.
            solnoria.com.splitapp.ktshanoi.R.id.buttonSave -> saveCollection()

            solnoria.com.splitapp.ktshanoi.R.id.buttonClose -> dismiss()
        }
    }

    fun saveCollection() {
        val nameCollection =  editTextTitleCollection.text.toString()
        // Only an exactly empty title is rejected; a title made only of spaces passes.
        if(nameCollection == "") {
            R.string.error_empty_collection_name.getString().toast()
        } else {
            val privacy = swichButton.isChecked
            showLoading()
            // Privacy is sent as 1 when the switch is on and 0 when it is off, and the returned
            // subscription is kept in subscriptions.
            subscriptions.add(builderRepository.execute(collectionRepository.addCollection(urlImage,if(privacy){1}else{0},nameCollection),collectionLiveData))
        }
    }
}
