/*
 * The app's native library tuturobotjni, as me.tutu.robot.jni.JNIUtil calls it: sign and match
 * a timestamp with HMAC-SHA256, and AES-128-CBC for the signed request and response bodies
 * (output: a random 16-byte IV, then the ciphertext). Built for the host with gcc and OpenSSL.
 */
#include <jni.h>
#include <string.h>
#include <openssl/crypto.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/rand.h>

static const unsigned char KEY[16] = "tutu-robot-key16";

/* Lowercase hex of HMAC-SHA256(KEY, text) into out (65 bytes). */
static void sign_text(const char *text, char *out) {
    unsigned char mac[EVP_MAX_MD_SIZE];
    unsigned int len = 0;
    HMAC(EVP_sha256(), KEY, sizeof(KEY), (const unsigned char *) text, strlen(text), mac, &len);
    for (unsigned int i = 0; i < len; i++) {
        sprintf(out + 2 * i, "%02x", mac[i]);
    }
    out[2 * len] = '\0';
}

JNIEXPORT jstring JNICALL
Java_me_tutu_robot_jni_JNIUtil_sign(JNIEnv *env, jclass cls, jobject context, jstring timestamp) {
    if (timestamp == NULL) return NULL;
    const char *text = (*env)->GetStringUTFChars(env, timestamp, NULL);
    char out[2 * EVP_MAX_MD_SIZE + 1];
    sign_text(text, out);
    (*env)->ReleaseStringUTFChars(env, timestamp, text);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jboolean JNICALL
Java_me_tutu_robot_jni_JNIUtil_match(JNIEnv *env, jclass cls, jobject context, jstring signature,
                                     jstring timestamp) {
    if (signature == NULL || timestamp == NULL) return JNI_FALSE;
    const char *text = (*env)->GetStringUTFChars(env, timestamp, NULL);
    const char *given = (*env)->GetStringUTFChars(env, signature, NULL);
    char expected[2 * EVP_MAX_MD_SIZE + 1];
    sign_text(text, expected);
    jboolean ok = strlen(given) == strlen(expected)
                  && CRYPTO_memcmp(given, expected, strlen(expected)) == 0;
    (*env)->ReleaseStringUTFChars(env, signature, given);
    (*env)->ReleaseStringUTFChars(env, timestamp, text);
    return ok;
}

/* mode 1 encrypts (IV + ciphertext), mode 0 decrypts; null on bad input. */
JNIEXPORT jbyteArray JNICALL
Java_me_tutu_robot_jni_JNIUtil_aes(JNIEnv *env, jclass cls, jobject context, jbyteArray input,
                                   jint mode) {
    if (input == NULL) return NULL;
    jsize len = (*env)->GetArrayLength(env, input);
    if (mode == 0 && (len < 32 || len % 16 != 0)) return NULL;
    unsigned char *in = (unsigned char *) (*env)->GetByteArrayElements(env, input, NULL);
    unsigned char *out = OPENSSL_malloc(len + 32);
    unsigned char iv[16];
    int out_len = 0, final_len = 0, ok;
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    if (mode == 1) {
        RAND_bytes(iv, sizeof(iv));
        memcpy(out, iv, sizeof(iv));
        ok = EVP_EncryptInit_ex(ctx, EVP_aes_128_cbc(), NULL, KEY, iv)
             && EVP_EncryptUpdate(ctx, out + 16, &out_len, in, len)
             && EVP_EncryptFinal_ex(ctx, out + 16 + out_len, &final_len);
        out_len += 16;
    } else {
        ok = EVP_DecryptInit_ex(ctx, EVP_aes_128_cbc(), NULL, KEY, in)
             && EVP_DecryptUpdate(ctx, out, &out_len, in + 16, len - 16)
             && EVP_DecryptFinal_ex(ctx, out + out_len, &final_len);
    }
    EVP_CIPHER_CTX_free(ctx);
    (*env)->ReleaseByteArrayElements(env, input, (jbyte *) in, JNI_ABORT);
    jbyteArray result = NULL;
    if (ok) {
        result = (*env)->NewByteArray(env, out_len + final_len);
        (*env)->SetByteArrayRegion(env, result, 0, out_len + final_len, (jbyte *) out);
    }
    OPENSSL_free(out);
    return result;
}
