/*
 * Shows a thread's media in four tabs (images, videos, files, links), one ChatTabMediaFragment per
 * tab. init reads the thread, user, role and group flag from intent extras, and initFragment
 * passes them to every fragment. Selecting a tab passes its position to showFragment, so positions
 * 0 to 3 match the order of the list built in initFragment.
 */
package com.solnoria.chatv2.ui.info.mediagallery

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityTab
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.google.android.material.tabs.TabLayout

class ChatMediaGalleryActivity: BaseActivityTab() , FragmentHelper.FragmentAction {

    var threadId: String? = null
    var receiverUserId: Long? = null
    var role: Int = 0
    var mediaType = "image"
    private var isGroup: Boolean = false

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbarSettingP2P)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_media_gallery
    }

    override fun init() {
        threadId = intent.getStringExtra("thread_id")
        // getLongExtra falls back to 0L, so after init this is 0 rather than null when the extra
        // is absent.
        receiverUserId = intent.getLongExtra("user_id", 0L)
        // A missing "to_role" extra leaves the role at 0.
        role = Integer.valueOf(intent.getIntExtra("to_role", 0)).value()
        isGroup = intent.getBooleanExtra("is-group", false)
        val managerFragments = FragmentHelper(this, true)
        findViewById<TabLayout>(R.id.tlMain).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab index is the fragment index, so reordering tabs in the layout without
                // reordering initFragment would show the wrong media type.
                managerFragments.showFragment(tab?.position.value())
            }
        })

        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { finish() }

    }

    override fun initFragment(): ArrayList<BaseFragment> {
        val listFragment = ArrayList<BaseFragment>()
        // All four fragments get the same thread, user, role and group flag. Only the ChatType
        // value differs.
        listFragment.add(ChatTabMediaFragment.newInstance(ChatType.IMAGE.value, threadId.value(), receiverUserId.value(), role, isGroup))
        listFragment.add(ChatTabMediaFragment.newInstance(ChatType.VIDEO.value, threadId.value(), receiverUserId.value(), role, isGroup))
        listFragment.add(ChatTabMediaFragment.newInstance(ChatType.FILE.value, threadId.value(), receiverUserId.value(), role, isGroup))
        listFragment.add(ChatTabMediaFragment.newInstance(ChatType.LINK.value, threadId.value(), receiverUserId.value(), role, isGroup))
        return listFragment
    }

    var managerFragments : FragmentHelper? = null

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    /**
     * R.id.container is the view id handed to the FragmentHelper contract through containerId.
     */
    override var containerId: Int = R.id.container
    override fun isUseAsyncUI(): Boolean = false


}
