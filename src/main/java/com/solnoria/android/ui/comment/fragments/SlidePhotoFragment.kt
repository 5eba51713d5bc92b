/*
 * Shows a comment's photos in a horizontal pager that snaps one page at a time, with like and
 * reply counts, a caption and an actions menu over each photo. With an ID_COMMENT argument it
 * loads the photos through CommentViewModel, and it handles caption, delete and like results by
 * changing the adapter item at `position` and redrawing it through setData. Without that argument
 * it wraps the ID_IMAGE collections as plain Comment items and hides the social controls.
 * `position` is the page that last snapped into place, and every action reads it. The observers
 * are registered in onCreate, before initEventAndData builds the adapter, so the collections
 * observer checks that the adapter exists.
 */
package com.solnoria.android.ui.comment.fragments

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.comment.Collection
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.event.comment.UpdateCollectionEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.ExpandableTextView
import com.solnoria.android.common.ul.RecyclerViewZoomImage
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.comment.CommentViewModel
import com.solnoria.android.ui.comment.adapter.SlidePhotoAdapter
import com.solnoria.android.ui.comment.popup.ActionsPhotoDialog
import com.solnoria.android.ui.comment.popup.NoteCommentDialog
import org.greenrobot.eventbus.EventBus
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * Acts as the adapter's tap listener and as the note dialog's result callback.
 */
