/*
 * Hosts a tabbed screen: a links page and, unless the tab type is group, a second page from
 * BSTFragment, swapped in the child fragment manager through FragmentHelper. newInstance stores
 * the user id and TabType ordinal as arguments, and initEventAndData reads them before it builds
 * the tabs and the helper. For the owner, an add button opens ActionsLinksDialog; the chosen entry
 * opens one of three input dialogs whose data goes to MainRelationShipViewModel. LiveData
 * observers then close those dialogs and post EventBus events, while browser and photo-picker
 * results return through onActivityResult to whichever dialog is showing.
 */
package com.solnoria.android.ui.links_relationship

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.links_relationship.AddNewLinkEvent
import solnoria.com.core_app.event.links_relationship.ShortCutEvent
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.detai_business.LinkLightDarkModeListener
import com.solnoria.android.ui.links_relationship.bst.BSTFragment
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipFragment
import com.solnoria.android.ui.links_relationship.popup.ActionsLinksDialog
import com.solnoria.android.ui.links_relationship.popup.AddBookmarkDialog
import com.solnoria.android.ui.links_relationship.popup.AddLinksDialog
import com.solnoria.android.ui.links_relationship.popup.CreateBSTDialog
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import com.solnoria.android.ui.tab_detail.TabType
import com.solnoria.android.utils.toPx
import com.google.android.material.tabs.TabLayout

import im.ene.toro.R

import kotlinx.android.synthetic.main.layout_main_relationship.*

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own FragmentHelper.FragmentAction and as the selection callback for the add-actions
 * menu.
 */
