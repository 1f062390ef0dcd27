/*
 * Calls Throwable.addSuppressed directly when the reported Android SDK level is at least 19 or
 * cannot be read, and otherwise falls back to the reflective path in SuppressionStrategy.
 */
package throwable.android

import throwable.SuppressionStrategy

abstract class SdkAwareSuppressionStrategy : SuppressionStrategy() {
    private fun isSdkAtLeast(minSdk: Int): Boolean {
        val currentSdk = SdkVersion.sdkInt
        // An unknown level counts as new enough, so where Build.VERSION cannot be loaded the
        // direct call is used.
        return currentSdk == null || currentSdk >= minSdk
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        if (isSdkAtLeast(19)) {
            (cause as java.lang.Throwable).addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        val sdkInt: Int?

        init {
            var version: Any? = null
            try {
                version = Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null)
            } catch (ignored: Throwable) {}
            // Any failure to read Build.VERSION.SDK_INT, or a value that is not a positive Int,
            // leaves sdkInt null.
            sdkInt = if (version is Int && version > 0) {
                version
            } else {
                null
            }
        }
    }
}
