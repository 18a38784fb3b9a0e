package com.alrilix.sbgerpapplication

class NativeStore {
    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    external fun stringFromJNI(): String
    /**
     * These URLs are supplied by native-lib, not by Kotlin code.
     */
    external fun urlForTermsAndConditionWebView(): String
    external fun urlForshowWebView(): String

    external fun urlForShowMemberPolicyWebView(): String



    /**
     * Runs once on first use of the class, before any external call. A missing library throws
     * UnsatisfiedLinkError.
     */
    companion object {
        // Loads the 'native-lib' library when the class is first used.
        init {
            System.loadLibrary("native-lib")
        }
    }
}
