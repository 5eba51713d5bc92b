/*
 * Shows one comment card above an input box and lets the user either post a new comment tied to it
 * (live mode) or edit its text (edit mode), with photos or videos, links and products attached
 * before sending through the shared CommentViewModel. initEventAndData builds the product and link
 * strips, reads the mode and comment from the arguments, and wires a keyboard-status stream and
 * text watchers that move a MotionLayout between its start (expanded input) and end (collapsed
 * input) states. isStartAnimInput records which of the two was last requested. Picker screens
 * report back through onActivityResult with request codes 116 (photos), 127 (links) and 125
 * (products), and flair-user choices arrive as EventBus events. onDestroyView unregisters the bus,
 * detaches the watchers and disposes the subscriptions.
 */
package com.solnoria.android.ui.comment.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.common.ul.SimpleTextWatcherSearch
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.FlairUser
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.ItemCommentType
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.KeyboardStatus
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.keyboardStatus
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.MotionTransitionListener
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.comment.CommentViewModel
import com.solnoria.android.ui.comment.adapter.PhotoSelectedAdapter
import com.solnoria.android.ui.comment.adapter.ProductChooseAdapter
import com.solnoria.android.ui.comment.binders.LinksCommentBinder
import com.solnoria.android.ui.comment.viewholder.OnePhotoCommentViewHolder
import com.solnoria.android.ui.comment.viewholder.PhotosCommentViewHolder
import com.solnoria.android.ui.comment.viewholder.TextCommentViewHolder
import com.solnoria.android.ui.comment.viewholder.VideoCommentViewHolder
import solnoria.com.core_app.utils.isVideoFile
import com.solnoria.android.utils.openChooseProductComment
import com.vanniktech.emoji.EmojiPopup

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.fragment_live_comment.*
import kotlinx.android.synthetic.main.fragment_live_comment.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements PhotoSelectedAdapter.ItemSelect so tapping a photo in the selected strip calls
 * onItemClick, and MotionTransitionListener so each transition callback can re-hide the add-photo
 * button in edit mode.
 */
