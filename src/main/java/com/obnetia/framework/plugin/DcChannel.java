/*
 * Keeps one process-wide channel plugin and calls its methods by name through reflection. init
 * reads a class name from PlatformConfig under the CHANNELJAR key and asks DcFactory to build the
 * plugin. invokeMethod then picks a method declared on that plugin's own class by matching the
 * runtime types of the arguments, and invokes it. init must run before any call; otherwise
 * invokeMethod and operatMethod just return null. Lookup, access and invocation failures are
 * logged and also give null, so a caller cannot tell a failed call from a method that returned
 * null or void.
 */
package com.obnetia.framework.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.obnetia.framework.factory.DcFactory;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class DcChannel {
    /**
     * Created lazily by getInstance; volatile so that the double-checked lock there publishes a
     * fully constructed object.
     */
    private static volatile DcChannel instance = null;
    private String ChannelJAR;
    /**
     * Stays null until init builds it, and every invokeMethod call checks it first.
     */
    private IChannelPlugin channelPlugin;

    public DcChannel() {
        this.ChannelJAR = "CHANNELJAR";
        this.channelPlugin = null;
    }

    public static DcChannel getInstance() {
        if (instance == null) {
            synchronized (DcChannel.class) {
                if (instance == null) {
                    instance = new DcChannel();
                }
            }
        }
        return instance;
    }

    private static Object newPlugin(String className) {
        return DcFactory.newPlugin(className);
    }

    /**
     * Only the first successful init creates the plugin; later calls do nothing. An empty config
     * value leaves the plugin null, so a later init can try again once the config is filled. The
     * factory result is cast to IChannelPlugin, so a class of another type throws
     * ClassCastException here.
     */
    public void init() {
        DcLogUtil.d("DcChannel init");
        if (this.channelPlugin == null) {
            String className = PlatformConfig.getInstance().getData(this.ChannelJAR, "");
            if (!TextUtils.isEmpty(className)) {
                this.channelPlugin = (IChannelPlugin) newPlugin(className);
            } else {
                DcLogUtil.e("DcChannel init fail: channel is empty!");
            }
        }
    }

    /**
     * Returns the target method's result, boxed if it is primitive, or null when any of the three
     * caught failures occurs.
     */
    public Object invokeMethod(String methodName, Object... args) {
        Object result = null;
        if (this.channelPlugin != null) {
            // A null args array leaves this null, which getDeclaredMethod treats as an empty
            // parameter list.
            Class<?>[] parameterTypes = null;
            try {
                if (args != null) {
                    parameterTypes = new Class<?>[args.length];
                    int i = 0;
                    for (Object arg : args) {
                        // Boxed wrappers map to primitive types, so the plugin method must declare
                        // int rather than Integer. For example, args (Context, 5, "id") look up
                        // m(Context, int, String). Map, List and Context arguments are looked up
                        // by exactly those types, never a subtype. Any other type, and a null
                        // argument, leave this slot null, and the lookup then ends in
                        // NoSuchMethodException.
                        Class<?> parameterType = null;
                        if (arg instanceof Byte) {
                            parameterType = Byte.TYPE;
                        } else if (arg instanceof Boolean) {
                            parameterType = Boolean.TYPE;
                        } else if (arg instanceof Short) {
                            parameterType = Short.TYPE;
                        } else if (arg instanceof Integer) {
                            parameterType = Integer.TYPE;
                        } else if (arg instanceof Long) {
                            parameterType = Long.TYPE;
                        } else if (arg instanceof Float) {
                            parameterType = Float.TYPE;
                        } else if (arg instanceof Double) {
                            parameterType = Double.TYPE;
                        } else if (arg instanceof Character) {
                            parameterType = Character.TYPE;
                        } else if (arg instanceof String) {
                            parameterType = String.class;
                        } else if (arg instanceof Map<?, ?>) {
                            parameterType = Map.class;
                        } else if (arg instanceof List<?>) {
                            parameterType = List.class;
                        } else if (arg instanceof byte[]) {
                            parameterType = byte[].class;
                        } else if (arg instanceof boolean[]) {
                            parameterType = boolean[].class;
                        } else if (arg instanceof short[]) {
                            parameterType = short[].class;
                        } else if (arg instanceof int[]) {
                            parameterType = int[].class;
                        } else if (arg instanceof long[]) {
                            parameterType = long[].class;
                        } else if (arg instanceof float[]) {
                            parameterType = float[].class;
                        } else if (arg instanceof double[]) {
                            parameterType = double[].class;
                        } else if (arg instanceof char[]) {
                            parameterType = char[].class;
                        } else if (arg instanceof String[]) {
                            parameterType = String[].class;
                        } else if (arg instanceof Context) {
                            parameterType = Context.class;
                        }
                        parameterTypes[i] = parameterType;
                        i++;
                    }
                }
                // getDeclaredMethod sees only methods declared on the plugin's concrete class,
                // private ones included, and not inherited ones; setAccessible lets the non-public
                // ones be invoked.
                Class<?> targetClass = this.channelPlugin.getClass();
                Method declaredMethod = targetClass.getDeclaredMethod(methodName, parameterTypes);
                declaredMethod.setAccessible(true);
                // An exception thrown inside the plugin method arrives wrapped in
                // InvocationTargetException and is only logged below, not rethrown.
                result = declaredMethod.invoke(this.channelPlugin, args);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                DcLogUtil.e("DcChannel invokeMethod fail: NoSuchMethod");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                DcLogUtil.e("DcChannel invokeMethod fail: IllegalAccess");
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                DcLogUtil.e("DcChannel invokeMethod fail: InvocationTarget");
            }
        }
        return result;
    }

    /**
     * Behaves like invokeMethod: the varargs array is passed on as it is, so the arguments are not
     * wrapped a second time.
     */
    public Object operatMethod(String methodName, Object... args) {
        return invokeMethod(methodName, args);
    }
}
