/*
 * Runs the screen where a user writes a new post, edits an existing one, or posts for a shop or
 * for another user's shop, and turns what was entered into a PostNewsRequest. init reads sticky
 * EventBus events and intent extras to pick the mode. The views, the three adapters and a group of
 * private fields (post type, permission, categories, music, slide, ratio, mentions) then collect
 * input from sub-screens started with startActivityForResult, and onActivityResult applies each
 * result by its request code. Pressing done runs validateResource, posts the built request as a
 * sticky event and starts PostNewsService. Backing out of a new post can store the same fields as
 * a JSON draft under "news_local", and a later init reloads it through the view model.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.Constant.PostType
import solnoria.com.core_app.api.ProgressResponseBody
import solnoria.com.core_app.api.request.PostNewsRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.UserShop
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.comment.ShopComment
import solnoria.com.core_app.data.model.comment.TagUserComment
import solnoria.com.core_app.data.model.comment.UserComment
import solnoria.com.core_app.data.model.news_post.ContentImage
import solnoria.com.core_app.data.model.news_post.DraftNews
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.data.model.user_post.ImagePostNews
import solnoria.com.core_app.data.model.user_post.Music
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.data.model.user_post.RoleTaggedUsers
import solnoria.com.core_app.event.DataPostNewsEvent
import solnoria.com.core_app.mentions.inputTags
import solnoria.com.core_app.mentions.ui.MentionsView
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.addMaxLength
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.checkWebUrl
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.touch_helper_recycle_view.AdapterCallbackTouchHelper
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.service.PostNewsService
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.dialog.DialogChooseRatio
import com.solnoria.android.ui.dialog.DialogOptionValueIcon
import com.solnoria.android.ui.main.user_post.CategoryActivity
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.main.user_post.PostNewsViewModel
import com.solnoria.android.ui.main.user_post.adapter.IconContentAdapter
import com.solnoria.android.ui.main.user_post.adapter.LinkAdapter
import com.solnoria.android.ui.main.user_post.adapter.MediaAdapter
import com.solnoria.android.ui.main.user_post.fragment.DialogChooseTime
import com.solnoria.android.ui.main.user_post.fragment.DialogPostType
import com.solnoria.android.ui.main.user_post.fragment.DialogPrivatePermission
import com.solnoria.android.ui.main.user_post.mention.MentionUserToPostActivity
import com.solnoria.android.ui.main.user_post.tab_news.TabInfoActivity
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.checkMB
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.join
import com.solnoria.android.utils.select
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_input_content.*
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Implements ProgressResponseBody.Listener so that upload progress reported through
 * onRequestProgress drives pbCallApi.
 */
class InputContentActivity : BaseActivityViewModel<PostNewsViewModel>(), ProgressResponseBody.Listener {
    override fun getToolbar(): ViewGroup? = header

    /**
     * Built only by setupPostTypeDialog, which init calls near its end and showOwner and
     * showDraftNews call again. It must exist before showDialogPostType runs, because that method
     * reads it.
     */
    private lateinit var postTypeDialog: DialogPostType

    /**
     * The order of steps matters: the adapters and listeners are set up before any branch fills
     * them, the sticky events decide the mode, and the intent extras then refine the post type and
     * tab. The method returns early when another post is still uploading, or when the screen posts
     * for another user whose shop data must load first.
     */
    override fun init() {
        // While PostNewsService reports an earlier post as not yet successful, the screen shows a
        // toast and closes instead of starting a second post.
        if (!PostNewsService.isPostSuccess) {
            getString(R.string.posting_news).toast()
            finish()
            return
        }

        // postType lives in the companion object and outlives this instance, so it is reset here.
        // Otherwise a BUSINESS value left by an earlier screen would carry over.
        postType = PostType.PERSONAL
        // setupAdapter must run before showEditNews, showDraftNews and the delayed resource load
        // below, because all of them write to mediaAdapter, linkAdapter or iconContentAdapter.
        setupAdapter()
        bindToolbar()
        event()

        // The default scope lets everyone see the post. showEditNews, showDraftNews and the 1124
        // result branch can replace it.
        permission = PermissionPost().apply {
            this.type = PermissionPost.Type.ALL
        }

        // Three modes, checked in this order: a sticky NewsItem means edit, a sticky Shop means
        // posting for that shop, and neither means a new post, either restored from a draft or
        // seeded from intent extras.
        newsItem = EventBus.getDefault().getStickyEvent(NewsItem::class.java)
        shop = EventBus.getDefault().getStickyEvent(Shop::class.java)
        if (newsItem != null) {
            isEdit = true
            tvDone.text = R.string.common_14.getStringFromAPI()
            iconArrow.gone()
            showEditNews(newsItem!!)
        } else if (shop != null) {
            isPostDelegate = true
            iconArrow.gone()
        } else {
            // When a draft is stored, the view model loads it and the draftNewsData observer hands
            // it to showDraftNews. In that case the group id, public user id and resources from
            // the intent are not read here.
            if (SharedPrefs.getInstance()?.containsKey("news_local") == true) {
                viewModel.getDraftNews()
            } else {
                groupId = intent.getIntExtra("group_id", 0)
                publicUserId = intent.getIntExtra("public-user-id", 0)
                val listResource = intent.getParcelableArrayExtra("list-resource")
                if (listResource != null) {
                    // The resources arrive in any order and are sorted by their index field, so
                    // items with indexes 2, 0, 1 show as 0, 1, 2. The adapter assignment and the
                    // crop button check run after a 200 ms delay.
                    delay(200L) {
                        mediaAdapter.dataSource =
                            ArrayList(listResource.map { it as ResourceData }.sortedBy { it.index })
                        checkCropButton()
                    }
                }
            }
        }

        // Both sticky events are cleared after they are read, so the next time this screen opens
        // it does not see them again.
        EventBus.getDefault().removeStickyEvent(NewsItem::class.java)
        EventBus.getDefault().removeStickyEvent(Shop::class.java)

        // getLongExtra returns 0 when "id" is absent, and isNotNullAndZero below then treats the
        // post as belonging to the current user.
        val idUser = intent.getLongExtra("id", 0)
        isAffiliateMarketing = intent.getBooleanExtra("post-affliate-marketing", false)

        // A tab passed by the caller wins. In edit mode a new TabInfo is built from the news
        // item's tab, so later changes in switchTabInfo do not touch newsItem.tabInfo.
        if (intent.hasExtra("tab-info")) {
            tabInfo = intent.getParcelableExtra("tab-info")
        } else if (newsItem != null) {
            tabInfo = TabInfo().apply {
                this.id = newsItem!!.tabInfo?.id
                this.name = newsItem!!.tabInfo?.name
            }
        }

        if (intent.hasExtra("shop_owner")) {
            isShopOwner = intent.getBooleanExtra("shop_owner", false)
        }

        if (intent.hasExtra("bundle_is_content_deposit")) {
            isContentDeposit = intent.getIntExtra("bundle_is_content_deposit", 0)
        }

        // When the id belongs to someone else, their shop is loaded and init stops here. The post
        // type stays PERSONAL, and shopData's observer later calls showOwner, which builds the
        // post type dialog. For example, id 42 with a logged-in id of 7 calls getUserShop(42).
        if (idUser.isNotNullAndZero() && idUser != Solnoria.instance.user?.use_id.value().toLong()) {
            viewModel.getUserShop(idUser)
            goneScope()
            return
        }

        // The extra is applied only when it deserializes to a PostType; any other value keeps the
        // current postType.
        if (intent.hasExtra("post-type")) {
            val type = intent.getSerializableExtra("post-type")
            if (type is PostType) {
                postType = type
            }
        }

        // BUSINESS is kept only when isShopOwner is true or was never passed. An explicit false
        // turns the post back into PERSONAL.
        if (postType == PostType.BUSINESS) {
            showBusiness()

            if (isShopOwner == true || isShopOwner == null) {
                showBusiness()
            } else {
                showPersonal()
                postType = PostType.PERSONAL
            }
        } else {
            showPersonal()
        }

        // When no tab came from the intent or the news item, a default is chosen: id 1 for
        // business and id 12 for personal, with names loaded through getStringFromAPI.
        if (tabInfo == null) {
            if (postType == PostType.BUSINESS) {
                tabInfo = TabInfo().apply {
                    this.id = 1
                    this.name = R.string.shop_page_general_7.getStringFromAPI()
                }
            } else if (postType == PostType.PERSONAL) {
                tabInfo = TabInfo().apply {
                    this.id = 12
                    this.name = R.string.personal_page_general_6.getStringFromAPI()
                }
            }
        }

        setupPostTypeDialog()
        goneScope()
    }

