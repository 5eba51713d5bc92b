/*
 * Lets the user pick recent chats, friends and groups to forward one chat message to, with an
 * optional note, and shows a small preview of that message. The message arrives as a sticky
 * EventBus event read in init, which also sets up one vertical adapter of nine sections (title,
 * list and load-more for recent, friend and group results) and a horizontal adapter of selected
 * receivers. The three searches go through ThreadChatViewModel, and their LiveData observers
 * either replace or append to the lists depending on each paging cursor. changeSelected and
 * removeSelected keep mapChecked and the selected strip in step, and sendMessage builds a
 * ForwardRequest from that strip and then closes the screen.
 */
package com.solnoria.chatv2.ui.forward

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.forward.ForwardItem
import solnoria.com.core_app.data.model.chatv2.forward.GroupItem
import solnoria.com.core_app.data.model.chatv2.forward.MessageDescription
import solnoria.com.core_app.data.model.chatv2.request.ForwardRequest
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.mentions.convertToTagChat
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.select
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.forward.adapter.ForwardBinder
import com.solnoria.chatv2.ui.forward.adapter.ForwardSelectedBinder
import com.solnoria.chatv2.ui.historychat.p2p.ThreadChatViewModel
import com.solnoria.chatv2.ui.search.adapter.loadmore.LoadMoreBinder
import com.solnoria.chatv2.ui.search.adapter.title.BaseTitleBinder
import com.solnoria.chatv2.utils.ChatFileUtils
import io.reactivex.disposables.Disposable
import java.util.UUID
import kotlinx.android.synthetic.main.activity_forward_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The screen also acts as the LoadMoreListener for all three load-more rows, so onLoadMore has to
 * tell the lists apart by the Int each load-more section holds.
 */
@SuppressLint("CheckResult")
class ForwardMessageActivity : BaseActivityViewModel<ThreadChatViewModel>(), LoadMoreBinder.LoadMoreListener {

    /**
     * The message being forwarded, taken from the sticky event in receiveData; it stays null when
     * no such event was posted, and then showMessage draws nothing.
     */
    private var chatMessage: ChatMessage? = null
    /**
     * Handle to the mention conversion started in showTextMessage; onDestroy disposes it so that
     * its callback cannot add views to a finished screen.
     */
    private var jobSpanMention: Disposable? = null

    //title recent
    private val titleRecentSection by lazy { ItemSection<String>() }

    //list recent
    private val recentListSection by lazy { ListSection<ForwardItem>() }

    //load more
    private val loadMoreRecentSection by lazy { ItemSection<Int>() }

    /**
     * Hash cursor for recent threads: null means the next response starts a fresh list, and a
     * non-null value is sent to ask for the following page.
     */
    private var nextPageRecent: String? = null

    //title friend
    private val titleFriendSection by lazy { ItemSection<String>() }

    //list friend
    private val friendListSection by lazy { ListSection<ForwardItem>() }

    //load more
    private val loadMoreFriendSection by lazy { ItemSection<Int>() }

    /**
     * Page number for friends, starting at 1; the friend observer uses the value 1 to decide
     * between replacing and appending, and bumps it only when the server reports another page.
     */
    private var nextPageFriend: Int = 1

    //title group
    private val titleGroupSection by lazy { ItemSection<String>() }

    //list group
    private val groupListSection by lazy { ListSection<ForwardItem>() }

    //load more
    private val loadMoreGroupSection by lazy { ItemSection<Int>() }

    /**
     * Hash cursor for groups, with the same null-means-first-page rule as nextPageRecent.
     */
    private var nextPageGroup: String? = null

    //list selected
    private val listSelectedSection by lazy { ListSection<ForwardItem>() }

    /**
     * Keyword shared by all three searches; it starts empty for the first load and is replaced
     * only when the user submits a search.
     */
    private var mKeyword = ""
    /**
     * Checked receivers keyed by threadId. The same map instance is handed to every ForwardBinder,
     * so rows can read check state from it, and it is also the duplicate guard in changeSelected.
     */
    private var mapChecked = hashMapOf<String, ForwardItem>()

