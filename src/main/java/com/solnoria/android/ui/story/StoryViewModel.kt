/*
 * Builds a story upload request from the editor's state and loads story lists, news, viewers and
 * posting identities, giving each result its own LiveData. convertDataToRequest turns screen
 * positions and sizes into fractions, orders the layers by priority and posts the finished
 * StoryRequest to storyRequest. Every fetch method passes a repository stream to builderRepository
 * and adds the returned subscription to compositeDisposable. Several methods set
 * builderRepository's loading or error flags right before they execute. Two pairs of methods share
 * one LiveData, so an observer sees whichever response arrives last.
 */
package com.solnoria.android.ui.story

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.request.GetStoryByUserRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.comment.FlairUser
import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.data.model.story.ImageStory
import solnoria.com.core_app.data.model.story.ItemStoryAttributes
import solnoria.com.core_app.data.model.story.PageNews24h
import solnoria.com.core_app.data.model.story.Reaction
import solnoria.com.core_app.data.model.story.StoryDetail
import solnoria.com.core_app.data.model.story.StoryItemRequest
import solnoria.com.core_app.data.model.story.StoryRequest
import solnoria.com.core_app.data.model.story.TextOfImage
import solnoria.com.core_app.data.model.story.ViewerStory
import solnoria.com.core_app.data.model.user_post.PermissionPost
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.join

import com.solnoria.android.Solnoria
import com.solnoria.android.ui.comment.CommentRepository
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeRepository
import com.solnoria.android.ui.detail_personal.tab_home.PersonalHomeRepository
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.join

class StoryViewModel : BaseViewModel() {
    /**
     * Holds the last request built by convertDataToRequest, which is the only method that writes
     * it.
     */
    private val storyRequest: MutableLiveData<StoryRequest> = MutableLiveData()
    private val storyRepository: StoryRepository = StoryRepository()
    private var personalRepository = PersonalHomeRepository()
    private val commentRepository = CommentRepository()
    private var businessRepository = BusinessHomeRepository()
    /**
     * Filled by both getListStory and getStoryBusiness, so its observer cannot tell which call a
     * page came from.
     */
    private val listStory: MutableLiveData<PageNews24h> by lazy {
        MutableLiveData<PageNews24h>()
    }
    private val storyByUsers: MutableLiveData<BasePagingResponse<List<StoryDetail>>> by lazy {
        MutableLiveData<BasePagingResponse<List<StoryDetail>>>()
    }
    /**
     * Shared by getDataNews and getDataShopNews.
     */
    private val dataNews: MutableLiveData<News> by lazy {
        MutableLiveData<News>()
    }
    private val listSeen: MutableLiveData<BasePagingResponse<List<ViewerStory>>> by lazy {
        MutableLiveData<BasePagingResponse<List<ViewerStory>>>()
    }
    private val deleteStory: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    /**
     * Filled only by getBranchUsers, with the signed-in user's own identities first.
     */
    private var flairUsers: MutableLiveData<List<FlairUser>> = MutableLiveData()

    fun storyRequest() = storyRequest

    fun listStory() = listStory

    fun storyByUsers() = storyByUsers

    fun dataNews() = dataNews

    fun listSeen() = listSeen

    fun deleteStory() = deleteStory

    fun flairUsers() = flairUsers