    /**
     * The choices carry id 0 for personal and 1 for business. When posting for another user, their
     * avatar, logo and names from userShop are used in place of the logged-in user's.
     */
    private fun setupPostTypeDialog() {
        val data = if (userShop != null) {
            listOf(
                DialogPostType.Value(0, userShop!!.avatar.value(), userShop!!.userFullName.value()),
                DialogPostType.Value(1, userShop!!.shopLogo.value(), userShop!!.shopFullName.value())
            )
        } else {
            listOf(
                DialogPostType.Value(0, Solnoria.instance.user?.avatarPath.value(),  Solnoria.instance.user?.use_fullname.value()),
                DialogPostType.Value(1, Solnoria.instance.user?.shop?.logoPath.value(), Solnoria.instance.user?.shop?.name.value())
            )
        }

        // Inside the callback, id is the chosen value's id. The callback switches postType, the
        // visible fields and the default tab together, so they stay in step.
        postTypeDialog = DialogPostType.newsInstance(data) {
            if (id == 0) {
                postType = PostType.PERSONAL
                showPersonal()
                switchTabInfo(false)
            } else {
                postType = PostType.BUSINESS
                showBusiness()
                switchTabInfo(true)
            }
        }
    }

    /**
     * Group and public-user posts hide the scope row. Group posts also point the mention view at
     * the group, so only its members are suggested.
     */
    private fun goneScope() {
        if (groupId.isNotNullAndZero()) {
            llScope.gone()
            edtContent.setGroupId(groupId!!)
            edtContent.friendType = MentionsView.FriendType.IN_GROUP
        } else if (publicUserId.isNotNullAndZero()){
            llScope.gone()
        }
    }

    /**
     * Used when the post is made as another user, either once their shop data loads or when a
     * draft belongs to them. It always starts in personal mode and rebuilds the post type dialog
     * with that user's names.
     */
    private fun showOwner(userShop: UserShop) {
        tvName.text = userShop.userFullName
        ImageUtils.loadImage(
            this,
            userShop.avatar.value(),
            imgAvt
        )
        showPersonal()
        setupPostTypeDialog()
    }

    /**
     * Called once from init, before init sets isEdit or the mode, so every listener here must read
     * the fields when it fires, not when it is registered.
     */
    private fun event() {
        // Stores the loaded shop so that showBusiness, showPersonal, setupPostTypeDialog and
        // getPostNews all use this owner from now on.
        viewModel.shopData().observe(this) {
            userShop = it
            showOwner(it)
        }

        // If the other user's shop cannot be loaded, the screen cannot post for them, so it closes
        // after a toast.
        viewModel.errorUserShop().observe(this) {
            getString(R.string.ms_get_branch_fail).toast()
            finish()
        }

        viewModel.draftNewsData().observe(this) {
            showDraftNews(it)
        }

        // Live link detection runs only for new posts. In edit mode, detectLink runs once
        // from showEditNews.
        if (!isEdit) {
            edtContent.editText.addOnChangeDelay(1500L, {
                // isEdit is read again each time the delay fires. Because event() runs before init
                // sets isEdit, this inner test is what keeps edit mode from detecting links as the
                // user types.
                if (!isEdit) detectLink(it)
            })
        }

        // The title is limited to 130 characters, and tvCountTitle shows the count.
        edtTitle.addMaxLength(130, tvCountTitle)

        // The category picker allows several choices. The categories already chosen are passed in
        // so they appear selected, and the 111 branch of onActivityResult reads the new set.
        llCategory.setOnClickListener {
            val intent = Intent(this, CategoryActivity::class.java).apply {
                putExtra("mode", Mode.MULTIPLE)
            }

            cateNews?.let {
                intent.putExtra("categorys", it.toTypedArray())
            }
            startActivityForResult(intent, 111)
        }

        llScope.setTouchableOpacity()
        llScope.setOnClickListener {

            // Affiliate marketing posts keep their scope fixed, so the tap does nothing.
            if (isAffiliateMarketing) {
                return@setOnClickListener
            }

            // The second argument is 1 for business posts and 0 otherwise. The 1124 branch of
            // onActivityResult reads a returned permission under "bundle_item_permission".
            Navigator.openPermissionActivity(
                this,
                if (postType == PostType.BUSINESS) 1 else 0,
                permission
            )
        }

        iconGallery.setOnClickListener {
            startGallery()
        }

        llTime.setOnClickListener {
            DialogChooseTime.newInstance { time ->
                beginDate = solnoria.com.core_app.utils.DateUtils.dateFromString(time, "dd/MM/yyyy HH:mm")?.time?.div(1000)
            }
                .showDialog(supportFragmentManager)
        }

        imgChooseIcon.setOnClickListener {
            startActivityForResult(
                Intent(this, ChooseIconActivity::class.java),
                126
            )
        }

        iconSetting.setOnClickListener {
            DialogPrivatePermission
                .newInstance()
                .showDialog(supportFragmentManager)
        }

        iconMoreMenu.setOnClickListener {
            showDialogMenu()
        }

        iconWebLink.setOnClickListener {
            startActivityForResult(
                Intent(this, ChatWebviewActivity::class.java)
                    .putExtra("post-news", true),
                132
            )
        }

        // The dialog opens with the current mRatio selected. Next starts cropping with the chosen
        // ratio; Skip does nothing.
        tvCropImage.setOnClickListener {
            DialogChooseRatio.newInstance(
                DataFactory.getRatioPostNews(),
                object : DialogChooseRatio.Listener {
                    override fun onNext(ratio: String) = startCrop(ratio)
                    override fun onSkip() {}
                },
                ratio = mRatio
            ).showDialog(supportFragmentManager)
        }

        // The current typeShow is passed in, and the 157 branch of onActivityResult stores the one
        // chosen.
        tvTypeShow.setOnClickListener {
            startActivityForResult(
                Intent(this, ChooseTypeShowActivity::class.java)
                    .putExtra("type", typeShow),
                157
            )
        }
    }

    /**
     * URLs found in the post text by detectLink. Background threads read and change it inside
     * synchronized(listLink), and checkExistLink keeps each URL unique without regard to case.
     */
    var listLink = arrayListOf<String>()

    /**
     * Position of the content icon being edited. It stays -1 until an icon is tapped, and a 127
     * result under request 126 replaces the icon at this position.
     */
    private var lastIconClick = -1

    /**
     * Group the post belongs to; null or 0 means none. When set, getPostNews sends it in place of
     * publicUserId.
     */
    private var groupId: Int? = null

    /**
     * Id sent as publicUserId, but only when the tab id is 10. The 188 result branch sets it to
     * the user's own id or clears it.
     */
    private var publicUserId: Int? = null

    /**
     * Shop data for the user this post is made for, when it is not the logged-in user. It takes
     * priority over shop and the logged-in user in the name and avatar lookups.
     */
    private var userShop: UserShop? = null

