/*
 * Stand-in for the app's native library jni_cloud (loaded by energy/NativeCrypto): it backs
 * com.fenvevia.jnitest.JNI. buildParm derives 20 bytes from the app password; buildData derives a
 * hex token from a parameter and the password. Both are deterministic.
 */
#include <jni.h>
#include <string.h>

static void mix(const char *s, unsigned char *out, int n, unsigned int seed)
{
	unsigned int h = 2166136261u ^ seed;
	size_t len = strlen(s);
	for (int i = 0; i < n; i++) {
		for (size_t k = 0; k < len; k++) {
			h ^= (unsigned char) s[k];
			h *= 16777619u;
		}
		h ^= (unsigned int) i * 0x9e3779b9u;
		h *= 16777619u;
		out[i] = (unsigned char) (h >> 24);
	}
}

JNIEXPORT jbyteArray JNICALL Java_com_fenvevia_jnitest_JNI_buildParm(JNIEnv *env, jobject self, jstring password)
{
	unsigned char out[20];
	const char *p = (*env)->GetStringUTFChars(env, password, NULL);
	mix(p, out, 20, 0);
	(*env)->ReleaseStringUTFChars(env, password, p);
	jbyteArray arr = (*env)->NewByteArray(env, 20);
	(*env)->SetByteArrayRegion(env, arr, 0, 20, (const jbyte *) out);
	return arr;
}

JNIEXPORT jstring JNICALL Java_com_fenvevia_jnitest_JNI_buildData(JNIEnv *env, jobject self, jstring parm, jstring password)
{
	unsigned char key[16];
	char hex[33];
	const char *p = (*env)->GetStringUTFChars(env, password, NULL);
	const char *d = (*env)->GetStringUTFChars(env, parm, NULL);
	unsigned int seed = 0;
	for (const char *c = p; *c; c++)
		seed = seed * 31u + (unsigned char) *c;
	mix(d, key, 16, seed);
	for (int i = 0; i < 16; i++) {
		static const char digits[] = "0123456789ABCDEF";
		hex[2 * i] = digits[key[i] >> 4];
		hex[2 * i + 1] = digits[key[i] & 15];
	}
	hex[32] = 0;
	(*env)->ReleaseStringUTFChars(env, parm, d);
	(*env)->ReleaseStringUTFChars(env, password, p);
	return (*env)->NewStringUTF(env, hex);
}
