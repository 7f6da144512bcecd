/* Stand-in for android-all's GL implementation class, whose natives don't exist off a device: empty. */
package com.google.android.gles_jni;

public class GLImpl {
}
