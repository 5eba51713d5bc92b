package solnoria.com.core_app.socket

import android.view.View
import android.widget.TextView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.utils.SingletonHolder
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Counts unread chat messages and missed calls for the badges. The counts live in
 * BaseApplication (countMessageChat: every role, countTotalNotRead: the current chat role,
 * countMissCall); each registered view, one per screen class, shows the current role's unread
 * messages plus missed calls and hides at zero.
 */
class CountMessageUnreadManager private constructor() {

    companion object : SingletonHolder<CountMessageUnreadManager>(::CountMessageUnreadManager)

    private val views = LinkedHashMap<Class<*>, WeakReference<TextView>>()

    private fun app(): BaseApplication? = try {
        BaseApplication.getInstance()
    } catch (e: NullPointerException) {
        null
    }

    fun registerViewCountTotal(key: Class<*>, view: TextView) {
        synchronized(views) { views[key] = WeakReference(view) }
        updateViews()
    }

    fun upCountMessage() {
        app()?.let { it.countMessageChat++ }
    }

    fun downCountMessage() {
        app()?.let { if (it.countMessageChat > 0) it.countMessageChat-- }
    }

    fun upCountMessageWithRole() {
        app()?.let { it.countTotalNotRead++ }
        updateViews()
    }

    fun downCountMessageWithRole() {
        app()?.let { if (it.countTotalNotRead > 0) it.countTotalNotRead-- }
        updateViews()
    }

    fun upCountMissCall() {
        app()?.let { it.countMissCall++ }
        updateViews()
    }

    fun asyncCountMissedCall(count: Int) {
        app()?.countMissCall = count
        updateViews()
    }

    /**
     * Asks the chat server for the current role's unread total and shows it.
     */
    fun asyncCountFromServer() {
        val app = app() ?: return
        BaseDependencies.chatAPI.getCountMessageUnread(
            mapOf("user_id" to app.userID.toString(), "is_shop" to app.roleChatFrom.toString())
        ).subscribeOn(Schedulers.io())
            .subscribe({ response ->
                response.body()?.data?.total?.let {
                    app.countTotalNotRead = it
                    updateViews()
                }
            }, { it.printStackTrace() })
    }

    fun getCountTotal(): Int {
        val app = app() ?: return 0
        return app.countTotalNotRead + app.countMissCall
    }

    fun clearAll() {
        app()?.let {
            it.countMessageChat = 0
            it.countTotalNotRead = 0
            it.countMissCall = 0
        }
        synchronized(views) { views.clear() }
    }

    private fun updateViews() {
        val total = getCountTotal()
        val list = synchronized(views) { views.values.mapNotNull { it.get() } }
        list.forEach { view ->
            view.post {
                view.text = total.toString()
                view.visibility = if (total > 0) View.VISIBLE else View.GONE
            }
        }
    }
}