    /**
     * Shop from the sticky event or a draft. A non-null value puts the screen into delegate
     * posting.
     */
    private var shop: Shop? = null

    private var newsItem: NewsItem? = null

    private var isEdit = false

    private var typeShow = 0

    /**
     * The menu entries depend on the post type, the current tab name and isShopOwner. Each entry's
     * id is a string resource id, which selectedMenu uses to pick the action.
     */
    private fun showDialogMenu() {
        val data = if (postType == PostType.BUSINESS) {
            DataFactory.getMenuPostNewsBusiness(tabInfo?.name.value(), isShopOwner)
        } else {
            DataFactory.getMenuPostNewsPersonal(tabInfo?.name.value(), isShopOwner)
        }.toMutableList()

        DialogOptionValueIcon.newsInstance(data) {
            selectedMenu(it.id)
        }.showDialog(supportFragmentManager)
    }

    /**
     * Fills every input from an existing post. It also converts the server's per-image style
     * fields back into the local ResourceData form that getPostNews converts forward again.
     */
    private fun showEditNews(news: NewsItem) {
        newsItem = news
        typeShow = news.typeShow
        // A news item without a ratio falls back to "1:1".
        mRatio = news.ratio.value("1:1")

        edtTitle.setText(news.title)

        // The detail string is read on a worker thread, and the tags are placed back on the UI
        // thread because inputTags changes the EditText.
        thread {
            // fill the content with its tagged users
            val detail = news.detail.value()
            runOnUiThread {
                edtContent.editText.inputTags(detail, news.taggedUsers)
            }
        }

        // Mentions are rebuilt from roleTaggedUsers. A shop mention takes the shop id and logo,
        // and a user mention takes the avatar; a missing value becomes its default through
        // value().
        mentionUsers = arrayListOf()
        news.roleTaggedUsers?.forEach {
            mentionUsers?.add(InviteUser().apply {
                userId = it.userId
                shopId = it.shop?.shoId.value()
                fullname = it.name
                image = if (it.isShop) {
                    it.shop?.shoLogo
                } else {
                    it.user?.avatar
                }.value()
                isShop = it.isShop
            })
        }

        if (news.groupInfo != null) {
            groupId = news.groupInfo!!.id
        }

        publicUserId = news.publicId

        // bind permission
        permission = news.permissionPost
        // The scope label comes from the permission list entry with the same type. When none
        // matches, the public scope text is shown.
        tvScope.text = DataFactory.getPermissionPost().find { it.type == permission?.type }?.title
            ?: getString(R.string.scope_public)
        ivPermission.setImageResource(PermissionPost.Type.getPermissionIcon(news.permission))
        // Only an owner shopId of exactly 0 means personal. A missing owner or any other id gives
        // BUSINESS.
        postType = if (news.owner?.shopId == 0) {
            PostType.PERSONAL
        } else {
            PostType.BUSINESS
        }

        if (news.cates.isNotNullAndEmpty()) {
            cateNews = news.cates
            tvCategoryName.text = (", ").join(*news.cates!!.map { it.catName }.toTypedArray())
        }

        if (news.music != null) {
            music = Music().apply {
                url = news.music
            }
        }
        // The local listLink below holds CustomLink objects and hides the listLink field of URL
        // strings for the rest of this method.
        isOnSlide = news.isOnSlide.value()
        slideName = news.slideName
        //------------- Get resource image --------------------------------------------------
        val listResource = ArrayList<ResourceData>()
        val listLink = ArrayList<CustomLink>()
        if (news.images.isNotNullAndEmpty()) {
            news.images!!.forEach { ln ->
                listResource.add(ResourceData().apply resource@{
                    imageName = ln.name
                    imageId = ln.id
                    filePath = ln.pathFull
                    width = ln.imgWidth.value()
                    height = ln.imgHeight.value()
                    listTag = ln.listTag?.toMutableList()
                    linkCrop = ln.linkCrop
                    pathCrop = ln.path

                    // Server styles are converted to local values. An opacity of 0.5 becomes alpha
                    // 127 (0.5 × 255 = 127.5, truncated), and the effect and font names become
                    // ids.
                    if (ln.styleShow != null) {
                        ln.styleShow?.textStyle?.apply {
                            effectId = DataFactory.getEffectId(this.effect.value())
                            alpha = (this.opacity * 255).toInt()
                            fontId = DataFactory.getFontId(this.font.value())
                        }
                        this.textEffect = ln.styleShow?.textStyle

                        this.textShow = ContentImage().apply {
                            title = ln.title.value()
                            content = ln.content.value()
                            listIcon = ln.styleShow!!.myPosts?.toMutableList()
                            customLinks = ln.customLinks?.toMutableList()
                            audio = ln.styleShow!!.audio
                            productId = ln.productId
                            link = ln.link

                            // Each link attached to an image is marked as not from the main post
                            // and tagged with that image's id. This lets removeLink and the 121
                            // result branch find it later, and it is also collected for
                            // linkAdapter.
                            if (customLinks.isNotNullAndEmpty()) {
                                customLinks!!.forEach {
                                    it.isFromMain = false
                                    it.imageId = this@resource.imageId
                                }
                                listLink.addAll(customLinks!!)
                            }
                            // get type show
                            when (ln.styleShow!!.typeShow) {
                                "backgroundimage" -> {
                                    typeBg = 3
                                    opacity = ln.styleShow!!.bgOpacity
                                }
                                "backgroundcolor" -> {
                                    typeBg = 2
                                    textColor = ln.styleShow!!.textColor
                                    bgColor = ln.styleShow!!.bgColor
                                }
                                else -> {
                                    typeBg = 1
                                }
                            }
                        }
                    }
                })
            }
            tvCropImage.visible()
            tvTypeShow.visible()
        }

        if (news.video != null) {
            val resource = ResourceData().apply {
                width = news.video!!.width
                height = news.video!!.height
                filePath = news.video!!.path
                thumbPathVideo = news.video!!.thumbnail
                imageName = news.video!!.name
                imageId = news.video!!.id.value().toLong()
                isVideo = true

                // Any one of these five fields is enough for the video to get a text card; with
                // none, textShow stays unset.
                val hasText = news.video!!.title.isNotNullAndEmpty() ||
                        news.video!!.description.isNotNullAndEmpty() ||
                        news.video!!.customLinks.isNotNullAndEmpty() ||
                        news.video!!.productId.isNotNullAndZero() ||
                        news.video!!.link.isNotNullAndEmpty()

                if (hasText) {
                    textShow = ContentImage().apply {
                        title = news.video!!.title
                        content = news.video!!.description
                        customLinks = news.video!!.customLinks?.toMutableList()
                        if (customLinks.isNotNullAndEmpty()) {
                            customLinks!!.forEach {
                                it.isFromMain = false
                                it.imageId = news.video!!.id?.toLong()
                            }
                            listLink.addAll(customLinks!!)
                        }
                        productId = news.video?.productId
                        link = news.video?.link
                    }
                }
            }
            // The video is inserted at index 0, so it comes before every image in the adapter.
            listResource.add(0, resource)
        }

        mediaAdapter.dataSource = listResource

        if (news.icons.isNotNullAndEmpty()) {
            iconContentAdapter?.dataSource = ArrayList(news.icons!!)
        }

        // Post-level links come first and per-image links after them. detectLink runs once here so
        // listLink knows the URLs already in the text.
        if (news.customLinks.isNotNullAndEmpty()) {
            if (listLink.isNotEmpty()) {
                linkAdapter.dataSource = ArrayList(news.customLinks!!.toList() + listLink)
            } else {
                linkAdapter.dataSource = ArrayList(news.customLinks!!)
            }
            detectLink(news.detail, false)
        } else if (listLink.isNotEmpty()) {
            linkAdapter.dataSource = listLink
        }
    }

