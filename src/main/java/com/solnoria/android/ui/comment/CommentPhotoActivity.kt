/*
 * Shows a horizontal gallery of photos that snaps one page per swipe, with a bottom panel for
 * caption, like count and comment count. In comment mode (an "ID_COMMENT" extra) the photos come
 * from the view model, and the observers set up in init update the item at the current position
 * after caption, delete and like requests. Without an id, the "ID_IMAGE" collections are wrapped
 * into bare Comment items and the social controls are hidden. The snap listener keeps position
 * current, and every action reads the item at that index.
 */
package com.solnoria.android.ui.comment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.comment.Collection
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.event.comment.UpdateCollectionEvent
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
import com.solnoria.android.ui.comment.adapter.SlidePhotoAdapter
import com.solnoria.android.ui.comment.fragments.home.HomeSlidePhotoFragment
import com.solnoria.android.ui.comment.popup.ActionsPhotoDialog
import com.solnoria.android.ui.comment.popup.NoteCommentDialog
import kotlinx.android.synthetic.main.fragment_slide_photo.*
import org.greenrobot.eventbus.EventBus

class CommentPhotoActivity : BaseActivityViewModel<CommentViewModel>(),
    SlidePhotoAdapter.OnClickItem,NoteCommentDialog.OnClick{

    override fun getLayoutId(): Int = R.layout.fragment_slide_photo

    companion object {
        /**
         * Builds a HomeSlidePhotoFragment rather than this activity; a null bundle leaves its
         * arguments unset.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle? = null): HomeSlidePhotoFragment {
            return HomeSlidePhotoFragment().apply {
                bundle?.let {
                    this.arguments = it
                }
            }
        }
    }

    override fun getClassViewModel(): Class<CommentViewModel> = CommentViewModel::class.java

    /**
     * Photos passed through the intent, used only when no comment id is given.
     */
    var imageUrls: List<Collection>? = null
    var idComment : String? = null
    /**
     * Index of the snapped photo; the observers, the action menu, like taps and isSelf all act on
     * the item at this index.
     */
    var position = 0
    /**
     * Last note submitted from NoteCommentDialog; the caption observer copies this value, not the
     * emitted one, into the current item.
     */
    var caption = ""
    /**
     * Sent with every view-model request; this class never reassigns it.
     */
    var typeHeader = TypeHeader.NEWS
    override fun getToolbar(): ViewGroup? = null
    override fun onClick(note: String) {
        // Stored before the request so the caption observer can apply the note once the update is
        // emitted.
        caption = note
        viewModel.updateCaption(adapterSlide?.getItem(position)?.id.value(),note, typeHeader)
    }

    override fun onSelectedItem(position: Int) {
        // Tapping a slide toggles the overlay controls.
        hideViewsActions()
    }

    override fun init() {
        idComment = intent.extras?.getString("ID_COMMENT")
        imageUrls = intent.extras?.getParcelableArrayList("ID_IMAGE")
        if (idComment!=null){
            // With no adapter yet, emitted collections are ignored until initEventAndData creates
            // one, and that happens before the fetch is requested.
            adapterSlide = null
            viewModel.collections().observe(this,{
                if (!it.isNullOrEmpty()){
                    if ( adapterSlide!= null){
                        // A single photo needs no page indicator.
                        if (it.size==1)
                            indicator.gone()
                        adapterSlide?.setDataSource(it)
                        // The panel shows the first item, and position is not changed here.
                        setData(it[0])
                    }

                }
            })


            viewModel.caption().observe(this,{
                adapterSlide?.getItem(position)?.caption = caption
                setData(adapterSlide?.getItem(position))
            })


            // The event carries the deleted id with an empty path and zero sizes, and it is posted
            // before removal so the item can still be read.
            viewModel.deleteComment().observe(this, {
                val comment = adapterSlide?.getItem(position)
                EventBus.getDefault().post(
                    UpdateCollectionEvent(
                        idComment, Collection(
                            comment?.id, "", 0, 0
                        )
                    )
                )

                adapterSlide?.removeAtPosition(position)
                if (adapterSlide?.itemCount == 0)
                    onBackPressed()
                else {
                    // Clamps after removal: with 3 photos and position 2 deleted, itemCount is 2,
                    // so position becomes 1.
                    if (position >= adapterSlide?.itemCount ?: 0)
                        position = (adapterSlide?.itemCount ?: 1) - 1
                    setData(adapterSlide?.getItem(position))
                }
            })

            viewModel.likeComment().observe(this, {
                adapterSlide?.getItem(position).apply {
                    // Flips liked, and a missing item or value yields false.
                    this?.liked = this?.liked?.not() ?: false
                }
                // Adjusts the count by one in the direction of the new state.
                adapterSlide?.getItem(position)!!.apply {
                    if (liked)
                        countLike++
                    else
                        countLike--
                }
                setData(adapterSlide?.getItem(position))
            })
        }
        initEventAndData()
    }

    var adapterSlide: SlidePhotoAdapter? = null

    fun initEventAndData() {
        adapterSlide =
            SlidePhotoAdapter(layoutInflater, this)
        rvSlidePhoto.layoutManager =
            SmoothLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvSlidePhoto.adapter = adapterSlide

        // PagerSnapHelper stops scrolling on exactly one photo, and addSnapSelected reports that
        // photo's index.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(rvSlidePhoto)
        indicator.attachToRecyclerView(rvSlidePhoto)
        rvSlidePhoto.addSnapSelected(helper) {
            // The panel is refreshed with the new item before position is updated.
            setData(adapterSlide?.getItem(it))
            position = it

        }
        if (idComment != null) {
            viewModel.getCollectionsComment(idComment.value(),typeHeader)
        } else if (imageUrls.isNotNullAndEmpty()){
            // Local photos have no comment data, so the overlay, caption, like, comment, share and
            // action controls are hidden.
            overLay.gone()
            expandableTextView.gone()
            lineShadow.gone()
            llLike.gone()
            llComment.gone()
            ivShare.gone()
            ivActions.gone()
            var itemComment: MutableList<Comment> = mutableListOf()
            imageUrls?.forEach { collection->
                var collections: MutableList<Collection> = mutableListOf(collection)
                itemComment.add(
                    Comment(pathMedia = collection.path.value(),
                    collections = collections,
                        width = collection.width,
                        height = collection.height)
                )
            }
            // If neither an id nor photos are present, the adapter stays empty.
            adapterSlide?.onclick = null
            adapterSlide?.setDataSource(itemComment)

        }

        expandableTextView?.setOnExpandStateChangeListener(object : ExpandableTextView.OnExpandStateChangeListener{
            override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
                textView?.apply {
                    // Expanded captions show all lines, and collapsed ones are cut to two.
                    maxLines = if (isExpanded)
                        Int.MAX_VALUE
                    else
                        2
                }
            }

        })
        ivBack.setOnClickListener {
            onBackPressed()
        }

        ivActions.setOnClickListener {
            // Only the owner of the current photo gets edit, delete and note options, while others
            // get save and share.
            val arrayString = if (isSelf()){
                val hasText = expandableTextView?.text.toString().isNotEmpty()
                if (hasText){
                    val arrayData = arrayOf(
                        R.string.edit_note_photo_comment,
                        R.string.save_photo_comment,
                        R.string.share_photo_comment,
                    )
                    if (adapterSlide?.dataSource.value().size > 1)
                        // With a caption and 3 photos, the menu becomes edit, delete, share, so
                        // save takes the slot that delete fills.
                        arrayData[1] = R.string.delete_photo_comment
                    arrayData
                }else{
                    val arrayData = arrayOf(
                        R.string.add_note_photo_comment,
                        R.string.delete_photo_comment,
                        R.string.save_photo_comment,
                        R.string.share_photo_comment,
                    )
                    if (adapterSlide?.dataSource.value().size > 1)
                        // Index 1 already holds delete, so this assignment leaves the array
                        // unchanged.
                        arrayData[1] = R.string.delete_photo_comment
                    arrayData

                }

            }else{
                arrayOf(R.string.save_photo_comment, R.string.share_photo_comment)
            }
           ActionsPhotoDialog(this, arrayString , object : ActionsPhotoDialog.OnSelectedItem {
               override fun onSelected(id: Int) {
                   // The chosen string resource id is also the action key.
                   when (id) {
                       // The dialog is titled by the chosen option and prefilled with the current
                       // caption, and its result returns through onClick.
                       R.string.add_note_photo_comment, R.string.edit_note_photo_comment -> NoteCommentDialog(
                           this@CommentPhotoActivity,
                           getString(id),
                           expandableTextView?.text.toString(),
                           this@CommentPhotoActivity
                       ).show()
                       R.string.delete_photo_comment ->{
                        viewModel.deleteComments(adapterSlide?.getItem(position)?.id.value(),typeHeader)
                       }
                       // Saving first asks for write storage permission, then downloads the
                       // current photo's path.
                       R.string.save_photo_comment -> askPermissionFile(
                           this@CommentPhotoActivity,
                           "android.permission.WRITE_EXTERNAL_STORAGE"
                       ) {
                           FileUtils.downLoadUrl(
                               adapterSlide?.getItem(this@CommentPhotoActivity.position)?.pathMedia.value()
                           )
                        }?.onDeclined { e ->
                           HelperImage().checkPermissionsForeverDenied(this@CommentPhotoActivity, e)
                       }
                   }

               }
           }).show()


        }
        llLike.setOnClickListener {
            // Taps from a user who is not logged in do nothing.
            if (Solnoria.isLogged()) {
                viewModel.likeComments(adapterSlide?.getItem(position)?.id.value(),typeHeader)
            }
        }

    }

    // Toggles the overlay controls each time a photo is tapped
    private fun hideViewsActions() {
        // The back button's visibility decides the direction, so all the listed controls switch
        // together; the indicator and shadow line are not touched.
        if (ivBack.visibility == View.VISIBLE) {
            ivBack?.invisible()
            expandableTextView?.invisible()
            overLay?.invisible()
            llLike?.invisible()
            llComment?.invisible()
            ivShare?.invisible()
            ivActions?.invisible()
        } else {
            ivBack?.visible()
            expandableTextView?.visible()
            overLay?.visible()
            llLike?.visible()
            llComment?.visible()
            ivShare?.visible()
            ivActions?.visible()
        }

    }

     fun isSelf(): Boolean{
        // Compares the current item's author id with the logged-in user's id.
        return adapterSlide?.getItem(position)?.user?.useId == Solnoria.instance.user?.use_id.value()
    }

    fun setData(item: Comment?) {
        // The like count is formatted by toTextThousand, and the comment count is shown as a plain
        // number.
        tvCountLike?.asyncText(item?.countLike.toTextThousand())
        tvCountComment?.asyncText(item?.countChildren.value().toString())
        expandableTextView?.text = item?.caption.value()
        // The heart's filter and selected state both follow liked, so a liked item and an unliked
        // one look different.
        if (item?.liked.value()) {
            ivHear.setColorFilter(0)
        } else
            ivHear.setColorFilter(-0x1)
        ivHear.isSelected = item?.liked.value()
    }
}
