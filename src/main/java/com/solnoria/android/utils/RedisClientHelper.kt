/*
 * Keeps one process-wide Redis pub/sub subscription to the news channel and tells a listener once
 * enough new posts visible to the current user have arrived. subscribeNewNews opens a Jedis client
 * on a background coroutine and blocks in subscribe(). Each message is handled on the IO
 * dispatcher by handleNewPost, which filters the post by its permission type and the current user
 * id and raises a shared counter. When the counter passes six, the subscription is torn down, the
 * listener gets hasNewPost(), and 15 seconds later disableNewPost(). unSubscribeNewNews resets the
 * counter, cancels both jobs and quits the client, and destroy also drops the listener.
 */
package com.solnoria.android.utils

import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.event.news.NewPostEvent
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import redis.clients.jedis.Jedis
import redis.clients.jedis.JedisPubSub

class RedisClientHelper private constructor() {

    companion object {
        const val HOST = "redis.service.example"
        const val PORT = 5001
        const val USER = "default"
        const val PASSWORD = "REDIS_PASSWORD_PLACEHOLDER"
        const val CHANNEL_NEWS  = "news_notify"

        @JvmStatic
        fun getInstance(): RedisClientHelper {
            return Holder.INSTANCE
        }

        /**
         * The single instance is created the first time getInstance() touches Holder, not when the
         * class loads.
         */
        private object Holder{
            val INSTANCE = RedisClientHelper()
        }
    }

    /**
     * When null, the hasNewPost and disableNewPost calls are skipped.
     */
    private var eventNewPost: EventNewPostListener? = null

    /**
     * Non-null only while a subscription is live, and then subscribeNewNews(false) does nothing.
     */
    private var jedisClient: Jedis? = null

    /**
     * Holds whichever coroutine currently drives the flow: the subscriber, the delayed restart, or
     * the latest message handler.
     */
    internal var jobNewPost: Job? = null

    internal var jobTimeOut: Job? = null

    /**
     * Number of visible posts counted since the last reset or unsubscribe.
     */
    private var countNewPost = 0

    /**
     * Refreshed for each message; 0 means no logged-in user.
     */
    private var mySelfId : Int = Solnoria.getInstance().userID

    fun setEventNewPostListener(eventNewPost: EventNewPostListener? = null) {
        this.eventNewPost = eventNewPost
    }

    /**
     * With isDelay true, any pending job is cancelled and a fresh subscription starts after 15
     * seconds.
     */
    fun subscribeNewNews(isDelay: Boolean = false) {
        if (!isDelay) {
            if (jedisClient == null) {
                jobNewPost?.cancel()
                val handler = CoroutineExceptionHandler { _, ex ->
                    ex.printStackTrace()
                }
                jobNewPost = CoroutineScope(Dispatchers.Default).launch(context = handler) {
                    // The client is stored before subscribe() blocks so that it can be quit, and is
                    // cleared again once the subscription ends
                    val client = Jedis(HOST, PORT)
                    jedisClient = client
                    try {
                    client.apply {
                        auth(USER, PASSWORD)
                        subscribe(object : JedisPubSub() {
                            override fun onMessage(channel: String, message: String) {
                                // Each message cancels the handler still running for the previous
                                // message before starting its own.
                                jobNewPost?.cancel()

                                jobNewPost = CoroutineScope(Dispatchers.IO).launch(context = handler) {
                                    val hasNewPost = handleNewPost(message.value())
                                    if (hasNewPost) {
                                        // Cleared first so that unSubscribeNewNews, which cancels
                                        // jobNewPost, does not cancel this coroutine before the
                                        // listener is called.
                                        jobNewPost = null
                                        unSubscribeNewNews()
                                        eventNewPost?.hasNewPost()

                                        // Delay 15s reset event new post
                                        jobTimeOut?.cancel()
                                        jobTimeOut = CoroutineScope(Dispatchers.Default).launch {
                                            delay(15000)
                                            eventNewPost?.disableNewPost()
                                        }
                                    }
                                }
                            }
                        }, CHANNEL_NEWS)
                    }
                    } finally {
                        // The identity check keeps a client stored by a later subscribeNewNews
                        // call from being cleared when this older subscription ends.
                        if (jedisClient === client) jedisClient = null
                    }
                }
            }
        } else {
            jobNewPost?.cancel()
            jobNewPost = CoroutineScope(Dispatchers.Default).launch {
                delay(15000)
                subscribeNewNews()
            }
        }
    }

    fun resetCount() {
        countNewPost = 0
    }

    fun unSubscribeNewNews() {
        countNewPost = 0
        jobNewPost?.cancel()
        jobNewPost = null
        jobTimeOut?.cancel()
        jobTimeOut = null
        // quit() is network I/O, so it runs on the IO dispatcher rather than on the caller's
        // (often the main) thread; it also ends a subscribe() blocked on this client.
        jedisClient?.let { client -> CoroutineScope(Dispatchers.IO).launch { runCatching { client.quit() } } }
        // Cleared at once, so a following subscribeNewNews call can open a new client even before
        // quit() finishes.
        jedisClient = null
    }

    fun destroy() {
        unSubscribeNewNews()
        eventNewPost = null
    }

    /**
     * Returns true once more than six visible posts have been counted, for example on the seventh
     * public post seen by a logged-out user.
     */
    private fun handleNewPost(message: String): Boolean {
        mySelfId = Solnoria.getInstance().userID
        val gson = Gson()
        val newPost = gson.fromJson(message.value(), NewPostEvent::class.java)
        val permission = PermissionPost.Type.from(newPost.permission)
        if (mySelfId == 0 ) { // no logged-in user: only public posts count
            if (permission == PermissionPost.Type.ALL ) {
                countNewPost++
            }
        } else if (mySelfId != newPost.userId) { // posts by other users

            when(permission) {
                PermissionPost.Type.ONLYME -> {
                    if (mySelfId == newPost.userId) {
                        countNewPost++
                    }
                }
                PermissionPost.Type.FRIEND,
                PermissionPost.Type.FRIEND_LIST,
                PermissionPost.Type.FOLLOWER_LIST,
                PermissionPost.Type.FOLLOWER,
                PermissionPost.Type.CTV -> {
                    if (checkContainId(newPost.includes.value(), mySelfId)) {
                        countNewPost++
                    }
                }
                PermissionPost.Type.ALL -> {
                    countNewPost++
                }

                // These types count the post only when the user is in includes and absent from
                // excludes.
                PermissionPost.Type.FRIEND_EXCLUDE,
                PermissionPost.Type.FOLLOWER_EXCLUDE -> {
                    if (checkContainId(newPost.includes.value(),  mySelfId) &&
                        (!checkContainId(newPost.excludes.value(), mySelfId))) {
                        countNewPost++
                    }
                }

                // Counts the post for everyone except users listed in excludes.
                PermissionPost.Type.ALL_EXCLUDE -> {
                    if (!checkContainId(newPost.excludes.value(), mySelfId)) {
                        countNewPost++
                    }
                }
                else -> {

                }
            }
        }
        return countNewPost > 6
    }


    /**
     * Both callbacks are suspend functions and are called from background coroutines, not the main
     * thread.
     */
    interface EventNewPostListener {
        suspend fun hasNewPost()

        suspend fun disableNewPost()
    }

    /**
     * binarySearch gives a meaningful answer only if userIds is sorted ascending, and an empty
     * list yields false.
     */
    private fun checkContainId(userIds: List<Int>, userId : Int) : Boolean {
        return userIds.binarySearch(userId) >= 0
    }
}