    /**
     * Turns each mention span in the content into a TagUserComment with its start and end index. A
     * shop mention gets isPersonal 0 and a ShopComment; any other span, including one without a
     * mention, gets 1, and a UserComment only when a mention exists.
     */
    private fun getTaggedUser(): List<TagUserComment> {
        val spans = edtContent.mentionSpans
        val tagUsers = ArrayList<TagUserComment>()

        if (spans.isNotEmpty()) {
            spans.forEach { span ->
                val mention = span.mention
                tagUsers.add(
                    TagUserComment(
                        mention?.suggestibleId.value(),
                        span.indexStart,
                        span.indexEnd,
                        isPersonal = if (mention != null && mention.isShopUser) 0 else 1,
                        shop = if (mention != null && mention.isShopUser) {
                            ShopComment(
                                shoName = mention.suggestibleTextOnList.value()
                            )
                        } else {
                            null
                        },
                        user = if (mention != null && !mention.isShopUser) {
                            UserComment(useFullname = mention.suggestibleTextOnList.value())
                        } else {
                            null
                        }
                    )
                )
            }
        }

        return tagUsers
    }

    /**
     * Tells the picker how much is already chosen. With a video present, it is taken out of the
     * image count: 3 images plus 1 video sends sum-image 3 and sum-video 1, within limits of 30
     * and 1. The 112 branch appends what is picked.
     */
    private fun startGallery() {
        var isHasVideo = false
        mediaAdapter.dataSource.forEach {
            if (it.isVideo) {
                isHasVideo = true
                return@forEach
            }
        }

        val maxImage = if (isHasVideo) {
            mediaAdapter.dataSource.size - 1
        } else {
            mediaAdapter.dataSource.size
        }

        startActivityForResult(
            Intent(this, PickResourceActivity::class.java)
                .putExtra("post-news", "post-news")
                .putExtra("sum-image", maxImage)
                .putExtra("sum-video", if (isHasVideo) 1 else 0)
                .putExtra("max-image", 30) // max image
                .putExtra("max-video", 1), // max video
            112
        )
    }

    private fun selectedMenu(id: Int) {
        when (id) {
            // Sends the current tab, the post type's ordinal and a user id (publicUserId when set,
            // else the logged-in user's id) to the tab picker. The 188 branch stores the result.
            R.string.post_news_business_116 -> {
                val intent = Intent(this, TabInfoActivity::class.java)
                intent.putExtra("tab-info", tabInfo)
                intent.putExtra("is_shop", postType.ordinal)
                intent.putExtra(
                    "user_id",
                    if (publicUserId.isNotNullAndZero()) {
                        publicUserId
                    } else {
                        Solnoria.instance.getUserID().value()
                    }
                )
                startActivityForResult(intent, 188)
            }

            R.string.post_news_business_9 -> {
                startActivityForResult(
                    Intent(this, ChooseIconActivity::class.java),
                    126
                )
            }
            R.string.post_news_personal_3 -> {
                startGallery()
            }

            R.string.post_news_personal_4 -> {
                startActivityForResult(
                    Intent(this, ChatWebviewActivity::class.java)
                        .putExtra("post-news", true),
                    132
                )
            }

            R.string.post_news_personal_5 -> {
                MentionUserToPostActivity.openMentionUserToPost(
                    this,
                    0,
                    mentionUsers,
                    PermissionPost().apply {
                        type = PermissionPost.Type.FRIEND
                    },
                    false,
                    1
                )
            }

            // Only items with a non-empty imageUrl are collected, and the slide screen needs at
            // least two of them. Its result comes back under 129 with music, effect name and the
            // slide flag.
            R.string.post_news_personal_6 -> {
                val listUrlImage = mediaAdapter.getDataSource().select(map = {
                    if (!it.imageUrl.isNullOrEmpty()) {
                        it.imageUrl.toString()
                    } else {
                        ""
                    }
                }, condition = {
                    !it.imageUrl.isNullOrEmpty()
                }).toTypedArray()

                if (listUrlImage.size > 1) {
                    val intent = Intent(this, SlideImageActivity::class.java)
                        .putExtra("list-url-image", listUrlImage)
                        .putExtra("ratio", mRatio)
                    music?.let {
                        intent.putExtra("music", it)
                    }
                    startActivityForResult(intent, 129)
                } else {
                    getString(R.string.ms_choose_min_tow_image).toast()
                }
            }
        }
    }

    /**
     * Music for the post. getPostNews sends only its url, and showEditNews rebuilds it from the
     * url alone.
     */
    var music: Music? = null

    /**
     * Slide effect name. Business posts always send it when set; personal posts send it only when
     * isOnSlide is 1.
     */
    private var slideName: String? = null

    /**
     * Chosen scope. getPostNews turns it into the request model's permission, with include or
     * exclude user id lists.
     */
    private var permission: PermissionPost? = null

    /**
     * Chosen categories. Business posts need them to be non-null to pass validateResource.
     */
    private var cateNews: List<Topic>? = null

    /**
     * Slide flag: 1 turns the slide on for personal posts. Business posts send 1 whatever its
     * value.
     */
    private var isOnSlide = 0

    /**
     * Users chosen in the mention screen. They are sent as roleTaggedUsers, where isPersonal is 1
     * for users and 0 for shops.
     */
    private var mentionUsers: ArrayList<InviteUser>? = null

    /**
     * True when posting for a shop given by a sticky event or draft. It locks the post type dialog
     * and selects the delegate branch in getPostNews.
     */
    private var isPostDelegate = false

    /**
     * Width-to-height ratio text used for cropping and slides, sent as request.ratio.
     */
    var mRatio = "1:1"

    /**
     * Tab the post goes to. Its id becomes request.type, and id 10 is the only one that sends
     * publicUserId.
     */
    private var tabInfo: TabInfo? = null

    /**
     * Null means the caller did not say. Null is treated like true for business posts in init and
     * in switchTabInfo.
     */
    private var isShopOwner: Boolean? = null

    private var isAffiliateMarketing = false

    /**
     * Sent only when the caller passed the extra; otherwise the request field is left alone.
     */
    private var isContentDeposit: Int? = null

    /** The time the post is scheduled for (epoch seconds), as chosen in DialogChooseTime. */
    private var beginDate: Long? = null

    /**
     * Collects each still image (not a video or GIF) with its index in mediaAdapter, so the crop
     * result can be written back by position. For [video, image A, GIF, image B] the positions are
     * 1 and 3. The 130 branch applies the result.
     */
    internal fun startCrop(ratio: String) {
        if (isEdit) {
            val list = arrayListOf<CropImage>()
            for (i in 0..mediaAdapter.getDataSource().size - 1) {
                val resource = mediaAdapter.getDataSource()[i]
                if (!resource.isVideo && !resource.isGif) {
                    list.add(
                        CropImage().apply {
                            path = resource.filePath
                            position = i
                        }
                    )
                }
            }

            if (list.isNotEmpty()) {
                // In edit mode, only the first entry is checked. If its path is a web URL, it is
                // downloaded to a local JPEG and replaced before the crop screen starts.
                if (list.first().path.value().checkWebUrl()) {
                    saveImage(
                        list.first().path.value()
                    ) {
                        list[0].path = it

                        val intent = Intent(this, CropImageSlideActivity::class.java)
                            .putExtra("list-cropped", list.toTypedArray())
                        music?.let {
                            intent.putExtra("music", it)
                        }
                        startActivityForResult(intent.putExtra("ratio", ratio), 130)
                    }
                } else {
                    val intent = Intent(this, CropImageSlideActivity::class.java)
                        .putExtra("list-cropped", list.toTypedArray())
                    music?.let {
                        intent.putExtra("music", it)
                    }
                    startActivityForResult(intent.putExtra("ratio", ratio), 130)
                }
            }
        } else {
            val list = arrayListOf<CropImage>()
            for (i in 0..mediaAdapter.getDataSource().size -1) {
                val resource = mediaAdapter.getDataSource()[i]
                if (!resource.isVideo && !resource.isGif) {
                    list.add(
                        CropImage().apply {
                            path = resource.filePath
                            position = i
                        }
                    )
                }
            }

            if (list.isNotEmpty()) {
                val intent = Intent(this, CropImageSlideActivity::class.java)
                    .putExtra("list-cropped", list.toTypedArray())
                music?.let {
                    intent.putExtra("music", it)
                }
                startActivityForResult(intent.putExtra("ratio", ratio), 130)
            }
        }
    }

