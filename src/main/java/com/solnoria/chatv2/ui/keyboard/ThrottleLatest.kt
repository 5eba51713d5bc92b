package com.solnoria.chatv2.ui.keyboard

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * khi có nhiều event xảy ra trong 1 khoảng thời gian, dùng hàm này để chỉ nhận lần xảy ra cuối cùng
 */
 class ThrottleLatest<T>(
    private val latestParam: Ref.ObjectRef<T>,
    private val throttleJob: Ref.ObjectRef<Job?>,
    private val coroutineScope: CoroutineScope,
    private val intervalMs: Long,
    private val destinationFunction: (T) -> Unit
) : (T) -> Unit {

    /**
     * Calls made while a job is pending only replace the stored value.
     */
    override fun invoke(element: T) {
        latestParam.element = element
        // start a new job when none exists or the previous one has completed
        if (throttleJob.element?.isCompleted != false) throttleJob.element = startThrottleJob()
    }

    private fun startThrottleJob(): Job {
        return coroutineScope.launch {
            delay(intervalMs)
            // Reads the value stored when the delay ends, so with 300 ms, calls at 0 and 200 ms
            // deliver only the second.
            destinationFunction(latestParam.element)
        }
    }
}
