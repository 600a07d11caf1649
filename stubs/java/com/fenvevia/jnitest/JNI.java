// Stand-in for the native bridge that the app's jni_cloud library backs; its C side is stubs/jni/jni_cloud.c.
package com.fenvevia.jnitest;

public class JNI {

	public native byte[] buildParm(String password);

	public native String buildData(String parm, String password);
}