    /**
     * Glide loads the image as a Bitmap and writes it at JPEG quality 100 to the crop folder under
     * a random UUID name, then passes the new path to onRes. The write happens in onResourceReady,
     * which Glide calls on the main thread; if loading fails, onRes is never called.
     */
    private fun saveImage(path: String, onRes: (String) -> Unit) {
        Glide.with(this)
            .asBitmap()
            .load(path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val file = File(
                        FileUtils.getPathCropFile(this@InputContentActivity),
                        UUID.randomUUID().toString() + ".jpeg"
                    )
                    FileOutputStream(file).use { out ->
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    }

                    onRes(file.path)
                }
            })
    }

    /**
     * Reads the current inputs and fields into a request. The choices depend on postType, isEdit,
     * the delegate state and the tab, so the same inputs can give different owners and types.
     */
    private fun getPostNews(): PostNewsRequest {
        val request = PostNewsRequest()

        if (postType == PostType.BUSINESS) {
            request.title = edtTitle.text.toString()
        }

        if (isAffiliateMarketing) {
            request.typeAffMarketing = 1
        }

        // The content is formatted for the server and trimmed, and the same text is used for both
        // detail and description.
        request.detail = edtContent.getFormatTextToServer().trim()
        request.description = request.detail
        request.ratio = mRatio

        if (this.isEdit) {
            request.id = newsItem?.id
        }

        // A group id wins. publicUserId is sent only without a group and only when the tab id is
        // 10.
        if (groupId.isNotNullAndZero()) {
            request.groupId = groupId
        } else if (publicUserId.isNotNullAndZero() && tabInfo != null && tabInfo?.id == 10) {
            request.publicUserId = publicUserId
        }

        isContentDeposit?.run {
            request.isContentDeposit = this
        }
        request.beginDate = beginDate

        request.roleTaggedUsers = arrayListOf()
        mentionUsers?.forEach {
            (request.roleTaggedUsers as? ArrayList)?.add(
                RoleTaggedUsers(userId = it.userId, isPersonal = if (!it.isShop.value()) 1 else 0)
            )
        }

        permission?.let {
            val perm = solnoria.com.core_app.data.model.user_post.PermissionPost()
            perm.permission = it.type?.value

            // When the permission lists users, each user id goes to excludes or to includes,
            // depending on isExcludes.
            if (it.isExitsUsers()) {
                perm.excludes = arrayListOf()
                perm.includes = arrayListOf()
                it.users?.forEach { user ->
                    if (it.isExcludes()) {
                        perm.excludes?.add(user.id)
                    } else {
                        perm.includes?.add(user.id)
                    }
                }
            }
            request.permission = perm
        }

        val listImage = arrayListOf<ImagePostNews>()
        val listResource = ArrayList(mediaAdapter.getDataSource())
        listResource.forEach {
            if (!it.isVideo) {
                listImage.add(ImagePostNews().apply {
                        if (it.textShow != null) {

                            // contentShow is the same ContentImage object the adapter item holds,
                            // because the list copy above is shallow. Setting styleShow here and
                            // nulling customLinks below also changes the item in mediaAdapter.
                            it.textShow!!.styleShow = DataFactory.getStyleShowContent(it.textShow!!.typeBg)

                            contentShow = it.textShow
                            title = contentShow!!.title.value()
                            content = contentShow!!.content.value()
                            productId = contentShow!!.productId
                            link = contentShow!!.link

                            textEffect = contentShow!!.textEffect
                            imageEffect = contentShow!!.imageEffect

                            customLinks = contentShow!!.customLinks?.toMutableList()
                            contentShow!!.customLinks = null
                        } else {
                            contentShow = ContentImage().apply {
                                styleShow = "default"
                            }
                        }

                        // The local text effect is converted back for the server: alpha 127
                        // becomes an opacity of about 0.498, the ids become names, and horizontal
                        // alignment is always "center". apply changes the item's textEffect object
                        // itself.
                        contentShow!!.textStyle = it.textEffect?.apply {
                            font = DataFactory.getFontName(this.fontId)
                            opacity = this.alpha.value() / 255f
                            effect = DataFactory.getEffectName(this.effectId)
                            alignVertical = DataFactory.getAlignName(this.gravity)
                            alignHorizontal = "center"
                        }

                        // Image tags are sent only with business posts.
                        if (it.listTag != null) {
                            if (postType == PostType.BUSINESS) {
                                tags = it.listTag
                            }
                        }

                        id = it.imageId
                        name = it.imageName

                        path = it.filePath
                        imageCrop = it.imageCrop
                        width = it.width
                        height = it.height
                        linkCrop = it.linkCrop
                        orientation = it.orientation
                        isGif = it.isGif
                    }
                )
            } else {
                // Each video item overwrites request.video, so only the last one is sent;
                // validateResource allows at most one.
                request.video = VideoNews().apply {
                    path = it.filePath
                    name = it.imageName.value()
                    thumbnail = it.thumbPathVideo
                    id = it.imageId.value().toInt()
                    width = it.width
                    height = it.height

                    if (it.textShow != null) {
                        title = it.textShow!!.title.value()
                        description = it.textShow!!.content.value()
                        customLinks = it.textShow!!.customLinks
                        productId = it.textShow!!.productId
                        link = it.textShow!!.link

                    }
                }
            }
        }

        request.taggedUsers = getTaggedUser()
        request.images = listImage

        if (cateNews.isNotNullAndEmpty()) {
            request.categorys = cateNews!!.map { it.catID }
        }

        // Only main-post links with an image or a local file are sent here. Per-image links travel
        // inside their image or video.
        request.customLinks = ArrayList(linkAdapter.getDataSource().filter {
            it.isFromMain && (it.image.isNotNullAndEmpty() || it.localPath.isNotNullAndEmpty())
        })

        if (postType == PostType.BUSINESS) {
            request.icons = iconContentAdapter?.getDataSource()
            slideName?.let {
                request.slideEffect = it
            }
            request.isOnSlide = 1
        } else {
            request.isOnSlide = isOnSlide
            if (isOnSlide == 1) {
                slideName?.let {
                    request.slideEffect = it
                }
            }
        }

        request.typeShow = typeShow

        // && binds tighter than ||, so this branch runs either when an id extra exists and the
        // other user's shop has loaded, or in delegate mode. A shop-delegate personal post leaves
        // name and avatar null, because userShop is null there.
        if (intent.hasExtra("id") && userShop != null || isPostDelegate) {
            if (postType == PostType.BUSINESS) {
                request.shopId = userShop?.shopId?.toLong() ?: shop?.shopId?.toLong()
                request.userId = shop?.userId?.toLong()
                request.name = userShop?.shopFullName ?: shop?.shopName
                request.avatar = userShop?.shopLogo ?: shop?.shopLogoFull
            } else {
                request.userId = userShop?.userId?.toLong()
                request.shopId = null
                request.name = userShop?.userFullName
                request.avatar = userShop?.avatar
            }
        } else if (!isEdit) {
            Solnoria.instance.user?.let {
                if (postType == PostType.BUSINESS) {
                    request.name = it.shop?.name
                    request.avatar = it.shop?.logoPath
                } else {
                    request.name = it.use_fullname
                    request.avatar = it.avatarPath
                }
            }
        } else {
            // In edit mode only the original owner's id is sent. Name and avatar are left unset.
            request.userId = newsItem?.owner?.id?.toLong()
        }

        request.music = music?.url

        request.isPersonal = if (postType == PostType.BUSINESS) 0 else 1

        // The tab id wins, then the edited post's type, and finally the same defaults init uses: 1
        // for business and 12 for personal.
        if (tabInfo != null) {
            request.type = tabInfo?.id.value()
        } else if (newsItem != null) {
            request.type = newsItem?.type.value()
        } else {
            if (postType == PostType.BUSINESS) {
                request.type = 1
            } else if (postType == PostType.PERSONAL) {
                request.type = 12
            }
        }

        return request
    }

    /**
     * Returns the first error message found, in the order of the checks, or an empty string when
     * the post can be sent. iconContentAdapter is always set by setupAdapter, so the !! calls
     * hold.
     */
    private fun validateResource(): String {
        if (postType == PostType.BUSINESS) {
            if (edtTitle.text.toString().trim().isEmpty() && iconContentAdapter!!.getDataSource().isEmpty()) {
                return getString(R.string.ms_not_input_content)
            }
        }

        if (cateNews == null && postType == PostType.BUSINESS) {
            return getString(R.string.ms_not_input_category)
        }

        val listResource = mediaAdapter.getDataSource().toList()

        // Every link needs an image or a local file. Media is required only when there are no
        // links.
        if (linkAdapter.getDataSource().isNotEmpty()) {
            linkAdapter.getDataSource().forEach {
                if (it.image.isNullOrEmpty() && it.localPath.isNullOrEmpty()) {
                    return getString(R.string.ms_link_has_not_image)
                }
            }
        } else {
            if (listResource.isEmpty()) {
                return getString(R.string.ms_not_input_resource)
            }
        }

        val maxImage = 30
        val maxVideo = 1

        // validate max image
        if (listResource.size > maxImage + maxVideo) {
            return getString(R.string.ms_limit_image_video, maxImage, maxVideo)
        }

        //validate max video
        var imageCount = 0
        var videoCount = 0
        listResource.forEach {
            if (it.isVideo) {
                val maxMb = 512
                // Each video must be at most 512 MB by checkMB. The first one too large ends the
                // check with its own message.
                val isValidSize = it.fileSize.checkMB(maxMb).value()
                if (!isValidSize) {
                    return getString(R.string.ms_limit_size_video, maxMb)
                }
                videoCount++
            } else {
                imageCount++
            }
        }

        if (videoCount > maxVideo || imageCount > maxImage) {
            return getString(R.string.ms_limit_image_video, maxImage, maxVideo)
        }

        // validate video
        var countVideoInIcon = 0
        // Video icons are counted across the post's icon list and each image's icon list; more
        // than 10 in total is rejected.
        iconContentAdapter!!.getDataSource().forEach {
            if (it.type == "video") {
                countVideoInIcon++
            }
        }

        if (mediaAdapter.getDataSource().isNotEmpty()) {
            mediaAdapter.getDataSource().forEach {
                countVideoInIcon += it.textShow?.listIcon?.count { it.type == "video" }.value()
            }
        }

        if (countVideoInIcon > 10) {
            return getString(R.string.ms_sum_video_icon_it, 10)
        }

        return ""
    }

    override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
        // Percent of bytes sent: 512 of 1024 gives 50. The bar is held at 98 until the service
        // finishes. A zero length gives NaN (0) or infinity (98) after conversion.
        val i = (bytesWritten.toDouble() / contentLength * 100).toInt()
        runOnUiThread {
            pbCallApi?.progress = if (i > 98) 98 else i
        }
    }

    override fun onCompleted() {

    }

    /**
     * Hides the progress bar and shows the message in a dialog. A null message shows value()'s
     * default.
     */
    override fun showError(msg: String?) {
        pbCallApi.gone()
        DialogFactory.showSimpleDialog(this, msg.value())
    }

    /**
     * Scans the text with Android's WEB_URL pattern on a new thread and adds each URL not already
     * in listLink, ignoring case. "a.com and A.COM" adds one entry. A null content is scanned as
     * value()'s default.
     */
    fun detectLink(content: String?, hasAddUI: Boolean = true) {
        thread {
            // remember the web links found in the content
            val matcher = Patterns.WEB_URL.matcher(content.value())
            while (matcher.find()) {
                val url = matcher.group()
                synchronized(listLink) {
                    if (!checkExistLink(url)) {
                        listLink.add(url)
                    }
                }
            }
        }
    }

    /**
     * Compares without regard to case; a null url matches nothing. It is called from detectLink
     * while that method holds the listLink lock.
     */
    fun checkExistLink(url: String?): Boolean {
        listLink.forEach {
            if (it.equals(url, true)) {
                return true
            }
        }
        return false
    }

    private fun setupAdapter() {
        val inflater = LayoutInflater.from(this)
        linkAdapter = LinkAdapter(inflater).apply {
            setListener(object : LinkAdapter.Listener {
                // lastPosition of the adapter is read in the 133 branch, so the edited link is
                // written back to the row that was opened.
                override fun onEdit(data: CustomLink) {
                    val intent = Intent(this@InputContentActivity, EditLinkActivity::class.java)
                        .putExtra("custom-link", data)
                    startActivityForResult(intent, 133)
                }

                // Forgets the removed link's URL on a worker thread, under the same lock
                // detectLink uses, so the same URL can be detected again.
                override fun onRemoved(data: CustomLink) {
                    thread {
                        synchronized(listLink) {
                            listLink.removeAll { it.equals(data.link, true) }
                        }
                    }
                }
            })

            isShowEdit = true
        }

        rvLink.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvLink.addItemDecoration(
            SpacingDecoration(
                resources.getDimension(R.dimen._8dp).toInt(), 0
            )
        )
        rvLink.adapter = linkAdapter

        mediaAdapter = MediaAdapter(LayoutInflater.from(this))
        rvImage.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvImage.adapter = mediaAdapter
        mediaAdapter.setListener(object : MediaAdapter.Listener {
            // EditResourceActivity gets the whole list through a sticky DataPostNewsEvent and the
            // tapped position through the intent. The 121 branch reads the edited list back from
            // the same event.
            override fun onItemClick(position: Int) {
                EventBus.getDefault().postSticky(
                    DataPostNewsEvent().apply {
                        this.listResource = mediaAdapter.getDataSource().toMutableList()
                    }
                )
                startActivityForResult(
                    Intent(this@InputContentActivity, EditResourceActivity::class.java)
                        .putExtra("position", position),
                    121
                )
            }

            // After an item is removed, the crop button is checked again and the links tied to
            // that item's imageId are dropped.
            override fun onRemove(item: ResourceData) {
                checkCropButton()
                if (linkAdapter.getDataSource().isNotEmpty()) {
                    removeLink(item.imageId.value())
                }
            }

        })

        val inflate = LayoutInflater.from(this)
        iconContentAdapter = IconContentAdapter(inflate).apply {
            color = ContextCompat.getColor(this@InputContentActivity, R.color.black)
        }
        rvContentIcon.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvContentIcon.adapter = iconContentAdapter
        iconContentAdapter!!.setListener(object : IconContentAdapter.Listener {
            override fun onItemClick(position: Int, icon: Icon) {
                lastIconClick = position
                startActivityForResult(
                    Intent(this@InputContentActivity, ChooseIconActivity::class.java)
                        .putExtra("edit-icon", true)
                        .putExtra("icon", icon),
                    126
                )
            }

        })

        ItemTouchHelper(AdapterCallbackTouchHelper(iconContentAdapter!!, 0, 48)).attachToRecyclerView(rvContentIcon)
    }

    lateinit var mediaAdapter: MediaAdapter

    lateinit var linkAdapter: LinkAdapter

    /**
     * Walks by index and steps back after each removal, so the next link is not skipped. With
     * links whose imageIds are [5, 5, 0], removing 5 leaves only the last. Links with no imageId
     * or an imageId of 0 are never removed.
     */
    private fun removeLink(imageId: Long) {
        runOnUiThread {
            var i = 0
            while (i < linkAdapter.getDataSource().size) {
                val link = linkAdapter.getDataSource()[i]
                if (link.imageId.isNotNullAndZero() && link.imageId == imageId) {
                    linkAdapter.dataSource.remove(link)
                    i--
                }
                i++
            }

            runOnUiThread {
                linkAdapter.notifyDataSetChanged()
            }
        }
    }

    private var iconContentAdapter: IconContentAdapter? = null

    /**
     * Counts still images (not videos or GIFs) off the main thread, then shows crop only when at
     * least one exists, and type show when any media exists.
     */
    private fun checkCropButton() {
        thread {
            var count = 0
            mediaAdapter.getDataSource().forEach {
                if (!it.isVideo && !it.isGif) {
                    count++
                }
            }

            runOnUiThread {
                if (count > 0) {
                    tvCropImage.visible()
                } else {
                    tvCropImage.gone()
                }
                tvTypeShow.setVisibility(mediaAdapter.getDataSource().size > 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            157 -> {
                if (resultCode == RESULT_OK) {
                    typeShow = data!!.getIntExtra("type", 0)
                }
            }

            111 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val array = data.getParcelableArrayExtra("categorys")
                    if (array != null) {
                        val list = array.map {
                            it as Topic
                        }
                        if (list.isNotEmpty()) {
                            // An empty returned list keeps the previous categories.
                            cateNews = list
                            tvCategoryName.text = (", ").join(*cateNews!!.map { it.catName }.toTypedArray())
                        }
                    }
                }
            }

            188 -> {
                if (resultCode == RESULT_OK && data != null) {
                    tabInfo = data.getParcelableExtra("tab-info")
                    // Tab id 10 makes the post use the user's own id as publicUserId; any other
                    // tab clears it.
                    publicUserId = if (tabInfo?.id == 10) {
                        Solnoria.instance.getUserID().value()
                    } else {
                        null
                    }
                }
            }

            129 -> {
                if (resultCode == RESULT_OK) {
                    data?.getParcelableExtra<Music>("music")?.let {
                        music = it
                    }

                    data?.getStringExtra("effect-name")?.let {
                        slideName = it
                    }

                    isOnSlide = data?.getIntExtra("on-off-slide", 0).value()
                }
            }

            132 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val array = data.getParcelableArrayExtra("object_list_link")
                    if (array != null) {
                        val list = array.map { it as CustomLink }

                        if (list.isNotEmpty()) {
                            linkAdapter.addMultiItem(list.toList())
                        }
                    }
                }
            }

            126 -> {
                if (data != null) {
                    // RESULT_OK appends new icons and scrolls to the bottom after 500 ms. Result
                    // code 127 replaces the icon at lastIconClick.
                    if (resultCode == RESULT_OK) {
                        val array = data.getParcelableArrayExtra("list-icon")
                        if (array != null && array.isNotEmpty()) {

                            iconContentAdapter?.appendItems(array.map { it as Icon })

                            delay(500L) {
                                scroll.smoothScrollTo(0, scroll.bottom)
                            }
                        }
                    } else if (resultCode == 127) {
                        val icon = data.getParcelableExtra<Icon>("icon")
                        if (icon != null) {
                            iconContentAdapter?.updateItem(lastIconClick, icon)
                        }
                    }
                }
            }

            1124 -> {
                if (resultCode == RESULT_OK) {
                    permission = data?.getParcelableExtra("bundle_item_permission")
                    tvScope.text = permission?.title.value()
                }
            }

            1125 -> {
                if (resultCode == RESULT_OK) {
                    mentionUsers = data?.getParcelableArrayListExtra("bundle_list_selected_user")
                }
            }

            133 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val position = linkAdapter.lastPosition
                    val item = linkAdapter.getDataSource()[linkAdapter.lastPosition]
                    item.localPath = data.getStringExtra("path")
                    // A missing width or height defaults to 1, and a missing orientation to 0.
                    item.imgWidth = data.getIntExtra("width", 1)
                    item.imgHeight = data.getIntExtra("height", 1)
                    item.mediaType = data.getStringExtra("mediaType")
                    item.orientation = data.getIntExtra("orientation", 0)
                    linkAdapter.updateItem(position, item)
                }
            }

            112 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val array = data.getParcelableArrayExtra("list-resource")
                    if (array != null && array.isNotEmpty()) {
                        mediaAdapter.appendItems(
                            array.map {
                                (it as ResourceData).apply {
                                    // Each picked item gets a fresh System.nanoTime() id, so
                                    // removeLink and per-image links can tell items apart.
                                    this.imageId = System.nanoTime()
                                }
                            }
                        )
                        checkCropButton()
                        delay(500L) {
                            scroll.smoothScrollTo(0, scroll.bottom)
                        }
                    }
                }
            }

            121 -> {
                if (resultCode == RESULT_OK) {
                    val listResource =
                        EventBus.getDefault()
                            .getStickyEvent(DataPostNewsEvent::class.java).listResource
                    EventBus.getDefault().removeStickyEvent(DataPostNewsEvent::class.java)

                    if (listResource.isNotNullAndEmpty()) {
                        mediaAdapter.setDataSource(listResource!!)
                        // Links without an imageId (main-post links) are kept, and each returned
                        // item's own links are then appended. This rebuilds the per-image links
                        // from the edited list. An empty list clears all media.
                        linkAdapter.dataSource = ArrayList(
                            linkAdapter.getDataSource().filter { !it.imageId.isNotNullAndZero() }.value())
                        mediaAdapter.dataSource.forEach {
                            linkAdapter.dataSource.addAll(it.textShow?.customLinks.value())
                        }
                        linkAdapter.notifyDataSetChanged()
                    } else {
                        mediaAdapter.dataSource = ArrayList(emptyList())
                    }
                }
            }

            130 -> {
                if (resultCode == RESULT_OK) {
                    data?.getParcelableArrayExtra("list-cropped")?.let {
                        val list = it.map { it as CropImage }
                        for (i in 0..list.size - 1) {
                            if (i < mediaAdapter.getDataSource().size) {
                                // Web URLs are skipped. A local path is applied only when it
                                // contains "/ucrop", and it goes to the item at the recorded
                                // position, not at index i.
                                if (!list[i].path.value().checkWebUrl()) {
                                    val resource =
                                        mediaAdapter.getDataSource()[list[i].position]
                                    if (list[i].path?.contains("/ucrop").value()) {
                                        resource.imageCrop = list[i].path
                                        resource.sizeCrop = list[i].size
                                        mediaAdapter.notifyItemChanged(list[i].position)
                                    }
                                }
                            }
                        }
                    }

                    data?.getParcelableExtra<Music>("music")?.let {
                        music = it
                    }

                    data?.getStringExtra("effect-name")?.let {
                        slideName = it
                    }

                    // A missing ratio goes back to "1:1".
                    mRatio = data?.getStringExtra("ratio").value("1:1")

                    isOnSlide = data?.getIntExtra("on-off-slide", 0).value()
                }
            }
        }
    }

    private fun bindToolbar() {
        if (isEdit) {
            tvDone.text = R.string.common_14.getStringFromAPI()
        }
        tvName.setOnClickListener {
            showDialogPostType()
        }

        iconArrow.setOnClickListener {
            showDialogPostType()
        }

        imgAvt.setOnClickListener {
            showDialogPostType()
        }

        ivBack.setOnClickListener {
            onBackPressed()
        }

        // The sticky request must be posted before the service starts. The chosen tab is returned
        // to the caller with RESULT_OK.
        tvDone.setOnClickListener {
            val error = validateResource()
            if (error.isNotEmpty()) {
                error.toast()
            } else {
                EventBus.getDefault().postSticky(getPostNews())
                if (isEdit) {
                    startService(
                        Intent(Solnoria.instance, PostNewsService::class.java).putExtra(
                            "is-edit",
                            true
                        )
                    )
                } else {
                    startService(Intent(Solnoria.instance, PostNewsService::class.java))
                }
                val intent = Intent()
                intent.putExtra("tab-info", tabInfo)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun showDialogPostType() {
        // Switching between personal and business is allowed only for the user's own new post, not
        // in edit, delegate or affiliate mode.
        if (!isEdit && !isPostDelegate && !isAffiliateMarketing) {
            postTypeDialog.showDialog(supportFragmentManager)
        }
    }

    private fun showBusiness() {
        // Name and logo come from the first source present: the other user's shop, the delegated
        // shop, the edited post's owner, then the logged-in user's shop.
        tvName.text = if (userShop != null) {
            userShop!!.shopFullName
        } else if (shop != null) {
            shop!!.shopName
        } else if (newsItem != null) {
            newsItem?.owner?.name
        } else {
            Solnoria.instance.user?.shop?.name.value()
        }
        ImageUtils.loadImage(
            this,
            if (userShop != null) {
                userShop!!.shopLogo.value()
            } else if (shop != null) {
                shop!!.shopLogoFull.value()
            } else if (newsItem != null) {
                newsItem?.owner?.avatar.value()
            } else {
                Solnoria.instance.user?.shop?.logoPath.value()
            },
            imgAvt
        )

        // Business posts show the category, title, icon and counter views that showPersonal hides.
        llCategory.visible()
        edtTitle.visible()
        imgChooseIcon.visible()
        rvContentIcon.visible()
        tvCountTitle.visible()
        divider1.visible()
    }

    private fun showPersonal() {
        tvName.text = if (userShop != null) {
            userShop!!.userFullName
        } else {
            Solnoria.instance.user?.use_fullname.value()
        }
        ImageUtils.loadImage(
            this,
            if (userShop != null) {
                userShop!!.avatar.value()
            } else {
                Solnoria.instance.user?.pathUserAvatar.value()
            },
            imgAvt
        )

        llCategory.gone()
        edtTitle.gone()
        imgChooseIcon.gone()
        rvContentIcon.gone()
        tvCountTitle.gone()
        divider1.gone()
    }

    /**
     * Restores the inputs and fields saved by getDraftNews. Link detection is wired here as well,
     * because a restored draft takes the place of the intent-based setup in init.
     */
    private fun showDraftNews(draftNews: DraftNews) {
        draftNews.title.isNotNullAndEmpty {
            edtTitle.setText(it)
        }

        draftNews.content.isNotNullAndEmpty {
            edtContent.editText.inputTags(it, draftNews.taggedUsers)
            edtContent.editText.addOnChangeDelay(1500L, {
                detectLink(it)
            })
        }

        mediaAdapter.dataSource = ArrayList(draftNews.listResource.value())

        linkAdapter.dataSource = ArrayList(draftNews.listLink.value())

        iconContentAdapter?.dataSource = ArrayList(draftNews.listIcon.value())

        draftNews.listCate.isNotNullAndEmpty {
            cateNews = it.toList()
            tvCategoryName.text = (", ").join(*cateNews!!.map { it.catName }.toTypedArray())
        }

        permission = draftNews.permission
        music = draftNews.music
        slideName = draftNews.slideName
        isOnSlide = draftNews.isOnSlide
        typeShow = draftNews.typeShow
        mentionUsers = draftNews.mentionUsers
        mRatio = draftNews.ratio
        groupId = draftNews.groupId
        publicUserId = draftNews.publicUserId
        isContentDeposit = draftNews.isContentDeposit
        userShop = draftNews.userShop
        shop = draftNews.shop

        goneScope()

        // a draft made for another user shows that owner
        if (userShop != null && userShop!!.userId != Solnoria.instance.user?.use_id.value().toLong()) {
            showOwner(userShop!!)
            return
        }

        if (shop != null) {
            isPostDelegate = true
            iconArrow.gone()
        } else {
            var type: PostType? = null
            if (intent.hasExtra("post-type")) {
                val serializableExtra = intent.getSerializableExtra("post-type")
                if (serializableExtra is PostType) {
                    type = serializableExtra
                }

                if (type != null) {
                    postType = type
                }
            }

            if (postType == PostType.BUSINESS) {
                showBusiness()
            } else {
                showPersonal()
            }
            setupPostTypeDialog()
        }
    }

    /**
     * Saves the same fields showDraftNews restores, so a field added to one must be added to the
     * other.
     */
    private fun getDraftNews(): DraftNews {
        val news = DraftNews()

        news.title = edtTitle.text.toString()
        news.content = edtContent.getFormatTextToServer().trim()
        news.listResource = mediaAdapter.getDataSource().toMutableList()
        news.listLink = linkAdapter.getDataSource().toMutableList()
        news.listCate = cateNews?.toMutableList()
        news.listIcon = iconContentAdapter?.getDataSource()?.toMutableList()
        news.permission = permission
        news.music = music
        news.slideName = slideName
        news.isOnSlide = isOnSlide
        news.typeShow = typeShow
        news.mentionUsers = mentionUsers
        news.ratio = mRatio
        news.groupId = groupId
        news.publicUserId = publicUserId
        news.isContentDeposit = isContentDeposit
        news.userShop = userShop
        news.shop = shop
        news.taggedUsers = getTaggedUser().toMutableList()

        return news
    }

    private fun saveNewsToLocal() {
        SharedPrefs.getInstance()?.saveModelToJson(
            "news_local",
            getDraftNews(),
            SharedPrefs.gSonAcceptTransient
        )
    }

    /**
     * Only media, links, title or content count as a draft. Icons, categories or a scope change
     * alone do not prompt a save.
     */
    private fun hasDraft(): Boolean {
        if (mediaAdapter.getDataSource().isNotEmpty() ||
            linkAdapter.getDataSource().isNotEmpty() ||
            edtTitle.text?.isNotEmpty() == true ||
            edtContent.text.isNotEmpty()
        ) {
            return true
        }

        return false
    }

    /**
     * Changes the existing tabInfo in place; a null tab stays null and getPostNews falls back to
     * its defaults. Business ids are applied only when isShopOwner is null or true.
     */
    private fun switchTabInfo(isBusiness: Boolean) {
        if (isBusiness) {
            if (this.isShopOwner == null || this.isShopOwner == true) {
                tabInfo?.id = 1
                tabInfo?.name = R.string.shop_page_general_7.getStringFromAPI()
            }
        } else {
            tabInfo?.id = 12
            tabInfo?.name = R.string.personal_page_general_6.getStringFromAPI()
        }
    }

    override fun onBackPressed() {
        // New posts with content ask whether to keep a draft. Confirming saves it, and declining
        // deletes any stored draft. Edit mode simply closes.
        if (!isEdit && hasDraft()) {
            DialogFactory.showConfirmCancelDialog(this, getString(R.string.ms_save_draft_post_news), {
                saveNewsToLocal()
                finish()
            }, {
                SharedPrefs.getInstance()?.removeKey("news_local")
                finish()
            })

        } else {
            finish()
        }
    }

    override fun getClassViewModel(): Class<PostNewsViewModel> = PostNewsViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_input_content

    companion object {
        /**
         * Shared by all instances and readable from other classes; only this class can write it,
         * which is why init resets it.
         */
        var postType = PostType.PERSONAL
            private set
    }
}
