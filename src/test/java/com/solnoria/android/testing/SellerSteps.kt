package com.solnoria.android.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnoria.android.R
import com.solnoria.android.Dependencies
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.branch_firm.page_controller.PageControllerActivity
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.utils.ChatPrefUtils
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.main.MainActivity
import solnoria.backend.BackendStandIn

/**
 * Steps the seller tests share: a shop owner signed in with a shop on the profile, the
 * texts the back office compares, the menu tab, and a tap on the row or button that shows a text.
 */
object SellerSteps {

    /** Signs a new user in and gives the profile a shop (the server's record of the user's page). */
    fun shopOwner(
        email: String = "owner@example.com", shopName: String = "Green Shop", address: String? = "1 Market St",
        menu: List<Pair<String, String>> = emptyList()
    ): Int {
        val id = App.signIn(email, "secret", "$shopName Owner")
        BackendStandIn.profile(id, mapOf(
            "admin_list_menu" to menu.mapIndexed { i, (type, name) -> mapOf("id" to i + 1, "name" to name, "icon" to "", "type" to type) },
            "use_phone" to "0900${"%06d".format(id)}",
            "shop" to mapOf("sho_id" to 500 + id, "sho_name" to shopName, "sho_address" to address),
            "admin_info" to listOf(
                mapOf("user_id" to id, "shop_id" to 0, "type" to 1, "name" to "$shopName Owner", "avatar" to ""),
                mapOf("user_id" to id, "shop_id" to 500 + id, "type" to 2, "name" to shopName, "avatar" to "")
            )
        ))
        // The profile the login stores already holds the shop, as for an owner signing in.
        AuthenticationViewModel().apply { resultUserProfile }.getUserProfile()
        App.until("the shop in the stored profile") {
            App.offMain { Solnoria.instance.solnoriaDatabase.userDao().getUser() }?.shop?.name == shopName
        }
        return id
    }

    /**
     * The owner buys a package of the platform (a service that grants it) and the payment provider
     * reports it paid: the order goes through the app's own API clients, and the report is what the
     * provider's return page hands the app. Only a test pays.
     */
    fun buy(userId: Int, pack: String) {
        val service = BackendStandIn.partnerService(mapOf("name" to "Package $pack", "iPrice" to 100_000, "type" to 2, "package" to pack))
        val order = Dependencies.instance.let { Dependencies.affApi }
            .addOrderServiceSolnoria(service, 1, userId.toLong(), 2, 0, 1, "ATM").blockingFirst().body()!!.data!!.orderId
        BaseDependencies.nganluongApi.notifyPayment(mapOf("order_id" to order.toString(), "error_code" to "00")).blockingFirst()
    }

    /** The shop-management hub, from the menu's shop settings icon. */
    fun hub(main: MainActivity = App.launch()): PageControllerActivity {
        menu(main)
        main.findViewById<View>(R.id.iconSettingBusiness).let(App::tap)
        return explained(main) { App.next(main) }
    }

    /** Another user, registered but not signed in here, with a shop named after them; returns the id. */
    fun otherUser(email: String, name: String): Int {
        val id = App.register(email, "$name Owner")
        BackendStandIn.profile(id, mapOf("shop" to mapOf("sho_id" to 500 + id, "sho_name" to name)))
        return id
    }

    /** Signs in with an account made before (as the login screen's view model does); returns its id. */
    fun signInAs(email: String, password: String = "secret"): Int {
        ChatPrefUtils.instance.saveToken("", 0)
        // the last account's profile goes first, as App.signIn does, so the wait below reads the new one
        App.offMain { Solnoria.instance.solnoriaDatabase.userDao().deleteUser() }
        val login = AuthenticationViewModel()
        login.resultUserProfile
        login.login(LoginRequest("device-token", "device-id", null, email, password))
        App.until("the login's token") { ChatPrefUtils.instance.token.isNotEmpty() }
        login.getUserProfile()
        App.until("the profile in Room") {
            App.offMain { Solnoria.instance.solnoriaDatabase.userDao().getUser() }?.use_email == email
        }
        return ChatPrefUtils.instance.userId
    }

