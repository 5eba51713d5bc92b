package com.solnoria.android.testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * Robolectric as the app's host, doing the host's part that Robolectric leaves out. Each test is
 * a fresh start of the app's process: the app's singletons of the test before (its Room database,
 * open on that test's files, the signed-in flag, the event buses' subscribers, the preferences and chat preferences, language texts, chat socket and
 * unread counts) are dropped, as a new process has none. Then the manifest's content providers start
 * before the Application's onCreate, as on a device (the manifest's FirebaseInitProvider initialises
 * FirebaseApp, which Solnoria's start-up reads).
 */
class SolnoriaTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        settle(sandbox.robolectricClassLoader)
        newProcess(sandbox)
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    /**
     * The test before's screens go on for a moment after it ends (fonts, layouts inflated off the
     * main thread, server answers, handed to the main thread); that runs here, while its host is still
     * up, as the host's start would otherwise run what lands as it begins, before it has an ActivityThread.
     */
    private fun settle(loader: ClassLoader) {
        val looper = loader.loadClass("android.os.Looper").getMethod("getMainLooper").invoke(null) ?: return
        val main = loader.loadClass("org.robolectric.shadow.api.Shadow").getMethod("extract", Any::class.java).invoke(null, looper)
        val idle = main.javaClass.getMethod("isIdle")
        val idleFor = main.javaClass.getMethod("idleFor", Long::class.javaPrimitiveType, TimeUnit::class.java)
        val end = System.currentTimeMillis() + 1_000
        var quiet = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 150) {
            if (idle.invoke(main) != true) quiet = System.currentTimeMillis()
            runCatching { idleFor.invoke(main, 10L, TimeUnit.MILLISECONDS) }
            Thread.sleep(5)
        }
    }

    private fun newProcess(sandbox: Sandbox) {
        fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
        // The process's default crash handler, which Crashlytics hands crashes on to: the JVM has
        // none (Crashlytics then fails on null) and the test before left its app's.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        val loader = sandbox.robolectricClassLoader

        val database = loader.loadClass("solnoria.com.core_app.data.local.SolnoriaDatabase")
        val open = field(database, "instance")
        open.get(null)?.let { database.getMethod("close").invoke(it) }
        open.set(null, null)

        val application = loader.loadClass("solnoria.com.core_app.BaseApplication")
        field(application, "isLogged").setBoolean(null, false)
        field(application, "isHideApp").setBoolean(null, true)
        field(loader.loadClass("solnoria.com.core_app.utils.SharedPrefs"), "instance").set(null, null)
        field(loader.loadClass("solnoria.com.core_app.utils.ChatPrefUtils"), "mInstance").set(null, null)

        // The chat socket's HTTP client is a static of the socket library that lets five requests at a time
        // reach one host: the polls of earlier tests' sockets would hold them. A new process has its own.
        val engineIo = loader.loadClass("io.socket.engineio.client.Socket")
        val client = { loader.loadClass("okhttp3.OkHttpClient").getDeclaredConstructor().newInstance() }
        engineIo.getMethod("setDefaultOkHttpCallFactory", loader.loadClass("okhttp3.Call\$Factory")).invoke(null, client())
        engineIo.getMethod("setDefaultOkHttpWebSocketFactory", loader.loadClass("okhttp3.WebSocket\$Factory")).invoke(null, client())

        // The app's event bus: what the screens of earlier tests subscribed (a logout on a 401 among them).
        val bus = loader.loadClass("solnoria.com.core_app.api.EventBusRx")
        val events = field(bus, "INSTANCE").get(null)
        (field(bus, "subscriptions").get(events) as MutableMap<*, *>).values.forEach { it!!.javaClass.getMethod("dispose").invoke(it) }
        (field(bus, "subscriptions").get(events) as MutableMap<*, *>).clear()
        (field(bus, "subjects").get(events) as MutableMap<*, *>).clear()
        // The EventBus library's default bus, with the screens of earlier tests registered on it and their sticky events.
        field(loader.loadClass("org.greenrobot.eventbus.EventBus"), "defaultInstance").set(null, null)

        // Singletons kept by SingletonHolder companions: a new instance each, the socket closed first.
        for (name in listOf(
            "solnoria.com.core_app.socket.SocketManagerChat", "solnoria.com.core_app.utils.LanguageAppManager",
            "solnoria.com.core_app.socket.CountMessageUnreadManager"
        )) {
            val type = loader.loadClass(name)
            val holder = field(type, "Companion").get(null)
            val kept = field(holder.javaClass.superclass, "mInstance")
            kept.get(holder)?.takeIf { name.endsWith("SocketManagerChat") }?.let { type.getMethod("destroy").invoke(it) }
            kept.set(holder, type.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        }
    }
}
