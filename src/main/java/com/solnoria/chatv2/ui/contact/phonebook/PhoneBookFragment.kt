/*
 * Shows the user's phone-book matches as a paged list, and first uploads the device's contacts
 * when the app has not yet synced them. On that path it reads phone rows from the contacts
 * provider, normalizes each number into hashmapPhoneBook and sends them through syncContact. The
 * sync response, observed in events, sets the application flag and requests the current page;
 * otherwise the page is requested at once. Each page response gets contact names from the map,
 * replaces or extends the list depending on currentPage, and advances the page used by the
 * infinite-loading callbacks. Taps on an item open navigation, a chat or a call.
 */
package com.solnoria.chatv2.ui.contact.phonebook

import android.Manifest
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.request.chat.PhoneBook
import solnoria.com.core_app.api.request.chat.SyncContactRequest
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.SelectableAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.contact.friendlist.binder.FriendsDataChatBinder
import com.solnoria.chatv2.ui.historychat.base.BaseChatViewModel
import com.solnoria.chatv2.utils.ChatNavigator
import com.solnoria.chatv2.utils.replace
import com.github.florent37.runtimepermission.kotlin.askPermission

class PhoneBookFragment : BaseFragmentViewModel<BaseChatViewModel>(), ItemViewHolder.OnItemClickListener<FriendsData> {
    private val layoutId = R.layout.fragment_mention_user_to_group

    private var isShop: Int = 0

    private var dataManagerMentionUser: DataListManager<FriendsData>? = null
    private val adapterMentionUser = SelectableAdapter()
    /**
     * Next page to request; while it is 1, the next response replaces the list instead of being
     * appended to it.
     */
    private var currentPage = 1
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var inviteUserBinder: FriendsDataChatBinder? = null
    /**
     * Maps a normalized phone number to the device contact's display name. It is filled only when
     * this instance performs the sync, so after an earlier sync it stays empty and no names are
     * attached.
     */
    private var hashmapPhoneBook: HashMap<String, String> = hashMapOf()

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initEventAndData(view: View) {
        if (!BaseApplication.instance.isSyncPhoneBookChat) {
            askPermission(Manifest.permission.READ_CONTACTS) {
                val cursor = requireContext().contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.RawContacts.ACCOUNT_TYPE
                    ),
                    // exclude contacts from Google accounts
                    ContactsContract.RawContacts.ACCOUNT_TYPE + " <> 'google' ",
                    null,
                    null
                )

                // Each row is one phone entry; a later row whose number normalizes to the same key
                // overwrites the earlier name in the map.
                while (cursor?.moveToNext().value(false)) {
                    val phone = cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).value()

                    // strip whitespace, the +84 prefix, dashes and separators
                    val phoneNumber = cursor?.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        ?.replace("\\s".toRegex(), "")
                        ?.replace("+84" to "", "-" to "")
                        ?.replace(Regex("[,.]"), "").value()
                    // For example "+84 90-123.4567" loses its spaces, prefix, dash and dot and
                    // becomes the key "901234567", which attachContactName later compares with
                    // FriendsData.mobile.
                    hashmapPhoneBook[phoneNumber] = phone
                }

                // The cursor is closed before the request is built, because the map already holds
                // every row.
                cursor?.close()

