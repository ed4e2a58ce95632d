package com.calravik.bankhandler.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.calravik.bankhandler.AppDriver;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays the script of a page shown in one of the app's WebViews (the WebView renders nothing under
 * Robolectric): it calls the JS bridge the two ways a page can, and reads the answers the app sends
 * back into the page with evaluateJavascript, e.g. {@code cb("{\"object\":1}")}.
 */
public final class WebPage {

    /** The name the app gives its bridge object in the page (SimpleWebView.addJsInterface). */
    public static final String BRIDGE = "WebViewJavascriptBridge";

    private final WebView webView;

    public WebPage(WebView webView) {
        this.webView = webView;
    }

    /** Starts the app from its launcher to the home screen, opens the link from there, and returns the screen it opens. */
    public static Activity openFromHome(String link) {
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        if (home == null) {
            throw new IllegalStateException("the app did not reach its home screen");
        }
        Routers.open(home, link);
        return AppDriver.next(5000);
    }

    /** The page in the activity's window. */
    public static WebPage in(Activity activity) {
        WebView webView = AppDriver.find(activity.getWindow().getDecorView(), WebView.class);
        if (webView == null) {
            throw new IllegalStateException("no web page in " + activity);
        }
        return new WebPage(webView);
    }

    public WebView webView() {
        return webView;
    }

    /** The JSON a page passes to a bridge function: {callback, object}. */
    public static String arg(String callback, Object object) {
        JsonObject json = new JsonObject();
        if (callback != null) {
            json.addProperty("callback", callback);
        }
        if (object instanceof String) {
            String text = (String) object;
            if (text.startsWith("{") || text.startsWith("[")) {
                json.add("object", new JsonParser().parse(text));
            } else {
                json.addProperty("object", text);
            }
        } else if (object instanceof Number) {
            json.addProperty("object", (Number) object);
        }
        return json.toString();
    }

    /**
     * {@code prompt(JSON.stringify({func: func, arg: [arg]}))}: the prompt path of the bridge, which the
     * app's WebChromeClient takes in onJsPrompt (on the UI thread, as WebView calls it). Returns the
     * text the app confirms the prompt with.
     */
    public String prompt(String func, String arg) {
        JsonObject message = new JsonObject();
        message.addProperty("func", func);
        JsonArray args = new JsonArray();
        args.add(arg);
        message.add("arg", args);
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(webView).getWebChromeClient()
                .onJsPrompt(webView, shadowOf(webView).getLastLoadedUrl(), message.toString(), "", result);
        AppDriver.idle();
        return result.getStringResult();
    }

    /**
     * {@code window.WebViewJavascriptBridge[func](arg)}: the JavaScript interface object. As in WebView,
     * only methods marked @JavascriptInterface are visible, and they run on a bridge thread.
     */
    public void call(String func, String arg) {
        Object bridge = shadowOf(webView).getJavascriptInterface(BRIDGE);
        if (bridge == null) {
            throw new IllegalStateException("the page has no " + BRIDGE);
        }
        final Method method;
        try {
            method = bridge.getClass().getMethod(func, String.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(BRIDGE + "." + func + " is undefined", e);
        }
        if (!method.isAnnotationPresent(JavascriptInterface.class)) {
            throw new IllegalArgumentException(BRIDGE + "." + func + " is not exposed to the page");
        }
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                method.invoke(bridge, arg);
            } catch (InvocationTargetException e) {
                failure.set(e.getCause());
            } catch (IllegalAccessException e) {
                failure.set(e);
            }
        }, "JavaBridge");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure.get() != null) {
            throw new AssertionError(BRIDGE + "." + func + " threw", failure.get());
        }
        AppDriver.idle();
    }

    /** The last script the app ran in the page, or null. */
    public String lastScript() {
        AppDriver.idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** Forgets the last script, so that the next answer is told from an earlier one. */
    public void clear() {
        AppDriver.idle();
        webView.evaluateJavascript("", null);
    }

    /**
     * The string the app passed to the page's function {@code callback} in its last script, as the
     * page's JavaScript sees it (escapes undone); null when the last script was no such call.
     */
    public String answer(String callback) {
        String script = lastScript();
        String head = callback + "(\"";
        if (script == null || !script.startsWith(head) || !script.endsWith("\")")) {
            return null;
        }
        return unescape(script.substring(head.length(), script.length() - 2));
    }

    /** The answer as JSON. */
    public JsonObject answerJson(String callback) {
        String answer = answer(callback);
        return answer == null ? null : new JsonParser().parse(answer).getAsJsonObject();
    }

    private static String unescape(String literal) {
        StringBuilder out = new StringBuilder(literal.length());
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '"' || c == '\n' || (c == '\\' && i + 1 == literal.length())) {
                throw new AssertionError("the page cannot run the app's script: " + literal);
            }
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char next = literal.charAt(++i);
            switch (next) {
                case 'n':
                    out.append('\n');
                    break;
                case 'r':
                    out.append('\r');
                    break;
                case 't':
                    out.append('\t');
                    break;
                case 'b':
                    out.append('\b');
                    break;
                case 'f':
                    out.append('\f');
                    break;
                case 'u':
                    out.append((char) Integer.parseInt(literal.substring(i + 1, i + 5), 16));
                    i += 4;
                    break;
                default:
                    out.append(next);
            }
        }
        return out.toString();
    }
}