    override fun getLayoutId(): Int = R.layout.activity_forward_message

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel(): Class<ThreadChatViewModel> = ThreadChatViewModel::class.java

    /**
     * Order matters: the message must be read before showMessage previews it, and the sections
     * must be attached and observed before the first three requests are fired.
     */
    override fun init() {
        registerEventBus(this)
        receiveData()
        setupAdapter()
        observerData()
        event()
        searchRecent()
        searchFriend()
        searchGroup()
        showMessage()
    }

    /**
     * Cancels the pending mention conversion and drops the EventBus subscription taken in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        jobSpanMention?.dispose()
        unRegisterEventBus(this)
    }

    /**
     * Multi-item types are narrowed to their single-item types here, so the preview and the
     * forwarded payload both use PRODUCT or IMAGE. Removing the sticky event afterwards stops a
     * later opening of this screen from picking up the same message again.
     */
    private fun receiveData() {
        chatMessage = EventBus.getDefault().getStickyEvent(ChatMessage::class.java)
        if (chatMessage?.typeData == ChatType.MULTIPLE_PRODUCT.value) {
            chatMessage?.typeData = ChatType.PRODUCT.value
        } else if (chatMessage?.typeData == ChatType.MULTI_IMAGE.value) {
            chatMessage?.typeData = ChatType.IMAGE.value
        }
        EventBus.getDefault().removeStickyEvent(ChatMessage::class.java)
    }

    /**
     * Each observer picks between set and addAll from its paging cursor as it stood before the
     * response. A reset cursor (null hash, or page 1 for friends) replaces the list and shows or
     * hides its title; otherwise the new page is appended.
     */
    private fun observerData() {
        viewModel.listThread().observe(this, Observer { reponse ->
            if (nextPageRecent == null) {
                // Recent threads are tagged with dataType 1, which removeSelected later uses to
                // find the source list.
                recentListSection.set(reponse.data?.listThread.value().map {
                    it.toForwardItem(1)
                })
                if (reponse.data?.listThread.isNotNullAndEmpty()) titleRecentSection.setItem(getString(
                    R.string.recently)) else titleRecentSection.removeItem()
            } else {
                recentListSection.addAll(reponse.data!!.listThread.value().map {
                    it.toForwardItem(1)
                })
            }
            // The cursor is stored after the list update, so the check above always sees the value
            // that the request was made with.
            nextPageRecent = reponse.nextPageHash
            if (nextPageRecent.isNotNullAndEmpty()) {
                // 5 is the key onLoadMore maps to searchRecent; the row disappears once the server
                // stops returning a next hash.
                loadMoreRecentSection.setItem(5)
            } else {
                loadMoreRecentSection.removeItem()
            }
        })

        // Friends page by number: with nextPageFriend at 1 the list is replaced, and a response
        // with nextPage true raises it to 2, so the next response appends. For example, pages 1, 2
        // and 3 of five items each give 15 rows, and the third response hides the load-more row if
        // nextPage is false.
        viewModel.searchFriend().observe(this, androidx.lifecycle.Observer { reponse ->
            if (nextPageFriend == 1) {
                friendListSection.set(reponse.data.value().map { data -> data.toForwardItem() })
                if (reponse.data.isNotNullAndEmpty()) titleFriendSection.setItem(getString(
                    R.string.friend)) else titleFriendSection.removeItem()
            } else {
                friendListSection.addAll(reponse.data.value().map { data -> data.toForwardItem() })
            }
            if (reponse.nextPage) {
                nextPageFriend++
                loadMoreFriendSection.setItem(1)
            } else {
                loadMoreFriendSection.removeItem()
            }
        })

        viewModel.listThreadGroup().observe(this, androidx.lifecycle.Observer { reponse ->
            if (nextPageGroup == null) {
                // Groups are tagged with dataType 3 so removeSelected can find them again.
                groupListSection.set(reponse.data?.listThread.value().map { data -> data.toForwardItem(3) })
                if (reponse.data?.listThread.isNotNullAndEmpty()) titleGroupSection.setItem(getString(
                    R.string.group)) else titleGroupSection.removeItem()
            } else {
                groupListSection.addAll(reponse.data!!.listThread.value().map { data -> data.toForwardItem(3) })
            }
            nextPageGroup = reponse.nextPageHash
            if (nextPageGroup.isNotNullAndEmpty()) {
                // 3 is the key onLoadMore maps to searchGroup.
                loadMoreGroupSection.setItem(3)
            } else {
                loadMoreGroupSection.removeItem()
            }
        })

    }