    /**
     * Reads the static StoryActivity.type and, when flairUser is null,
     * ImageStoryActivity.ownerType, so both must be set before this is called. A bgColorIndex
     * outside the color table throws instead of being ignored.
     */
    fun convertDataToRequest(
        context: Context,
        summaryBitmap: Bitmap?,
        permissionPost: PermissionPost,
        listText: List<TextOfImage>?,
        listImage: List<ImageStory>?,
        backgroundImage: BackgroundImage?,
        bgColorIndex: Int?,
        imageEffect: Int? = null,
        newsId: Int? = null,
        productAttach: List<Int>? = null,
        linksAttach: List<String>? = null,
        flairUser: FlairUser? = null
    ) {
        val request = StoryRequest()
        request.type = StoryActivity.type
        request.summaryBitmap = summaryBitmap
        // Positions and sizes are sent as fractions of the usable screen area
        val screenWidth = UIUtils.getScreenWidth(context).toFloat()
        // Height leaves out the status bar. For example, a 1080x2340 screen with a 60 px status
        // bar gives 2280, so an item at y=1140 is sent as 0.5.
        val screenHeight = (UIUtils.getScreenHeight(context) - UIUtils.getStatusBarHeight(context)).toFloat()
        val content = mutableListOf<StoryItemRequest>()
        // Type 2 is a media story whose background comes from backgroundImage. Any other type is a
        // text story colored from the bgColorIndex table.
        if (StoryActivity.type == 2) {
            // A plain color background sends only a color string and adds no background layer.
            if (backgroundImage?.bgColor != null) {
                request.bgColor = backgroundImage.bgColorString
            } else {
                // The background layer gets priority 0, below the overlays, which count up from 1.
                content.add(StoryItemRequest().apply {
                    this.type = 2
                    this.priority = 0
                    this.attributes = ItemStoryAttributes().apply {
                        bgData = backgroundImage
                        // An image background sends overlay and effect data. A video background
                        // sends its size instead. The else branch runs only when video is
                        // non-empty, so backgroundImage cannot be null there and the !! is reached
                        // only with a value.
                        if (backgroundImage?.video.isNullOrEmpty()) {
                            // Blur on a 0..40 scale becomes a percentage: a blur of 20 gives
                            // 20/40*100 = 50.
                            this.bgOverlay = backgroundImage?.blur.value() / 40f * 100
                            if (isNotNullAndZero(backgroundImage?.backgroundEffect)) {
                                this.bgEffect =
                                    DataFactory.getImageEffectNameStory(backgroundImage!!.backgroundEffect)
                            }
                        } else {
                            val imageSize = StoryUtil.getMediaSize(
                                context,
                                backgroundImage!!.imgWidth,
                                backgroundImage.imgHeight
                            )
                            this.imgWidth = imageSize.first / screenWidth
                            this.imgHeight = imageSize.second / screenHeight
                        }
                        if (isNotNullAndEmpty(backgroundImage?.overlayColor)) {
                            this.bgColor = backgroundImage!!.overlayColor
                            // An overlay value of 80 gives a cover opacity of 0.8.
                            this.coverOverlayValue =
                                backgroundImage.overlayValue.value(50) / 100f
                        }
                    }
                })
            }
        } else {
            bgColorIndex?.let {
                val bgColor = DataFactory.getColorBackgroundTextStory()[it]
                // Sends "first,second" as one string. "#FFFFFF" is passed as the value() default
                // for the second color.
                request.bgColor = join(",", bgColor.value.value(), bgColor.value1.value("#FFFFFF"))
            }
        }
        // One counter runs through images and then texts, so two images and one text get
        // priorities 1, 2 and 3.
        var priority = 0
        if (isNotNullAndEmpty(listImage)) {
            // Images are ordered by their tag converted with toLong(), so the tag sets the
            // stacking order. Texts keep the order of their list.
            for (item in listImage!!.sortedBy { it.tag.toLong() }) {
                priority++
                content.add(StoryItemRequest().apply {
                    this.type = 2
                    this.priority = priority
                    this.video = item.isVideo
                    this.attributes = ItemStoryAttributes().apply {
                        this.x = item.x / screenWidth
                        this.y = item.y / screenHeight
                        val imageSize =
                            StoryUtil.getMediaSize(context, item.originWidth, item.originHeight)
                        // Scale is applied before the size is normalized. A media width of 540
                        // with scaleX 1.5 on a 1080 wide screen gives 0.75.
                        this.imgWidth = imageSize.first * item.scaleX / screenWidth
                        this.imgHeight = imageSize.second * item.scaleY / screenHeight
                        this.path = item.path
                        this.float = item.float
                        // The chosen image effect is attached only to the item marked as origin.
                        if (item.isOrigin) {
                            this.effect = DataFactory.getImageEffectNameStory(imageEffect)
                        }
                        // The border setting comes from the background, so it is applied to every
                        // image layer alike.
                        if (backgroundImage != null && backgroundImage.isBorder) {
                            this.border = 1
                        }
                        this.typeImage = item.imageType
                    }
                })
            }
        }
        if (isNotNullAndEmpty(listText)) {
            listText!!.forEach { item ->
                priority++
                content.add(StoryItemRequest().apply {
                    // Text layers always get priorities above every image layer, so they are
                    // stacked on top.
                    this.type = 1
                    this.priority = priority
                    this.attributes = ItemStoryAttributes().apply {
                        this.x = item.x / screenWidth
                        this.y = item.y / screenHeight
                        this.width = item.width / screenWidth
                        this.height = item.height / screenHeight
                        this.content = item.text
                        this.font = DataFactory.getFontName(item.fontId)
                        this.textSize = item.textSize
                        this.textEffect = DataFactory.getTextEffectName(item.effectId)
                        this.textColor = item.color
                        this.textAlign = DataFactory.getAlignName(item.gravityId)
                        if (item.bgColor != null) {
                            this.bgColor = item.bgColor
                            // Alpha on a 0..255 scale becomes a fraction: 127 gives about 0.498.
                            this.bgOverlay = item.bgAlpha.value(127) / 255f
                        }
                    }
                })
            }
        }
        when {
            // A non-zero newsId takes precedence, and products and links are then dropped from the
            // request.
            isNotNullAndZero(newsId) -> {
                request.newsId = newsId
                request.attachType = 1
            }

            else -> {
                if (isNotNullAndEmpty(productAttach)) {
                    request.productIds = productAttach
                    request.attachType = 2
                }
                // Products and links both use attachType 2. When neither is present and there is
                // no newsId, attachType is left unset.
                if (isNotNullAndEmpty(linksAttach)) {
                    request.links = linksAttach
                    request.attachType = 2
                }
            }
        }
        // A chosen identity picks the posting account. Type 1 is a personal account and any other
        // type is treated as a shop.
        if (flairUser != null) {
            request.userId = flairUser.userId
            request.isPersonal = if (flairUser.type == 1) 1 else 0
        } else {
            // With no identity chosen, the owner type from the image editor decides whether the
            // story is personal.
            request.isPersonal =
                if (ImageStoryActivity.ownerType == Constant.PostType.PERSONAL) 1 else 0
        }
        request.permission = permissionPost
        request.content = content
        // Assigning value requires the main thread, so this method must not be called from a
        // background thread.
        storyRequest.value = request
    }

