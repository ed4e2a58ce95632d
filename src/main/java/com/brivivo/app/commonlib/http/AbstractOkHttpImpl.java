package com.brivivo.app.commonlib.http;

import android.content.Context;

import com.brivivo.app.commonlib.http.dao.IHttp;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.AppManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.message.BasicNameValuePair;

/**
 * IHttp on OkHttp. Subclasses give the global headers and may add certificates and interceptors.
 * A failed call throws an IOException whose message is the HTTP status ("404"); a cancelled call
 * throws OkHttp's "Canceled".
 */
public abstract class AbstractOkHttpImpl implements IHttp {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private Context mContext;
    private OkHttpClient.Builder mOkBuilder;
    private OkHttpClient mOkHttpClient;
    private Map<String, ExternalHeaderMap> mExternalHeaders = new ConcurrentHashMap<>();

    public AbstractOkHttpImpl(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mOkBuilder = new OkHttpClient.Builder();
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public OkHttpClient.Builder getOkBuilder() {
        return mOkBuilder;
    }

    /**
     * The client is built on first use, after every config* step has had its say on the builder.
     */
    protected synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            configGlobalTimeout();
            configHttpCache();
            configHttps();
            configGlobalHeader();
            configNetworkIntercept();
            mOkHttpClient = mOkBuilder.build();
        }
        return mOkHttpClient;
    }

    @Override
    public void configGlobalTimeout() {
        mOkBuilder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }

    @Override
    public void configHttpCache() {
        mOkBuilder.cache(new Cache(new File(mContext.getCacheDir(), "http_cache"), CACHE_SIZE));
    }

    /**
     * With certificates from trustedCertificatesInputStream, only servers holding one of them are
     * trusted; without, the system trust store is used.
     */
    @Override
    public void configHttps() {
        InputStream certificates = trustedCertificatesInputStream();
        if (certificates == null) {
            return;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Collection<? extends Certificate> certs = certificateFactory.generateCertificates(certificates);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            int index = 0;
            for (Certificate certificate : certs) {
                keyStore.setCertificateEntry(Integer.toString(index++), certificate);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            mOkBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("Trusted certificates could not be loaded", e);
        } finally {
            try {
                certificates.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public InputStream trustedCertificatesInputStream() {
        return null;
    }

    @Override
    public void configNetworkIntercept() {
    }

    /**
     * Every request carries getGlobalRequestHeader() and the maps given with setExernalHeader,
     * read afresh for each request.
     */
    @Override
    public void configGlobalHeader() {
        mOkBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                addHeaders(builder, getGlobalRequestHeader());
                for (ExternalHeaderMap headerMap : mExternalHeaders.values()) {
                    addHeaders(builder, headerMap.getExternalHeaderMap());
                }
                return chain.proceed(builder.build());
            }
        });
    }

    private void addHeaders(Request.Builder builder, HashMap<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void setExernalHeader(String key, ExternalHeaderMap headerMap) {
        if (headerMap == null) {
            mExternalHeaders.remove(key);
        } else {
            mExternalHeaders.put(key, headerMap);
        }
    }

    @Override
    public ExternalHeaderMap getExternalHeader(String key) {
        return mExternalHeaders.get(key);
    }

    /**
     * method: 0 get, 1 post, 2 put, 3 delete, 4 multipart (params as fields, file params as
     * files). The call is tagged with the current activity, so leaving it cancels the call.
     */
    @Override
    public String doRequest(int method, String url, RequestObject object) throws IOException {
        Object tag = AppManager.getAppManager().currentActivity();
        List<BasicNameValuePair> params = object == null ? null : object.getParams();
        switch (method) {
            case 0:
                return doGet(url, params, tag);
            case 1:
                return doPost(url, params, tag);
            case 2:
                return doPut(url, params, tag);
            case 3:
                return doDelete(url, params, tag);
            case 4:
                return doMultiPartPost(url, params, object == null ? null : object.getFileParams(),
                        object == null ? null : object.getProgressListener(), tag);
            default:
                throw new IOException("Unknown request method " + method);
        }
    }

    /**
     * The pairs go into the query string.
     */
    @Override
    public String doGet(String url, List<BasicNameValuePair> headers, Object tag) throws IOException {
        HttpUrl httpUrl = parseUrl(url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (headers != null) {
            for (BasicNameValuePair pair : headers) {
                urlBuilder.addQueryParameter(pair.getName(), pair.getValue());
            }
        }
        return execute(new Request.Builder().url(urlBuilder.build()).tag(tag).get().build());
    }

    /**
     * The pairs are sent as a form.
     */
    @Override
    public String doPost(String url, List<BasicNameValuePair> headers, Object tag) throws IOException {
        return execute(new Request.Builder().url(parseUrl(url)).tag(tag).post(formBody(headers)).build());
    }

    /**
     * The content is sent as a JSON body.
     */
    @Override
    public String doPost(String url, String content, Object tag) throws IOException {
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, content == null ? "" : content);
        return execute(new Request.Builder().url(parseUrl(url)).tag(tag).post(body).build());
    }

    @Override
    public String doDelete(String url, List<BasicNameValuePair> headers, Object tag) throws IOException {
        return execute(new Request.Builder().url(parseUrl(url)).tag(tag).delete(formBody(headers)).build());
    }

    @Override
    public String doPut(String url, List<BasicNameValuePair> headers, Object tag) throws IOException {
        return execute(new Request.Builder().url(parseUrl(url)).tag(tag).put(formBody(headers)).build());
    }

    /**
     * postKeyValuePairs become text fields, the pairs of the second list files (value = local
     * path). The listener, if any, hears the upload progress.
     */
    @Override
    public String doMultiPartPost(String url, List<BasicNameValuePair> postKeyValuePairs, List<BasicNameValuePair> headers,
                                  ProgressRequestBody.ProgressListener listener, Object tag) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (postKeyValuePairs != null) {
            for (BasicNameValuePair pair : postKeyValuePairs) {
                builder.addFormDataPart(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        if (headers != null) {
            for (BasicNameValuePair pair : headers) {
                File file = new File(pair.getValue());
                builder.addFormDataPart(pair.getName(), file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
            }
        }
        RequestBody body = builder.build();
        if (listener != null) {
            body = new ProgressRequestBody(body, listener);
        }
        return execute(new Request.Builder().url(parseUrl(url)).tag(tag).post(body).build());
    }

    @Override
    public String doMultiPartPost(String url, List<BasicNameValuePair> postKeyValuePairs, List<BasicNameValuePair> headers, Object tag) throws IOException {
        return doMultiPartPost(url, postKeyValuePairs, headers, null, tag);
    }

    /**
     * The caller reads and closes the stream.
     */
    @Override
    public InputStream openServerFileStream(String path, Object tag) throws IOException {
        Response response = getOkHttpClient().newCall(new Request.Builder().url(parseUrl(path)).tag(tag).get().build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException(String.valueOf(response.code()));
        }
        return response.body().byteStream();
    }

    @Override
    public void cancelCallWithTag(Object tag) {
        if (tag == null || mOkHttpClient == null) {
            return;
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private String execute(Request request) throws IOException {
        Response response = getOkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException(String.valueOf(response.code()));
            }
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        } finally {
            response.close();
        }
    }

    private HttpUrl parseUrl(String url) throws IOException {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("请求地址无效：" + url);
        }
        return httpUrl;
    }

    private RequestBody formBody(List<BasicNameValuePair> pairs) {
        FormBody.Builder builder = new FormBody.Builder();
        if (pairs != null) {
            for (BasicNameValuePair pair : pairs) {
                builder.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        return builder.build();
    }
}
