/*
 * Reads the app configuration stored under the "android" node of Firebase Realtime Database and
 * returns it as an Rx Flowable. A lazily created singleton provides the instance. Each
 * getVersionCode call registers a value listener that emits one AppConfig and then detaches
 * itself. A default AppConfig is used when the snapshot maps to null.
 */
package com.solnoria.android.service

import solnoria.com.core_app.data.model.firebase.AppConfig
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FireBaseApp {
    companion object {
        private var instance: FireBaseApp? = null
        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun get(): FireBaseApp {
            if (instance == null) {
                instance = FireBaseApp()
            }
            return instance!!
        }
    }

    fun getVersionCode(): Flowable<AppConfig> {
        return Flowable.create<AppConfig>({
            val ref = getFireBaseDatabase().getReference("android")
            // The listener removes itself so the config is read only once
            ref.addValueEventListener(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    // Database errors reach subscribers as a generic Throwable, and the
                    // DatabaseError details are not passed on.
                    it.onError(Throwable("fireBase fail"))
                    ref.removeEventListener(this)
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    val config = snapshot.getValue(AppConfig::class.java)
                    // onComplete is never called, so subscribers get exactly one item and the
                    // stream does not terminate.
                    it.onNext(config ?: AppConfig())
                    ref.removeEventListener(this)
                }
            })
        }, BackpressureStrategy.MISSING).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getFireBaseDatabase(): FirebaseDatabase {
        return FirebaseDatabase.getInstance()
    }
}
