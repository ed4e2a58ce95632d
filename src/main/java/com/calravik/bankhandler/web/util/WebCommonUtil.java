/*
 * Manages the locally cached bundle of web pages and the bridge back into page script. checkH5
 * asks the server whether a newer bundle exists; cacheFromServer or copyFromAssert feed a stream
 * to cacheFromStreamZip, which writes a zip into getWebCacheDir, extracts it there and stores the
 * bundle version that checkH5 reports next time. getLocalWebFilePath serves a page from that
 * directory when the file exists, otherwise from WebConstants.BASE_URL, while doCallback and
 * getWebModel carry data between page script and native code.
 */
package com.calravik.bankhandler.web.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.IOUtils;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.util.FileOperateUtils;
import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.calravik.bankhandler.model.web.HtmlUpdateModel;
import com.calravik.bankhandler.model.web.WebModel;
import com.calravik.bankhandler.web.WebConstants;
import com.calravik.bankhandler.web.WebFragment;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web通用的一些相关工具类
 *
 */

public class WebCommonUtil {
    /**
     * 当前的web加载的url地址
     */
    public static String currentWebPath = "";

    public static String getSharePath() {
        if (currentWebPath.startsWith("file")) {
            String path = "file:///" + getWebCacheDir();
            currentWebPath = currentWebPath.substring(path.length());
        }
        return currentWebPath;
    }

    /**
     * Preference keys: the firm version is read by checkH5 with default 2, and the HTML version is
     * written by cacheFromStreamZip from version.txt and sent by checkH5.
     */
    final public static String PREF_FIRM_VERSION = "PREF_FIRM_VERSION";
    final public static String PREF_HTML_VERSION = "PREF_HTML_VERSION";

