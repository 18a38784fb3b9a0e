/*
 * Builds Handlers that post asynchronous messages, which are not held back by synchronization
 * barriers, and reaches hidden platform API through reflection to do so. On first use the object
 * tries to wrap a main-looper handler as a coroutine dispatcher, and it discards both the result
 * and any failure.
 */
package app.util.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Creates async [Handler]s for a given [Looper].
 */
object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        runCatching { createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // API 28 and above expose Handler.createAsync, called here as a static method. Older
        // levels try the hidden (Looper, Callback, boolean) constructor with async set to true.
        // Only NoSuchMethodException falls back to a plain Handler, and other reflection failures
        // propagate.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                    )
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }

        }
    }
}
