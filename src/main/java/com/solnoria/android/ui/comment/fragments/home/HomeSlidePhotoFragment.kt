/*
 * Shows a horizontally paged photo slider, snapping to one photo at a time, with a caption, like
 * and reply counts, and an actions menu over it. The arguments choose the mode. With "ID_COMMENT",
 * the collection loads through CommentViewModel, and LiveData observers registered in onCreate
 * refresh the overlay after caption, delete and like results. Otherwise, each "ID_IMAGE"
 * collection is wrapped in a bare Comment and the overlay controls are hidden. The shared position
 * field, set by the snap listener, chooses the item that every action and observer works on.
 */
package com.solnoria.android.ui.comment.fragments.home

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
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
import com.solnoria.android.ui.comment.CommentViewModel
import com.solnoria.android.ui.comment.adapter.SlidePhotoAdapter
import com.solnoria.android.ui.comment.popup.ActionsPhotoDialog
import com.solnoria.android.ui.comment.popup.NoteCommentDialog
import com.solnoria.android.ui.main.MainActivity

import kotlinx.android.synthetic.main.fragment_slide_photo.*

import org.greenrobot.eventbus.EventBus

class HomeSlidePhotoFragment(
) : BaseFragmentViewModel<CommentViewModel>(), SlidePhotoAdapter.OnClickItem,
	NoteCommentDialog.OnClick {
	/**
	 * Receives the text from NoteCommentDialog and keeps it in caption, so the caption observer
	 * can copy it onto the current item when the view model reports back.
	 */
	override fun onClick(note: String) {
		caption = note
		val comment = adapterSlide?.getItem(position)
		viewModel.updateCaption(comment?.id.value(), note, typeHeader)
	}

	var idComment: String? = null
	var imageUrls: List<Collection>? = null
	var adapterSlide: SlidePhotoAdapter? = null
	/**
	 * Index of the photo currently snapped into view; actions, observers and isSelf all read the
	 * adapter item at this index.
	 */
	var position = 0
	override fun getLayoutId(): Int {
		return R.layout.fragment_slide_photo
	}

	override fun getClassViewModel(): Class<CommentViewModel> {
		return CommentViewModel::class.java
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		idComment = arguments?.getString("ID_COMMENT")
		imageUrls = arguments?.getParcelableArrayList<Collection>("ID_IMAGE")
		// Observers are registered only in comment mode; the image-only mode never calls the view
		// model.
		if (idComment != null) {
			adapterSlide = null
			viewModel.collections().observe(this,{
				// Results are ignored until initEventAndData has built the adapter and the
				// fragment is visible.
				if (isVisible && !it.isNullOrEmpty() && adapterSlide != null) {
					if (it.size == 1) {
						indicator.gone()
					}
					adapterSlide?.setDataSource(it)
					// The overlay shows the first item of the newly loaded collection.
					setData(it[0])
				}
			})

			viewModel.caption().observe(this,{
				val comment = adapterSlide?.getItem(position)
				comment?.caption = caption
				setData(comment)
			})

			// After a delete, an UpdateCollectionEvent carrying only the deleted id is posted, and
			// the item is removed locally; an empty slider leaves the screen.
			viewModel.deleteComment().observe(this,{
				val comment = adapterSlide?.getItem(position)
				EventBus.getDefault()
					.post(UpdateCollectionEvent(idComment, Collection(comment?.id, "", 0, 0)))
				adapterSlide?.removeAtPosition(position)
				if (adapterSlide?.itemCount == 0) {
					(activity as? MainActivity)?.onBackPressed()
				} else {
					// The index is clamped to the new last item, e.g. 3 items with position 2
					// deleted leaves 2 items, so position becomes 1.
					if (position >= adapterSlide?.itemCount ?: 0)
						position = (adapterSlide?.itemCount ?: 1) - 1
					setData(adapterSlide?.getItem(position))
				}
			})

			// The like state is flipped locally and the count moves by one to match, e.g. unliked
			// with 10 becomes liked with 11.
			viewModel.likeComment().observe(this,{
				val comment = adapterSlide?.getItem(position)
				if (comment != null) {
					comment.liked = !comment.liked
				}
				if (comment!!.liked) {
					comment.countLike = comment.countLike + 1L
				} else {
					comment.countLike = comment.countLike - 1L
				}
				setData(comment)
			})
		}

	}

	/**
	 * Stays NEWS in this class and is passed with every view model request.
	 */
	private var typeHeader: TypeHeader = TypeHeader.NEWS
	override fun initEventAndData(view: View) {
		adapterSlide = SlidePhotoAdapter(layoutInflater, this)
		rvSlidePhoto.layoutManager = SmoothLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
		rvSlidePhoto.adapter = adapterSlide
		val snapHelper = PagerSnapHelper()
		snapHelper.attachToRecyclerView(rvSlidePhoto)
		indicator.attachToRecyclerView(rvSlidePhoto)
		// Each snap refreshes the overlay for the new page before recording its index.
		rvSlidePhoto.addSnapSelected(snapHelper) { pos ->
			setData(adapterSlide?.getItem(pos))
			position = pos
		}

		if (idComment != null) {
			// The loaded data arrives through the collections observer set up in onCreate.
			viewModel.getCollectionsComment(idComment.value(), typeHeader)
		} else if (imageUrls.isNotNullAndEmpty()) {
			overLay.gone()
			expandableTextView.gone()
			lineShadow.gone()
			llLike.gone()
			llComment.gone()
			ivShare.gone()
			ivActions.gone()
			// Each passed collection becomes its own Comment holding only its size, path and a
			// one-element collection list.
			val listComment: MutableList<Comment> = mutableListOf()
			imageUrls?.forEach { collection ->
				val listCollection: MutableList<Collection> = mutableListOf(collection)
				listComment.add(Comment(
					width = collection.width,
					height = collection.height,
					pathMedia = collection.path.value(), collections = listCollection
				))
			}
			adapterSlide?.onclick = null
			adapterSlide?.setDataSource(listComment)
		}

		expandableTextView?.setOnExpandStateChangeListener(object :
			ExpandableTextView.OnExpandStateChangeListener {
			override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
				// A collapsed caption shows two lines.
				textView?.maxLines = if (isExpanded) Int.MAX_VALUE else 2
			}
		})

		ivBack.setOnClickListener {
			(activity as? MainActivity)?.onBackPressed()
		}
		ivActions.setOnClickListener {
			var dataArrayAll = arrayOf(
				R.string.edit_note_photo_comment,
				R.string.save_photo_comment, R.string.share_photo_comment
			)
			val dataArraySelf = arrayOf(R.string.save_photo_comment, R.string.share_photo_comment)
			// The owner gets note and delete options; anyone else gets only save and share.
			val data = if (isSelf()) {
				// With an empty caption the list starts with "add note" and already has delete at
				// index 1. With a caption, delete replaces save only when there is more than one
				// photo, e.g. 3 photos gives edit, delete, share and 1 photo gives edit, save,
				// share.
				if (expandableTextView?.text.toString().isEmpty()) {
					dataArrayAll = arrayOf(R.string.add_note_photo_comment,
						R.string.delete_photo_comment,
						R.string.save_photo_comment, R.string.share_photo_comment)
					if (adapterSlide?.dataSource.value().size > 1) {
						dataArrayAll[1] = R.string.delete_photo_comment
					}
				} else {
					if (adapterSlide?.dataSource.value().size > 1) {
						dataArrayAll[1] = R.string.delete_photo_comment
					}
				}
				dataArrayAll
			} else {
				dataArraySelf
			}

			ActionsPhotoDialog(requireContext(), data, object :
				ActionsPhotoDialog.OnSelectedItem {
				// The dialog reports the chosen string resource id, which doubles as the action
				// key.
				override fun onSelected(string: Int) {
					when (string) {
						R.string.add_note_photo_comment, R.string.edit_note_photo_comment ->
							NoteCommentDialog(
								requireContext(), getString(string),
								expandableTextView?.text.toString(),
								this@HomeSlidePhotoFragment
							).show()
						R.string.delete_photo_comment -> {
							val comment = adapterSlide?.getItem(position)
							viewModel.deleteComments(comment?.id.value(), typeHeader)
						}
						R.string.save_photo_comment -> {
							// Saving needs write-storage permission first, and then downloads the
							// current item's pathMedia; a declined request is passed to
							// HelperImage.
							this@HomeSlidePhotoFragment.askPermissionFile(
								arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
							) {
								val pathMedia = adapterSlide?.getItem(position)?.pathMedia.value()
								FileUtils.downLoadUrl(
									pathMedia
								)
							}?.onDeclined {
								HelperImage().checkPermissionsForeverDenied(requireContext(), it)
							}
						}
					}
				}
			}).show()
		}

		llLike.setOnClickListener {
			// Only logged-in users can like; the count changes once likeComment emits.
			if (Solnoria.isLogged()) {
				val comment = adapterSlide?.getItem(position)
				viewModel.likeComments(comment?.id.value(), typeHeader)
			}
		}
	}

	/**
	 * Tapping a slide toggles the overlay; the tapped index is not used.
	 */
	override fun onSelectedItem(position: Int) {
		hideViewsActions()
	}

	private fun hideViewsActions() {
		// The back button's visibility serves as the toggle state for all overlay controls.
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

	/**
	 * True only when the current item has a user whose useId equals the logged-in user's use_id.
	 */
	fun isSelf(): Boolean {
		val comment = adapterSlide?.getItem(position)
		if (comment != null) {
			val user = comment.user
			if (user != null && user.useId == Solnoria.instance.user?.use_id.value()) {
				return true
			}
		}
		return false
	}

	var caption: String = ""
	/**
	 * Refreshes every overlay field from one comment; a null comment falls back through value().
	 */
	fun setData(comment: Comment?) {
		tvCountLike?.asyncText(comment?.countLike.toTextThousand())
		tvCountComment?.asyncText(
			comment?.countChildren.value()
				.toString())

		expandableTextView?.text = comment?.caption.value()
		val likeColor =
			if (comment?.liked.value()) Color.TRANSPARENT else Color.WHITE
		ivHear.setColorFilter(likeColor)
		ivHear.isSelected = comment?.liked.value()
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// While shown, this screen hides the activity toolbar and bottom navigation.
		if (isVisibleToUser) {
			(activity as? MainActivity)?.getToolbar()?.gone()
			(activity as? MainActivity)?.findViewById<View>(R.id.navigationBottom)?.gone()
		}
	}

	override fun hide() {
		super.hide()
		val currentFragment = (activity as? MainActivity)?.managerFragments?.currentFragment
		// They are restored unless the fragment now current is another photo slider.
		if (currentFragment !is HomeSlidePhotoFragment) {
			(activity as? MainActivity)?.getToolbar()?.visible()
			(activity as? MainActivity)?.findViewById<View>(R.id.navigationBottom)?.visible()
		}
	}

	companion object {

		@JvmStatic
		fun newInstance(bundle: Bundle? = null): HomeSlidePhotoFragment {
			val homeSlidePhotoFragment = HomeSlidePhotoFragment()
			// Without a bundle there are no arguments, so neither mode loads any photos.
			if (bundle != null) {
				homeSlidePhotoFragment.arguments = bundle
			}
			return homeSlidePhotoFragment
		}
	}
}
