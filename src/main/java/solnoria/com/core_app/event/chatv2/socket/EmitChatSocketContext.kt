/*
 * Returns the application object from BaseApplication.getInstance() each time it is invoked.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.BaseApplication

internal object EmitChatSocketContext : () -> BaseApplication {
    override fun invoke(): BaseApplication = BaseApplication.getInstance()
}
