/*
 * Runs app HTTP requests as RxJava Flowables. An action key is resolved through UriConfigManager
 * to a URLData, whose host is then filled from the host map. The body is fetched through the IHttp
 * set by init, or from a mock class, and the JSON is parsed into an HttpObject. IOExceptions
 * become error HttpObjects, except one with the message "Canceled", which ends the stream with an
 * error. HTTP statuses and server codes can notify the OnAuthListener. Work runs on the shared
 * pool executor and results arrive on the main thread.
 */
package com.brivivo.app.commonlib.http;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brivivo.app.commonlib.http.dao.IHttp;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.http.model.URLData;
import com.brivivo.app.commonlib.util.AESUtils;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.ThreadPool;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Executor;

public class RequestManager {

    /**
     * Map key for the default host: URL entries with no hostKey are sent to the host stored under
     * it.
     */
    private static final String KEY_MAIN_HOST = "KEY_MAIN_HOST";
    /**
     * Volatile so that the double-checked null test in getInstance never sees a partly built
     * instance from another thread.
     */
    private static volatile RequestManager sRequestManager;

    /**
     * Shared executor that every Flowable built here subscribes on, so request I/O stays off the
     * subscriber's thread.
     */
    private static Executor THREAD_POOL_CACHE_EXECUTOR = ThreadPool.getInstance().getExecutor();
    private IHttp mHttp;

    private IHttp.OnAuthListener mOnAuthListener;

    /**
     * Host names by key, filled by setMainHost and addExtraHost. They are read when a request is
     * run, so a host set after makeRequest but before subscription still applies.
     */
    private ArrayMap<String, String> mHostMap;

