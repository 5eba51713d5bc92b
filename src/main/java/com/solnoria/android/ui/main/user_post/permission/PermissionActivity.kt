/*
 * Lets the user pick one post permission from a list and, for permissions that carry users, a set
 * of users through the mention screen, then returns both to the caller. init reads the incoming
 * permission, observes the view model's list, builds the adapter and only then requests the data.
 * selectedPermission, selectedUsers and the manager's selectedItem are kept in step by the
 * observer, the row-select callback and onActivityResult. Done puts the chosen permission and the
 * user list into the result intent.
 */
package com.solnoria.android.ui.main.user_post.permission

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.SelectableAdapter
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.mention.MentionUserToPostActivity
import com.solnoria.android.ui.main.user_post.permission.binders.ItemPermissionBinder

class PermissionActivity : BaseActivityViewModel<PermissionViewModel>() {

    override fun getToolbar(): ViewGroup? = null
    override fun getLayoutId(): Int = R.layout.activity_permission
    override fun getClassViewModel() = PermissionViewModel::class.java

    private var permissionManager : DataListManager<PermissionPost>? = null
    private var selectedPermission : PermissionPost? = null
    private var selectedUsers : java.util.ArrayList<InviteUser>? = null

    override fun init() {

        selectedPermission = intent.getParcelableExtra("bundle_item_permission")

        viewModel.permissions().observe(this, Observer {
            permissionManager?.set(it)
            // Picks the fetched entry whose type matches the incoming permission and copies the
            // incoming users onto it, else the first entry; for example, an incoming type carrying
            // three users makes the matching fetched row selected with those three users. it[0]
            // throws on an empty list.
            selectedPermission = (it.firstOrNull { it.type == selectedPermission?.type}?.apply { users = selectedPermission?.users } ?: it[0])
            val post = selectedPermission
            if (post != null) {
                // A fresh copy, so clearing selectedUsers later does not empty the permission's
                // own users.
                selectedUsers = ArrayList(selectedPermission?.users.value())
                post.users = selectedPermission?.users
                permissionManager?.selectedItem = post
            }
        })

        findViewById<FontTextView>(R.id.tvDone).setTouchableOpacity()
        findViewById<FontTextView>(R.id.tvDone).setOnClickListener {
            // Calls PermissionPost.validate, not the activity's validate; nothing happens while it
            // returns false or while selectedPermission is null.
            if (selectedPermission?.validate() == true) {
                // Reuses the launching intent, so the permission extra it arrived with is
                // overwritten by the manager's current selection.
                val intent = intent?.apply {
                    permissionManager?.selectedItem?.let { putExtra("bundle_item_permission", it as Parcelable) }
                    selectedUsers?.let {  putExtra("bundle_list_selected_user", it) }
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        findViewById<AppCompatImageView>(R.id.ivBack).setTouchableOpacity()
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }

        setUpRecyclerView()
        // Called last, so permissionManager already exists whenever the observer receives the
        // list.
        viewModel.getPermissions()
    }

    //<editor-fold desc="Setup View">
    fun setUpRecyclerView() {
        val permissionAdapter = SelectableAdapter()
        permissionAdapter.selectionMode = 1
        permissionManager  = DataListManager(permissionAdapter)
        permissionAdapter.registerBinder( ItemPermissionBinder(object : ItemPermissionBinder.OnSelectItem{
            override fun onSelectItem(permissionItem: PermissionPost?, select: Boolean) {
                // Runs before either branch; the list is a copy, so the permission's users survive
                // until the deselect branch sets them to null.
                selectedUsers?.clear()
                if (permissionItem != null && select) {
                    selectedPermission = permissionItem
                    selectedUsers = ArrayList(permissionItem.users.value())
                    openMentionUsers(permissionItem)
                } else {
                    permissionItem?.users = null
                }
            }
        }))
        permissionAdapter.addDataManager(permissionManager)

        val rvPermissions = findViewById<RecyclerView>(R.id.rvPermissions)
        rvPermissions.layoutManager = LinearLayoutManager(rvPermissions.context, RecyclerView.VERTICAL, false)
        rvPermissions.adapter = permissionAdapter
        ContextCompat.getDrawable(this, R.drawable.divider_recyclerview)?.let {
            findViewById<RecyclerView>(R.id.rvPermissions)?.addItemDecoration(DividerItemDecorator(it))
        }
    }
    //</editor-fold>

    //<editor-fold desc="Function">
    private fun openMentionUsers(item : PermissionPost) {
        // Only permissions reporting isExitsUsers open the mention screen, which is seeded with
        // the copied selectedUsers.
        if (item.isExitsUsers()) {
            MentionUserToPostActivity.openMentionUserToPost(this, 0, selectedUsers, item, item.isFollow())
        }
    }

    fun validate(): Boolean {
        // Shows a toast when the permission needs users but has none; the method returns true in
        // every case.
        if (selectedPermission?.isExitsUsers() == true && selectedPermission?.users.isNullOrEmpty())  {
            toast(R.string.entertainment_120.getStringFromAPI())
        }
        return true
    }
    //</editor-fold>

    //<editor-fold desc="Activity Result">
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a cancelled result leaves the selection unchanged.
        if (requestCode == 1125 && resultCode == Activity.RESULT_OK) {
            selectedUsers = data?.getParcelableArrayListExtra("bundle_list_selected_user")
            // The index is looked up before the users change; it falls back to -1 when there is no
            // manager, and the list is then not updated.
            val index = permissionManager?.indexOf(permissionManager?.selectedItem) ?: -1
            permissionManager?.selectedItem?.users = selectedUsers?.let { ArrayList(it) }

            if (index != -1)
                // Writes the selected item back at its own position so the list manager receives
                // the new users.
                permissionManager?.selectedItem?.let { permissionManager?.set(index, it) }
        }
    }
    //</editor-fold>
}
