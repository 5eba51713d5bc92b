/*
 * Lets core code reach classes in the chat feature module that it cannot link against at compile
 * time. It loads them by name through Class.forName and calls their methods by reflection. Each
 * nested object keeps its loaded class in entryActivityClass. For each call, it looks up a
 * declared method by name and exact parameter types, reads the Kotlin object's static INSTANCE
 * field and invokes the method on it. Reflection errors are caught and printed, so a failed call
 * returns with no signal. Callers should check isInstallChatFeature first, because the objects
 * load their classes on first access.
 */
package solnoria.com.core_app.utils

import android.content.Context
import android.content.Intent
import solnoria.com.core_app.data.model.chatv2.ChatProduct
import solnoria.com.core_app.data.model.chatv2.RoleData

/**
 * Remote Command: reflection để gọi cấu trúc trong DF
 *
 * */
sealed class DynamicFeatureChat {
    /**
     * Resolved once, when each object is first initialized. A missing class makes that
     * initialization throw rather than yield null.
     */
    abstract val entryActivityClass: Class<*>

    companion object {
        // isInstallChatFeature builds com.solnoria.chatv2.utils.ChatNavigator from this, which is
        // the same class the ChatNavigator object loads.
        private const val PACKAGE_BASE = "com.solnoria.chatv2"

        /** The chat feature counts as installed when its navigator class loads. */
        fun isInstallChatFeature(context: Context): Boolean = try {
            Class.forName("$PACKAGE_BASE.utils.ChatNavigator")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /** Chat for a visitor: picking the account to chat as happens on the chat's entry screen. */
    object SupportChat : DynamicFeatureChat() {
        /**
         * Reading this initializes ChatNavigator, so SupportChat also fails to initialize when
         * that class is absent.
         */
        override val entryActivityClass: Class<*> = ChatNavigator.entryActivityClass

        fun selectAccount(context: Context) {
            ChatNavigator.openScreenChatV2(context)
        }
    }

    object CallNavigator : DynamicFeatureChat() {
        /**
         * Loads a different class from the one isInstallChatFeature tests, so a true result from
         * that check does not show this class exists.
         */
        override val entryActivityClass: Class<*> =
            Class.forName("com.solnoria.chatv2.call.utils.CallNavigator")

        fun openOutgoingCallActivity(
            context: Context,
            receiverId: Long,
            receiverName: String,
            receiverAvatar: String,
            isVideoCall: Boolean,
            callType: Int,
        ) {
            try {
                // Long::class.java, Boolean::class.java and Int::class.java are the primitive
                // long, boolean and int classes. The target must declare primitive parameters in
                // exactly this order, or NoSuchMethodException is thrown and only printed.
                val method = entryActivityClass.getDeclaredMethod(
                    "openOutgoingCallActivity",
                    Context::class.java,
                    Long::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Int::class.java
                )

                // Allows the call even when the target method is not declared public.
                method.isAccessible = true

                // INSTANCE is the static field Kotlin generates for an object declaration, so the
                // argument given to get is ignored. The primitives are boxed here and unboxed by
                // reflection to fit the signature.
                method.invoke(
                    entryActivityClass.getField("INSTANCE").get(entryActivityClass),
                    context,
                    receiverId,
                    receiverName,
                    receiverAvatar,
                    isVideoCall,
                    callType
                )

            } catch (e: Exception) {
                // The caller gets neither a result nor an error, including an
                // InvocationTargetException raised inside the target.
                e.printStackTrace()
            }
        }

        fun openIncommingCallActivity(
            context: Context,
            callerId: Long,
            callerName: String,
            callerAvatar: String,
            isVideoCall: Boolean,
            channel: String? = null
        ) {
            try {
                // The last slot is String, so the default null channel is passed through as a null
                // reference.
                val method = entryActivityClass.getDeclaredMethod(
                    "openIncommingCallActivity",
                    Context::class.java
                    , Long::class.java
                    , String::class.java
                    , String::class.java
                    , Boolean::class.java
                    , String::class.java
                )

                method.isAccessible = true

                method.invoke(
                    entryActivityClass.getField("INSTANCE").get(entryActivityClass),
                    context
                    , callerId
                    , callerName
                    , callerAvatar
                    , isVideoCall
                    , channel
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun initJitsi(urlServer: String
              , room: String
              , callerId: Long
              , receiverId: Long
              , isVideoCall: Boolean
              , fullNameCaller: String
              , avatarCaller: String
              , context: Context
              , groupID: String = ""
              ,isOutgoing : Boolean =false) {
            try {
                // Ten parameters, with Context in eighth place. The invoke arguments must follow
                // the same order, because the several String slots cannot be told apart by type.
                val method = entryActivityClass.getDeclaredMethod(
                    "initJitsi",
                    String::class.java,
                    String::class.java,
                    Long::class.java,
                    Long::class.java,
                    Boolean::class.java,
                    String::class.java,
                    String::class.java,
                    Context::class.java,
                    String::class.java,
                    Boolean::class.java

                )

                method.isAccessible = true

                method.invoke(
                    entryActivityClass.getField("INSTANCE").get(entryActivityClass)
                    , urlServer
                    , room
                    , callerId
                    , receiverId
                    , isVideoCall
                    , fullNameCaller
                    , avatarCaller
                    , context,
                    groupID,
                    isOutgoing
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun openIncommingCallGroupActivity(
            context: Context,
            groupID: String,
            groupName: String?,
            groupAvatar: String?,
            callerName: String?,
            isVideoCall: Boolean,
            channel: String?
        ) {
            try {
                // Nullable Kotlin Strings still map to String.class, and nulls reach the target
                // unchanged.
                val method = entryActivityClass.getDeclaredMethod(
                    "openIncommingCallGroupActivity",
                    Context::class.java, String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    String::class.java
                )

                method.isAccessible = true

                method.invoke(
                    entryActivityClass.getField("INSTANCE").get(entryActivityClass)
                    , context
                    , groupID
                    , groupName
                    , groupAvatar
                    , callerName
                    , isVideoCall
                    , channel
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    object ChatNavigator : DynamicFeatureChat() {
        override val entryActivityClass: Class<*> =
            Class.forName("com.solnoria.chatv2.utils.ChatNavigator")

        fun openScreenChatV2(context: Context) {
            try {
                val method =
                    entryActivityClass.getDeclaredMethod("openChatV2Activity", Context::class.java)

                method.isAccessible = true

                method.invoke(entryActivityClass.getField("INSTANCE").get(entryActivityClass), context)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun joinRoomChatP2P(context: Context,
                            userID: Long,
                            recipientName: String,
                            avatarRecipient: String,
                            threadID: String?,
                            toRole: Int = 0,
                            fromRole: RoleData? = null,
                            attachProduct: ChatProduct? = null) {
            try {
                // Ten parameters, two more than this wrapper accepts. The seventh (String) and
                // eighth (boolean) slots get fixed values in invoke.
                val method = entryActivityClass.getDeclaredMethod(
                    "joinChatRoom",
                    Context::class.java,
                    Long::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    Boolean::class.java,
                    RoleData::class.java,
                    ChatProduct::class.java
                )

                method.isAccessible = true

                // Sends null for the String slot and false for the boolean slot. The defaults
                // toRole 0, fromRole null and attachProduct null are forwarded as they are.
                method.invoke(
                    entryActivityClass.getField("INSTANCE").get(entryActivityClass)
                    , context
                    , userID
                    , recipientName
                    , avatarRecipient
                    , threadID
                    , toRole
                    , null
                    , false
                    , fromRole
                    , attachProduct
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Exposes ClassNotFoundException to Java callers. Kotlin callers are not forced to handle
         * it.
         */
        @Throws(ClassNotFoundException::class)
        fun getIntentToMainActivity(context: Context):Intent{
            // This class sits outside the chat package, yet calling the method still initializes
            // ChatNavigator and so needs the chat class to be present.
            val cls = Class.forName("com.solnoria.android.ui.main.MainActivity")
            return Intent(context, cls)
        }

        fun getIntentToBaseChatActivity(context: Context):Intent{
            // A missing class escapes as ClassNotFoundException. Unlike the reflective calls
            // above, it is not caught here.
            val cls = Class.forName("com.solnoria.chatv2.ui.historychat.base.BaseChatActivity")
            return Intent(context, cls)
        }
        fun getIntentToAllInvitationGroupActivity(context: Context):Intent{
            val cls = Class.forName("com.solnoria.chatv2.ui.AllInvitationGroupActivity")
            return Intent(context, cls)
        }
    }


}
