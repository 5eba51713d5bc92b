package solnoria.com.core_app.api

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * A small Rx event bus keyed by an Int subject (999 is the invalid-token event). Subscriptions are
 * held per lifecycle object until unregister(lifecycle) disposes them; actions run on the main
 * thread.
 */
object EventBusRx {

    private val subjects = HashMap<Int, Subject<Any>>()
    private val subscriptions = HashMap<Any, CompositeDisposable>()

    @Synchronized
    private fun getSubject(subject: Int): Subject<Any> {
        return subjects.getOrPut(subject) { PublishSubject.create<Any>().toSerialized() }
    }

    @Synchronized
    fun subscribe(subject: Int, lifecycle: Any, action: (Any) -> Unit): Disposable {
        val disposable = getSubject(subject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action(it) }, { it.printStackTrace() })
        subscriptions.getOrPut(lifecycle) { CompositeDisposable() }.add(disposable)
        return disposable
    }

    @Synchronized
    fun unregister(lifecycle: Any) {
        subscriptions.remove(lifecycle)?.dispose()
    }

    fun publish(subject: Int, message: Any) {
        getSubject(subject).onNext(message)
    }
}
