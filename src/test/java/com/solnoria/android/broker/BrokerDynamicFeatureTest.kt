/*
 * Checks that each statistics call the screens make through BrokerDynamicFeature.BrokerRepository
 * resolves. For every repository method name, the test passes parameter classes and matching
 * arguments to getNetworkBoundResourceDynamicFeature and expects a non-null resource. It then
 * checks the repository's entry class.
 */
package com.solnoria.android.broker

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import solnoria.com.core_app.data.model.group.GroupStatistical
import solnoria.com.core_app.navigation.BrokerDynamicFeature
import solnoria.com.core_app.navigation.getNetworkBoundResourceDynamicFeature

/**
 * The statistics screens reach the former broker module's repository by class and method name,
 * with the parameter types they pass; each such call must find its method and get the request.
 */
@RunWith(SolnoriaTestRunner::class)
class BrokerDynamicFeatureTest {

    /**
     * Java reflection treats primitive int and boxed Integer as different classes, so both are
     * kept. The calls below use int in some positions and Integer in others.
     */
    private val int = Int::class.java
    private val integer = Int::class.javaObjectType
    private val string = String::class.java

    @Test
    fun statisticsCallsFindTheirRepositoryMethods() {
        val repository = BrokerDynamicFeature.BrokerRepository
        // Each entry maps a method name to a pair: the parameter classes and the arguments, index
        // for index. The 7 is passed as Integer in every call, and the leading 5 as int.
        val calls = mapOf(
            "getStatisticOperatorOverview" to (arrayOf<Class<*>>(string, string, integer, string, string)
                    to arrayOf<Any>("01/12/2026", "16/12/2026", 7, "exchange", "owner")),
            "getStatisticBrokerOverview" to (arrayOf<Class<*>>(int, string, string, integer)
                    to arrayOf<Any>(5, "01/12/2026", "16/12/2026", 7)),
            "getStatisticBrokerOrderAndRevenue" to (arrayOf<Class<*>>(int, string, string, integer, int)
                    to arrayOf<Any>(5, "01/12/2026", "16/12/2026", 7, 1)),
            "getStatisticOperatorOrderAndRevenue" to (arrayOf<Class<*>>(string, string, integer, int, string, string)
                    to arrayOf<Any>("01/12/2026", "16/12/2026", 7, 1, "exchange", "owner"))
        )
        calls.forEach { (name, call) ->
            val resource = repository.getNetworkBoundResourceDynamicFeature<GroupStatistical>(name, call.first, call.second)
            // The method name is the assertion message, so a failure names the call that produced
            // no resource.
            assertTrue(name, resource != null)
        }
        // The entry class must be the BrokerRepository class of this test's own package.
        assertTrue(repository.entryActivityClass == BrokerRepository::class.java)
    }
}
