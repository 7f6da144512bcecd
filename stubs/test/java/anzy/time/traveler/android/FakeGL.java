/*
 * Stand-in for the device's GPU: one java.lang.reflect.Proxy that is libGDX's GL20 and the GL10 that Android
 * hands the renderer. New ids for gen/create calls, success for compile and link status, "OpenGL ES 2.0" for
 * glGetString, defaults elsewhere.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

public final class FakeGL {
    private static final AtomicInteger ids = new AtomicInteger();

    private FakeGL() {
    }

    public static Object create() {
        return Proxy.newProxyInstance(FakeGL.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && (((Integer) args[1]) == GL20.GL_COMPILE_STATUS || ((Integer) args[1]) == GL20.GL_LINK_STATUS))
                        ((IntBuffer) args[2]).put(0, 1);
                    if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ids.incrementAndGet() : 0;
                    if (type == String.class) return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    if (method.getDeclaringClass() == Object.class)
                        return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "FakeGL";
                    return null;
                });
    }
}
