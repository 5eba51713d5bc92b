/*
 * Hosts a stack of comment screens (main, sub, branch, live and photo-slide fragments) through a
 * FragmentHelper and owns one shared input bar for writing comments with text, media, products and
 * links. The send button hands everything to CommentViewModel.postComment, and LiveData observers
 * turn post, delete, update, like and state results into EventBus events that the fragments react
 * to. Pending likes and visibility changes are staged in the static CommentAdapter.containLike and
 * containState maps; the observers and showError read their first entry, then clear them, and
 * onDestroy nulls them out. Keyboard state, typing, touches and the arrow button all drive the
 * MotionLayout between its start (expanded input) and end (collapsed input) states.
 */
package com.solnoria.android.ui.comment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import solnoria.com.core_app.api.ProgressResponseBody
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.common.ul.SimpleTextWatcherSearch
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.FlairUser
import solnoria.com.core_app.data.model.comment.HeaderComment
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.event.comment.DeleteCommentEvent
import solnoria.com.core_app.event.comment.LikeCommentEvent
import solnoria.com.core_app.event.comment.PostCommentEvent
import solnoria.com.core_app.event.comment.StateCommentEvent
import solnoria.com.core_app.event.comment.UpdateCommentEvent
import solnoria.com.core_app.event.comment.UpdateHomeComment
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.KeyboardStatus
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.keyboardStatus
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.MotionTransitionListener
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.ui.comment.adapter.PhotoSelectedAdapter
import com.solnoria.android.ui.comment.adapter.ProductChooseAdapter
import com.solnoria.android.ui.comment.binders.LinksCommentBinder
import com.solnoria.android.ui.comment.fragments.BranchCommentFragment
import com.solnoria.android.ui.comment.fragments.LiveCommentFragment
import com.solnoria.android.ui.comment.fragments.MainCommentFragment
import com.solnoria.android.ui.comment.fragments.SlidePhotoFragment
import com.solnoria.android.ui.comment.fragments.SubCommentFragment
import com.solnoria.android.ui.comment.popup.StateCommentDialog
import com.solnoria.android.ui.comment.views.FlairUserBottomSheetDialog
import com.solnoria.android.ui.dialog.DialogActionComments
import com.solnoria.android.ui.social.ListLikeApp
import com.solnoria.android.utils.bundleOf
import solnoria.com.core_app.utils.isVideoFile
import com.solnoria.android.utils.openChooseProductComment
import com.vanniktech.emoji.EmojiPopup
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_comment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentActivity : BaseActivityViewModel<CommentViewModel>(),
    PhotoSelectedAdapter.ItemSelect, ProgressResponseBody.Listener,
    CommentAdapter.OnClickItem, RadioGroup.OnCheckedChangeListener, MotionTransitionListener,
    FragmentHelper.FragmentAction {

    /**
     * Read from the intent in setUpRecyclerViewComment just before setUpFragments builds the
     * FragmentHelper; used for the main fragment's arguments and the news id sent to the home
     * screen.
     */
    private var iDs: IDsComment? = null
    private var disposable: Disposable? = null
    private var actionDisposable: Disposable? = null
    /**
     * Holds true while the input is expanded (MotionLayout start state). Every place that calls
     * transitionToStart or transitionToEnd updates it, and onTransitionCompleted reads it to
     * choose the hint.
     */
    private var isStartAnimInput = false
    private var emojiPopup: EmojiPopup? = null
    private var openFromHome: Boolean = false
    private var typeHeader: TypeHeader? = null
    private var managerFragments: FragmentHelper? = null
    private var tapGestureDetector: GestureDetector? = null
    /**
     * When the intent carries this, init ends by opening a live comment screen for it.
     */
    private var replyComment: Comment? = null
    /**
     * Set through setTotalComment and lowered by one for each successful delete.
     */
    private var totalComment = 0
    private var flairUserBottomSheetDialog: FlairUserBottomSheetDialog? = null

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun getLayoutId(): Int = R.layout.activity_comment

    override var containerId = R.id.container
    private var comment: Comment? = null

    /**
     * Asks whichever fragment is on top for its list size; LiveCommentFragment, SlidePhotoFragment
     * or no fragment at all gives 0.
     */
    override fun getListSize(): Int {
        return when (val f = getCurrentFragment()) {
            is BranchCommentFragment -> f.getListSize()
            is SubCommentFragment -> f.listSize
            is MainCommentFragment -> f.listSize
            else -> 0
        }
    }

    /**
     * Recorded by the action, like and state handlers together with comment.
     */
    private var positionSelected = -1
    /**
     * Built in setUpRecyclerViewLinks; the manager holds the links picked through request code 127
     * and is cleared after a post or an error.
     */
    var linksBinder: LinksCommentBinder? = null
    var linksDataManager: DataListManager<String>? = null
    private var owner: HeaderComment? = null

    /**
     * Collapsed input shows the short hint on one line, and expanded input shows the full prompt
     * on two lines. The flag is already updated when the transition is requested, so the hint
     * matches the state the layout has just reached.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        if (!isStartAnimInput) {
            txtInputComment?.setHint("Aa")
            txtInputComment?.setMaxLines(1)
        } else {
            txtInputComment?.setHint(R.string.write_comment)
            txtInputComment?.setMaxLines(2)
        }
    }

    override fun getToolbar(): LinearLayout? {
        return header
    }

    override fun initFragment() =
        arrayListOf<BaseFragment>(MainCommentFragment.newInstance(bundleOf("IDs_COMMENT" to iDs, "shop_owner" to owner)))

    /**
     * Setup order matters here. EventBus registration must happen before the flair sheet can
     * deliver a FlairUser to chooseFlairUser. The photo and product adapters are created before
     * setUpRecyclerViewComment wires the handlers that clear and read them.
     */
    override fun init() {
        openFromHome = intent.getBooleanExtra("FROM_HOME", false)
        replyComment = intent.getParcelableExtra("REPLY_COMMENT")
        EventBus.getDefault().register(this)
        setUpRecyclerViewPhotoSelected()
        setUpRecyclerViewProductSelected()
        setUpRecyclerViewComment()
        setUpRecyclerViewLinks()
        showDataFlairUser(viewModel.flairUsersSelected())
        llFlairUser.setOnClickListener { expandOrCollapsedFlairView() }
        mlMain.setTransitionListener(this)
        ivBack.setOnClickListener {
            onBackPressed()
        }
        // Guests get an overlay over the input. This listener runs after setUpRecyclerViewComment,
        // so it replaces the empty one set there, and a tap on the overlay always goes to the
        // login check.
        if (!Solnoria.isLogged()) viewBlock?.visible()
        // Send starts disabled. It is enabled later by textChange or by a photo picker result.
        ivSendComment.setColorFilter(Color.LTGRAY)
        ivSendComment.isEnabled = false
        viewBlock.setOnClickListener { Solnoria.getInstance().checkLogin(this) }
        // Open keyboard shows the cursor and expands the input; closed keyboard hides the cursor
        // and collapses it. Errors from the status stream are only printed.
        disposable = keyboardStatus(this).subscribe({ status ->
            txtInputComment.setCursorVisible(status == KeyboardStatus.OPEN)
            if (status == KeyboardStatus.OPEN) {
                mlMain?.transitionToStart()
            } else {
                mlMain?.transitionToEnd()
            }
            isStartAnimInput = status == KeyboardStatus.OPEN
        }, { e -> e.printStackTrace() })

        // Manual toggle of the input size, independent of the keyboard.
        ivArrow?.setOnClickListener {
            if (!isStartAnimInput) {
                mlMain?.transitionToStart()
            } else {
                mlMain?.transitionToEnd()
            }
            isStartAnimInput = !isStartAnimInput
        }
        // Expands only when the field already has focus. Returning false lets the text view still
        // handle the touch itself.
        txtInputComment.setOnTouchListener { _, _ ->
            if (txtInputComment.isFocused) {
                mlMain?.transitionToStart()
                isStartAnimInput = true
            }
            false
        }
        // This watcher only controls expansion: any text expands the input and empty text
        // collapses it. Enabling send is done by the separate textChange watcher added later.
        txtInputComment.addTextChangedListener(object : SimpleTextWatcherSearch() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val isHasContent = s != null && s.isNotEmpty()
                if (!isHasContent) {
                    mlMain?.transitionToEnd()
                } else {
                    mlMain?.transitionToStart()
                }
                isStartAnimInput = isHasContent
            }
        })
        viewModel.getBranchUsers()
        // Uses position 0, since onClickLiveComment ignores the position and only copies the
        // comment.
        if (replyComment != null) {
            onClickLiveComment(0, replyComment!!)
        }
    }

    //region setup ui
    private fun setUpRecyclerViewComment() {
        iDs = intent.getParcelableExtra("IDs_COMMENT")
        // An empty string means no deep link. When it is non-empty and owner is set, the
        // sub-comment screen is opened at the end of this method.
        val idCommentSelected = intent.getStringExtra("ID_COMMENT") ?: ""
        owner = intent.getParcelableExtra("shop_owner")
        typeHeader = owner?.type
        // The owner's styleMedia is overwritten with the one from the ids object, defaulted
        // through value() when the ids are absent.
        owner?.styleMedia = iDs?.styleMedia.value()
        emojiPopup = EmojiPopup.Builder.fromRootView(root).build(txtInputComment.editText)
        setUpFragments()
        txtInputComment.setAnchorViewSuggestPopup(lineShadowInput)
        // The flair avatar row is only shown to logged-in users.
        llFlairUser.visibility = if (Solnoria.isLogged()) View.VISIBLE else View.GONE
        // After a successful post, all staged photos, products and links are cleared and the
        // progress and overlay are hidden. When the live editor is on top it is also closed
        // through onBackPressed. The home screen gets a refresh only when the activity was opened
        // from home.
        viewModel.postCommentSuccess().observe(this, Observer {
            photoSelectedAdapter?.setDataSource(mutableListOf())
            val f = getCurrentFragment()
            if (f is LiveCommentFragment) {
                EventBus.getDefault().post(PostCommentEvent())
                onBackPressed()
            } else {
                EventBus.getDefault().post(PostCommentEvent())
            }
            photoSelectedAdapter?.clearAll()
            productChooseAdapter?.clearAll()
            linksDataManager?.clear()
            pbCallApi?.gone()
            viewBlock.gone()
            if (openFromHome) viewModel.getLatestComment(iDs?.newsID.value().toInt())
        })
        // A null result is sent to the home screen as an empty list, so an UpdateHomeComment event
        // is posted either way.
        viewModel.latestRootComment().observe(this, Observer { list ->
            val newsId = iDs?.newsID.value().toInt()
            if (list != null) EventBus.getDefault().post(UpdateHomeComment(list.toMutableList(), newsId))
            else EventBus.getDefault().post(UpdateHomeComment(mutableListOf(), newsId))
        })
        // Unlike a post, a delete always refreshes the latest comments for the news id, whether or
        // not the activity was opened from home.
        viewModel.deleteComment().observe(this, Observer {
            totalComment -= 1
            EventBus.getDefault().post(DeleteCommentEvent())
            viewModel.getLatestComment(iDs?.newsID.value().toInt())
        })
        // Closes the live editor by popping it directly, rather than through onBackPressed, then
        // tells the fragments to refresh.
        viewModel.updateComment().observe(this, Observer {
            val f = getCurrentFragment()
            if (f is LiveCommentFragment) {
                managerFragments?.popFragment()
            }
            EventBus.getDefault().post(UpdateCommentEvent())
            photoSelectedAdapter?.clearAll()
        })
        // Only the first staged like is reported. The whole map is then cleared, so any further
        // entries are dropped.
        viewModel.likeComment().observe(this, Observer {
            val mapLike = CommentAdapter.containLike?.firstEntry()
            val comment = mapLike?.key.value().let { CommentAdapter.containLike?.get(it) }
            EventBus.getDefault().post(LikeCommentEvent(comment))
            CommentAdapter.containLike?.clear()
        })
        // Reports the comment stored by the last action, like or state handler, not the staged
        // entry; the staged map is still cleared.
        viewModel.stateComment().observe(this, Observer {
            EventBus.getDefault().post(StateCommentEvent(comment))
            CommentAdapter.containState?.clear()
        })
        viewModel.errorStateComment().observe(this, Observer {
            super.showError(it.msg)
            // roll back the visibility of the comment whose state change failed
            val entry = CommentAdapter.containState?.firstEntry()
            val c = entry?.key.value().let { CommentAdapter.containState?.get(it) }
            // Flips between 0 and 1. For example, a comment that was switched to 0 and failed goes
            // back to 1, and a null value is read as 0 and becomes 1.
            c?.`public` = if (c?.`public`.value() == 0) 1 else 0
            EventBus.getDefault().post(StateCommentEvent(c))
            CommentAdapter.containState?.clear()
        })
        ivAddEmojiComment.setOnClickListener { emojiPopup?.toggle() }
        ivAddPhotoComment.setOnClickListener {
            // The current selection is passed to the picker. A permanently denied permission goes
            // to the helper's forever-denied handling.
            checkPermissionOpenPhotos(
                HelperImage(),
                this,
                { Navigator.openChooseGallery(this, photoSelectedAdapter?.dataSource) }
            ) { re -> re.first.checkPermissionsForeverDenied(this, re.second) }
        }
        // Replaced in init by the login check, because init sets its own listener after this
        // method returns.
        viewBlock.setOnClickListener { }
        ivHome.setOnClickListener { finish() }
        // With a product header, the add-product button is hidden in every constraint set instead
        // of getting a click listener.
        if (typeHeader == TypeHeader.PRODUCT) {
            mlMain.constraintSetIds?.forEach { setId ->
                mlMain.getConstraintSet(setId)?.setVisibility(R.id.ivAddProduct, View.GONE)
            }
        } else {
            ivAddProduct.setOnClickListener { openChooseProductComment(productChooseAdapter?.dataSource) }
        }
        // Request code 127 is matched in onActivityResult, which reads the returned CustomLink
        // array.
        ivAddLinkComment.setOnClickListener {
            val intentLink = Intent(this, ChatWebviewActivity::class.java)
            startActivityForResult(intentLink, 127)
        }
        // Builds the post from the current state. Media is sent only if the photo row is visible
        // and non-empty, and its type follows the first item: if the first path is a video the
        // type is "video", otherwise "image", and the whole list is uploaded either way. The UI is
        // reset right away; the overlay and progress stay up until the success observer or
        // showError hides them.
        ivSendComment.setOnClickListener {
            var type = "text"
            var listUpload: List<String>? = null
            val photoIsVisible = rvPhotoChoose.visibility == View.VISIBLE
            if (photoIsVisible && photoSelectedAdapter?.dataSource.value().isNotNullAndEmpty()) {
                type = if (photoSelectedAdapter!!.dataSource[0].value().isVideoFile())
                    "video" else "image"
                listUpload = photoSelectedAdapter?.dataSource.value()
            }
            val f = getCurrentFragment()
            // A parent id is only sent when a SubCommentFragment is on top; from any other screen
            // it is null.
            val idCurrent = if (f is SubCommentFragment) f.idComment.value() else null
            val inputContent = txtInputComment.getFormatTextToServer().trim()
            val listLink = linksDataManager?.dataList
            viewModel.postComment(
                this,
                inputContent,
                idCurrent,
                iDs,
                type,
                listLink,
                listUpload,
                productChooseAdapter?.dataSource.value(),
                this,
                typeHeader,
                txtInputComment.mentionSpans
            )
            // Resets the bar right after the request is made, without waiting for its result.
            rvPhotoChoose?.gone()
            rvProductChoose?.gone()
            txtInputComment.setText("")
            ivSendComment.setColorFilter(Color.LTGRAY)
            ivSendComment.isEnabled = false
            viewBlock.visible()
            pbCallApi?.visible()
            emojiPopup?.dismiss()
            flPreviewLink.gone()
            dismissFlairUserBottomSheetDialog()
            UIUtils.hideSoftKeyboard(this, txtInputComment)
        }
        tapGestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                UIUtils.hideSoftKeyboard(this@CommentActivity, txtInputComment)
                return true
            }
        })
        // Second watcher on the same field; it only decides whether send is enabled. onDestroy
        // removes it.
        txtInputComment.addTextChangedListener(textChange)
        if (idCommentSelected.isNotEmpty()) {
            openSubComment(idCommentSelected, owner)
        }
    }

    private fun setUpFragments() {
        managerFragments = FragmentHelper(this, true)
    }

    private var photoSelectedAdapter: PhotoSelectedAdapter? = null

    /**
     * The null check keeps the adapter from being rebuilt if this runs again. Stable ids let the
     * horizontal list keep item identity while items are removed.
     */
    private fun setUpRecyclerViewPhotoSelected() {
        if (photoSelectedAdapter == null) {
            rvPhotoChoose.layoutManager =
                SmoothLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            photoSelectedAdapter =
                PhotoSelectedAdapter(layoutInflater, this, this)
            photoSelectedAdapter?.setHasStableIds(true)
            rvPhotoChoose.adapter = photoSelectedAdapter
        }
    }

    private var productChooseAdapter: ProductChooseAdapter? = null

    /**
     * The product row snaps one product at a time, because of the PagerSnapHelper.
     */
    private fun setUpRecyclerViewProductSelected() {
        if (productChooseAdapter == null) {
            rvProductChoose.layoutManager =
                SmoothLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            productChooseAdapter = ProductChooseAdapter(layoutInflater)
            productChooseAdapter?.setHasStableIds(true)
            rvProductChoose.adapter = productChooseAdapter
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(rvProductChoose)
        }
    }

    // send is only allowed with text or selected photos
    private val textChange = object : SimpleTextWatcherSearch() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // With photos selected, send stays enabled even for blank text. For example, one photo
            // and "  " gives enabled, while no photo and "  " gives disabled.
            if (photoSelectedAdapter?.dataSource.value().isEmpty()) {
                val canSend = (s != null && s.toString().trim().isNotEmpty())
                if (!canSend) {
                    ivSendComment.setColorFilter(Color.LTGRAY)
                    ivSendComment.isEnabled = false
                    return
                }
            }
            ivSendComment.setColorFilter(Color.BLACK)
            ivSendComment.isEnabled = true
        }
    }

    /**
     * Request code 116 carries picked media paths, 127 carries links and 125 carries products. The
     * product branch does not check the result code and only needs non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            val listData = data?.getStringArrayListExtra("list-resource")
            // An empty or missing list hides the row, and the adapter gets an empty list through
            // value().
            if (listData.value().isNotEmpty()) rvPhotoChoose?.visible() else rvPhotoChoose?.gone()
            photoSelectedAdapter?.setDataSource(listData.value())
            ivSendComment.setColorFilter(Color.BLACK)
            ivSendComment.isEnabled = true
        } else if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            val listLink: MutableList<String> = mutableListOf()
            // Each parcelable is cast to CustomLink; a link without a value is added as an empty
            // string.
            data?.getParcelableArrayExtra("object_list_link")?.forEach {
                listLink.add((it as CustomLink).link.value())
            }
            if (listLink.isNotEmpty()) {
                // New links are appended to the existing ones, while photos and products are
                // replaced by each result. The binder is told the new total.
                linksDataManager?.addAll(listLink.toList())
                linksBinder?.setSizeItem(linksDataManager?.dataList.value().size)
                flPreviewLink?.visible()
                rvLinks?.adapter?.notifyDataSetChanged()
            }
        } else if (requestCode == 125 && data != null) {
            val listProduct =
                data.getParcelableArrayExtra("list-product-id")?.map { it as Product }
            if (listProduct.value().isNotEmpty()) rvProductChoose?.visible() else rvProductChoose?.gone()
            productChooseAdapter?.setDataSource(listProduct.value())
        }
    }

    /**
     * The count is checked before removal, so a count of 1 means the last photo is being removed.
     * In that case the row is hidden, and send is disabled unless there is formatted text left.
     */
    override fun onItemClick(position: Int, data: String) {
        if (photoSelectedAdapter?.itemCount.value() == 1) {
            rvPhotoChoose?.gone()
            if (txtInputComment.getFormatTextToServer().trim().isEmpty()) {
                ivSendComment.setColorFilter(Color.LTGRAY)
                ivSendComment.isEnabled = false
            }
        }
        photoSelectedAdapter?.removeAtPosition(position)
    }

    /**
     * The progress callback can arrive off the main thread, so showing the bar is posted to the
     * main executor.
     */
    override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
        Solnoria.getInstance().appExecutors.mainThread().execute { pbCallApi?.visible() }
    }

    /**
     * Routes the error by the top fragment. Paging errors go to that fragment's loader when the
     * matching view model flag is set. The live editor clears its own staged input. Otherwise the
     * activity clears its staging and rolls back the pending like. The flags are reset at the end
     * so the next error is routed from scratch.
     */
    override fun showError(msg: String?) {
        hideLoading()
        val f = getCurrentFragment()
        if (f is BranchCommentFragment && viewModel.errorFromSubComment)
            f.infiniteLoadingHelper?.showError(msg)
        else if (f is SubCommentFragment && viewModel.errorFromSubComment)
            f.infiniteLoadingHelper?.showError(msg)
        else if (f is MainCommentFragment && viewModel.errorFromMainComment)
            f.infiniteLoadingHelper?.showError(msg)
        else if (f is LiveCommentFragment) {
            f.run {
                hideBlockInput()
                this.linksDataManager?.clear()
                getAdapterPhotos()?.clearAll()
                getProductSelected()?.clearAll()
            }
            super.showError(msg)
        } else {
            photoSelectedAdapter?.clearAll()
            productChooseAdapter?.clearAll()
            linksDataManager?.clear()
            super.showError(msg)
            // roll back the pending like
            val mapLike = CommentAdapter.containLike?.firstEntry()
            val comment = mapLike?.key.value().let { CommentAdapter.containLike?.get(it) }
            // Reverses the optimistic like. For example, liked true with 5 likes becomes 4 and not
            // liked, and liked false with 5 becomes 6 and liked.
            val count = (comment?.countLike.value() + if (comment?.liked.value()) -1 else 1)
            comment?.countLike = count
            comment?.liked = comment?.liked.value().not()
            EventBus.getDefault().post(LikeCommentEvent(comment))
            CommentAdapter.containLike?.clear()
        }
        viewModel.errorFromSubComment = false
        viewModel.errorFromMainComment = false
        pbCallApi?.gone()
        // For guests the overlay stays visible, so the input remains blocked.
        if (Solnoria.isLogged()) viewBlock?.gone()
    }

    /**
     * Loading is shown and hidden only on fragments that have a view model; any other fragment
     * ignores it.
     */
    override fun showLoading() {
        (getCurrentFragment() as? BaseFragmentViewModel<*>)?.showLoading()
    }

    override fun hideLoading() {
        (getCurrentFragment() as? BaseFragmentViewModel<*>)?.hideLoading()
    }

    private fun getCurrentFragment() = managerFragments?.currentFragment

    /**
     * Index pageSize minus 2 is the fragment just below the top. For example, with 3 fragments it
     * returns the one at index 1; with an empty stack it returns null.
     */
    private fun getPreviousFragment(): Fragment? =
        if (managerFragments?.pageSize.value() > 0) managerFragments?.getFragment(
            managerFragments?.pageSize.value().minus(2)
        ) else null

    override fun getClassViewModel(): Class<CommentViewModel> = CommentViewModel::class.java
    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseFlairUser(event: FlairUser) {
        viewModel.setFlairUsersSelected(event)
        showDataFlairUser(event)
    }

    private fun showDataFlairUser(flairUser: FlairUser) {
        ImageUtils.loadImage(this, flairUser.avatar.value(), ivFlairUser)
    }

    /**
     * The CommentAdapter maps are static, so they are cleared and nulled here to keep staged
     * likes, states and links from leaking into the next instance. Unregistering first stops
     * events from arriving during teardown.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        ivBack?.setOnClickListener(null)
        txtInputComment?.removeTextChangedListener(textChange)
        CommentAdapter.containLike?.clear()
        CommentAdapter.containLike = null
        CommentAdapter.links?.clear()
        CommentAdapter.links = null
        CommentAdapter.containState?.clear()
        CommentAdapter.containState = null
        CommentAdapter.linkSuccessed?.clear()
        CommentAdapter.linkSuccessed = null
        UIUtils.hideSoftKeyboard(this, txtInputComment)
        emojiPopup?.dismiss()
        disposable?.dispose()
        actionDisposable?.dispose()
        super.onDestroy()
    }

    //region fragment primary
    fun navigation(fragment: BaseFragment, bundle: Bundle? = null) {
        txtInputComment?.hidePopup()
        if (fragment is LiveCommentFragment || fragment is SlidePhotoFragment) inputComment?.gone()
        bundle?.let { fragment.arguments = it }
        managerFragments?.pushFragment(fragment)
    }

    fun hideInputComment(isHide: Boolean) {
        if (isHide) {
            inputComment?.gone()
            lineShadowInput?.gone()
        } else {
            lineShadowInput?.visible()
            inputComment?.visible()
        }
    }

    fun hideToolbar(isHide: Boolean) {
        if (isHide) {
            getToolbar()?.gone()
            lineShadowInput?.gone()
            lineShadow?.gone()
        } else {
            getToolbar()?.visible()
            lineShadowInput?.visible()
            lineShadow?.visible()
        }
    }

    /**
     * Back first closes the flair sheet if it is showing, then pops a fragment. Only when nothing
     * was popped (false or null) does the activity handle back itself.
     */
    override fun onBackPressed() {
        UIUtils.hideSoftKeyboard(this, txtInputComment)
        if (flairUserBottomSheetDialog?.dialog?.isShowing == true)
            dismissFlairUserBottomSheetDialog()
        else if (managerFragments?.popFragment().value().not())
            super.onBackPressed()
    }

    override fun onClickItem(position: Int, comment: Comment) {
        openSubComment(comment.id, owner)
    }

    /**
     * Without an owner nothing is opened, and this applies to the deep link too.
     */
    private fun openSubComment(idComment: String?, owner: HeaderComment?) {
        if (owner != null)
            navigation(SubCommentFragment(), bundleOf("ID_COMMENT" to idComment, "shop_owner" to owner))
    }

    override fun onBranchComment(position: Int, comment: Comment) {
        owner?.run {
            navigation(BranchCommentFragment(), bundleOf("ID_COMMENT" to comment.id, "shop_owner" to this))
        }
    }

    /**
     * Builds a new top-level Comment from the source's fields, passing comment.user in two
     * positions and fixing some positions to constants. Nested objects such as user, links and
     * lists are passed as the same references. The position is not used.
     */
    override fun onClickLiveComment(position: Int, comment: Comment) {
        val data = Comment(
            comment.newId.value(),
            comment.productId.value(),
            comment.collectionId.value(),
            -1111,
            comment.width.value(),
            comment.height.value(),
            comment.level.value(),
            comment.countChildren.value(),
            comment.countLike.value(),
            comment.createdAt.value(),
            comment.type.value(),
            comment.pathMedia.value(),
            comment.thumbnail.value(),
            comment.updatedAt.value(),
            comment.parentId.value(),
            comment.last,
            comment.lastParent,
            comment.user,
            comment.user,
            comment.shop,
            comment.comment.value(),
            comment.caption.value(),
            comment.rootId.value(),
            comment.id.value(),
            comment.collections,
            comment.products,
            comment.includes,
            false,
            1,
            comment.links,
            comment.mediaId,
            comment.mediaType,
            comment.tags,
            comment.userId
        )
        navigation(LiveCommentFragment(), bundleOf("OBJECT_COMMENT" to data))
    }

    /**
     * For a product header with collections, the slider gets the collection list; otherwise it
     * gets only the comment id.
     */
    override fun onSlidePhoto(position: Int, comment: Comment) {
        val bundleSlide = Bundle()
        if (typeHeader == TypeHeader.PRODUCT && comment.collections.isNotNullAndEmpty()) {
            bundleSlide.putParcelableArrayList("ID_IMAGE", ArrayList(comment.collections.value()))
        } else bundleSlide.putString("ID_COMMENT", comment.id)
        navigation(SlidePhotoFragment(), bundleSlide)
    }

    //endregion

    override fun onClickActionComment(position: Int, comment: Comment) {
        this.comment = comment
        this.positionSelected = position
        // Disposing the previous check keeps a slow earlier lookup from opening a second dialog.
        // The id comes from userId when it is positive, else from the nested user.
        actionDisposable?.dispose()
        actionDisposable = viewModel.checkCommentOfMe(if (comment.userId > 0) comment.userId else comment.user?.useId.value())
            .subscribe({ re ->
                val dialogAction = DialogActionComments(this, this, re == null || re != -1)
                dialogAction.isProductComment = typeHeader == TypeHeader.PRODUCT
                dialogAction.show()
            }, { it.printStackTrace() })
    }

    /**
     * The result arrives in the likeComment observer, which reads CommentAdapter.containLike, not
     * this.comment.
     */
    override fun onLike(position: Int, comment: Comment) {
        this@CommentActivity.comment = comment
        positionSelected = position
        viewModel.likeComments(comment.id, typeHeader)
    }

    override fun onListLike(position: Int, comment: Comment) {
        Navigator.openListLike(this, ListLikeApp().apply {
            type = ListLikeApp.Type.COMMENT
            commentId = comment.id
            typeComment = this@CommentActivity.typeHeader
        })
    }

    /**
     * Acts on the comment stored by the last action. Private (0) and public (1) are skipped when
     * the comment is already in that state; otherwise both send the same changeStateComments call.
     * The state option opens StateCommentDialog, allowed to check only when the comment is
     * currently private.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rbPrivate -> {
                if (this.comment?.`public` == 0) return
                viewModel.changeStateComments(this.comment?.id.value(), typeHeader)
            }
            R.id.rbPublic -> {
                if (this.comment?.`public` == 1) return
                viewModel.changeStateComments(this.comment?.id.value(), typeHeader)
            }
            R.id.rbState -> {
                val canChecked = (this.comment?.`public` == 0)
                StateCommentDialog(
                    this,
                    canChecked,
                    this
                ).show()
            }
            R.id.rbDeleted -> {
                viewModel.deleteComments(this.comment?.id.value(), typeHeader)
            }
        }
    }

    /**
     * Despite the name, this is true only when the top fragment is a BranchCommentFragment.
     */
    fun isLiveFragment(): Boolean = getCurrentFragment() is BranchCommentFragment

    /**
     * The owner set here is what later sub and branch navigation passes on as "shop_owner".
     */
    fun setHeaderComment(it: HeaderComment?) {
        owner = it
    }

    fun setTotalComment(it: Int) {
        this.totalComment = it
    }

    fun getTypeHeader() = typeHeader

    override fun onChangeState(position: Int, comment: Comment) {
        this.comment = comment
        positionSelected = position
        viewModel.changeStateComments(comment.id, typeHeader)
    }

    //region Links
    private fun setUpRecyclerViewLinks() {
        // Each click on a link removes it, updates the binder's size and hides the preview once no
        // links remain. The payload provider compares links as plain strings, and every change
        // payload is an empty string.
        val adapter = RecyclerAdapter()
        linksBinder = LinksCommentBinder(true, ItemViewHolder.OnItemClickListener<String> { view, link ->
            linksDataManager?.remove(link)
            linksBinder?.setSizeItem(linksDataManager?.dataList.value().size)
            val links = linksDataManager?.dataList
            if (!links.isNullOrEmpty()) flPreviewLink.visible() else flPreviewLink.gone()
            rvLinks?.adapter?.notifyDataSetChanged()
        })
        linksBinder?.isSelfComment(true)
        adapter.registerBinder(linksBinder)
        linksDataManager = DataListManager(adapter, object : PayloadProvider<String> {
            override fun getChangePayload(oldItem: String, newItem: String): Any {
                return ""
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        })
        adapter.addDataManager(linksDataManager)
        val layoutManager = SmoothLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvLinks.run {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = adapter
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(this)
        }
    }
    //endregion

    fun expandOrCollapsedFlairView() {
        val flairUsers = viewModel.flairUsers().value
        if (flairUsers.isNotNullAndEmpty()) {
            val isShowing = flairUserBottomSheetDialog?.dialog?.isShowing == true
            if (isShowing) dismissFlairUserBottomSheetDialog()
            else {
                flairUserBottomSheetDialog = FlairUserBottomSheetDialog.newInstance(viewModel.flairUsers().value.value(), viewModel.flairUsersSelected())

                flairUserBottomSheetDialog?.show(supportFragmentManager, "FlairUserBottomSheetDialog")
            }
        } else toast("Vui lòng đợi tải xong dữ liệu")
    }

    /**
     * The reference is dropped so the next open builds a fresh sheet, and so onBackPressed's
     * isShowing check sees null.
     */
    fun dismissFlairUserBottomSheetDialog() {
        flairUserBottomSheetDialog?.dismiss()
        flairUserBottomSheetDialog = null
    }

    /**
     * Only completion is handled, in onTransitionCompleted; the other MotionLayout and
     * FragmentAction callbacks are empty.
     */
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    override fun onCompleted() {
    }
}