class MainRelationshipFragment : BaseFragmentViewModel<MainRelationShipViewModel>(),
        FragmentHelper.FragmentAction, ActionsLinksDialog.OnSelectedItem<ActionsLinksDialog> {

    /**
     * Read from the "id" argument in initEventAndData; stays null until then.
     */
    private var userID: Long? = null
    /**
     * Null when the argument is absent or -1, which initFragment treats like GROUP through its
     * else branch.
     */
    private var type: TabType? = null
    /**
     * Created in initEventAndData with this fragment as its FragmentAction; null before that.
     */
    var managerFragments: FragmentHelper? = null

    var lightDarkModeListener: LinkLightDarkModeListener? = null

    override var containerId: Int = R.id.container

    /**
     * List order must match tab positions, since onTabSelected passes the tab position straight to
     * showFragment: index 0 is the links page, index 1 the BST page. For example, PERSONAL yields
     * two fragments, while GROUP or a null type yields one.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        val list: ArrayList<BaseFragment> = arrayListOf()

        val typeLink = when (type) {
            TabType.SHOP -> {
                LinksRelationshipFragment.Type.SHOP
            }
            TabType.PERSONAL -> {
                LinksRelationshipFragment.Type.PERSONAL
            }
            else -> {
                LinksRelationshipFragment.Type.GROUP
            }
        }

        //Relationship
        list.add(LinksRelationshipFragment.newInstance(
                userID.value(),
                typeLink
        ))

        if (typeLink != LinksRelationshipFragment.Type.GROUP)
            // The boolean tells BSTFragment whether the page belongs to a shop.
            list.add(BSTFragment.newInstance(userID.value(), type == TabType.SHOP))

        return list
    }

    override fun setFragmentManager(): FragmentManager = childFragmentManager

    /**
     * Observers are registered here rather than in initEventAndData; the three optional LiveData
     * fields are skipped when the view model leaves them null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.error.reObserve(this, error)
        viewModel.loading.reObserve(this, loading)
        viewModel.customLink?.reObserve(this, customLink)
        viewModel.createShortCut?.reObserve(this, createShortCut)
        viewModel.createCollection?.reObserve(this, createCollection)
    }

    override fun getLayoutId(): Int = com.solnoria.android.R.layout.layout_main_relationship

    override fun getClassViewModel(): Class<MainRelationShipViewModel> = MainRelationShipViewModel::class.java

    override fun initEventAndData(view: View) {
        userID = arguments?.getLong("id")
        // The key is TabType's qualified name and -1 marks a missing value; otherwise the stored
        // ordinal indexes values(), so PERSONAL's ordinal maps back to PERSONAL.
        type = arguments?.run {
            val indexType = getInt(TabType::class.qualifiedName, -1)
            indexType.takeIf { it != -1 }?.run { TabType.values()[this] }
        }

        // Tab titles are set on both positions first; the second tab may be removed further down.
        requireView().findViewById<TabLayout>(com.solnoria.android.R.id.tlLinksRelationship).apply {
            getTabAt(0)?.text = getStringFromAPI(com.solnoria.android.R.string.personal_page_link_1).toUpperCase()
            getTabAt(1)?.text = getStringFromAPI(com.solnoria.android.R.string.personal_page_link_gallery_1).toUpperCase()

            // Tab 0 starts selected, so the owner buttons are evaluated and page 0 shown before
            // any selection event fires.
            showActionLink()
            managerFragments = FragmentHelper(this@MainRelationshipFragment, true)
            managerFragments?.showFragment(0)

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Only the links tab offers the add and browser buttons; every other tab hides
                // them.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab?.position.value() == 0) {
                        showActionLink()
                    } else {
                        ivAddLink?.invisible()
                        ivBrowser?.invisible()
                    }
                    managerFragments?.showFragment(tab?.position.value())
                }
            })

            // Group screens get one tab, matching the single fragment initFragment builds for
            // GROUP.
            if (type == TabType.GROUP)
                removeTabAt(1)
            if (tabCount > 0) {
                for (index in 0 until  tabCount) {
                    (getChildAt(0) as ViewGroup).getChildAt(index).apply {
                        setMargin(bottom = 10.toPx())
                        requestLayout()
                    }
                }
            }
        }

        ivAddLink?.setOnClickListener {
            // onSelected matches the reported value against these same string resource ids to
            // decide which dialog to open.
            ActionsLinksDialog(requireContext(), arrayListOf(
                    com.solnoria.android.R.string.personal_page_link_gallery_32,
                    com.solnoria.android.R.string.personal_page_link_gallery_3,
                    com.solnoria.android.R.string.personal_page_link_94
            ), this).show()
        }

        ivBrowser?.setOnClickListener {
            openBrowser()
        }
    }

    //show actions
    private fun showActionLink() {
        // Buttons appear only when the viewed id equals the signed-in user's id or that user's
        // shop id; this method never hides them, which onTabSelected does instead.
        if (userID == Solnoria.getInstance().user?.use_id?.toLong() || userID == Solnoria.getInstance().user?.shop?.id?.toLong()) {
            ivAddLink?.visible()
            ivBrowser?.visible()
        }
    }

    /**
     * Last URL typed into the add-links dialog or returned by the browser; customLink copies it
     * onto the fetched CustomLink.
     */
    private var link: String? = null
    private var addLinksDialog: AddLinksDialog? = null
    private var createBSTDialog: CreateBSTDialog? = null

    /**
     * Request code 127 is the one onActivityResult checks to route the returned URL.
     */
    private fun openBrowser() = startActivityForResult(Intent(requireContext(), ChatWebviewActivity::class.java).apply {
        putExtra("from_screen", 1)
    }, 127)

    fun setListener(lightDarkModeListener: LinkLightDarkModeListener) {
        this.lightDarkModeListener = lightDarkModeListener
    }

    private var addBookmarkDialog: AddBookmarkDialog? = null

    /**
     * Runs after getInfoLink succeeds: the stored URL is attached to the response, the create
     * dialog opens with it, and the add-links dialog closes.
     */
    private val customLink = Observer<CustomLink> {
        it?.link = link
        showCreateLinkDialog(it)
        addLinksDialog?.cancel()
    }

    /**
     * Tells other listeners a shortcut was created, then closes the bookmark dialog.
     */
    private val createShortCut = Observer<Any> {
        EventBus.getDefault().post(ShortCutEvent())
        addBookmarkDialog?.cancel()
    }

    /**
     * Only closes the collection dialog once the view model reports a created collection.
     */
    private val createCollection = Observer<CollectionLink> {
        createBSTDialog?.cancel()
    }


    /**
     * Opens in CREATE mode; a DELETE callback is ignored, and any other action broadcasts the
     * resulting link as AddNewLinkEvent.
     */
    private fun showCreateLinkDialog(customLink: CustomLink? = null) = CreateLinksDialog.newInstance(CreateLinksDialog.TypeAction.CREATE,
            customLink
    ) { typeAction, customLinkResponse ->
        when (typeAction) {
            CreateLinksDialog.TypeAction.DELETE -> {

            }
            else -> {
                EventBus.getDefault().post(AddNewLinkEvent(customLinkResponse))
            }
        }
    }.showDialog(childFragmentManager)

    private fun showCreateBSTDialog(): CreateBSTDialog? {
        createBSTDialog = CreateBSTDialog(requireContext(), object : ActionsLinksDialog.OnSelectedItem<CreateBSTDialog> {
            override fun onSelected(dialog: CreateBSTDialog, index: Int) {
                when (index) {
                    solnoria.com.splitapp.ktshanoi.R.id.btSave -> {
                        // A collection cannot be saved without a photo; a null or empty path shows
                        // an error instead of calling the view model.
                        if (dialog.getCreateCollectionRequest()?.photoPath.isNullOrEmpty())
                            showError(getStringFromAPI(com.solnoria.android.R.string.personal_page_link_98))
                        else viewModel.createCollectionLinks(requireContext(), dialog.getCreateCollectionRequest())
                    }
                    solnoria.com.splitapp.ktshanoi.R.id.ivAdd, solnoria.com.splitapp.ktshanoi.R.id.llEditPhoto ->
                        HelperImage().checkPermissionOpenPhotos(this@MainRelationshipFragment, {
                            Navigator.openChooseOnlyPhoto(this@MainRelationshipFragment)
                        }, {
                            it.first.checkPermissionsForeverDenied(requireContext(), it.second)
                        })
                }
            }

        }, true).apply { show() }

        return createBSTDialog
    }

    /**
     * Done sends the name and link to the view model; the browser icon fetches a URL that
     * onActivityResult writes back into this dialog.
     */
    private fun showShortCutDialog(): AddBookmarkDialog? {
        addBookmarkDialog = AddBookmarkDialog(requireContext(), object : ActionsLinksDialog.OnSelectedItem<AddBookmarkDialog> {
            override fun onSelected(dialog: AddBookmarkDialog, index: Int) {
                when (index) {
                    solnoria.com.splitapp.ktshanoi.R.id.btDone -> {
                        UIUtils.hideKeyboard(activity)
                        viewModel.createShortCut(dialog.name, dialog.link)
                    }
                    com.solnoria.chatv2.R.id.ivBrowser -> {
                        UIUtils.hideKeyboard(activity)
                        openBrowser()
                    }
                }
            }
        })

        if (addBookmarkDialog?.isShowing.value() != true)
            addBookmarkDialog?.show()

        return addBookmarkDialog
    }

    /**
     * Process stores the typed URL in link before calling getInfoLink, so the customLink observer
     * can attach it to the result.
     */
    private fun showAddLinkDialog(): AddLinksDialog? {
        addLinksDialog = AddLinksDialog(requireContext(), object : ActionsLinksDialog.OnSelectedItem<AddLinksDialog> {
            override fun onSelected(dialog: AddLinksDialog, index: Int) {
                when (index) {
                    solnoria.com.splitapp.ktshanoi.R.id.btProcess -> {
                        UIUtils.hideKeyboard(activity)
                        link = dialog.links
                        viewModel.getInfoLink(link.value())
                    }
                    com.solnoria.chatv2.R.id.ivBrowser -> {
                        UIUtils.hideKeyboard(activity)
                        openBrowser()
                    }
                }
            }
        })
        addLinksDialog?.show()
        return addLinksDialog
    }

    override fun onSelected(dialog: ActionsLinksDialog, index: Int) {
        when (index) {
            com.solnoria.android.R.string.personal_page_link_gallery_3 -> {
                showCreateBSTDialog()
            }
            com.solnoria.android.R.string.personal_page_link_94 -> {
                showShortCutDialog()
            }
            com.solnoria.android.R.string.personal_page_link_gallery_32 -> {
                showAddLinkDialog()
            }
        }
    }

    /**
     * Only RESULT_OK is handled. Code 116 hands a picked file path to the collection dialog if it
     * is showing. Code 127 accepts a non-empty URL and fills the add-links dialog, else the
     * bookmark dialog, else fetches link info directly with the extra true flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            val resourceDataList: ResourceData? = data?.getParcelableExtra("resource")
            resourceDataList?.apply {
                if (createBSTDialog?.isShowing.value()) {
                    createBSTDialog?.setUpPhoto(filePath.value())
                }
            }
        } else if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra(ChatWebviewActivity.INTENT_URL)?.takeIf { it.isNotEmpty() }?.apply {
                link = this
                if (addLinksDialog?.isShowing.value()) addLinksDialog?.links = this
                else if (addBookmarkDialog?.isShowing.value()) addBookmarkDialog?.link = this
                else viewModel.getInfoLink(link.value(), true)
            }
        }
    }

    //Error
    override fun showError(msg: String) {
        super.showError(msg)
        addLinksDialog?.revertButton()
    }

    /**
     * Null until initEventAndData has created the helper.
     */
    fun getCurrentFragment(): Fragment? = managerFragments?.getCurrentFragment()


    companion object {
        // Argument keys must match those read in initEventAndData; the type is stored as its
        // ordinal.
        fun newInstance(id: Long, type: TabType) = MainRelationshipFragment().apply {
            arguments = Bundle().apply {
                putLong("id", id)
                putInt(TabType::class.qualifiedName.value(), type.ordinal)
            }
        }
    }
}