    /**
     * 检测h5版本文件是否更新
     */
    public static void checkH5() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        int app_version = preferenceUtil.getIntegerPreference(PREF_FIRM_VERSION, 2);
        String html_version = preferenceUtil.getStringPreference(PREF_HTML_VERSION);
        RequestObject requestObject = new RequestObject();
        requestObject.setAction("updateHtml5");
        requestObject.addParam("firmVersion", app_version + "");
        requestObject.addParam("htmlVersion", html_version == null ? "2.3.2.0" : html_version);
        // Both subscribe and observe on the io scheduler, so the download and extraction in
        // cacheFromServer run off the main thread.
        RequestManager.getInstance().makeRequest(requestObject)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SimpleSubScriber<HttpObject>() {

                    @Override
                    public void onNext(HttpObject httpObject) {
                        if (httpObject.isSuccess()) {
                            HtmlUpdateModel htmlUpdateModel = (HtmlUpdateModel) httpObject.getObject();
                            // Only a successful response with isNeedUpdate equal to 1 and a
                            // non-empty url triggers a download; any other answer leaves the cache
                            // as it is.
                            if (htmlUpdateModel != null && htmlUpdateModel.getIsNeedUpdate() == 1) {
                                String url = htmlUpdateModel.getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    cacheFromServer(url);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 执行js回调
     *
     * @param webView
     * @param callbackName
     * @param respJson
     */
    public static void doCallback(final WebView webView, final String callbackName, final String respJson) {
        if (webView == null) {
            return;
        }
        // post runs the script on the WebView's UI thread, where WebView methods must be called,
        // whichever thread doCallback is invoked from.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(callbackName)) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Drops "()" from the name and wraps respJson in double quotes:
                            // callbackName "onDone()" with respJson "ok" runs onDone("ok");
                            // evaluateJavascript is used from KitKat on, a javascript: URL before.
                            webView.evaluateJavascript(callbackName.replace("()", "") + "(\"" + respJson + "\")", null);
                        } else {
                            webView.loadUrl("javascript:" + callbackName.replace("()", "") + "(\"" + respJson + "\")");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * json字符串转为webModel
     *
     * @param json
     * @return
     */
    public static WebModel getWebModel(String json, Class objClass) {
        // Stays null, and is returned as null, when json is empty or not valid JSON.
        WebModel webModel = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                webModel = GsonUtil.json2T(json, WebModel.class);
                // getString converts a nested object or number to its JSON text, so
                // "object":{"a":1} gives {"a":1}; a missing key throws after webModel is set, so
                // the Gson result is returned with object unchanged.
                String objJson = jsonObject.getString("object");
                if (objClass != null) {
                    Object object = null;
                    if (!TextUtils.isEmpty(objJson)) {
                        object = GsonUtil.json2T(objJson, objClass);
                    }
                    webModel.setObject(object);
                } else {
                    // With no class the raw text is kept, so {"object":"180"} stores the String
                    // "180" that the banner-height bridges parse.
                    webModel.setObject(objJson);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            L.w(e.getMessage());
        }
        return webModel;
    }

    /**
     * Same as getWebModel but parses object as a List of objClass; with a null objClass the object
     * is left as Gson read it from the whole json.
     */
    public static WebModel getWebModelForList(String json, Class objClass) {
        WebModel webModel = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                webModel = GsonUtil.json2T(json, WebModel.class);
                String objJson = jsonObject.getString("object");
                if (objClass != null) {
                    List object = null;
                    if (!TextUtils.isEmpty(objJson)) {
                        object = GsonUtil.toList(objJson, objClass);
                    }
                    webModel.setObject(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            L.w(e.getMessage());
        }
        return webModel;
    }


    /**
     * 从服务器下载文件包并且解压到web根目录中
     *
     * @param pathUrl
     * @return
     */
    public static boolean cacheFromServer(String pathUrl) {
        try {
            // Hands the stream opened from pathUrl to cacheFromStreamZip and returns its result,
            // or false if opening throws IOException.
            InputStream inputStream = RequestManager.getInstance().openServerFileStream(pathUrl, null);
            return cacheFromStreamZip(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 从assets中拷贝文件包并解压
     */
    public static boolean copyFromAssert() {
        InputStream inputStream = null;
        try {
            // Loads the bundle packaged in assets under the name "WEB_ZIP_FILE" and unpacks it the
            // same way as a downloaded one.
            inputStream = MyApplication.getInstance().getAssets().open("WEB_ZIP_FILE");
            return cacheFromStreamZip(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从输入流中缓存到并且解压
     *
     * @param inputStream
     * @return
     */
    public static boolean cacheFromStreamZip(InputStream inputStream) {
        FileOutputStream fileOutputStream = null;
        String cacheDirPath;
        try {
            cacheDirPath = getWebCacheDir();
            // The zip is saved as a file named WEB_ZIP_FILE inside the cache directory, which has
            // the same name, and is extracted next to it.
            File htmlFile = new File(cacheDirPath, "WEB_ZIP_FILE");
            if (htmlFile.exists()) {
                htmlFile.delete();
            }
            fileOutputStream = new FileOutputStream(htmlFile);
            byte[] buffer = new byte[1024];
            int n = 0;
            while ((n = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, n);
            }
            // Extraction and the version update run under a lock on WebFragment.class, so two
            // cacheFromStreamZip calls, such as an assets copy and a download, cannot unpack into
            // the directory at once.
            synchronized (WebFragment.class) {
                File file = new File(cacheDirPath, "WEB_ZIP_FILE");
                ZipFile zipFile = new ZipFile(file);
                zipFile.extractAll(cacheDirPath);

                // version.txt comes from the extracted bundle; its text becomes PREF_HTML_VERSION,
                // which checkH5 sends on its next request, and without the file the stored version
                // stays as before.
                File versionFile = new File(cacheDirPath + "/version.txt");
                if (versionFile.exists()) {
                    String versionStr = IOUtils.readFileAsString(versionFile);
                    L.i("HTML_VERSION:" + versionStr);
                    PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance()).setStringPreference(PREF_HTML_VERSION, versionStr);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O or zip failure returns false; both streams are still closed in finally.
            return false;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //关闭输入流
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Removes a file or, depth first, a directory's contents and then the directory itself; a path
     * that does not exist is ignored.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }


    /**
     * 获取web 下的url地址
     *
     * @param url
     * @return
     */
    public static String getLocalWebFilePath(String url) {
        // Any url starting with http, https included, is returned unchanged as a remote page.
        if (url.startsWith("http")) {
            return url;
        }
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        //用于是保存本地缓存还是用服务器端
        String absolutePath = WebCommonUtil.getWebCacheDir() + url;
        boolean fileExit;
        // The existence check ignores a fragment: "shop/a.html#/list" becomes
        // "/shop/a.html#/list", D/shop/a.html is tested, and the returned URL keeps the fragment.
        int endIndex = absolutePath.indexOf("#");
        if (endIndex > 0) {
            String substring = absolutePath.substring(0, endIndex);
            fileExit = new File(substring).exists();
        } else {
            fileExit = new File(absolutePath).exists();
        }


        // In H5 debug mode pages always come from the server, even when a cached copy exists.
        if (fileExit && !AppConfigHelper.getInstance().isH5DebugMode()) {
            //本地存在此文件，可以不用去请求网络了
            return "file:///" + absolutePath;
        } else {
            //本地不能存在此文件，指向服务器地址
            return WebConstants.BASE_URL + url;
        }
    }

    /**
     * 获取web的缓存文字夹
     *
     * @return
     */
    public static String getWebCacheDir() {
        // Lives in the app's private data directory; mkdir creates just this one level, and
        // callers use the absolute path as the root for zip extraction and local page URLs.
        File file = new File(MyApplication.getInstance().getApplicationInfo().dataDir + File.separator + "WEB_ZIP_FILE");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }


    /**
     * 拷贝到本地内存中
     */
    public static void copyZipWebFromAssets() {
        try {
            // Unlike copyFromAssert, this opens the asset "WEB_ZIP_FILE.zip" and passes it with
            // the cache directory to FileOperateUtils.zipFromStream.
            InputStream inputStream = MyApplication.getInstance().getAssets().open("WEB_ZIP_FILE" + ".zip");
            FileOperateUtils.zipFromStream(inputStream, getWebCacheDir(), "WEB_ZIP_FILE" + ".zip");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