    private RequestManager() {
        mHostMap = new ArrayMap<>(3);
        // Swallows errors that RxJava cannot deliver, such as an onError after the subscriber has
        // cancelled, instead of handing them to the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());

        Field mDefault = null;
        try {
            // Replaces the DEFAULT scheduler held by the first nested class of AndroidSchedulers
            // with a HandlerScheduler on the main looper, so mainThread() below returns it. If the
            // field is missing or cannot be written, the stack trace is printed and the library's
            // own scheduler stays.
            mDefault = AndroidSchedulers.class.getDeclaredClasses()[0].getDeclaredField("DEFAULT");
            mDefault.setAccessible(true);
            mDefault.set(null, new HandlerScheduler(new Handler(Looper.getMainLooper())));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setMainHost(String host) {
        // Stored under KEY_MAIN_HOST, so an extra host added with that same key overwrites it, and
        // the reverse.
        mHostMap.put(KEY_MAIN_HOST, host);
    }

    /**
     * The key must match the hostKey of URL entries in the config; putting an existing key
     * replaces its host.
     */
    public void addExtraHost(String key, String host) {
        mHostMap.put(key, host);
    }

    public static RequestManager getInstance() {
        if (sRequestManager == null) {
            synchronized (RequestManager.class) {
                if (sRequestManager == null) {
                    sRequestManager = new RequestManager();
                }
            }
        }
        return sRequestManager;
    }

    /**
     * Must run before makeRequest and the header and file methods, which use mHttp without a null
     * check. makeRequest also casts mHttp to AbstractOkHttpImpl to get the Context.
     */
    public void init(IHttp http, IHttp.OnAuthListener authListener) {
        mHttp = http;
        mOnAuthListener = authListener;
    }

    public void setExernalHeader(String key, IHttp.ExternalHeaderMap headerMap) {
        mHttp.setExernalHeader(key, headerMap);
    }

    public IHttp.ExternalHeaderMap getExternalHeader(String key) {
        return mHttp.getExternalHeader(key);
    }

    /**
     * 网络请求
     */
    synchronized public Flowable<HttpObject> makeRequest(final RequestObject requestObject) {
        // The body below runs only on subscription, on a pool thread. This method's lock covers
        // only building the Flowable, not the request itself.
        return Flowable.create(new FlowableOnSubscribe<HttpObject>() {
            @Override
            public void subscribe(FlowableEmitter<HttpObject> emitter) throws Exception {
                // The config XML is loaded from assets on the first lookup; an action with no
                // entry yields null here.
                URLData urlData = UriConfigManager.findURL(((AbstractOkHttpImpl)mHttp).getApplicationContext(), requestObject.getAction());
                // Example: an entry with no hostKey gets the host from setMainHost. An entry with
                // hostKey "pay" gets what addExtraHost("pay", ...) stored, or null if nothing was
                // stored.
                urlData.setHost(TextUtils.isEmpty(urlData.getHostKey())
                        ? mHostMap.get(KEY_MAIN_HOST)
                        : mHostMap.get(urlData.getHostKey()));

                String json = null;
                HttpObject httpObject = null;

                try {
                    json = requestMock(urlData, requestObject); //网络IO请求
                } catch (IOException ioe) {
                    // A cancelled call becomes a stream error rather than an error object, so no
                    // HttpObject reaches the subscriber.
                    if ("Canceled".equals(ioe.getMessage())) {
                        emitter.onError(new Throwable("Request Canceled!"));
                        return;
                    } else {
                        httpObject = generateHttpErrorObject(ioe.getMessage()); //请求失败 生成一个错误HttpObject
                    }
                }

                // Parses only when no error object was built. If the mock class failed to load or
                // the netType is unknown, json is null and is still passed to the parser.
                if (httpObject == null) {
                    httpObject = urlData.isUseCollection()
                            ? HttpObjectUtil.gsonToHttpObjectForList(json, urlData.getTargetClass())
                            : HttpObjectUtil.gsonToHttpObject(json, urlData.getTargetClass());
                }

                // Error objects have no response text, so json becomes the object serialized; that
                // text is what rawJson receives below.
                if (TextUtils.isEmpty(json)) {
                    json = GsonUtil.Object2Json2(httpObject);
                }

                // When AESUtils.needDecrypt is true for the parsed object, rawJson is the object
                // serialized again, not the response text.
                if(requestObject.isNeedRawJson()) {
                    if(AESUtils.needDecrypt(httpObject)) {
                        httpObject.setRawJson(GsonUtil.Object2Json2(httpObject));
                    } else {
                        httpObject.setRawJson(json);
                    }
                }
                httpObject.setAction(requestObject.getAction());

                // Acts only when the object has a handle entity and a listener is set. 1001 emits
                // an error and then calls onServiceEvent with true, so no object is emitted. 1002
                // calls it with false and still emits the object. Other codes pass through.
                if (httpObject.getHandelEntity() != null && mOnAuthListener != null) { //网络消息需要处理
                    switch (httpObject.getCode()) {
                        case 1001:
                            emitter.onError(new Throwable(""));
                            mOnAuthListener.onServiceEvent(httpObject.getHandelEntity(), true);
                            return;
                        case 1002:
                            mOnAuthListener.onServiceEvent(httpObject.getHandelEntity(), false);
                            break;
                        default:
                            break;
                    }
                }
                // Delivered on the main thread because of observeOn below.
                emitter.onNext(httpObject);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.from(THREAD_POOL_CACHE_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Does nothing before init; otherwise asks IHttp to cancel the calls carrying this tag.
     */
    public void cancelRequest(Object tag) {
        if (mHttp == null) {
            return;
        }
        mHttp.cancelCallWithTag(tag);
    }

    public InputStream openServerFileStream(String url, Object tag) throws IOException {
        return mHttp.openServerFileStream(url, tag);
    }

    /**
     * 可以自定义绑定的Java类型
     *
     * @param requestObject 上传JSON参数
     * @param targetClass   需要解析的Java类型
     * @param isCollection  是否为数组
     */
    synchronized public Flowable<HttpObject> makeRequest(final int method, final String url, final RequestObject requestObject,
                                                         final Class targetClass, final boolean isCollection) {
        // Same pipeline as the action-based makeRequest, but the method, url and target class come
        // from the caller. No config lookup, host map or mock class is involved, so url must be
        // complete.
        return Flowable.create(new FlowableOnSubscribe<HttpObject>() {
            @Override
            public void subscribe(FlowableEmitter<HttpObject> emitter) throws Exception {
                String json = null;
                HttpObject httpObject = null;

                try {
                    json = doRequestRaw(method, url, requestObject); //网络IO请求
                } catch (IOException ioe) {
                    if ("Canceled".equals(ioe.getMessage())) {
                        emitter.onError(new Throwable("Request Canceled!"));
                        return;
                    } else {
                        httpObject = generateHttpErrorObject(ioe.getMessage());
                    }
                }

                if (httpObject == null) {
                    if (isCollection) {
                        httpObject = HttpObjectUtil.gsonToHttpObjectForList(json, targetClass);
                    } else {
                        httpObject = HttpObjectUtil.gsonToHttpObject(json, targetClass);
                    }
                }

                if (TextUtils.isEmpty(json)) {
                    json = GsonUtil.Object2Json2(httpObject);
                }

                if(requestObject.isNeedRawJson()) {
                    if(AESUtils.needDecrypt(httpObject)) {
                        httpObject.setRawJson(GsonUtil.Object2Json2(httpObject));
                    } else {
                        httpObject.setRawJson(json);
                    }
                }

                httpObject.setAction(requestObject.getAction());
                if (httpObject.getHandelEntity() != null && mOnAuthListener != null) {
                    switch (httpObject.getCode()) {
                        // Unlike the action-based version, the listener is called before the error
                        // is emitted.
                        case 1001:
                            mOnAuthListener.onServiceEvent(httpObject.getHandelEntity(), true);
                            emitter.onError(new Throwable("HANDLE EVENT."));
                            return;
                        case 1002:
                            mOnAuthListener.onServiceEvent(httpObject.getHandelEntity(), false);
                            break;
                        default:
                            break;
                    }
                }
                emitter.onNext(httpObject);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.from(THREAD_POOL_CACHE_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Blocking variant that runs on the calling thread and returns null when the request was
     * cancelled. It sets neither rawJson nor action and skips the 1001/1002 checks. Other
     * IOExceptions still go through generateHttpErrorObject, so auth callbacks fire on the
     * caller's thread.
     */
    public HttpObject doRequestRawHttpObject(final int method, final String url, final RequestObject requestObject,
                                             final Class targetClass, final boolean isCollection) {
        String json = null;
        HttpObject httpObject = null;
        try {
            json = doRequestRaw(method, url, requestObject); //网络IO请求
        } catch (IOException ioe) {
            if (!"Canceled".equals(ioe.getMessage())) {
                httpObject = generateHttpErrorObject(ioe.getMessage());
            } else {
                return null;
            }
        }

        if (httpObject == null) {
            if (isCollection) {
                httpObject = HttpObjectUtil.gsonToHttpObjectForList(json, targetClass);
            } else {
                httpObject = HttpObjectUtil.gsonToHttpObject(json, targetClass);
            }
        }

        return httpObject;
    }

    /**
     * Every real request funnels into this one IHttp.doRequest call; the method codes are listed
     * above requestMock.
     */
    private String doRequestRaw(int method, String url, RequestObject requestObject) throws IOException {
        return mHttp.doRequest(method, url, requestObject);
    }

    // method codes: 0 get, 1 post, 2 put, 3 delete, 4 multipart
    private String requestMock(URLData urlData, RequestObject requestObject) throws IOException {
        // The mock class is loaded by name, needs a public no-argument constructor and must
        // implement MockService. Its JSON replaces the network call, and a load failure yields
        // null json.
        if (urlData.getMockClass() != null) {
            try {
                MockService mockService = (MockService) Class.forName(urlData.getMockClass()).newInstance();
                return mockService.getJsonData();
            } catch (InstantiationException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // netType is matched case-sensitively, so "GET" or a missing netType reaches the final
            // branch and returns null without any request.
            if ("get".equals(urlData.getNetType())) {
                return doRequestRaw(0, urlData.getUrl(), requestObject);
            } else if ("post".equals(urlData.getNetType())) {
                return doRequestRaw(1, urlData.getUrl(), requestObject);
            } else if ("put".equals(urlData.getNetType())) {
                return doRequestRaw(2, urlData.getUrl(), requestObject);
            } else if ("delete".equals(urlData.getNetType())) {
                return doRequestRaw(3, urlData.getUrl(), requestObject);
            } else if ("multipart".equals(urlData.getNetType())) {
                return doRequestRaw(4, urlData.getUrl(), requestObject);
            } else {
                return null;
            }
        }
    }

    /**
     * 请求失败 生产一个错误HttpObject
     */
    private HttpObject generateHttpErrorObject(String error) {
        // Turns an IOException message into an error object: a numeric message is treated as an
        // HTTP status, anything else as a network failure.
        HttpObject errorHttpObject = new HttpObject();
        try {
            // Example: "401" sets httpCode 401, calls onAuthNotPass(401) and sets an empty
            // message. "403" falls to the 400–499 branch with an empty message. "503" gets the
            // server message, as does anything from 500 to 600 inclusive. "302" only sets
            // httpCode.
            int errorNum = Integer.parseInt(error);
            errorHttpObject.setHttpCode(errorNum);
            // 400 and 461 also get the empty message, but only 401 and 402 call onAuthNotPass, and
            // only 461 calls onDeviceConflict.
            if (errorNum == 401 || errorNum == 400 || errorNum == 402 || errorNum == 461) { //无效用户
                if (errorNum == 401 || errorNum == 402) {
                    if (mOnAuthListener != null) {
                        mOnAuthListener.onAuthNotPass(errorNum);
                    }
                }
                if (errorNum == 461 && mOnAuthListener != null) { //设备冲突
                    mOnAuthListener.onDeviceConflict();
                }
                errorHttpObject.setMessage("");
            } else if (errorNum == 404) { //找不到资源
                errorHttpObject.setMessage("找不到资源");
            } else if (errorNum == 408) {
                errorHttpObject.setMessage("请求超时，请重试");
            } else if (errorNum >= 400 && errorNum < 500) { //客户端异常
                errorHttpObject.setMessage("");
            } else if (errorNum >= 500 && errorNum <= 600) {
                errorHttpObject.setMessage("服务器异常");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            errorHttpObject.setCode(0);
            errorHttpObject.setHttpCode(-1);
            if (error != null) {
                errorHttpObject.setMessage(error);
            } else {
                errorHttpObject.setMessage("当前网络不可用，请检查网络");
            }
        }
        return errorHttpObject;
    }
}
