/*
 * JNI glue between com.jalvonix.NbisUtilities.WsqUtilities and NBIS's WSQ codec (wsq.h).
 */
#include <jni.h>
#include <stdlib.h>
#include "wsq.h"

/* Decodes data with NBIS; fills props with width, height, bpp, ppi and the lossy flag and returns
 * the pixels, which the caller frees, or returns NULL when the data is not WSQ. */
static unsigned char *decode(JNIEnv *env, jbyteArray data, jint props[5])
{
    unsigned char *pixels = NULL;
    jsize length = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);

    if (wsq_decode_mem(&pixels, &props[0], &props[1], &props[2], &props[3], &props[4],
                       (unsigned char *)bytes, length) != 0) {
        pixels = NULL;
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return pixels;
}

static jbyteArray to_java(JNIEnv *env, unsigned char *bytes, jsize length)
{
    jbyteArray result = (*env)->NewByteArray(env, length);
    if (result != NULL) {
        (*env)->SetByteArrayRegion(env, result, 0, length, (jbyte *)bytes);
    }
    free(bytes);
    return result;
}

JNIEXPORT jintArray JNICALL
Java_com_jalvonix_NbisUtilities_WsqUtilities_getPropertiesNative(JNIEnv *env, jclass cls, jbyteArray data)
{
    jint props[5];
    jintArray result;
    unsigned char *pixels = decode(env, data, props);

    if (pixels == NULL) {
        return NULL;
    }
    free(pixels);
    result = (*env)->NewIntArray(env, 5);
    if (result != NULL) {
        (*env)->SetIntArrayRegion(env, result, 0, 5, props);
    }
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_jalvonix_NbisUtilities_WsqUtilities_expandNative(JNIEnv *env, jclass cls, jbyteArray data)
{
    jint props[5];
    unsigned char *pixels = decode(env, data, props);

    /* one gray byte a pixel: WsqUtilities expands 8-bit data only */
    return pixels == NULL ? NULL : to_java(env, pixels, props[0] * props[1]);
}

JNIEXPORT jbyteArray JNICALL
Java_com_jalvonix_NbisUtilities_WsqUtilities_compressNative(JNIEnv *env, jclass cls, jbyteArray data,
                                                            jint width, jint height, jfloat bitrate)
{
    unsigned char *encoded = NULL;
    int length = 0;
    jbyte *pixels = (*env)->GetByteArrayElements(env, data, NULL);
    /* 8 bits per pixel, resolution unknown (-1), no comment */
    int status = wsq_encode_mem(&encoded, &length, bitrate, (unsigned char *)pixels, width, height, 8, -1, NULL);

    (*env)->ReleaseByteArrayElements(env, data, pixels, JNI_ABORT);
    return status == 0 ? to_java(env, encoded, length) : NULL;
}
