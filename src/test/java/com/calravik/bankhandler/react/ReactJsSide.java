package com.calravik.bankhandler.react;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.calravik.bankhandler.ShadowWritableNativeMap;
import com.calravik.bankhandler.react.reactpackage.CommonReactPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.deviceinfo.DeviceInfoModule;
import com.facebook.react.modules.fresco.FrescoModule;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Plays the JS side of the app's React instance, which can't run here (no JS engine, no bundle).
 *
 * It does what the instance does around the app's native code: builds the modules and view managers
 * through the app's {@link CommonReactPackage} on a {@link ReactApplicationContext} (plus React
 * Native's DeviceEventManager, DeviceInfo and Fresco modules, which the instance brings), initializes them, and
 * makes that context the current one of the app's shared ReactInstanceManager, so lifecycle, activity
 * results, new intents and back presses reach the modules through the app's host code. {@link #call}
 * runs a {@code @ReactMethod} on the native-modules thread, as the bridge does. What comes back (callbacks,
 * promises, events sent to JS modules) is printed ("JS <- ...") and kept in {@link #answers}.
 *
 * A root view started or measured again while this context is current would need the UIManager (JS-side
 * work this class doesn't play), so start React screens before {@link #start()} or after {@link #stop()}.
 */
public final class ReactJsSide {

    public final ReactApplicationContext context;
    public final List<String> answers = new CopyOnWriteArrayList<>();
    private final List<NativeModule> modules = new ArrayList<>();
    private final List<ViewManager> viewManagers;
    private final ReactQueueConfigurationImpl queues;
    private final ReactInstanceManager manager;
    private boolean destroyed;

    private ReactJsSide() {
        manager = ReactNativeManager.getInstance().getReactInstanceManager();
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        queues = ReactQueueConfigurationImpl.create(ReactQueueConfigurationSpec.createDefault(), e -> {
            throw new RuntimeException(e);
        });
        context.initializeWithInstance((CatalystInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CatalystInstance.class}, (proxy, method, args) -> catalyst(method, args)));
        CommonReactPackage appPackage = new CommonReactPackage();
        modules.addAll(appPackage.createNativeModules(context));
        modules.add(new DeviceEventManagerModule(context, this::invokeDefaultOnBackPressed));
        modules.add(new DeviceInfoModule(context));
        modules.add(new FrescoModule(context));
        viewManagers = appPackage.createViewManagers(context);
    }

    /** The JS side comes up: its context becomes the current one of the app's instance manager. */
    public static ReactJsSide start() {
        ReactJsSide js = new ReactJsSide();
        for (NativeModule module : js.modules) {
            module.initialize();
        }
        // What ReactInstanceManager.setupReactContext does once a context is created.
        js.setManagerField("mCurrentReactContext", js.context);
        js.invokeManager("moveReactContextToCurrentLifecycleState");
        idle();
        return js;
    }

    /** The instance goes away: the manager has no context again and the queue threads stop. */
    public void stop() {
        if (destroyed) {
            return;
        }
        if (currentOf(manager) == context) {
            setManagerField("mCurrentReactContext", null);
        }
        destroyed = true;
        queues.destroy();
    }

    /** The shared instance manager's current context, or null. */
    public static ReactContext currentOf(ReactInstanceManager manager) {
        return manager.getCurrentReactContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(Class<T> type) {
        for (NativeModule module : modules) {
            if (type.isInstance(module)) {
                return (T) module;
            }
        }
        throw new IllegalArgumentException("no module " + type.getName());
    }

    /** Calls a {@code @ReactMethod} as the bridge does: on the native-modules thread; then lets the main looper run. */
    public void call(Runnable reactMethod) {
        Future<Void> done = queues.getNativeModulesQueueThread().callOnQueue(() -> {
            reactMethod.run();
            return null;
        });
        try {
            while (!done.isDone()) {
                idle();
                Thread.sleep(5);
            }
            done.get(0, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            throw new IllegalStateException("the native method failed", e);
        }
        idle();
    }

    /** A JS callback: what it is invoked with is printed and kept as "name(args)". */
    public Callback callback(String name) {
        return args -> answer(name + "(" + join(args) + ")");
    }

    /** A JS promise: kept as "name.resolve(value)" or "name.reject(...)". */
    public Promise promise(String name) {
        return (Promise) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Promise.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    answer(name + "." + method.getName() + "(" + join(args) + ")");
                    return null;
                });
    }

    /** The answers that came back through the named callbacks or promises, in order. */
    public List<String> answersOf(String... names) {
        List<String> found = new ArrayList<>();
        for (String answer : answers) {
            for (String name : names) {
                if (answer.startsWith(name + "(") || answer.startsWith(name + ".")) {
                    found.add(answer);
                }
            }
        }
        return found;
    }

    /** Waits (running the main looper) until an answer starting with the prefix came back, and returns it. */
    public String await(String prefix) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            for (String answer : answers) {
                if (answer.startsWith(prefix)) {
                    return answer;
                }
            }
            sleep(10);
        }
        return null;
    }

    /**
     * Creates a native view through a view manager and sets its props, as the UIManager does for JS, and puts it
     * on screen under the parent.
     */
    public View createView(String managerName, Activity host, android.view.ViewGroup parent, int tag, Object... props) {
        for (ViewManager manager : viewManagers) {
            if (manager.getName().equals(managerName)) {
                View view = manager.createView(new ThemedReactContext(context, host), new JSResponderHandler());
                view.setId(tag);
                manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
                parent.addView(view);
                idle();
                return view;
            }
        }
        throw new IllegalArgumentException("no view manager " + managerName);
    }

    private void answer(String text) {
        System.out.println("JS <- " + text);
        answers.add(text);
    }

    private Object catalyst(Method method, Object[] args) {
        switch (method.getName()) {
            case "getReactQueueConfiguration":
                return queues;
            case "getJSModule":
                return jsModule((Class<?>) args[0]);
            case "getNativeModule":
                return findModule(args[0]);
            case "hasNativeModule":
                return findModule(args[0]) != null;
            case "getNativeModules":
                return new ArrayList<>(modules);
            case "isDestroyed":
                return destroyed;
            case "hasRunJSBundle":
                return true;
            case "toString":
                return "CatalystInstance(JS side)";
            case "hashCode":
                return System.identityHashCode(this);
            case "equals":
                return args[0] == context.getCatalystInstance();
            default:
                return null;
        }
    }

    private NativeModule findModule(Object classOrName) {
        for (NativeModule module : modules) {
            if (classOrName instanceof Class ? ((Class<?>) classOrName).isInstance(module) : module.getName().equals(classOrName)) {
                return module;
            }
        }
        return null;
    }

    /** A JS module: each call is an event sent to JS. */
    private Object jsModule(Class<?> type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            answer(type.getSimpleName() + "." + method.getName() + "(" + join(args) + ")");
            return null;
        });
    }

    private void invokeDefaultOnBackPressed() {
        invokeManager("invokeDefaultOnBackPressed");
    }

    private void setManagerField(String name, Object value) {
        try {
            Field field = ReactInstanceManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(manager, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void invokeManager(String name) {
        try {
            Method method = ReactInstanceManager.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String join(Object[] args) {
        if (args == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (Object arg : args) {
            if (out.length() > 0) {
                out.append(", ");
            }
            out.append(arg instanceof WritableNativeMap ? ShadowWritableNativeMap.valuesOf((WritableNativeMap) arg)
                    : arg instanceof Object[] ? Arrays.toString((Object[]) arg) : String.valueOf(arg));
        }
        return out.toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
