/*
 * Keeps an in-memory copy of the chat thread list, loaded from the Room database on an IO
 * coroutine the first time and served from memory after that. A single shared instance lives in
 * the companion, and clear() drops it so the next getInstance() starts with an empty cache.
 * Results arrive through a callback, which runs on an IO thread when a load is needed.
 */
package solnoria.com.core_app.data.local

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.utils.value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CacheChat {

    private var threadLocal : List<ThreadChatV2>? = null

    fun getThreadLocal(onSuccess: (List<ThreadChatV2>) -> Unit) {
        if (threadLocal == null) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Loads up to 20 of the newest threads for the current chatFrom role; if this
                    // throws, threadLocal stays null, so the next call tries the database again.
                    threadLocal = SolnoriaDatabase.getInstance(BaseApplication.getInstance()).threadChatDao().getThreads(BaseApplication.chatFrom.value(0))
                    onSuccess(threadLocal!!.toList())
                } catch (e: Exception) {
                    onSuccess(listOf())
                }
            }
        } else {
            onSuccess(threadLocal!!)
        }
    }

    /**
     * toList() stores a new list, so later changes to the caller's list do not alter the cache.
     */
    fun setThreadLocal(list: List<ThreadChatV2>) {
        threadLocal = list.toList()
    }

    companion object {
        private var instance : CacheChat? = null
        fun getInstance(): CacheChat {
            if (instance == null) {
                instance = CacheChat()
            }
            return instance!!
        }

        fun clear() {
            this.instance = null
        }
    }
}