    private fun event() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Searching runs only on the keyboard search action; other editor actions return false so
        // the default handling still takes place.
        txtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else false
        }

        imgSend.setOnClickListener {
            sendMessage()
        }
    }

    /**
     * Refuses to send with no receivers selected. Otherwise the request carries the sender id, an
     * optional note with its own random uid, the message with its tags cleared and a shop flag
     * from the chat role. The selected items are then split: non-group items become SimpleUser
     * entries and group items become GroupItem entries keyed by threadId.
     */
    private fun sendMessage() {
        if (listSelectedSection.data.isNullOrEmpty()) {
            toast(getString(R.string.ms_not_input_receiver))
            return
        }
        val forwardRequest = ForwardRequest().apply {
            userIdSend = BaseApplication.getInstance().getUserID().toLong()
            val text = edtMessage.text.toString().trim()
            // A note is attached only when the trimmed text is non-empty, so whitespace alone
            // sends the message without a description.
            if (text.isNotEmpty()) messageDescription = MessageDescription().apply {
                this.text = text
                uid = UUID.randomUUID().toString()
            }
            chatMessage?.tags = null
            messageForward = chatMessage
            isShop = BaseApplication.getInstance().getRoleChatFrom().equals(1).toInt()
            listUser = listSelectedSection.data!!.select({ !it.isGroup }) {
                SimpleUser().apply {
                    userId = it.userId
                    shop = it.isShop.toInt()
                }
            }
            listGroup = listSelectedSection.data!!.select({ it.isGroup }) {
                GroupItem().apply {
                    groupId = it.threadId
                }
            }
        }

        // The screen finishes right after the request is handed to the view model, without waiting
        // for its result.
        viewModel.forwardMessage(forwardRequest)
        finish()
    }

    /**
     * Sections are added in display order, so the list reads recent, then friends, then groups,
     * each as title, rows and load-more. Every ForwardBinder shares mapChecked and routes check
     * changes to changeSelected. A second, horizontal adapter shows the chosen receivers, and its
     * remove callback goes to removeSelected.
     */
    private fun setupAdapter() {
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(BaseTitleBinder())
        adapter.registerItemBinders(ForwardBinder(mapChecked, object : ForwardBinder.Listener {
            override fun onCheckedChange(data: ForwardItem, position: Int, isCheck: Boolean) {
                changeSelected(data, position, isCheck)
            }
        }))
        adapter.registerItemBinders(LoadMoreBinder(this))

        adapter.registerItemBinders(BaseTitleBinder())
        adapter.registerItemBinders(ForwardBinder(mapChecked, object : ForwardBinder.Listener {
            override fun onCheckedChange(data: ForwardItem, position: Int, isCheck: Boolean) {
                changeSelected(data, position, isCheck)
            }
        }))
        adapter.registerItemBinders(LoadMoreBinder(this))

        adapter.registerItemBinders(BaseTitleBinder())
        adapter.registerItemBinders(ForwardBinder(mapChecked, object : ForwardBinder.Listener {
            override fun onCheckedChange(data: ForwardItem, position: Int, isCheck: Boolean) {
                changeSelected(data, position, isCheck)
            }
        }))
        adapter.registerItemBinders(LoadMoreBinder(this))

        adapter.addSection(titleRecentSection)
        adapter.addSection(recentListSection)
        adapter.addSection(loadMoreRecentSection)

        adapter.addSection(titleFriendSection)
        adapter.addSection(friendListSection)
        adapter.addSection(loadMoreFriendSection)

        adapter.addSection(titleGroupSection)
        adapter.addSection(groupListSection)
        adapter.addSection(loadMoreGroupSection)

        rvFriend.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvFriend.adapter = adapter

        val adapter2 = MultiViewAdapter()
        adapter2.registerItemBinders(ForwardSelectedBinder(object : ForwardSelectedBinder.Listener{
            override fun removeItem(data: ForwardItem, position: Int) {
                removeSelected(data, position)
            }
        }))

        adapter2.addSection(listSelectedSection)

        rvSelected.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvSelected.adapter = adapter2
    }

    /**
     * Resetting all three cursors before fetching makes each observer treat the next response as a
     * first page, so the old results are replaced rather than extended.
     */
    private fun search() {
        nextPageRecent = null
        nextPageFriend = 1
        nextPageGroup = null
        mKeyword = txtSearch.text.toString()
        searchRecent()
        searchFriend()
        searchGroup()
    }

    /**
     * Removal from the selected strip has to clear mapChecked and then write the same item back
     * into its source section at its current index. The matching row is then rebound and can show
     * as unchecked. dataType picks the section: 1 recent, 2 friends, 3 groups; an item no longer
     * in its list is skipped.
     */
    private fun removeSelected(data: ForwardItem, position: Int) {
        mapChecked.remove(data.threadId.value())
        listSelectedSection.remove(position)
        when {
            data.dataType == 1 -> {
                var index = recentListSection.data.indexOfFirst { it.threadId == data.threadId }
                if (index > -1) recentListSection[index] = data

            }
            data.dataType == 2 -> {
                var index = friendListSection.data.indexOfFirst { it.threadId == data.threadId }
                if (index > -1) friendListSection[index] = data

            }
            data.dataType == 3 -> {
                var index = groupListSection.data.indexOfFirst { it.threadId == data.threadId }
                if (index > -1) groupListSection[index] = data
            }
        }
    }

    /**
     * Checking adds the item to the map and the strip once, because the containsKey guard ignores
     * a repeat. Unchecking removes it from both; the strip entry is found by threadId rather than
     * by the adapter position passed in, since positions in the two lists differ.
     */
    private fun changeSelected(data: ForwardItem, position: Int, isCheck: Boolean) {
        if (isCheck) {
            if (!mapChecked.containsKey(data.threadId)) {
                mapChecked[data.threadId.value()] = data
                listSelectedSection.add(data)
            }
        } else {
            if (mapChecked.containsKey(data.threadId)) {
                mapChecked.remove(data.threadId.value())
                var index = listSelectedSection.data.indexOfFirst { it.threadId == data.threadId }
                if (index > -1) listSelectedSection.remove(index)
            }
        }

    }

    /**
     * Requests five recent threads from the current cursor and keyword, passing whether the chat
     * role equals 1.
     */
    private fun searchRecent() {
        viewModel.getListThread(BaseApplication.getInstance().getUserID().toLong(), false,
            BaseApplication.getInstance().getRoleChatFrom().equals(1), false, nextPageRecent, mKeyword, 5)
    }

    private fun searchGroup() {
        viewModel.getListThreadGroup(BaseApplication.getInstance().getUserID().toLong(), nextPageGroup, mKeyword,
            5)
    }

    /**
     * Requests five friends at the current page number.
     */
    private fun searchFriend() {
        viewModel.getMyFriend(mKeyword, nextPageFriend, 5)
    }

    /**
     * The type values match what each observer stores in its load-more section: 1 friends, 3
     * groups, 5 recent.
     */
    override fun onLoadMore(type: Int) {
        when (type) {
            1 -> searchFriend()
            3 -> searchGroup()
            5 -> searchRecent()
        }
    }

    /**
     * Chooses a preview layout from the message type; types not listed here leave the preview area
     * empty.
     */
    @SuppressLint("CheckResult")
    private fun showMessage() {
        chatMessage ?: return
        if (chatMessage?.typeData == ChatType.TEXT.value || chatMessage?.typeData == ChatType.REPLY_TEXT.value) {
            showTextMessage()
        } else if (chatMessage?.typeData == ChatType.IMAGE.value || chatMessage?.typeData == ChatType.MULTI_IMAGE.value) {
            showImageMessage()
        } else if (chatMessage?.typeData == ChatType.VIDEO.value) {
            showVideoMessage()
        } else if (chatMessage?.typeData == ChatType.LINK.value) {
            showLinkMessage()
        } else if (chatMessage?.typeData == ChatType.PRODUCT.value || chatMessage?.typeData == ChatType.MULTIPLE_PRODUCT.value) {
            showProductMessage()
        } else if (chatMessage?.typeData == ChatType.FILE.value) {
            showFileMessage()
        }
    }

    /**
     * Square 54dp thumbnail used by the image, video, link and product previews; the 68dp left
     * margin on their labels places the text to the right of it.
     */
    private fun getImageMessage(): ImageView {
        return ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(getIntDimen(R.dimen._54dp),
                getIntDimen(R.dimen._54dp))
        }
    }

    /**
     * Shared label style; callers adjust maxLines, text and margins on the returned view.
     */
    private fun getTextMessage(): FontTextView {
        return FontTextView(this).apply {
            textSize = 14f
            setTextColor(ContextCompat.getColor(this@ForwardMessageActivity, R.color.text_color_chat))
            setFont(R.font.koho_regular)
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Small 14dp red circle used as a count badge over the thumbnail corner.
     */
    private fun getNumItemView(): TextView {
        return FontTextView(this).apply {
            textSize = 8f
            setTextColor(ContextCompat.getColor(this@ForwardMessageActivity, R.color.white))
            setFont(R.font.koho_regular)
            gravity = Gravity.CENTER
            var bg = ContextCompat.getDrawable(this@ForwardMessageActivity, R.drawable.bg_circle_red)
            background = bg
            layoutParams = FrameLayout.LayoutParams(getIntDimen(R.dimen._14dp),
                getIntDimen(R.dimen._14dp))
        }
    }

    /**
     * Text is built only once the mention conversion delivers its result. The first line is the
     * common_82 string when the thread's last sender is the current user, and the sender's full
     * name otherwise; a newline and the converted text follow. For example, a sender named Lan and
     * the text hi give two lines, Lan and hi.
     */
    @SuppressLint("CheckResult")
    private fun showTextMessage() {
        jobSpanMention = chatMessage?.text.value().convertToTagChat(
            chatMessage?.tags
        ) {
            val textMessage = getTextMessage().apply {
                maxLines = 3
            }
            val textName =
                chatMessage?.infoThread?.lastSender == BaseApplication.getInstance().getUserID().toLong()
            var sender = if (textName) getStringFromAPI(R.string.common_82) else chatMessage?.fullName.value()
            var txt = sender + "\n" + it
            textMessage.text = txt

            // The message text is replaced with the converted string, so the forwarded copy
            // carries the converted form while its tags are cleared in sendMessage.
            chatMessage?.text = it.toString()

            flContentMessage.addView(textMessage)
        }


    }

    @SuppressLint("CheckResult")
    private fun showImageMessage() {
        val imageMsg = getImageMessage()
        val textMsg = getTextMessage().apply {
            text = getString(R.string.image)
            var params = layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL
            params.leftMargin = getIntDimen(R.dimen._68dp)
        }

        flContentMessage.addView(imageMsg)
        flContentMessage.addView(textMsg)

        // A count badge is drawn only for more than one image, for example 3 for three images,
        // positioned by its top and left margins to overlap the thumbnail.
        if (chatMessage!!.listImage.value().size > 1) {
            val numItem = getNumItemView().apply {
                text = chatMessage!!.listImage!!.size.toString()
                var params = layoutParams as FrameLayout.LayoutParams
                params.topMargin = getIntDimen(R.dimen._10dp)
                params.leftMargin = getIntDimen(R.dimen._35dp)
            }
            flContentMessage.addView(numItem)
        }

        // Only the first image is loaded as the preview, with 6dp rounded corners.
        ImageUtils.loadImageRadius(this, chatMessage!!.listImage?.firstOrNull()?.urlImage.value(),
            getIntDimen(R.dimen._6dp), imageMsg)
    }

    @SuppressLint("CheckResult")
    private fun showVideoMessage() {
        val imageMsg = getImageMessage()
        val imgPlay = AppCompatImageView(this)
        val textMsg = getTextMessage().apply {
            text = getString(R.string.video)
            var params = layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL
            params.leftMargin = getIntDimen(R.dimen._68dp)
        }

        // The 18dp play icon is centred vertically with an 18dp left margin, which places it over
        // the 54dp video thumbnail.
        imgPlay.layoutParams = FrameLayout.LayoutParams(getIntDimen(R.dimen._18dp),
            getIntDimen(R.dimen._18dp)).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = getIntDimen(R.dimen._18dp)
        }

        flContentMessage.addView(imageMsg)
        flContentMessage.addView(imgPlay)
        flContentMessage.addView(textMsg)

        // The thumbnail of the first video is used as the preview.
        ImageUtils.loadImageRadius(this, chatMessage!!.listVideo?.firstOrNull()?.thumbnail.value(),
            getIntDimen(R.dimen._6dp), imageMsg)
        imgPlay.setImageResource(R.drawable.icon_play_video_news_home)

    }

    private fun showLinkMessage() {
        val imageMsg = getImageMessage()
        val textMsg = getTextMessage().apply {
            maxLines = 2
            text = getString(R.string.link)
            var params = layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL
            params.leftMargin = getIntDimen(R.dimen._68dp)
        }

        flContentMessage.addView(imageMsg)
        flContentMessage.addView(textMsg)

        // The image of the first link entry is used as the preview.
        ImageUtils.loadImageRadius(this, chatMessage!!.link?.firstOrNull()?.image.value(),
            getIntDimen(R.dimen._6dp), imageMsg)
    }

    private fun showProductMessage() {
        val imageMsg = getImageMessage()
        val textMsg = getTextMessage().apply {
            maxLines = 2
            text = getString(R.string.product)
            var params = layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL
            params.leftMargin = getIntDimen(R.dimen._68dp)
        }

        flContentMessage.addView(imageMsg)
        flContentMessage.addView(textMsg)

        // As with images, the badge shows the product count only when there is more than one
        // product.
        if (chatMessage!!.listProduct.value().size > 1) {
            val numItem = getNumItemView().apply {
                text = chatMessage!!.listProduct!!.size.toString()
                var params = layoutParams as FrameLayout.LayoutParams
                params.topMargin = getIntDimen(R.dimen._5dp)
                params.leftMargin = getIntDimen(R.dimen._35dp)
            }
            flContentMessage.addView(numItem)
        }

        ImageUtils.loadImageRadius(this, chatMessage!!.listProduct?.firstOrNull()?.imageUrl.value(),
            getIntDimen(R.dimen._6dp), imageMsg)
    }

    /**
     * Files have no thumbnail; a 30dp icon is chosen from the first file's URL by ChatFileUtils,
     * and the label starts 40dp from the left to clear it.
     */
    private fun showFileMessage() {
        val imageFile = AppCompatImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(getIntDimen(R.dimen._30dp),
                getIntDimen(R.dimen._30dp))
        }
        val textMsg = getTextMessage().apply {
            text = getString(R.string.file)
            var params = layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL
            params.leftMargin = getIntDimen(R.dimen._40dp)
        }

        flContentMessage.addView(imageFile)
        flContentMessage.addView(textMsg)

        imageFile.setImageResource(ChatFileUtils.getIconExtension(chatMessage!!.listFile?.firstOrNull()?.urlFile.value()))
    }

    /**
     * SUBSCRIBE
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerForwardMessage(data: ChatEvents.ServerForwardMessage) {
        // Shows a success toast when the server's forward event is delivered on the main thread.
        toast(getString(R.string.success))
    }
}