class SlidePhotoFragment : BaseFragmentViewModel<CommentViewModel>(),
    SlidePhotoAdapter.OnClickItem, NoteCommentDialog.OnClick {
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle? = null) =
            SlidePhotoFragment().apply {
                // With no bundle no arguments are set, so both ID_COMMENT and ID_IMAGE read as
                // null, neither loading branch runs and the pager stays empty.
                bundle?.let {
                    arguments = it
                }
            }
    }

    var adapterSlide: SlidePhotoAdapter? = null
    var idComment: String? = null
    /**
     * Photos passed in through ID_IMAGE; they are used only when there is no comment id.
     */
    var imageUrls: MutableList<Collection>? = null
    var typeHeader: TypeHeader? = null
    override fun getLayoutId(): Int = R.layout.fragment_slide_photo

    override fun getClassViewModel(): Class<CommentViewModel> {
        return CommentViewModel::class.java
    }

    /**
     * Index of the page currently shown. The snap listener and the delete handler's clamp change
     * it, and the like, delete, caption, save and isSelf code all read it.
     */
    var position = 0
    /**
     * Holds the note last submitted in NoteCommentDialog until the caption LiveData fires, then it
     * is copied into the current item.
     */
    var caption: String = ""

    /**
     * Stores the note first, because the caption observer reads the field rather than the emitted
     * value.
     */
    override fun onClick(note: String) {
        caption = note
        val comment = adapterSlide?.getItem(position)
        val typeHeader = typeHeader
        viewModel.updateCaption(comment?.id.value(), note, typeHeader)
    }

    /**
     * Any tap on a slide toggles the overlay controls. The position argument is ignored.
     */
    override fun onSelectedItem(position: Int) {
        hideViewsActions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        idComment = arguments?.getString("ID_COMMENT")
        imageUrls = arguments?.getParcelableArrayList("ID_IMAGE")
        // Observers are attached only in comment mode; image-only mode never calls the view model.
        if (idComment != null) {
            // While the adapter is null the collections observer drops every emission, until
            // initEventAndData assigns a new adapter.
            adapterSlide = null
            typeHeader = (activityMe as? CommentActivity)?.getTypeHeader()
            viewModel.collections().observe(this) {
                // Results that arrive while the fragment is hidden, or that are empty, are
                // dropped.
                if (isVisible && !it.isNullOrEmpty() && adapterSlide != null) {
                    // With a single photo there is nothing to page through, so the indicator is
                    // removed.
                    if (it.size == 1) {
                        view?.findViewById<View>(R.id.indicator)?.gone()
                    }
                    // Copies the list so the adapter does not hold the LiveData's own list
                    // instance. `position` is not reset here.
                    adapterSlide?.dataSource = ArrayList(it)
                    setData(it[0])
                }
            }
            // The emitted value is ignored. The current item takes the locally stored caption and
            // is redrawn.
            viewModel.caption().observe(this) {
                val comment = adapterSlide?.getItem(position)
                comment?.caption = caption
                setData(comment)
            }
            viewModel.deleteComment().observe(this) {
                // The item is read before removal, because once it is removed the same index
                // points at the next photo.
                val comment = adapterSlide?.getItem(position)
                EventBus.getDefault()
                    .post(
                        UpdateCollectionEvent(
                            idComment,
                            Collection(comment?.id, "", 0, 0)
                        )
                    )
                adapterSlide?.removeAtPosition(position)
                // When the last photo is deleted the screen closes instead of showing an empty
                // pager.
                if (adapterSlide?.itemCount == 0) {
                    (activity as? CommentActivity)?.onBackPressed()
                } else {
                    // Clamps to the new last index. With 3 photos, deleting index 2 leaves 2
                    // items, and 2 >= 2 gives position 1. Deleting index 0 keeps position 0, which
                    // now shows the photo that was second.
                    if (position >= adapterSlide?.itemCount ?: 0)
                        position = (adapterSlide?.itemCount ?: 1) - 1
                    setData(adapterSlide?.getItem(position))
                }

            }
            viewModel.likeComment().observe(this) {
                val comment = adapterSlide?.getItem(position)
                // Toggles the like locally and adjusts the count without reading the response. For
                // example, liked=false with count 5 becomes liked=true with count 6.
                comment?.apply {
                    liked = !liked
                }
                if (comment?.liked.value()) {
                    comment?.countLike = comment?.countLike.value() + 1
                } else {
                    comment?.countLike = comment?.countLike.value() - 1
                }
                setData(comment)
            }
        }
    }


    override fun initEventAndData(view: View) {
        // The adapter is created here, after onCreate has set it to null, which lets the
        // collections observer start accepting data.
        adapterSlide = SlidePhotoAdapter(layoutInflater, this)
        this.view?.findViewById<RecyclerViewZoomImage>(R.id.rvSlidePhoto)?.apply {
            layoutManager = SmoothLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterSlide
        }
        // The same snap helper is passed to addSnapSelected, so the callback gets the index of the
        // page that snapped into place.
        val snapHelperPagerIndicator = PagerSnapHelper()
        snapHelperPagerIndicator.attachToRecyclerView(this.view?.findViewById(R.id.rvSlidePhoto))
        this.view?.findViewById<ScrollingPagerIndicator>(R.id.indicator)?.attachToRecyclerView(
            this.view?.findViewById(
                R.id.rvSlidePhoto
            )
        )
        this.view?.findViewById<RecyclerView>(R.id.rvSlidePhoto)
            ?.addSnapSelected(snapHelperPagerIndicator) {
                // Redraws the overlay for the new page and then records the index that later
                // actions use.
                setData(adapterSlide?.getItem(it))
                position = it
            }

        if (idComment != null) {
            // The photos arrive asynchronously through the collections observer registered in
            // onCreate.
            viewModel.getCollectionsComment(idComment.value(), typeHeader)
        } else if (imageUrls.isNotNullAndEmpty()) {
            // Image-only mode shows the bare photos, so the caption, likes, comments, share and
            // actions controls are removed.
            this.view?.findViewById<View>(R.id.overLay)?.gone()
            this.view?.findViewById<View>(R.id.expandableTextView)?.gone()
            this.view?.findViewById<View>(R.id.lineShadow)?.gone()
            this.view?.findViewById<View>(R.id.llLike)?.gone()
            this.view?.findViewById<View>(R.id.llComment)?.gone()
            this.view?.findViewById<View>(R.id.ivShare)?.gone()
            this.view?.findViewById<View>(R.id.ivActions)?.gone()
            // Each Collection becomes a Comment that carries only its size, its path and itself as
            // the single collection entry.
            val mixComment = arrayListOf<Comment>()
            imageUrls?.forEach {
                mixComment.add(
                    Comment(
                        width = it.width,
                        height = it.height,
                        pathMedia = it.path.value(),
                        collections = mutableListOf(it)
                    )
                )
            }
            adapterSlide?.onclick = null
            adapterSlide?.dataSource = mixComment
        }
        this.view?.findViewById<ExpandableTextView>(R.id.expandableTextView)
            ?.setOnExpandStateChangeListener(object :
                ExpandableTextView.OnExpandStateChangeListener {
                override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
                    // A collapsed caption is limited to two lines; an expanded one has no limit.
                    textView?.maxLines = if (isExpanded) Int.MAX_VALUE else 2
                }
            })
        this.view?.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            (activity as? CommentActivity)?.onBackPressed()
        }
        // Builds the menu by case. A non-owner gets save and share. An owner with no caption gets
        // add note, delete, save and share. An owner with a caption and several photos gets edit,
        // delete and share, because index 1 replaces save. With a single photo that owner gets
        // edit, save and share.
        this.view?.findViewById<ImageView>(R.id.ivActions)?.setOnClickListener {
            // Menu entries depend on whether the photo belongs to the current user and has a caption
            var integers =
                arrayOf(
                    R.string.edit_note_photo_comment,
                    R.string.save_photo_comment,
                    R.string.share_photo_comment
                )
            if (!isSelf()) {
                integers =
                    arrayOf(
                        R.string.save_photo_comment,
                        R.string.share_photo_comment
                    )
            } else {
                // The caption is read from the displayed text, not from the adapter item.
                val caption =
                    this.view?.findViewById<ExpandableTextView>(R.id.expandableTextView)?.text
                if (caption.toString().isEmpty()) {
                    integers =
                        arrayOf(
                            R.string.add_note_photo_comment,
                            R.string.delete_photo_comment,
                            R.string.save_photo_comment,
                            R.string.share_photo_comment
                        )
                    if (adapterSlide?.dataSource.value().size > 1) {
                        integers[1] = R.string.delete_photo_comment
                    }
                } else {
                    if (adapterSlide?.dataSource.value().size > 1) {
                        integers[1] = R.string.delete_photo_comment
                    }
                }

            }
            // The dialog receives string resource ids, and the chosen id is matched in the when
            // block.
            ActionsPhotoDialog(requireContext(), integers,
                object : ActionsPhotoDialog.OnSelectedItem {
                    override fun onSelected(value: Int) {
                        when (value) {
                            R.string.add_note_photo_comment, R.string.edit_note_photo_comment -> {
                                // The dialog is prefilled with the current caption. Its result
                                // comes back through onClick.
                                NoteCommentDialog(
                                    requireContext(),
                                    getString(value),
                                    this@SlidePhotoFragment.view?.findViewById<ExpandableTextView>(R.id.expandableTextView)?.text.toString(),
                                    this@SlidePhotoFragment
                                ).show()
                            }
                            R.string.delete_photo_comment -> {
                                val comment = adapterSlide?.getItem(position)
                                // The result is handled by the deleteComment observer, which
                                // removes the page.
                                viewModel.deleteComments(comment?.id.value(), typeHeader)
                            }
                            R.string.save_photo_comment -> {
                                // The download runs only after storage permission is granted. A
                                // decline is passed to HelperImage so it can check for a permanent
                                // denial.
                                askPermissionFile(
                                    this@SlidePhotoFragment,
                                    arrayOf(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    )
                                ) {
                                    val comment = adapterSlide?.getItem(position)
                                    val path = comment?.pathMedia
                                    FileUtils.downLoadUrl(path.value())
                                }
                                    ?.onDeclined { e ->
                                        HelperImage().checkPermissionsForeverDenied(requireContext(), e)
                                    }

                            }
                        }
                    }
                }).show()
        }
        this.view?.findViewById<ConstraintLayout>(R.id.llLike)?.apply {
            setOnClickListener {
                // A tap while logged out does nothing. Otherwise the result arrives through the
                // likeComment observer.
                if (Solnoria.isLogged()) {
                    val comment = adapterSlide?.getItem(position)
                    val typeHeader = typeHeader
                    viewModel.likeComments(comment?.id.value(), typeHeader)
                }
            }
        }

    }

    private fun hideViewsActions() {
        // The back button's visibility is the toggle state, so all eight views switch together.
        // invisible() keeps their layout space, so nothing shifts when they come back.
        if (view?.findViewById<ImageView>(R.id.ivBack)?.visibility == View.VISIBLE) {
            view?.findViewById<View>(R.id.ivBack)?.invisible()
            view?.findViewById<View>(R.id.expandableTextView)?.invisible()
            view?.findViewById<View>(R.id.overLay)?.invisible()
            view?.findViewById<View>(R.id.llLike)?.invisible()
            view?.findViewById<View>(R.id.llComment)?.invisible()
            view?.findViewById<View>(R.id.lineShadow)?.invisible()
            view?.findViewById<View>(R.id.ivShare)?.invisible()
            view?.findViewById<View>(R.id.ivActions)?.invisible()
        } else {
            view?.findViewById<View>(R.id.ivBack)?.visible()
            view?.findViewById<View>(R.id.expandableTextView)?.visible()
            view?.findViewById<View>(R.id.overLay)?.visible()
            view?.findViewById<View>(R.id.llLike)?.visible()
            view?.findViewById<View>(R.id.llComment)?.visible()
            view?.findViewById<View>(R.id.lineShadow)?.visible()
            view?.findViewById<View>(R.id.ivShare)?.visible()
            view?.findViewById<View>(R.id.ivActions)?.visible()
        }

    }

    fun isSelf(): Boolean {
        // Returns false when there is no current item or it has no author. Otherwise it compares
        // the author's useId with the signed-in user's use_id.
        val comment = adapterSlide?.getItem(position) ?: return false
        val authorComment = comment.user ?: return false
        val user = Solnoria.instance?.user
        if (authorComment.useId == user?.use_id.value()) {
            return true
        }
        return false
    }

    /**
     * Only the overlay is redrawn, not the photo. The counts, caption and heart all come from the
     * item that is passed in.
     */
    fun setData(comment: Comment?) {
        view?.findViewById<FontTextView>(R.id.tvCountLike)
            ?.asyncText(comment?.countLike.toTextThousand())
        view?.findViewById<FontTextView>(R.id.tvCountComment)
            ?.asyncText(comment?.countChildren.value().toString())
        view?.findViewById<ExpandableTextView>(R.id.expandableTextView)
            ?.text = comment?.caption.value()

        // A liked heart gets a transparent filter so its own drawable shows. An unliked one is
        // tinted white, and isSelected follows the same flag.
        if (comment?.liked.value()) {
            view?.findViewById<AppCompatImageView>(R.id.ivHear)?.setColorFilter(Color.TRANSPARENT)
        } else {
            view?.findViewById<AppCompatImageView>(R.id.ivHear)?.setColorFilter(Color.WHITE)
        }
        view?.findViewById<AppCompatImageView>(R.id.ivHear)?.isSelected = comment?.liked.value()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hides the activity toolbar whenever this page becomes visible to the user.
        if (isVisibleToUser) {
            (activity as? CommentActivity)?.hideToolbar(true)
        }

    }

    override fun onDestroyView() {
        // Restores the activity's toolbar before the view is destroyed. hideInputComment(false) is
        // called unless isLiveFragment reports true.
        if (!(activity as? CommentActivity)?.isLiveFragment().value()) {
            (activity as? CommentActivity)?.hideInputComment(false)
        }
        (activity as? CommentActivity)?.hideToolbar(false)
        super.onDestroyView()
    }


}
