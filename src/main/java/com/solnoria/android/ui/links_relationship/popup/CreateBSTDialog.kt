/*
 * Shows a centred dialog for creating or editing a link collection. The form's values are gathered
 * into a CreateCollectionRequest object. The save, edit-photo and add-photo taps are passed to
 * onClickItem together with the tapped view's id, and the caller reads the filled request through
 * getCreateCollectionRequest. Top-level categories are loaded in the background from a JSON list
 * held in SharedPrefs, and they feed the category picker and the edit-mode category label. The
 * request object and the views are set up in onCreate, so setDataLinkUpdate and setUpPhoto need to
 * run after it.
 */
package com.solnoria.android.ui.links_relationship.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import solnoria.com.core_app.api.request.CreateCollectionRequest
import solnoria.com.core_app.common.dialog.BaseDialogList
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialog_add_bst.*

class CreateBSTDialog(
    mContext: Context,
    var onClickItem: ActionsLinksDialog.OnSelectedItem<CreateBSTDialog>? = null,
    val isCreate: Boolean = false
) :
    Dialog(mContext, R.style.DialogThemeActionsHome) {

    // Stays null until the background load in getCategories delivers its result on the main
    // thread. It holds only categories whose parentId is null or 0.
    private var categories: MutableList<CategoryLink>? = null

    // Created in onCreate. Until then, every safe-call write to it is skipped.
    private var createCollectionRequest: CreateCollectionRequest? = null

    fun getCreateCollectionRequest() = createCollectionRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_add_bst)
        setTextForViews(rlRoot)
        createCollectionRequest = CreateCollectionRequest()

        ivClose.setOnClickListener { dismiss() }
        // In create mode the layout's default title is kept. Edit mode replaces it with the
        // server-provided text.
        if (!isCreate) {
            tvTitle.asyncText(getStringFromAPI(R.string.personal_page_link_gallery_26))
        }
        btSave.setOnClickListener {
            // A blank or whitespace-only name shows an error on the field and returns early, so
            // the listener is not notified.
            if (txtName.text?.trim().toString().value().isEmpty()) {
                txtName.error =
                    getStringFromAPI(R.string.personal_page_link_gallery_36,R.string.error_empty_collection_name)
                return@setOnClickListener
            }
            // These are the image view's laid-out pixel sizes, stored as strings. They read 0 if
            // the view has not been measured.
            createCollectionRequest?.imgWidth = ivPhoto.width.toString()
            createCollectionRequest?.imgHeight = ivPhoto.height.toString()
            createCollectionRequest?.name = txtName.text?.trim().toString()
            createCollectionRequest?.content = txtContent.text?.trim().toString()
            createCollectionRequest?.isPublic =
                if (cbPrivate.isChecked) "0" else "1" //0-private 1-public
            createCollectionRequest?.isPersonal =
                if (rbPersonal.isChecked) "1" else "0" //1-Personal 0-Business
            // The listener tells the actions apart by view id, and it reads the request it was
            // just given from this dialog.
            onClickItem?.onSelected(this, it.id)
        }

        llEditPhoto?.setOnClickListener {
            onClickItem?.onSelected(this, it.id)
        }

        ivAdd?.setOnClickListener {
            onClickItem?.onSelected(this, it.id)
        }

        llCategories?.setOnClickListener {
            // Does nothing while the categories have not loaded yet or the list is empty.
            if (categories.isNotNullAndEmpty()) {
                DialogFactory.showCategoryLinksDialog(
                    context,
                    getStringFromAPI(R.string.personal_page_link_gallery_7),
                    categories.value(),
                    object : BaseDialogList.OnSelectedItem<CategoryLink> {
                        override fun onSelected(position: Int, data: CategoryLink) {
                            // The chosen id is stored as a string, for example id 7 becomes "7".
                            createCollectionRequest?.cateId = data.id.toString()
                            tvChooseCategories.asyncText(data.name.value())
                        }
                    }
                )
            }
        }

        getCategories()
    }

    // Fills the form from an existing collection for editing. A null collection gives a null
    // shopId, which is not 0, so Business is selected.
    fun setDataLinkUpdate(collectionLink: CollectionLink?) {
        // Personal
        if (collectionLink?.shopId == 0) {
            rbPersonal.isChecked = true
        } else {
            rbBusiness.isChecked = true
        }
        // Avatar
        this.setUpPhoto(collectionLink?.avatarFull.value(), true)
        //Name
        txtName.asyncText(collectionLink?.name.value())

        createCollectionRequest?.avatarLocal = collectionLink?.avatarPath
        //Content
        txtContent.asyncText(collectionLink?.description.value())
        //Public | Private
        cbPrivate.isChecked = collectionLink?.isPublic != 1
        // General | Normal
        showSelectedCategories(collectionLink?.cateId.value())
        // The group section is hidden for a general collection and shown otherwise.
        rvGroup.visibility = if(collectionLink?.isGeneralCollection().value()) View.GONE else View.VISIBLE
    }

    private fun showSelectedCategories(cateId: Int) {
        // The category label is only filled in edit mode.
        if (isCreate) return
        // The label is set only if the background category load has already finished. If it has
        // not, the label is left unchanged.
        if (categories.isNotNullAndEmpty()) {
            categories?.firstOrNull {
                it.id.value() == cateId
            }?.run {
                tvChooseCategories?.asyncText(name.value())
            }
        }
    }

    // Hides the add button and shows the edit control. The image is sized to the screen width
    // while keeping its original height.
    fun setUpPhoto(photoPath: String, isFromReview: Boolean = false) {
        ivAdd.gone()
        llEditPhoto.visible()
        if (!isFromReview)
            createCollectionRequest?.photoPath = photoPath
        ImageUtils.glideApp(context, photoPath, true)
            ?.override(UIUtils.getScreenWidth(context), Target.SIZE_ORIGINAL)
            ?.into(ivPhoto)
    }

    // Parses the cached JSON on a computation thread and emits the list once without completing.
    // The filtered result is assigned on the main thread, and errors are only printed.
    fun getCategories() {

        Flowable.create<List<CategoryLink>>({ emitter: FlowableEmitter<List<CategoryLink>> ->
            val token = object : TypeToken<List<CategoryLink>>() {}.type

            val categoriesData =
                Gson().fromJson<List<CategoryLink>>(
                    SharedPrefs.getInstance()
                        ?.get(
                            "solnoria_share_category_links",
                            String::class.java
                        ),
                    token
                )
            emitter.onNext(categoriesData.value())

        }, BackpressureStrategy.MISSING)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                categories =
                    items?.filter {
                        it.parentId == null || it.parentId == 0
                    }?.toMutableList()
            }, { it.printStackTrace() })
    }
}
