/*
 * Derives an 11-character code for this app from its package name and signing certificate. It
 * hashes the package name and the certificate's character form together with SHA-256, then
 * Base64-encodes the leading bytes of the digest.
 */
package com.solnoria.android.common.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class AppSignatureHelper(context: Context) : ContextWrapper(context) {

    fun generateAppSignature(): String {
        val signature: Signature
        signature = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0]
        else {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            // On API 28 and above, a package with several signers uses its first APK content
            // signer. Otherwise the first entry of the signing certificate history is used, so the
            // code changes if a different certificate sits at index 0.
            if (packageInfo.signingInfo.hasMultipleSigners())
                packageInfo.signingInfo.apkContentsSigners[0]
            else
                packageInfo.signingInfo.signingCertificateHistory[0]
        }
        // The single space between package name and certificate characters is part of the hashed
        // input, so changing it changes every generated code.
        val appInfo = "$packageName ${signature.toCharsString()}"

        val messageDigest = MessageDigest.getInstance("SHA-256")

        messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
        // Nine digest bytes are 72 bits, exactly 12 Base64 characters with no padding. NO_WRAP
        // keeps a trailing newline out, and the substring keeps the first 11 characters.
        return Base64.encodeToString(
            messageDigest.digest().copyOfRange(fromIndex = 0, toIndex = 9),
            Base64.NO_PADDING or Base64.NO_WRAP
        )
                .substring(startIndex = 0, endIndex = 11)
    }
}
