/*
 * Shows one chat thread's media of a single kind (image, video, file or link) as sections grouped
 * by day, loaded page by page through the view model. initEventAndData reads the arguments, builds
 * the adapter and paging helper, subscribes to listMedia and then requests the first page. Each
 * response with data replaces the list when nextPage is null and appends to it otherwise, then
 * stores the next page hash that later requests send back. While grouping, images and videos are
 * also copied into flat lists, which openMedia searches by URL to open the detail viewer at the
 * tapped position.
 */
package com.solnoria.chatv2.ui.info.mediagallery

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.gallery.ImageData
import solnoria.com.core_app.data.model.chatv2.gallery.VideoData
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.info.SettingP2PViewModel
import com.solnoria.chatv2.ui.info.data.MediaItem
import com.solnoria.chatv2.ui.info.mediagallery.binder.GridMediaBinder
import com.solnoria.chatv2.utils.ChatDateUtils

import im.ene.toro.widget.Container

/**
 * Only the image and video binders get this fragment as their listener, so openMedia is wired up
 * only for those two kinds.
 */
class ChatTabMediaFragment : BaseFragmentViewModel<SettingP2PViewModel>(),
    SwipeRefreshLayout.OnRefreshListener, GridMediaBinder.MediaListener {
    override fun getLayoutId() = R.layout.fragment_chat_tab_media

    companion object {
        /**
         * The bundle keys written here must match the ones read back in initEventAndData,
         * loadDataPage1 and the paging callbacks.
         */
        fun newInstance(
            mediaType: String,
            threadId: String,
            receiverUserId: Long,
            toRole: Int,
            isGroup: Boolean = false
        ): ChatTabMediaFragment {
            return ChatTabMediaFragment().apply {
                val bundle = Bundle()
                bundle.putString("type", mediaType)
                bundle.putString("thread_id", threadId)
                bundle.putLong("user_id", receiverUserId)
                bundle.putInt("to_role", toRole)
                bundle.putBoolean("is-group", isGroup)
                arguments = bundle
            }
        }
    }

    override fun getClassViewModel() = SettingP2PViewModel::class.java

    var mediaType: String = "image"
    var threadId: String? = null
    var userId: Long? = null
    var role: Int = 0
    /**
     * Page size sent with every getListMedia request.
     */
    var limit = 10
    /**
     * Flat lists in grouping order, cleared only when a first page arrives, so an index found here
     * lines up with the list handed to the viewer.
     */
    private val allImage = ArrayList<ImageData>()
    private val allVideo = ArrayList<VideoData>()

    var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private val dataManager =
        ListSection<MediaItem>()
    private lateinit var mediaAdapter: MultiViewAdapter
    /**
     * Null means the next response is a first page. The observer overwrites it with each
     * response's nextPageHash, and the paging callbacks send it as the page to fetch.
     */
    var nextPage: String? = null
    /**
     * Keeps at most three recycled views of view type 1 for the list.
     */
    private val recyclerViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(1, 3)
    }

    /**
     * setupAdapter must run before loadDataPage1, because loadDataPage1 sends no request until
     * mediaAdapter is initialized. userId comes from the signed-in app user, not from the
     * arguments.
     */
    override fun initEventAndData(view: View) {
        mediaType = arguments?.getString("type", "image").value()
        threadId = arguments?.getString("thread_id")
        userId = BaseApplication.instance.userID.toLong()
        role = arguments?.getInt("to_role", 0).value()
        setupAdapter()
        event()
        loadDataPage1()
    }

    private fun event() {
        // A response with null data leaves the list as it is but still updates nextPage. The
        // loading footer stays visible only while a non-empty next page hash exists.
        viewModel.listMedia().observe(this) {
            if (it.data != null) {
                // nextPage is reset to null before a first-page request, so this branch clears the
                // flat lists and replaces every section. Grouping runs on one page at a time, so a
                // day that spans two pages ends up as two separate sections.
                if (nextPage == null) {
                    allImage.clear()
                    allVideo.clear()
                    dataManager.set(groupToDay(it.data ?: listOf()))
                } else {
                    dataManager.addAll(groupToDay(it.data ?: listOf()))
                }
            }
            nextPage = it.nextPageHash.value()
            infiniteLoadingHelper?.showLoading(nextPage.isNotNullAndEmpty())
        }
    }

    // Groups the media of the messages by their day timeline, newest day first
    private fun groupToDay(listMessage: List<ChatMessage>): List<MediaItem> {
        // Keyed by the formatted timeline text. The first media seen for a day creates the
        // MediaItem, and later ones are appended to it. For example, two same-day messages holding
        // one and two images give one item with three entries.
        val mapRes = hashMapOf<String, MediaItem>()
        listMessage.forEach { chatMessage ->
            val time = chatMessage.time.value()
            val timeLine = ChatDateUtils.formatTimeline(time, requireContext())
            // Messages whose typeData matches none of the four types add nothing.
            when (chatMessage.typeData) {
                ChatType.IMAGE.value -> {
                    chatMessage.listImage?.forEach {
                        val owner = Owner(
                            id = chatMessage.ownerID?.toInt().value(), avatar = chatMessage.avatar,
                            user_full_name = chatMessage.fullName.value()
                        )
                        // Owner and time are written onto the media object itself, so openMedia
                        // can read them from the tapped item later.
                        it.owner = owner
                        it.time = chatMessage.time
                        if (mapRes.containsKey(timeLine)) mapRes[timeLine]!!.listMedia.add(it)
                        else mapRes[timeLine.value()] = createMediaItem(chatMessage, it, timeLine.value())
                        // Added in the same order the images are grouped, which keeps the viewer's
                        // ordering consistent with the grid.
                        allImage.add(
                            ImageData(it.urlImage, it.width, it.height, owner, chatMessage.time)
                        )
                    }
                }
                ChatType.VIDEO.value -> {
                    chatMessage.listVideo?.forEach {
                        val owner = Owner(
                            id = chatMessage.ownerID?.toInt().value(), avatar = chatMessage.avatar,
                            user_full_name = chatMessage.fullName.value()
                        )
                        it.owner = owner
                        it.time = chatMessage.time
                        if (mapRes.containsKey(timeLine)) mapRes[timeLine]!!.listMedia.add(it)
                        else mapRes[timeLine.value()] = createMediaItem(chatMessage, it, timeLine.value())
                        allVideo.add(
                            VideoData(
                                it.urlVideo, it.width, it.height, it.thumbnail,
                                it.duration, it.rotate, owner, chatMessage.time
                            )
                        )
                    }
                }
                // Files and links are only grouped. They never enter the flat lists, and openMedia
                // ignores them.
                ChatType.FILE.value -> {
                    chatMessage.listFile?.forEach {
                        if (mapRes.containsKey(timeLine)) mapRes[timeLine]!!.listMedia.add(it)
                        else mapRes[timeLine.value()] = createMediaItem(chatMessage, it, timeLine.value())
                    }
                }
                ChatType.LINK.value -> {
                    chatMessage.link?.forEach {
                        if (mapRes.containsKey(timeLine)) mapRes[timeLine]!!.listMedia.add(it)
                        else mapRes[timeLine.value()] = createMediaItem(chatMessage, it, timeLine.value())
                    }
                }
            }
        }
        // Each group sorts by the time of the message that created it. Groups with times 1000 and
        // 2000 come out as 2000, then 1000.
        return mapRes.values.toList().sortedByDescending { it.time }
    }

    /**
     * Takes the header fields (owner, time, name, avatar, type) from the message that opens the
     * day. The media is typed Any so every kind can share one list.
     */
    private fun createMediaItem(
        chatMessage: ChatMessage,
        media: Any,
        timeText: String
    ): MediaItem {
        return MediaItem().apply {
            ownerId = chatMessage.ownerID
            time = chatMessage.time
            typeData = chatMessage.typeData
            userFullName = chatMessage.fullName
            avatar = chatMessage.avatar
            this.timeText = timeText
            listMedia.add(media)
        }
    }

    /**
     * Registers a single binder for the fragment's media type. Any other type registers none.
     */
    private fun setupAdapter() {
        mediaAdapter = MultiViewAdapter()
        when (mediaType) {
            ChatType.IMAGE.value -> {
                mediaAdapter.registerItemBinders(GridMediaBinder<Any?>(ChatType.IMAGE.value, this))
            }
            ChatType.VIDEO.value -> {
                mediaAdapter.registerItemBinders(GridMediaBinder<Any?>(ChatType.VIDEO.value, this))
            }
            ChatType.FILE.value -> {
                mediaAdapter.registerItemBinders(GridMediaBinder<Any?>(ChatType.FILE.value))
            }
            ChatType.LINK.value -> {
                mediaAdapter.registerItemBinders(GridMediaBinder<Any?>(ChatType.LINK.value))
            }
        }
        mediaAdapter.addSection(dataManager)
        view?.findViewById<Container>(R.id.rvAllMedia)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setRecycledViewPool(recyclerViewPool)
            adapter = mediaAdapter
        }
        // Both retry and next-page requests ask for the page stored in nextPage, and both read the
        // is-group flag again on every call, with false as the default.
        infiniteLoadingHelper =
            object : InfiniteLoadingHelper(view?.findViewById<Container>(R.id.rvAllMedia)) {
                override fun onTryAgain(className: String?) {
                    viewModel.getListMedia(userId.value(), threadId.value(), mediaType, nextPage, false, limit, arguments?.getBoolean("is-group").value())
                }

                override fun onLoadNextPage(page: Int) {
                    viewModel.getListMedia(userId.value(), threadId.value(), mediaType, nextPage, false, limit, arguments?.getBoolean("is-group").value())
                }

            }
        mediaAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
    }

    /**
     * Clearing nextPage makes the coming response replace the list. For groups, userId is replaced
     * with the signed-in user's use_id before the request. Before setupAdapter has run, this does
     * nothing.
     */
    fun loadDataPage1() {
        nextPage = null
        if (::mediaAdapter.isInitialized) {
            val isGroup = arguments?.getBoolean("is-group").value()
            if(isGroup) {
                userId = BaseApplication.instance.user?.use_id.value().toLong()
            }
            viewModel.getListMedia(userId.value(), threadId.value(), mediaType, null, false, limit, isGroup)
        }
    }

    /**
     * Pull-to-refresh restarts from the first page, so the next response clears and rebuilds every
     * section and both flat lists.
     */
    override fun onRefresh() {
        nextPage = null
        loadDataPage1()
    }

    /**
     * Finds the tapped item in the matching flat list by URL, and the first match wins if URLs
     * repeat. When no match is found the index is -1 and nothing opens. The list for the other
     * media kind is passed as null.
     */
    override fun openMedia(item: Any?) {
        if (item is ChatImage) {
            val index = allImage.indexOfFirst {
                it.urlImage == item.urlImage
            }
            if (index > -1) {
                BaseApplication.instance.openDetailVideoPhotoChatData(
                    requireContext(),
                    item.owner, allImage, null, item.time.value(), index
                )
            }
        } else if (item is ChatVideo) {
            val index = allVideo.indexOfFirst {
                it.urlVideo == item.urlVideo
            }
            if (index > -1) {
                BaseApplication.instance.openDetailVideoPhotoChatData(
                    requireContext(),
                    item.owner, null, allVideo, item.time.value(), index
                )
            }
        }
    }
}
