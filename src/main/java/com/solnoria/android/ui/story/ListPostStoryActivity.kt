/*
 * Lets the user review a list of picked images and videos and post each one as a separate story.
 * The initial list comes from the "list-resource" intent extra and is shown through
 * PostStoryAdapter. Tapping an item opens ImageStoryActivity, the add button opens
 * PickResourceActivity, and the settings icon opens the permission screen; onActivityResult merges
 * what each of them returns back into the adapter or `permission`. On post, every item is given a
 * default layout if it has none and is turned into a request by the view model. The storyRequest
 * observer hands each request to PostStoryService over EventBus and closes the screen, while the
 * chosen owner travels through static state on ImageStoryActivity.
 */
package com.solnoria.android.ui.story

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.comment.FlairUser
import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.data.model.story.ImageStory
import solnoria.com.core_app.data.model.story.MediaStory
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.event.StoryEvent
import com.solnoria.android.service.PostStoryService
import com.solnoria.android.ui.comment.views.FlairUserBottomSheetDialog
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.story.adapter.PostStoryAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_list_post_story.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ListPostStoryActivity : BaseActivityViewModel<StoryViewModel>() {

    /**
     * Index of the item opened for editing, or -1 before any tap; the 182 result is written back
     * at this index, so the list must not shrink while the editor is open.
     */
    private var lastPosition = -1
    private lateinit var adapter: PostStoryAdapter
    /**
     * Audience picked on the permission screen; it defaults to ALL in init and is converted by
     * getPermission for every item posted.
     */
    private var permission: PermissionPost? = null

    override fun init() {
        EventBus.getDefault().register(this)
        setupAdapter()
        event()
        ImageStoryActivity.OwnerType(Constant.PostType.PERSONAL)
        // Loads the list 200 ms later, after setupAdapter has already created the adapter this
        // call writes into.
        delay(200) { setData() }
        showPersonal()
        permission = PermissionPost().apply { type = PermissionPost.Type.ALL }
        viewModel.getBranchUsers()
    }

    private fun showPersonal() {
        tvName.text = Solnoria.instance.user?.use_fullname.value()
        ImageUtils.loadCircleImage(this, Solnoria.instance.user?.avatarPath.value(), imgAvt)
    }

    private fun showBusiness() {
        tvName.text = Solnoria.instance.user?.shop?.name.value()
        ImageUtils.loadCircleImage(this, Solnoria.instance.user?.shop?.logoPath.value(), imgAvt)
    }

    private fun setData() {
        adapter.setDataSource(
            intent.getParcelableArrayExtra("list-resource")?.map { it as MediaStory }.value())
    }

    private fun setupAdapter() {
        adapter = PostStoryAdapter(LayoutInflater.from(this))
        rvMedia.layoutManager = LinearLayoutManager(this)
        rvMedia.adapter = adapter
    }

    private fun event() {
        viewModel.storyRequest().observe(this) {
            // The stories after the first wait for the service to end the one before.
            if (isFinishing) {
                PostStoryService.waiting.add(it)
                return@observe
            }
            // Posted as sticky so the request stays available to the service, which subscribes
            // only after it is started on the next line.
            EventBus.getDefault().postSticky(it)
            startService(Intent(this, PostStoryService::class.java))
            setResult(Activity.RESULT_OK)
            finish()
        }
        ivBack.setOnClickListener { finish() }
        tvPost.setOnClickListener {
            // Each item is prepared and sent as a story of its own.
            for (index in adapter.dataSource.indices) {
                parseDataToRequest(index)
                val data = adapter.getItem(index)
                viewModel.convertDataToRequest(
                    this,
                    data.summaryBitmap,
                    data.permission!!,
                    data.listText,
                    data.listImage,
                    data.bgImage,
                    null,
                    data.imageEffectId,
                    data.newsId,
                    data.productIds,
                    data.links,
                    ImageStoryActivity.flairUser
                )
            }
        }
        // Stores the tapped index and sends that item to the editor under "media_id"; the edited
        // copy comes back under request code 182.
        adapter.setListener { pos, item ->
            lastPosition = pos
            startActivityForResult(
                Intent(this, ImageStoryActivity::class.java).putExtra(
                    "media_id",
                    adapter.dataSource[lastPosition]
                ), 182
            )
        }

        // Tells the picker what is already in the list so it can enforce the limits; with 3 images
        // and 1 video it gets sum-image 3 and sum-video 1, against max-image 10 and max-video 1.
        llAddMedia.setOnClickListener {
            val listOldMedia = adapter.dataSource
            startActivityForResult(
                Intent(this, PickResourceActivity::class.java)
                    .putExtra("post-news", "post-news")
                    .putExtra("sum-image", listOldMedia.count { !it.isVideo })
                    .putExtra(
                        "sum-video", if (listOldMedia.any {
                                it.isVideo
                            }) 1 else 0
                    )
                    .putExtra("max-image", 10)
                    .putExtra("max-video", 1)
                    .putExtra(
                        "max-total-size-video",
                        100
                    ),
                112
            )
        }
        llOwner.setOnClickListener {
            // Shown only once getBranchUsers, started in init, has produced a non-empty list; a
            // chosen FlairUser that arrives as an EventBus event is handled by chooseFlairUser.
            if (viewModel.flairUsers().value.isNotNullAndEmpty()) {
                val dialog = FlairUserBottomSheetDialog.newInstance(
                    viewModel.flairUsers().value.value(),
                    FlairUser()
                )
                dialog.show(supportFragmentManager, "FlairUserBottomSheetDialog")
            }
        }
        imgSetting.setOnClickListener {
            Navigator.openPermissionActivity(this, 0, permission)
        }
    }

    /**
     * Fills defaults only for items that have no listImage yet. It builds a background from the
     * item's own media and a single ImageStory sized by StoryUtil.getMediaSize, then centres it on
     * the axis it does not fill. For example, on a 1080-wide screen with a 1920-high activity, a
     * suggested 1080x810 gives x=0 and y=(1920-810)/2=555. A suggested 600x1920 gives
     * x=(1080-600)/2=240 and y=0.
     */
    private fun parseDataToRequest(index: Int) {
        val data = adapter.getItem(index)
        val permission = getPermission()
        if (data.listImage.isNullOrEmpty()) {
            data.permission = permission
            data.bgImage = BackgroundImage().apply {
                bgImage = data.path
                imgWidth = data.width
                imgHeight = data.height
            }
            val suggestValue = StoryUtil.getMediaSize(this, data.width, data.height)
            data.listImage = listOf(
                ImageStory().apply {
                    isVideo = data.isVideo
                    width = suggestValue.first
                    height = suggestValue.second
                    path = (data.path).value()
                    if (suggestValue.first == UIUtils.getScreenWidth(this@ListPostStoryActivity)) {
                        x = 0
                        y = (UIUtils.getActivityHeight(this@ListPostStoryActivity) - suggestValue.second) / 2
                    } else {
                        x = (UIUtils.getScreenWidth(this@ListPostStoryActivity) - suggestValue.first) / 2
                        y = 0
                    }
                }
            )
        }
    }

    /**
     * Converts the screen's permission into the core user_post model. The type value is copied
     * across, and when users are set, each user id goes into excludes or includes depending on
     * isExcludes. If `permission` is null, an empty object is returned.
     */
    private fun getPermission(): solnoria.com.core_app.data.model.user_post.PermissionPost {
        var permission = solnoria.com.core_app.data.model.user_post.PermissionPost()
        this.permission?.let {
            permission.permission = it.type?.value
            if (it.isExitsUsers()) {
                permission.excludes = arrayListOf()
                permission.includes = arrayListOf()
                it.users?.forEach { u ->
                    if (it.isExcludes()) {
                        permission.excludes?.add(u.id)
                    } else {
                        permission.includes?.add(u.id)
                    }
                }
            }
        }
        return permission
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            112 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Maps each picked ResourceData to a MediaStory carrying its path, size and
                    // video flag, then appends the results after the existing items.
                    val result = data.getParcelableArrayExtra("list-resource")?.map {
                        it as ResourceData
                    }?.map {
                        MediaStory().apply {
                            path = it.filePath
                            width = it.width
                            height = it.height
                            isVideo = it.isVideo
                        }
                    }
                    if (result != null) {
                        adapter.appendItems(result)
                    }
                }
            }
            182 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val r = data.getParcelableExtra<MediaStory>("media_id")
                    if (r != null) {
                        // Recycles the replaced item's summary bitmap to free its memory before
                        // the edited copy takes its place.
                        adapter.getItem(lastPosition).summaryBitmap?.let {
                            if (!it.isRecycled) it.recycle()
                        }
                        adapter.dataSource[lastPosition] = r
                        val event = EventBus.getDefault().getStickyEvent(StoryEvent::class.java)
                        // The edited copy's summary bitmap is read from the sticky StoryEvent and
                        // stays null if no such event has been posted.
                        r.summaryBitmap = event?.summaryBitmap
                    }
                }
            }
            1124 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful result with no data sets `permission` to null, after which
                    // getPermission returns an empty permission object.
                    permission = data?.getParcelableExtra("bundle_item_permission")
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so the activity stops receiving FlairUser events
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it updates views. It shows the chosen owner in the header
     * and stores it in ImageStoryActivity's shared static state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseFlairUser(user: FlairUser) {
        ImageUtils.loadCircleImage(this, user.avatar.value(), imgAvt)
        tvName.text = user.name
        ImageStoryActivity.setUser(user)
        // Only type 1 counts as a personal owner; every other value selects the business post
        // type.
        if (user.type != 1) {
            ImageStoryActivity.OwnerType(Constant.PostType.BUSINESS)
        } else {
            ImageStoryActivity.OwnerType(Constant.PostType.PERSONAL)
        }
    }

    override fun getToolbar(): ViewGroup? = null
    override fun getLayoutId(): Int = R.layout.activity_list_post_story
    override fun getClassViewModel(): Class<StoryViewModel> = StoryViewModel::class.java

}