                // One PhoneBook entry is sent per map key, so duplicate numbers are sent once; the
                // reply arrives through syncContactData.
                viewModel.syncContact(SyncContactRequest().also {
                    it.contacts = hashmapPhoneBook.map {
                        PhoneBook().also { book ->
                            book.phone = it.key
                            book.name = it.value
                        }
                    }
                })
            }

        } else
            getFriends()
        (this.view?.findViewById<View>(R.id.txtSearch) as FontEditText).addTextChangedListener(textChange)
        this.view?.findViewById<View>(R.id.txtSearch)!!.gone()
        setUpRecyclerView()
        events()

    }

    private fun getFriends() {
        viewModel.getListPhoneBook(currentPage)
    }

    private val textChange = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Any text change restarts paging, so the search results replace the shown list; the
            // map is sent along with the typed text.
            s?.let {
                currentPage = 1
            }
            viewModel.searchFriendTyping().onNext(Pair(s.toString(), hashmapPhoneBook))
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    override fun onItemClick(view: View?, item: FriendsData?) {

        // Clicks with no item are ignored; the clicked view's id selects the action.
        item ?: return
        when (view?.id) {

            R.id.ivAvatar -> {
                BaseApplication.instance.callNavigate(
                    requireContext(),
                    1,
                    item.useId.value()
                )
            }

            // Opens a chat room keyed by the user id converted to Long, passing the user's name
            // and avatar.
            R.id.tvNameUser -> {
                ChatNavigator.joinChatRoom(
                    view.context,
                    item.useId.value().toLong(),
                    item.useFullname.value(),
                    item.avatar.value(),
                    null,
                    toRole = BaseApplication.instance.roleChatFrom
                )
            }
            // Both call buttons share this branch. The call is a video call only when the video
            // icon was tapped, and it starts only once the camera and microphone permission
            // callback runs.
            R.id.ivAudioCall, R.id.ivVideoCall -> {

                askPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) {

                    // A chatFrom of 1 selects row 1 of CallType.matrixCall; every other value
                    // selects row 0.
                    when (BaseApplication.chatFrom) {
                        1 -> {
                            CallNavigator.openOutgoingCallActivity(
                                requireActivity(), item.useId.value().toLong(),
                                item.useFullname.value(),
                                item.avatar.value(),
                                view.id == R.id.ivVideoCall,
                                CallType.matrixCall[1][0]
                            )
                        }

                        else -> {
                            CallNavigator.openOutgoingCallActivity(
                                requireActivity(), item.useId.value().toLong(),
                                item.useFullname.value(),
                                item.avatar.value(),
                                view.id == R.id.ivVideoCall,
                                CallType.matrixCall[0][0]
                            )
                        }
                    }

                }
            }
        }
    }

    private fun setUpRecyclerView() {

        adapterMentionUser.setSelectionMode(3)

        dataManagerMentionUser = DataListManager(adapterMentionUser)

        // The binder receives this fragment as its click listener, which routes item taps to
        // onItemClick.
        inviteUserBinder = FriendsDataChatBinder(activity as BaseActivity, false, this)
        adapterMentionUser.registerBinder(inviteUserBinder!!)
        adapterMentionUser.addDataManager(dataManagerMentionUser!!)
        (view?.findViewById<View>(R.id.rvUser) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            adapter = adapterMentionUser
        }
        // Both callbacks ignore their arguments and reload through getFriends, so the page fetched
        // is whatever currentPage holds.
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onTryAgain(className: String) {
                getFriends()
            }

            override fun onLoadNextPage(page: Int) {
                getFriends()
            }
        }
        adapterMentionUser.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
        // The scroll listener is attached only when the helper provides one.
        if (infiniteLoadingHelper?.scrollListener != null) {
            (view?.findViewById<View>(R.id.rvUser) as RecyclerView).addOnScrollListener(infiniteLoadingHelper?.scrollListener!!)
        }

    }

    override fun getClassViewModel(): Class<BaseChatViewModel> {
        return BaseChatViewModel::class.java
    }

    private fun events() {

        viewModel.userByMobile().observe(this) {
            // Names are attached before the items reach the data manager, so the stored items
            // already carry contactName.
            it.data?.let { friendList -> attachContactName(friendList) }

            // With lastPage 3, the first response sets the list, moves currentPage to 2 and keeps
            // loading shown. The third response moves it to 4, and 3 >= 4 is false, so the loading
            // row is hidden.
            if (currentPage == 1) {
                dataManagerMentionUser?.set(it.data)
            } else {
                it.data?.let { friendList -> dataManagerMentionUser?.addAll(friendList) }
            }

            // Incremented after every response, so the next request asks for the following page.
            // The loading row stays only while lastPage is greater than or equal to the new value.
            currentPage++
            infiniteLoadingHelper?.showLoading(it.lastPage >= currentPage)
        }

        // Setting the flag makes later instances skip reading contacts and load the list directly.
        viewModel.syncContactData().observe(this) {
            BaseApplication.instance.isSyncPhoneBookChat = true
            viewModel.getListPhoneBook(currentPage)
        }
    }

    /**
     * Overwrites contactName only where the item's mobile exactly equals a normalized key.
     * Unmatched items keep their current name, and an empty list changes nothing.
     */
    fun attachContactName(list: List<FriendsData>) {
        if (list.isNotNullAndEmpty()) {
            list.forEach {
                it.contactName = hashmapPhoneBook[it.mobile] ?: it.contactName
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        @JvmStatic
        fun newInstance(): PhoneBookFragment {
            return PhoneBookFragment()
        }
    }
}
