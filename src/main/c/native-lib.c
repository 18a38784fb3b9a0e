/*
 * native-lib: the library NativeStore loads. It hands the app the shop server's addresses.
 * The base address comes from a setting: the system property "shop.server.url", else the
 * environment variable SHOP_SERVER_URL, else http://127.0.0.1:8069/ (the local server
 * replacement in stubs/server). The page addresses are paths below it.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_BASE "http://127.0.0.1:8069/"

static jstring base_plus(JNIEnv *env, const char *path) {
    char buf[1024];
    const char *base = NULL;
    jstring prop = NULL;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    prop = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
                                                    (*env)->NewStringUTF(env, "shop.server.url"));
    if (prop != NULL) {
        base = (*env)->GetStringUTFChars(env, prop, NULL);
    } else {
        base = getenv("SHOP_SERVER_URL");
    }
    if (base == NULL || base[0] == '\0') {
        if (prop != NULL) (*env)->ReleaseStringUTFChars(env, prop, base);
        prop = NULL;
        base = DEFAULT_BASE;
    }
    size_t n = strlen(base);
    snprintf(buf, sizeof buf, "%s%s%s", base, (n > 0 && base[n - 1] == '/') ? "" : "/", path);
    if (prop != NULL) (*env)->ReleaseStringUTFChars(env, prop, base);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL
Java_com_alrilix_sbgerpapplication_NativeStore_stringFromJNI(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return base_plus(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_alrilix_sbgerpapplication_NativeStore_urlForshowWebView(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return base_plus(env, "blog/");
}

JNIEXPORT jstring JNICALL
Java_com_alrilix_sbgerpapplication_NativeStore_urlForShowMemberPolicyWebView(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return base_plus(env, "membership-policy");
}

JNIEXPORT jstring JNICALL
Java_com_alrilix_sbgerpapplication_NativeStore_urlForTermsAndConditionWebView(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return base_plus(env, "terms");
}
