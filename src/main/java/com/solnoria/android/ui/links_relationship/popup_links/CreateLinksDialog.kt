/*
 * A full-screen dialog for creating, editing or saving a link, holding one photo or video, a
 * title, text, a category and subcategory, collections, a private flag and a personal or business
 * choice. init reads the arguments and builds a fresh CreateLinkRequest. It attaches view-model
 * observers and click listeners, asks the view model for collections and categories, then fills
 * the views from the given link. Picked media, chooser dialogs and typed text all write into that
 * one request. Save sends it through the view model, and each success dismisses the dialog and
 * reports to the caller's callback.
 */
package com.solnoria.android.ui.links_relationship.popup_links

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.api.request.CreateLinkRequest
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.dialog.BaseDialogList
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.DialogFragmentBaseViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.popup.ChooseBSTDialog
import com.bumptech.glide.request.target.Target
import com.github.florent37.runtimepermission.PermissionResult
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.Playable
import im.ene.toro.exoplayer.ToroExo
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateLinksDialog : DialogFragmentBaseViewModel<CreateLinksViewModel>() {

    override fun getTheme(): Int {
        return R.style.Dialog_Fullscreen_NoTitle
    }

  /**
   * Action codes passed through the arguments bundle; fromValue maps any unknown number, such as 0
   * or 9, to ADD_LINK_IN_COLLECTION rather than failing.
   */
  enum class TypeAction(val value: Int) {
        CREATE(1), EDIT(2), SAVE(3), DELETE(4), ADD_LINK_IN_COLLECTION(5);
        companion object {
            fun fromValue(value: Int): TypeAction {
                return when(value) {
                    1 -> CREATE
                    2 -> EDIT
                    3 -> SAVE
                    4 -> DELETE
                    5 -> ADD_LINK_IN_COLLECTION
                    else -> ADD_LINK_IN_COLLECTION
                }
            }
        }
    }

    /**
     * Readable from outside but only replaced here; it stays null until init runs and is rebuilt
     * on every init.
     */
    var createLinkRequest: CreateLinkRequest? = null
        private set
    /**
     * Receives the action that finished and the returned link, or DELETE with null; it is set from
     * newInstance, not from the arguments bundle.
     */
    private var callbackCreateOrEdit : ((TypeAction, CustomLink?) -> Unit)? = null

    private var itemLink: CustomLink? = null
    private var typeAction = TypeAction.CREATE

    /**
     * Ids of the collections the edited link already belongs to; showSelectedCollections matches
     * them against the loaded collections.
     */
    private var selectedCollections: List<Int>? = null
    private var collections: List<CollectionLink>? = null
    private var categories: List<CategoryLink>? = null
    /**
     * Subcategories whose parentId equals the chosen category, cut from allSubCategory by
     * getSubCategories.
     */
    private var subCategory: List<CategoryLink>? = null

    /**
     * isHideGroup hides the personal/business radio group; isShop picks which of its two buttons
     * init checks.
     */
    private var isHideGroup = false
    private var isShop = false

    override fun getLayoutId(): Int = R.layout.dialog_create_links

    fun showDialog(supportFragmentManager: FragmentManager): CreateLinksDialog {
        show(supportFragmentManager, "CreateLinksDialog")
        return this
    }

    fun setHideGroup(isHideGroup: Boolean): CreateLinksDialog {
        this.isHideGroup = isHideGroup
        return this
    }

    fun setIsShop(isShop: Boolean): CreateLinksDialog {
        this.isShop = isShop
        return this
    }

    fun setCallbackCreateOrEdit(callbackCreateOrEdit: ((TypeAction, CustomLink?) -> Unit)? = null) {
        this.callbackCreateOrEdit = callbackCreateOrEdit
    }

    override fun init() {
        view?.findViewById<ViewGroup>(R.id.rlRoot)!!.setTextForViews()
        this.itemLink = arguments?.getParcelable("link_relationship")
        // A missing argument falls back to 1, which fromValue turns into CREATE.
        this.typeAction = TypeAction.fromValue(arguments?.getInt("type_action_link", 1) ?: 1)
        createLinkRequest = CreateLinkRequest()
        // Observers and listeners are attached before the loads below start, so the results reach
        // this dialog.
        liveDataEvents()
        eventViews()
        viewModel.getCollectionsLinks()
        viewModel.getCategories()
        // CREATE only prefills from the passed link; every other action loads it for editing, and
        // SAVE also swaps the title and hides delete.
        if (typeAction == TypeAction.CREATE) {
            setDataLink(itemLink)
        } else {
            setDataLinkUpdate(itemLink, typeAction == TypeAction.SAVE)
        }
        // This runs after setDataLinkUpdate, so the isShop choice replaces the button picked from
        // the link's shoId. Because the group listener is already attached, a changed check here
        // also clears the request's collections.
        view?.findViewById<RadioGroup>(R.id.rvGroup)!!.visibility = if (isHideGroup) View.GONE else View.VISIBLE
        if (!isShop) {
            view?.findViewById<RadioButton>(R.id.rbPersonal)!!.isChecked = true
        } else {
            view?.findViewById<RadioButton>(R.id.rbBusiness)!!.isChecked = true
        }
    }

    private fun liveDataEvents() {
        // Dismisses first, then reports the current typeAction together with the link the view
        // model returned.
        viewModel.createOrEditLink().reObserve(this) {
            dismissAllowingStateLoss()
            callbackCreateOrEdit?.invoke(typeAction, it)
        }

        viewModel.deleteLink().reObserve(this) {
            dismissAllowingStateLoss()
            callbackCreateOrEdit?.invoke(TypeAction.DELETE, null)
        }

        // An empty result keeps the earlier list but still shows the empty text. The re-run of
        // showSelectedCollections covers editing when collections arrive after setDataLinkUpdate.
        viewModel.collectionsLinks().reObserve(this) {
            if (it.isNotNullAndEmpty()) {
                this.collections = it
            }
            view?.findViewById<FontTextView>(R.id.tvChooseBST)?.asyncText(
                    if (it.isNotNullAndEmpty())
                        getStringFromAPI(R.string.personal_page_link_100, R.string.choose_a_bst)
                    else
                        getStringFromAPI(R.string.entertainment_39,R.string.empty_bst))
            showSelectedCollections(this.collections)
        }

        viewModel.categoriesLink().reObserve(this) {
            this.categories = it
        }

        // Restoring the saved category needs the full subcategory list, so it is retried each time
        // that list arrives.
        viewModel.subCategoriesLink().reObserve(this) {
            this.allSubCategory = it
            showSelectedCategories(this.createLinkRequest?.cateID.value())
        }
    }

    private fun eventViews() {
        view?.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener { dismiss() }
        // Copies the on-screen state into the request before sending; media size, title, text and
        // flags are read at click time.
        view?.findViewById<FontTextView>(R.id.btSave)!!.setOnClickListener {
            createLinkRequest?.apply {
                if (pathImage.isNotNullAndEmpty() || pathVideo.isNotNullAndEmpty()) {
                    // Size comes from the view showing the media, and the photo wins when both
                    // paths are set. With pathImage "a.jpg", the ImageView's measured width and
                    // height are sent; with no media, the old values stay.
                    imgWidth = if (pathImage.isNotNullAndEmpty()) view?.findViewById<ImageView>(R.id.ivPhoto)!!.width.toString() else view?.findViewById<PlayerView>(R.id.playerView)!!.width.toString()
                    imgHeight = if (pathImage.isNotNullAndEmpty()) view?.findViewById<ImageView>(R.id.ivPhoto)!!.height.toString() else view?.findViewById<PlayerView>(R.id.playerView)!!.height.toString()
                }
                title = view?.findViewById<FontEditText>(R.id.txtTitle)!!.text?.trim().toString()
                description = view?.findViewById<FontEditText>(R.id.txtContent)!!.text?.trim().toString()
                // The box means private, so checked gives isPublic "0" and unchecked gives "1".
                this.isPublic = if (view?.findViewById<CheckBox>(R.id.cbPrivate)!!.isChecked) "0" else "1"
                this.isPersonal = if (view?.findViewById<RadioButton>(R.id.rbPersonal)!!.isChecked) "1" else "0"
            }
            // Pauses playback before the request leaves, whichever branch is taken.
            stopVideo()
            when(typeAction) {
                TypeAction.SAVE -> { viewModel.saveOtherLinks(requireContext(), createLinkRequest) }
                else -> {
                    // A null id tells the view model to create; otherwise the edited link's id and
                    // linkType go with it.
                    viewModel.createOrEditLink(
                            requireContext(),
                            createLinkRequest,
                            if (isCreate()) null else itemLink?.id.value().toInt()
                            , itemLink?.linkType.value())
                }
            }

        }

        view?.findViewById<FontTextView>(R.id.btDelete)?.setOnClickListener {
            // Deletes by the loaded link's type and id; success arrives through the deleteLink
            // observer above.
            viewModel.deleteLink(itemLink?.linkType.value(), itemLink?.id.value().toInt())
        }
        // Request code 116 is the one onActivityResult handles. A denial is passed to HelperImage
        // with the permission result.
        view?.findViewById<AppCompatImageView>(R.id.ivAdd)?.setOnClickListener {
            checkPermissionOpenPhotos(HelperImage(),this,{
                val intent = Intent(context, ChoosePhotoActivity::class.java)
                intent.putExtra("single-choose", true)
                startActivityForResult(intent, 116)
            }, { pair: Pair<HelperImage, PermissionResult> ->
                pair.first.checkPermissionsForeverDenied(requireContext(), pair.second)
            })
        }

        view?.findViewById<LinearLayout>(R.id.llCategories)?.setOnClickListener {
            if (categories.isNotNullAndEmpty()) {
                showCategoryLinksDialog(categories)
            }
        }

        view?.findViewById<LinearLayout>(R.id.llSubCategories)?.setOnClickListener {
            if (subCategory.isNotNullAndEmpty()) {
                showSubCategoryLinksDialog(subCategory)
            }
        }

        // In ADD_LINK_IN_COLLECTION mode the collection chooser never opens.
        view?.findViewById<FontTextView>(R.id.tvChooseBST)?.setOnClickListener {
            /*
            * Do action choose Links to collection
             */
            if (collections.isNotNullAndEmpty() && typeAction != TypeAction.ADD_LINK_IN_COLLECTION) {
                showCollectionLinksDialog(collections)
            }
        }

        // ChooseBSTDialog receives the business flag, so a personal/business switch drops the
        // chosen collections and resets the label.
        view?.findViewById<RadioGroup>(R.id.rvGroup)?.setOnCheckedChangeListener { _, _ ->
            createLinkRequest?.collection = null
            view?.findViewById<TextView>(R.id.tvChooseBST)!!.asyncText(
                    getStringFromAPI(R.string.personal_page_link_100, R.string.choose_a_bst)
            )
        }

        // Changing media reuses the add button's permission and picker flow.
        view?.findViewById<LinearLayout>(R.id.llEditPhoto)?.setOnClickListener {
            view?.findViewById<AppCompatImageView>(R.id.ivAdd)?.performClick()
        }
    }

    /**
     * Loads an existing link for editing. Media views are set up first, and the request is then
     * filled straight from the item, so the paths written by setUpVideo or setUpPhoto are
     * overwritten.
     */
    private fun setDataLinkUpdate(item: CustomLink?, isSaveBST: Boolean = false) {
        item ?: return
        // A nonzero shoId marks a business link; the same test sets isPersonal "0" further down.
        if (item.shoId != 0) {
            view?.findViewById<RadioButton>(R.id.rbBusiness)!!.isChecked = true
        } else {
            view?.findViewById<RadioButton>(R.id.rbPersonal)!!.isChecked = true
        }
        if (item.isVideo()) {
            setUpVideo(item.videoFullPath.value(), item.getWidth(), item.getHeight())
        } else {
            setUpPhoto(item.pathImage.value(), item.getWidth(), item.getHeight())
        }
        if (isSaveBST) {
            view?.findViewById<View>(R.id.btDelete)!!.gone()
            view?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(
                    getStringFromAPI(R.string.shop_page_gallery_32, R.string.add_links)
            )

        } else if (!isCreate()) {
            view?.findViewById<View>(R.id.btDelete)!!.visible()
            view?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(
                    getStringFromAPI(R.string.link_detail_5, R.string.edit_links)
            )
        }
        createLinkRequest?.apply {
            pathImage = item.imagePath
            pathVideo = item.videoPath
            // Holds the video path when there is one, else the image path; for a video item with
            // videoPath "v" this becomes "v".
            dulicateMedia = if (item.videoPath.isNotNullAndEmpty()) item.videoPath else item.imagePath
            imgWidth = item.getWidth().toString()
            imgHeight = item.getHeight().toString()
            title = item.title
            // The link's linkDescription goes into description and its description goes into
            // content.
            description = item.linkDescription
            content = item.description
            link = item.link
            categoryLinkId = item.cateLinkId.value().toString()
            // cateID keeps the original category for showSelectedCategories, while categoryLinkId
            // changes with later picks.
            cateID = item.cateLinkId.value()
            isPublic = item.isPublic.toString()
            isPersonal = if (item.shoId != 0) "0" else "1"
        }
        selectedCollections = item.collections
        // Works only if collections already loaded; otherwise the collections observer repeats
        // this match.
        showSelectedCollections(collections)
        setDataLink()
        showSelectedCategories(createLinkRequest?.cateID.value())
    }

    /**
     * Pushes the request's title, content and description into the fields; private stays unchecked
     * only when isPublic is exactly "1".
     */
    private fun setDataLink() {
        view?.findViewById<TextView>(R.id.txtTitle)!!.asyncText(createLinkRequest?.title.value())
        view?.findViewById<TextView>(R.id.txtContent)!!.asyncText(createLinkRequest?.content.value())
        view?.findViewById<TextView>(R.id.txtDescription)!!.asyncText(createLinkRequest?.description.value())
        view?.findViewById<CheckBox>(R.id.cbPrivate)!!.isChecked = !(createLinkRequest?.isPublic == "1")
    }

    private var playable: Playable? = null

    /**
     * Hides the photo and add button and shows the player. The old player is released before a new
     * one is built, and playback starts at once. With isFromReviewLink true the video is shown but
     * pathVideo is left empty.
     */
    private fun setUpVideo(videoFullPath: String, width: Int, height: Int, isFromReviewLink: Boolean = false) {
        view?.findViewById<ImageView>(R.id.ivPhoto)?.gone()
        view?.findViewById<View>(R.id.ivAdd)!!.gone()
        view?.findViewById<View>(R.id.llEditPhoto)!!.visible()

        view?.findViewById<PlayerView>(R.id.playerView)?.visible()
        releaseVideo()

        createLinkRequest?.dulicateMedia = null
        createLinkRequest?.pathImage = ""
        createLinkRequest?.pathVideo = if (!isFromReviewLink) videoFullPath else ""
        playable = ExoPlayable(ToroExo.with(context).defaultCreator, Uri.parse(videoFullPath.value()), null).apply {
            prepare(true)
            setPlayerView(view?.findViewById(R.id.playerView))
            play()
        }
        view?.findViewById<PlayerView>(R.id.playerView)?.findViewById<CustomControlView>(R.id.exo_controller)?.enableVolume()
    }

    /**
     * Same switch for a photo. Glide caps the width at the screen width and keeps the original
     * height. A review-link photo is displayed while pathImage stays empty.
     */
    private fun setUpPhoto(photoPath: String, width: Int, height: Int, isFromReviewLink: Boolean = false) {
        createLinkRequest?.pathImage = if (!isFromReviewLink) photoPath else ""
        createLinkRequest?.pathVideo = ""
        createLinkRequest?.dulicateMedia = null

        releaseVideo()
        view?.findViewById<ImageView>(R.id.ivPhoto)?.visible()
        view?.findViewById<PlayerView>(R.id.playerView)?.gone()

        view?.findViewById<View>(R.id.ivAdd)!!.gone()
        view?.findViewById<View>(R.id.llEditPhoto)!!.visible()

        requireContext().let {
            val builder = ImageUtils.glideApp(it, photoPath, true)?.override(UIUtils.getScreenWidth(it), Target.SIZE_ORIGINAL)
            builder?.into(view?.findViewById<ImageView>(R.id.ivPhoto)!!)
        }
    }

    /**
     * Pauses but keeps the player, so returning can resume it; the player is released only when
     * the view is destroyed.
     */
    override fun onStop() {
        super.onStop()
        stopVideo()
    }

    private fun stopVideo() {
        playable?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseVideo()
    }

    /**
     * Release, detach from the view, then forget it; with no player every step does nothing.
     */
    private fun releaseVideo() {
        playable?.release()
        playable?.setPlayerView(null)
        playable = null
    }

    /**
     * Prefill for CREATE from a shared link. Its image is shown through the review-link path, its
     * description fills both text fields, and its link is copied into the request.
     */
    private fun setDataLink(data: CustomLink?) {
        setUpPhoto(data?.pathImage.value(), 0, 0, true)

        data?.title?.let {
            view?.findViewById<TextView>(R.id.txtTitle)!!.asyncText(it)
        }

        data?.description?.let {
            view?.findViewById<TextView>(R.id.txtDescription)!!.asyncText(it)
        }

        data?.description?.let {
            view?.findViewById<TextView>(R.id.txtContent)!!.asyncText(it)
        }

        createLinkRequest?.link = data?.link
    }

    private fun showCollectionLinksDialog(collectionLinks: List<CollectionLink>?) {
        collectionLinks?.let {
            // Passes the current selection and whether business is checked. The picked list
            // replaces the request's collections, and the label joins names with ", ", so "A" and
            // "B" show as "A, B".
            ChooseBSTDialog(requireContext(), it.value(), createLinkRequest?.collection, !view?.findViewById<RadioButton>(R.id.rbPersonal)!!.isChecked) { list ->
                createLinkRequest?.collection = list
                view?.findViewById<TextView>(R.id.tvChooseBST)!!.asyncText(run {
                    list.fold("") { acc, collectionLinks ->
                        if (acc == "") {
                            acc + collectionLinks.name.value()
                        } else {
                            acc + ", " + collectionLinks.name.value()
                        }
                    }
                })
            }.show()
        }
    }

    private fun showCategoryLinksDialog(collectionLinks: List<CategoryLink>?) {
        DialogFactory.showCategoryLinksDialog(
                requireContext(),
                getStringFromAPI(R.string.shop_page_link_detail_89, R.string.choose_categories),
                collectionLinks.value(),
                object : BaseDialogList.OnSelectedItem<CategoryLink> {
                    // Stores the parent category's id, then narrows the subcategory list to its
                    // children.
                    override fun onSelected(position: Int, data: CategoryLink) {
                        createLinkRequest?.categoryLinkId = data.id.value().toString()
                        view?.findViewById<TextView>(R.id.tvChooseCategories)!!.asyncText(
                                data.name.value())
                        getSubCategories(data.id)
                    }
                })
    }

    private var allSubCategory: List<CategoryLink>? = null
    private fun showSubCategoryLinksDialog(collectionLinks: List<CategoryLink>?) {
        DialogFactory.showCategoryLinksDialog(
                requireContext(),
                getStringFromAPI(R.string.shop_page_link_detail_90, R.string.choose_sub_categories),
                collectionLinks.value(), object : BaseDialogList.OnSelectedItem<CategoryLink> {
            // A subcategory pick overwrites categoryLinkId, so the request keeps the most specific
            // choice made last.
            override fun onSelected(position: Int, data: CategoryLink) {
                createLinkRequest?.categoryLinkId = data.id.value().toString()
                view?.findViewById<TextView>(R.id.tvChooseSubCategories)!!.asyncText(
                        data.name.value())
            }
        })
    }

    /**
     * Filters the loaded subcategories by parentId on a computation thread and takes the result on
     * the main thread. isShow false keeps the current label, which showSelectedCategories relies
     * on when restoring a saved choice.
     */
    fun getSubCategories(parentId: Int?, isShow: Boolean = true) {
        Flowable.create<List<CategoryLink>>(FlowableOnSubscribe<List<CategoryLink>> { emitter ->
            val list = allSubCategory?.filter { it.parentId == parentId }
            emitter.onNext(list.value())
        }, BackpressureStrategy.MISSING).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Replaced even when empty, which disables the subcategory chooser's click.
                    this.subCategory = it
                    if (isShow)
                        view?.findViewById<FontTextView>(R.id.tvChooseSubCategories)?.asyncText(
                            if (subCategory.isNotNullAndEmpty())
                                getStringFromAPI(R.string.shop_page_link_detail_90, R.string.choose_sub_categories)
                            else
                                getStringFromAPI(R.string.personal_page_link_101,R.string.empty_sub_categories),
                        )
                }, {
                    // Failures are only printed; subCategory keeps its previous value.
                    it.printStackTrace()
                })
    }

    /**
     * Editing only: the request's collections become those whose id is in selectedCollections.
     * Selected [3, 7] against loaded ids 3, 5, 7 keeps 3 and 7, and the label lists their names.
     */
    private fun showSelectedCollections(collectionLinks: List<CollectionLink>?) {
        if (!isCreate() && selectedCollections.isNotNullAndEmpty() && collectionLinks.isNotNullAndEmpty()) {
            createLinkRequest?.collection = collectionLinks?.filter {
                selectedCollections?.contains(it.id.value()).value()
            }
            view?.findViewById<TextView>(R.id.tvChooseBST)!!.asyncText(run {
                createLinkRequest?.collection?.fold("") { acc, collectionLinks ->
                    if (acc == "") {
                        acc + collectionLinks.name.value()
                    } else {
                        acc + ", " + collectionLinks.name.value()
                    }
                } ?: ""
            })
        }
    }

    /**
     * Needs both lists loaded. cateId is first looked up among subcategories; if found, its parent
     * supplies the category label and sibling list. For cateId 12 with parent 4, both labels are
     * filled and subCategory becomes the children of 4.
     */
    private fun showSelectedCategories(cateId: Int) {
        if (!isCreate() && categories.isNotNullAndEmpty() && allSubCategory.isNotNullAndEmpty()) {
            //Kiểm tra category được chọn có back lên Parent category hay không
            allSubCategory?.find { it.id.value() == cateId }?.let { subCategory ->

                view?.findViewById<TextView>(R.id.tvChooseSubCategories)?.asyncText(
                        subCategory.name.value())

                if (subCategory.parentId != 0) {
                    categories?.find { it.id.value() == subCategory.parentId }?.let { category ->
                        getSubCategories(category.id, false)

                        view?.findViewById<TextView>(R.id.tvChooseCategories)?.asyncText(
                                category.name.value())
                    }
                }

            } ?: kotlin.run {

                // No subcategory matched, so cateId is treated as a top-level category and its
                // children are loaded without changing the subcategory label.
                categories?.find { it.id.value() == cateId }?.let {
                    getSubCategories(it.id, false)

                    view?.findViewById<TextView>(R.id.tvChooseCategories)?.asyncText(
                            it.name.value())
                }

            }
        }
    }

    private fun changeScaleHeight(view: View, width: Int, height: Int) {
        view.layoutParams.height = if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else UIUtils.getScreenWidth(context).times(height).div(
                if (width == 0) 1 else width
        )
        view.requestLayout()
    }

    private fun isCreate() = typeAction == TypeAction.CREATE

    /**
     * Only request 116 with RESULT_OK is handled. isChangeMedia tells the request that new media
     * was picked, and the file is shown as a video or photo with its path stored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            116 -> {
                if (resultCode == Activity.RESULT_OK) {
                    (data?.getParcelableExtra<ResourceData>("resource"))?.let {
                        createLinkRequest?.isChangeMedia = true
                        if (it.isVideo.value()) {
                            setUpVideo(it.filePath.value(), it.width, it.height)
                        } else {
                            setUpPhoto(it.filePath.value(), it.width, it.height)
                        }
                    }
                }
            }
        }
    }

    override fun getClassViewModel() = CreateLinksViewModel::class.java

    companion object {
        /**
         * The callback is set directly on the instance; the link, when not null, and the action
         * code travel in the arguments that init reads.
         */
        fun newInstance(
                typeAction: TypeAction = TypeAction.CREATE,
                itemLink: CustomLink? = null,
                callbackCreateOrEdit: ((TypeAction, CustomLink?) -> Unit)? = null
                        ): CreateLinksDialog {
            return CreateLinksDialog().apply {
                setCallbackCreateOrEdit(callbackCreateOrEdit)
                arguments = Bundle().apply {
                    itemLink?.let { putParcelable("link_relationship", itemLink) }
                    putInt("type_action_link", typeAction.value)
                }
            }
        }
    }
}