    /**
     * A null perpage is passed through to the repository.
     */
    fun getListStory(page: Int, perpage: Int? = null) {
        compositeDisposable.add(
            builderRepository.execute(
                storyRepository.getListStory(page, perpage),
                listStory
            )
        )
    }

    fun getStoryBusiness(userID: Int, page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                storyRepository.getListStoryBusiness(userID, page), listStory
            )
        )
    }

    fun getStoryByUser(request: GetStoryByUserRequest) {
        // Loading stays hidden for this fetch.
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.executeRoot(
                storyRepository.getStoryByUer(request),
                storyByUsers
            )
        )
    }

    fun getDataNews(id: Long, page: Int) {
        // The loading indicator is shown only for the first page, so later pages load quietly.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.execute(personalRepository.getNews(id, page, 0L), dataNews)
        )
    }

    fun getDataShopNews(id: Long, page: Int) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(builderRepository.execute(businessRepository.getNews(id, page, 0L), dataNews))
    }

    fun reaction(id: Int, request: Reaction) {
        // The reaction result is not stored anywhere because the target LiveData is null.
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.execute(
                storyRepository.reactionStory(id, request),
                null
            )
        )
    }

    fun seenStory(id: Int, isPersonal: Int) {
        // Marking a story as seen runs without a loading indicator and discards its response.
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.execute(
                storyRepository.seenStory(id, isPersonal),
                null
            )
        )
    }

    fun getListSeen(id: Int, page: Int) {
        // The loading indicator appears only on the first page of viewers.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.executeRoot(
                storyRepository.getListSeen(id, page),
                listSeen
            )
        )
    }

    fun deleteStory(id: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                storyRepository.deleteStory(id),
                deleteStory
            )
        )
    }

    /**
     * Does nothing when no user is logged in. Both loading and error display are turned off, so a
     * failure is silent.
     */
    fun getBranchUsers() {
        if (Solnoria.isLogged()) {
            builderRepository.isShowLoading(false)
            builderRepository.isShowError(false)
            compositeDisposable.add(
                builderRepository.executeNoLiveData(commentRepository.getBranchUsers()) { item ->
                    val list = mutableListOf<FlairUser>()
                    // The signed-in user's personal identity (type 1) and shop identity (type 0)
                    // are added first, and both use the same user id.
                    Solnoria.instance.user?.let {
                        list.add(FlairUser(it.use_id, it.use_fullname, it.avatarPath, 1))
                        list.add(
                            FlairUser(
                                it.use_id,
                                it.shop?.name,
                                it.shop?.logoPath,
                                0
                            )
                        )
                    }
                    // A null response still publishes the user's own two entries. Users come
                    // before branches.
                    if (item != null) {
                        list.addAll(item.users ?: listOf())
                        list.addAll(item.branchs ?: listOf())
                    }
                    flairUsers.value = list
                })
        }
    }
}
