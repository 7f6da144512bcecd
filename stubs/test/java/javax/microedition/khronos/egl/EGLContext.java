/*
 * Stand-in for android-all's javax.microedition.khronos.egl.EGLContext, whose EGL natives don't exist off a
 * device (Robolectric loads javax.* outside its sandbox, so no shadow reaches it). getEGL() answers every EGL10
 * call with success and one config; calls that return an EGL object answer null.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig") && args[4] != null) ((int[]) args[4])[0] = 1;
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return true;
                if (type == int.class) return method.getName().equals("eglGetError") ? EGL10.EGL_SUCCESS : 0;
                return null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