    /** The dialog fragment [screen] shows last, once its view is in. */
    fun dialog(screen: androidx.fragment.app.FragmentActivity): View {
        var view: View? = null
        fun dialogs(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.DialogFragment> =
            fm.fragments.flatMap { (if (it is androidx.fragment.app.DialogFragment) listOf(it) else emptyList()) + dialogs(it.childFragmentManager) }
        App.until("a dialog on ${screen.javaClass.simpleName}") {
            view = dialogs(screen.supportFragmentManager).lastOrNull { it.dialog?.isShowing == true }?.view
            view != null
        }
        return view!!
    }

    /** The texts (key to content) a run's language carries; the back office matches taps by them. */
    fun texts(vararg keys: Pair<String, String>) = BackendStandIn.language(
        solnoria.com.core_app.utils.LanguageAppManager.getInstance().checkLanguageSupported(java.util.Locale.getDefault().language), mapOf(*keys)
    )

    /** Opens the main screen's menu tab, as a tap on it does. */
    fun menu(main: MainActivity) {
        val tabs = main.findViewById<TabLayout>(R.id.tlMain)
        App.until("the menu tab") { (0 until tabs.tabCount).any { tabs.getTabAt(it)?.contentDescription == "menu" } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.contentDescription == "menu" }.select()
        App.settle()
    }

    /** The view showing [text] (scrolling lists down to find it), or null. */
    fun find(root: View, text: String): TextView? {
        fun search(v: View): TextView? = when {
            v is TextView && v.isShown && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { search(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        search(root)?.let { return it }
        fun lists(v: View): List<RecyclerView> = when (v) {
            is RecyclerView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Each list is scrolled row by row, and the lists inside a row (a strip of tabs) in turn.
        fun scan(list: RecyclerView): TextView? {
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                App.settle(30)
                search(list)?.let { return it }
                (0 until list.childCount).flatMap { lists(list.getChildAt(it)) }.forEach { inner -> scan(inner)?.let { return it } }
            }
            return null
        }
        lists(root).forEach { list -> scan(list)?.let { return it } }
        return null
    }

    /** Taps the row showing [text] in the popup list a tap opened (a drop-down of choices). */
    fun tapInPopup(text: String) {
        var row: View? = null
        App.until("\"$text\" in the popup") {
            row = org.robolectric.Shadows.shadowOf(App.context).latestPopupWindow?.contentView?.let { find(it, text) }
            row != null
        }
        var v: View = row!!
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        App.tap(v)
    }

    /** Picks a day in the date picker a tap opened, as a finger on it and on its OK does. */
    fun pickDate(year: Int, month: Int, day: Int) {
        App.until("the date picker") { org.robolectric.shadows.ShadowDialog.getLatestDialog() is android.app.DatePickerDialog }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).apply {
            updateDate(year, month - 1, day)
            getButton(android.content.DialogInterface.BUTTON_POSITIVE).let(App::tap)
        }
        App.settle()
    }

    /** Picks a time in the time picker a tap opened. */
    fun pickTime(hour: Int, minute: Int) {
        App.until("the time picker") { org.robolectric.shadows.ShadowDialog.getLatestDialog() is android.app.TimePickerDialog }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).apply {
            updateTime(hour, minute)
            getButton(android.content.DialogInterface.BUTTON_POSITIVE).let(App::tap)
        }
        App.settle()
    }

    /** The screen's window and the windows of the dialogs shown over it, dialogs first. */
    fun roots(activity: Activity): List<View> {
        val dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
        return dialogs.reversed() + activity.window.decorView
    }

    private fun findIn(activity: Activity, text: String) = roots(activity).asSequence().mapNotNull { find(it, text) }.firstOrNull()

    /** What the screen shows (its texts and lists), for the message of a step that found nothing. */
    fun shown(activity: Activity): String {
        val out = StringBuilder()
        fun walk(v: View, depth: Int) {
            if (!v.isShown) return
            val name = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")
            when {
                v is TextView && v.text.isNotEmpty() -> out.append("  ".repeat(depth)).append("$name '${v.text}'\n")
                v is RecyclerView -> out.append("  ".repeat(depth)).append("$name list ${v.width}x${v.height} items=${v.adapter?.itemCount}\n")
            }
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it), depth + 1) }
        }
        roots(activity).forEach { walk(it, 0) }
        return out.toString()
    }

    /** Runs [step]; when it times out, the message tells what [activity] shows. */
    fun <T> explained(activity: Activity, step: () -> T): T = try {
        step()
    } catch (e: AssertionError) {
        throw AssertionError(e.message + "; the screen shows:\n" + shown(activity))
    }

    /** The list row that shows [text] (the child of its RecyclerView), once it is shown. */
    fun row(activity: Activity, text: String): View {
        var found: TextView? = null
        explained(activity) {
            App.until("a row with \"$text\" on ${activity.javaClass.simpleName}") {
                found = findIn(activity, text)
                found != null
            }
        }
        var v: View = found!!
        while (v.parent !is RecyclerView && v.parent is View) v = v.parent as View
        return v
    }

    /** Taps the row, tab or button that shows [text] (the [nth] one shown, from 0), as a finger on it does. */
    fun tap(activity: Activity, text: String, nth: Int = 0) {
        var found: TextView? = null
        fun all(v: View): List<TextView> = when {
            v is TextView && v.isShown && v.text.toString() == text -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it)) }
            else -> emptyList()
        }
        explained(activity) {
            App.until("\"$text\" on ${activity.javaClass.simpleName}") {
                found = findIn(activity, text)?.let { first -> if (nth == 0) first else roots(activity).flatMap(::all).getOrNull(nth) }
                // A moment passes before a finger lands (the app ignores taps that come too fast); a
                // row the list binds anew meanwhile is looked up again.
                found != null && run {
                    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                    found!!.isShown && found!!.text.toString() == text
                }
            }
        }
        var v: View = found!!
        while (!v.hasOnClickListeners() && v !is TabLayout.TabView && v !is android.widget.CompoundButton &&
            v.parent !is android.widget.AdapterView<*> && v.parent is View) v = v.parent as View
        // A row of a plain list (a dialog's choices) is tapped through its list.
        val list = v.parent as? android.widget.AdapterView<*>
        if (list != null && !v.hasOnClickListeners()) list.getPositionForView(v).let { list.performItemClick(v, it, list.getItemIdAtPosition(it)) }
        else v.performClick()
        App.settle()
    }
}