@ShareViewModel
class LiveCommentFragment : BaseFragmentViewModel<CommentViewModel>(), PhotoSelectedAdapter.ItemSelect,
    MotionTransitionListener {
    override fun getLayoutId() = R.layout.fragment_live_comment

    /**
     * Comment shown in the card, read from the "OBJECT_COMMENT" argument; when it is null no card
     * is built and every id passed to the view model falls back to null or value() defaults.
     */
    private var comment: Comment? = null
    private var disposable: Disposable? = null
    /**
     * True for posting a new comment, false for editing; holds the default true until
     * setUpRecyclerViewComment reads "IS_LIVE_COMMENT".
     */
    private var isLiveComment = true
    /**
     * Link strings shown in rvLinks, created in setUpRecyclerViewLinks and handed to postComment
     * as the link list.
     */
    var linksDataManager: DataListManager<String>? = null
    private var emojiPopup: EmojiPopup? = null
    /**
     * True after the MotionLayout was sent to its start (expanded) state, false after its end
     * state; the arrow button toggles from it and onTransitionCompleted picks the hint and line
     * count from it.
     */
    private var isStartAnimInput = false
    /**
     * Taken from CommentActivity; PRODUCT hides the add-product button and makes productId the
     * post target.
     */
    private var typeHeader: TypeHeader? = null
    var linksBinder: LinksCommentBinder? = null

    /**
     * Edit mode re-hides the add-photo button on every transition callback, so it stays gone
     * whatever visibility the constraint sets apply during the animation.
     */
    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        if (!isLiveComment) ivAddPhotoComment.gone()
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        if (!isLiveComment) ivAddPhotoComment.gone()
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        if (!isLiveComment) ivAddPhotoComment.gone()
    }

    /**
     * Collapsed input shows the short hint "Aa" on one line; expanded input shows the full
     * write-comment hint on up to two lines.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        if (!isStartAnimInput) {
            view?.txtInputComment?.setHint("Aa")
            view?.txtInputComment?.setMaxLines(1)
        } else {
            view?.txtInputComment?.setHint(R.string.write_comment)
            view?.txtInputComment?.setMaxLines(2)
        }
        if (!isLiveComment) ivAddPhotoComment.gone()
    }

    override fun getClassViewModel(): Class<CommentViewModel> = CommentViewModel::class.java

    /**
     * setUpRecyclerViewComment must run before the isLiveComment branch below, because it is what
     * reads the mode from the arguments.
     */
    override fun initEventAndData(view: View) {
        EventBus.getDefault().register(this)
        typeHeader = (activityMe as? CommentActivity)?.getTypeHeader()
        setUpRecyclerViewProductSelected()
        setUpRecyclerViewLinks()
        // typingComment has an empty onSearch; textChange is the watcher that enables or disables
        // the send button.
        txtInputComment.addTextChangedListener(typingComment)
        txtInputComment.addTextChangedListener(textChange)
        (activity as? CommentActivity)?.hideInputComment(true)
        setUpRecyclerViewComment()
        setUpUI()
        mlMain?.setTransitionListener(this)
        // When the keyboard opens, the bottom view is scrolled into view, the input is focused and
        // the layout expands; when it closes, the layout collapses. The cursor is visible only
        // while the keyboard is open.
        disposable = requireActivity().keyboardStatus().subscribe({
            if (KeyboardStatus.OPEN == it) {
                viewBottom.parent.requestChildFocus(viewBottom, viewBottom)
                txtInputComment.requestFocus()
            }
            val isOpen = KeyboardStatus.OPEN == it
            mlMain?.let { motionLayout ->
                if (isOpen)
                    motionLayout.transitionToStart()
                else
                    motionLayout.transitionToEnd()
            }
            isStartAnimInput = isOpen

            txtInputComment.setCursorVisible(isOpen)
        }, Throwable::printStackTrace)

        // Edit mode hides the avatar, name and "answering for" line; live mode fills them from the
        // flair user already stored in the view model.
        if (isLiveComment) {
            showDataFlairUser(viewModel.flairUsersSelected())
        } else {
            ivAvatarUser.gone()
            tvNameUser.gone()
            tvReplyForUser.gone()
        }

        ivArrow?.setOnClickListener {
            mlMain?.let { motionLayout ->
                if (!isStartAnimInput)
                    motionLayout.transitionToStart()
                else
                    motionLayout.transitionToEnd()
            }
            isStartAnimInput = !isStartAnimInput
        }

        // Returning false leaves the touch to the EditText itself, so cursor placement still
        // works; the input expands only if it already had focus.
        txtInputComment.setOnTouchListener { _, _ ->
            if (txtInputComment.isFocused) {
                mlMain?.transitionToStart()
                isStartAnimInput = true
            }
            return@setOnTouchListener false
        }

        // On product screens the add-product button is set GONE inside every constraint set, since
        // MotionLayout applies the visibilities stored in its constraint sets and would override a
        // plain view change.
        if (typeHeader == TypeHeader.PRODUCT) {
            mlMain.constraintSetIds?.forEach { setId ->
                mlMain.getConstraintSet(setId)
                    ?.setVisibility(solnoria.com.splitapp.ktshanoi.R.id.ivAddProduct, View.GONE)
            }
        } else {
            ivAddProduct.setOnClickListener {
                openChooseProductComment(null)
            }
        }
        // A third watcher: empty text collapses the input, any text expands it, independently of
        // the send-button logic in textChange.
        txtInputComment.addTextChangedListener(object : SimpleTextWatcherSearch() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if (s.isNullOrEmpty()) {
                    mlMain?.transitionToEnd()
                    isStartAnimInput = false
                } else {
                    mlMain?.transitionToStart()
                    isStartAnimInput = true
                }
            }
        })
    }

    /**
     * Receives FlairUser events on the main thread, stores the choice in the view model so the
     * next initEventAndData shows it, and refreshes the header now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseFlairUser(event: FlairUser) {
        viewModel.setFlairUsersSelected(event)
        showDataFlairUser(event)
    }

    /**
     * Makes the header views visible even in edit mode, then loads the avatar into both
     * ivAvatarUser and ivFlairUser; the "answering for" text uses the shown comment's
     * fullNameUser.
     */
    private fun showDataFlairUser(flairUser: FlairUser) {
        ivAvatarUser.visible()
        tvNameUser.visible()
        tvReplyForUser.visible()
        val ivAvatarUser = WeakReference(view?.ivAvatarUser)
        val tvNameUser = WeakReference(view?.tvNameUser)
        val tvReplyForUser = WeakReference(view?.tvReplyForUser)
        ImageUtils.loadImage(
            requireContext(), flairUser.avatar.value(), ivAvatarUser.get()
        )
        tvNameUser.get()?.asyncText(flairUser.name.value())
        tvReplyForUser.get()?.asyncText(getString(R.string.are_answering_for, comment?.fullNameUser))

        ImageUtils.loadImage(requireContext(), flairUser.avatar.value(), view?.ivFlairUser)
    }

    /**
     * Builds a single view holder by hand instead of through an adapter and adds its itemView
     * straight into rvComments.
     */
    private fun setUpRecyclerViewComment() {
        comment = arguments?.getParcelable("OBJECT_COMMENT")
        isLiveComment = arguments?.getBoolean("IS_LIVE_COMMENT", true) ?: true
        if (!isLiveComment) {
            txtInputComment.setText(comment?.comment.value())
        } else {
            txtInputComment.setText("")
        }

        // In edit mode the text has moved into the input box, so the card's copy is blanked; live
        // mode keeps it, with null mapped by value().
        comment?.comment = if (isLiveComment) comment?.comment.value() else ""
        comment?.let { currentComment ->
            val inflate = LayoutInflater.from(context)

            // poolTemp goes only to the multi-photo holder; the name and mention pools are passed
            // to every holder type.
            val poolTemp = RecyclerView.RecycledViewPool()
            val viewPoolName = RecyclerView.RecycledViewPool()
            val viewPoolMentionCollection = RecyclerView.RecycledViewPool()
            val baseView =
                when (currentComment.commentType.type) {
                    ItemCommentType.VIDEO.type -> VideoCommentViewHolder(
                        inflate.inflate(
                            R.layout.item_video_comment, view?.rvComments, false
                        ), null, viewPoolName, viewPoolMentionCollection
                    )
                    ItemCommentType.IMAGES.type -> PhotosCommentViewHolder(
                        inflate.inflate(
                            R.layout.item_photos_comment, view?.rvComments, false
                        ), poolTemp, null, viewPoolName, viewPoolMentionCollection
                    )
                    ItemCommentType.IMAGE.type -> OnePhotoCommentViewHolder(
                        inflate.inflate(
                            R.layout.item_one_photo_comment, view?.rvComments, false
                        ), null, viewPoolName, viewPoolMentionCollection
                    )
                    else -> TextCommentViewHolder(
                        inflate.inflate(
                            R.layout.item_text_comment, view?.rvComments, false
                        ), null, viewPoolName, viewPoolMentionCollection
                    )
                }
            rvComments.addView(baseView.itemView)
            // The item is set before bind, and setUILive runs last so the mode-specific UI applies
            // on top of the bound data.
            baseView.setItem(comment)
            baseView.bind()
            baseView.setUILive(isLiveComment)
        }
    }

    private fun setUpUI() {
        emojiPopup = EmojiPopup.Builder
            .fromRootView(this.activity?.findViewById<View>(com.solnoria.chatv2.R.id.root)).build(txtInputComment.editText)
        // Send starts disabled; textChange and a photo result from onActivityResult are what
        // enable it.
        ivSendComment.isEnabled = false
        ViewCompat.setNestedScrollingEnabled(rvComments, false)
        // The flair-user row is shown only to logged-in users.
        llFlairUser.visibility = if (!Solnoria.isLogged()) View.GONE else View.VISIBLE
        ivAddEmojiComment.setOnClickListener {
            emojiPopup?.toggle()
        }
        // The photo adapter is created on the first tap, and the current selection goes to the
        // picker under "list-resource"; request code 116 is matched in onActivityResult. On denial
        // the second callback receives a pair whose first member checks for permissions denied
        // forever.
        ivAddPhotoComment.setOnClickListener {
            setUpRecyclerViewPhotoSelected()
            HelperImage().checkPermissionOpenPhotos(this, {
                startActivityForResult(Intent(requireContext(), ChoosePhotoActivity::class.java).apply {
                    photoSelectedAdapter?.dataSource?.let { list ->
                        putStringArrayListExtra("list-resource", list)
                    }
                }, 116)
            }, {
                it.first.checkPermissionsForeverDenied(requireContext(), it.second)
            })
        }

        // Swallows clicks so the input is blocked while the overlay is shown
        viewBlock.setOnClickListener {
        }

        ivAddLinkComment.setOnClickListener {
            startActivityForResult(Intent(requireContext(), ChatWebviewActivity::class.java), 127)
        }

        llFlairUser.setOnClickListener {
            (activity as? CommentActivity)?.expandOrCollapsedFlairView()
        }

        // Edit mode sends only the id, the trimmed server-formatted text and typeHeader. Live mode
        // sends "text" unless the photo strip is visible and non-empty; then the first item
        // decides for the whole list, e.g. [clip.mp4, a.jpg] is sent as "video" if isVideoFile
        // matches the first entry.
        ivSendComment.setOnClickListener {
            if (!isLiveComment) {
                viewModel.updateComments(comment?.id.value(), txtInputComment.getFormatTextToServer().trim(), typeHeader)
            } else {
                var type = "text"
                var listResource: List<String>? = null
                if (rvPhotoChoose.visibility == View.VISIBLE) {
                    if (photoSelectedAdapter?.dataSource.value().isNotNullAndEmpty()) {
                        type = if (photoSelectedAdapter!!.dataSource[0].value().isVideoFile()) "video" else "image"
                        listResource = photoSelectedAdapter?.dataSource.value()
                    }
                }

                // Target id: productId on product screens, otherwise newId when non-empty,
                // otherwise collectionId.
                val ids = IDsComment(
                    if (typeHeader == TypeHeader.PRODUCT) comment?.productId else if (comment?.newId.isNotNullAndEmpty()) comment?.newId.value() else comment?.collectionId.value(),
                    comment?.mediaId.value()
                )
                ids.type = typeHeader
                ids.typeMedia = comment?.mediaType.value()
                viewModel.postComment(
                    requireContext(),
                    txtInputComment.getFormatTextToServer().trim(),
                    comment?.id,
                    ids,
                    type,
                    linksDataManager?.dataList,
                    listResource,
                    productChooseAdapter?.dataSource.value(),
                    activity as CommentActivity,
                    typeHeader,
                    txtInputComment.mentionSpans
                )
            }
            // Reset after sending, in both modes: strips hidden, photos cleared, text emptied
            // (which disables send through textChange), and viewBlock shown to swallow taps until
            // hideBlockInput runs. Disposing the keyboard subscription stops keyboard changes from
            // moving the MotionLayout for the rest of this view's life.
            view?.rvProductChoose?.gone()
            view?.rvPhotoChoose?.gone()
            photoSelectedAdapter?.clearAllData()
            txtInputComment.setText("")
            viewBlock.visible()
            emojiPopup?.dismiss()
            disposable?.dispose()
            flPreviewLink.gone()
            (activity as? CommentActivity)?.dismissFlairUserBottomSheetDialog()
            UIUtils.hideSoftKeyboard(requireContext(), view?.txtInputComment)
        }
    }

    private var productChooseAdapter: ProductChooseAdapter? = null

    private var photoSelectedAdapter: PhotoSelectedAdapter? = null

    /**
     * Give other classes access to the selected photos and products.
     */
    fun getAdapterPhotos() = photoSelectedAdapter
    fun getProductSelected() = productChooseAdapter

    /**
     * Builds the adapter only once; later taps keep the existing adapter and its selection.
     */
    private fun setUpRecyclerViewPhotoSelected() {
        if (photoSelectedAdapter == null) {
            rvPhotoChoose.apply {
                layoutManager = SmoothLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                PhotoSelectedAdapter(layoutInflater, this@LiveCommentFragment, context).apply {
                    photoSelectedAdapter = this
                    setHasStableIds(true)
                    adapter = this
                }
            }
        }
    }

    /**
     * The count is checked before removal, so a count of 1 means the strip is about to become
     * empty and is hidden.
     */
    override fun onItemClick(position: Int, data: String) {
        if (getAdapterPhotos()?.itemCount.value() == 1)
            view?.rvPhotoChoose?.gone()
        photoSelectedAdapter?.removeAtPosition(position)
    }

    override fun onStop() {
        super.onStop()
        UIUtils.hideSoftKeyboard(requireContext(), view?.txtInputComment)
    }

    /**
     * Reads the mode again here because this can run before initEventAndData, then sets the
     * toolbar title to comment or edit-comment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isLiveComment = arguments?.getBoolean("IS_LIVE_COMMENT", true) ?: true
            if (isLiveComment) {
                (activityMe)?.getToolbar()?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSearch)?.setText(R.string.comment)
            } else {
                (activityMe)?.getToolbar()?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSearch)?.setText(R.string.edit_content_comment)
            }
        }
    }

    /**
     * SearchTextWatcher with a 400 ms delay and an empty onSearch.
     */
    val typingComment = object : SearchTextWatcher(400L) {
        override fun onSearch(key: String) {
        }
    }
    /**
     * Send is enabled when photos are selected or the text has non-whitespace content, e.g. "   "
     * with no photos leaves it gray and disabled. Links and products are not counted.
     */
    val textChange = object : SimpleTextWatcherSearch() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            if (photoSelectedAdapter?.dataSource.value().isEmpty() && txtInputComment.text.trim().isEmpty()) {
                ivSendComment.setColorFilter(Color.LTGRAY)
                ivSendComment.isEnabled = false
            } else {
                ivSendComment.setColorFilter(Color.BLACK)
                ivSendComment.isEnabled = true
            }
        }
    }

    override fun onDestroyView() {
        // Restores CommentActivity's own input only when it does not report a live fragment. The
        // cast is unconditional, and an in-flight post in the view model is disposed along with
        // this view.
        if ((activity as CommentActivity).isLiveFragment().not()) (activity as CommentActivity).hideInputComment(false)
        txtInputComment.removeTextChangedListener(textChange)
        txtInputComment.removeTextChangedListener(typingComment)
        viewModel.disposablePostComment?.dispose()
        EventBus.getDefault().unregister(this)
        disposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Photos (116) and links (127) need RESULT_OK, while products (125) need only non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            val listResource = data?.getStringArrayListExtra("list-resource")
            view?.rvPhotoChoose?.visible()
            // Replaces the whole photo list with the picker's result, so the picker returns the
            // full selection rather than additions.
            photoSelectedAdapter?.dataSource = ArrayList(listResource.value())
            ivSendComment.setColorFilter(Color.BLACK)
            ivSendComment.isEnabled = true
        } else if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            // Links are appended to the existing ones, and the binder gets the new total count.
            val array = data?.getParcelableArrayExtra("object_list_link")
            val list = array?.map {
                (it as CustomLink).link.value()
            }
            if (!list.isNullOrEmpty()) {
                linksDataManager?.addAll(list.toList())
                linksBinder?.setSizeItem(linksDataManager?.dataList.value().size)
                view?.flPreviewLink?.visible()
                view?.rvLinks?.adapter?.notifyDataSetChanged()
            }
        } else if (requestCode == 125 && data != null) {
            val array = data.getParcelableArrayExtra("list-product-id")
            val list = array?.map {
                it as Product
            }
            if (list.value().isNotEmpty()) {
                view?.rvProductChoose?.visible()
            } else {
                view?.rvProductChoose?.gone()
            }
            // The product list is replaced, and an empty result hides the strip.
            productChooseAdapter?.dataSource = ArrayList(list.value())
        }
    }

    private fun setUpRecyclerViewProductSelected() {
        if (productChooseAdapter == null) {
            rvProductChoose.apply {
                layoutManager = SmoothLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                ProductChooseAdapter(layoutInflater).apply {
                    productChooseAdapter = this
                    setHasStableIds(true)
                    adapter = this
                }
            }
            // Snaps the horizontal product strip to one item at a time.
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(view?.rvProductChoose)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle? = null) = LiveCommentFragment().apply {
            bundle?.let {
                arguments = it
            }
        }
    }

    /**
     * Tapping a link removes that element, hides the preview frame once no links remain, updates
     * the binder's size and redraws the whole list. Items are equal when the strings are equal,
     * and the change payload is always an empty string.
     */
    private fun setUpRecyclerViewLinks() {
        val adapter = RecyclerAdapter()
        linksBinder = LinksCommentBinder(true, ItemViewHolder.OnItemClickListener<String> { _, element ->
            linksDataManager?.remove(element)
            if (!linksDataManager?.dataList.isNullOrEmpty())
                flPreviewLink.visible()
            else flPreviewLink.gone()
            linksBinder?.setSizeItem(linksDataManager?.dataList.value().size)
            view?.rvLinks?.adapter?.notifyDataSetChanged()
        }).apply {
            isSelfComment(true)
        }
        adapter.registerBinder(linksBinder)
        linksDataManager = DataListManager(adapter, object : PayloadProvider<String> {
            override fun areContentsTheSame(oldItem: String?, newItem: String?) = oldItem == newItem
            override fun getChangePayload(oldItem: String?, newItem: String?): Any = ""
        })
        adapter.addDataManager(linksDataManager)
        val layoutManager = SmoothLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvLinks.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
        val snapHelperStart = PagerSnapHelper()
        snapHelperStart.attachToRecyclerView(rvLinks)
    }

    /**
     * Counterpart to viewBlock.visible() in the send handler; it makes the input usable again.
     */
    fun hideBlockInput() {
        view?.viewBlock?.gone()
    }
}
