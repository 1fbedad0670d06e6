/*
 * Uploads and downloads files over HTTP, in both blocking and task-based forms. The blocking
 * helpers copy a URL to a file, or post one file and read an ori_url field from the JSON reply.
 * The task-based methods build an HttpTask through HttpRequestBuilder and store it in a map under
 * the MD5 hex of the caller's fileName. cancel and cancelAsync hash the same string to find and
 * cancel that task. Download targets live under external storage plus the configured storageDir,
 * and a static Handler is told when that storage is not mounted.
 */
package com.obnovia.lib.http;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.obnovia.lib.http.request.HttpRequestBuilder;
import com.obnovia.lib.http.request.HttpResult;
import com.obnovia.lib.http.request.HttpTask;
import com.obnovia.lib.http.request.ListCallback;
import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.lib.http.request.client.HttpMethodHolder;
import com.obnovia.lib.http.request.client.MultipartParams;
import com.obnovia.lib.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http文件传输/管理功能类<br>
 *
 * 基本功能 特殊功能在子类中实现:<br>
 *
 * 上传方法[uploadFile]<br>
 * 下载方法[downloadFile]<br>
 *
 * HTTP异步任务管理<br>
 *
 * 次类中配置URL和存储空间<br>
 *
 */
public abstract class FileTaskManager {

    /**
     * Shared by every instance. downloadFile sends MSG_SDCARD_UNAVAILABLE through it, and while it
     * is null that message is silently dropped.
     */
    public static Handler handler;  //是一个错误处理器，例如SDcard不可用，一些异步任务的处理器

    public static final int MSG_SDCARD_UNAVAILABLE = 1001; //SDCard 不可用
    public static final int MSG_OTHER = 1002;

    private static String TAG = "FileTaskManager";

    private String uploadUrl;
    private String storageDir;

    /**
     * Keys are md5(fileName) hex strings. The map is synchronized because CancelTask reads and
     * removes entries from an AsyncTask background thread. Storing a second task under the same
     * fileName replaces the first, so only the latest one can be cancelled through the map.
     */
    private Map<String, HttpTask> tasks = Collections.synchronizedMap(new HashMap<String, HttpTask>());

    public FileTaskManager(String uploadUrl, String storageDir) {
        setPaths(uploadUrl, storageDir);
    }

    /**
     * Both fields are read at call time by uploadFile, isStorageReady and getStoragePath, so a
     * change applies to later requests only.
     */
    protected void setPaths(String uploadUrl, String storageDir) {
        this.uploadUrl = uploadUrl;
        this.storageDir = storageDir;
    }

    /**
     * 异步方式取消任务
     */
    protected void cancelAsync(String url) {
        // The md5 lookup and the cancel run on a background thread. The "" argument is ignored,
        // because CancelTask uses its own key field.
        new CancelTask(url).execute("");
    }

    /**
     * 取消任务
     */
    public void cancel(String url) {
        // This removes the map entry and cancels the HttpTask, like cancelAsync.
        // The url must be the same string that was used as fileName when the task was stored.
        HttpTask httpTask = tasks.remove(md5(url));
        if (httpTask != null) {
            httpTask.cancel(true);
        }
    }

    /**
     * 普通方法下载文件（同步方法）
     *
     * @param url 下载地址
     * @param destFileName 保存路径
     * @return 是否下载成功
     */
    public boolean downloadToPath(String url, String destFileName) {
        // Stays false unless the response is 200 and the whole body has been written to
        // destFileName.
        boolean result = false;

        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            if (conn.getResponseCode() == 200) {
                // try-with-resources closes both streams before the finally block disconnects.
                // FileOutputStream creates destFileName or truncates it if it exists.
                try (InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(destFileName)) {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // read returns -1 at end of stream, which ends the loop. Each chunk of up to
                    // 1024 bytes is written as it arrives.
                    while ((len = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    result = true;
                } finally {
                    conn.disconnect();
                }
            }

        } catch (FileNotFoundException e) {
            // 忽略，返回 false
        } catch (IOException e) {
            // 忽略，返回 false
        }
        return result;
    }

    /**
     * 默认出错时Result
     */
    private HttpResult createDefaultResult() {
        // Builds a failure result: success is false and the code is -200.
        HttpResult result = new HttpResult();
        result.setSuccess(false);
        result.setCode(-200);
        return result;
    }

    /**
     * 上传文件（同步方式）
     *
     * @param path 本地文件路径
     * @return 上传后的文件地址
     */
    public String uploadFile(String path) {
        // Stays "" when the status is not 200, the body is empty or is not JSON, result is not
        // "0", or datas or ori_url is missing. Callers cannot tell these cases apart.
        String fileLink = "";
        // A new client is made on every call, and the finally block shuts down its connection
        // manager.
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(
                CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

        HttpPost httppost = new HttpPost(uploadUrl);
        File f = new File(path);

        MultipartEntity entity = new MultipartEntity();
        // The whole file is sent as the single multipart part named "file".
        entity.addPart("file", new FileBody(f));

        httppost.setEntity(entity);
        System.out.println("executing request " + httppost.getRequestLine());

        try {
            HttpResponse response = httpclient.execute(httppost);

            final int statusCode = response.getStatusLine().getStatusCode();
            if (HttpStatus.SC_OK == statusCode) {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String responseBody = EntityUtils.toString(resEntity, "utf-8");
                    resEntity.consumeContent();
                    if (!TextUtils.isEmpty(responseBody)) {

                        try {
                            // The expected reply is {"result":"0","datas":{"ori_url":…}}, and the
                            // ori_url string becomes the return value.
                            JSONObject jsonObject = new JSONObject(responseBody);
                            //解析json
                            if (!jsonObject.isNull("result") && jsonObject.getString("result").equals("0")) {
                                if (!jsonObject.isNull("datas")) {
                                    JSONObject jsonObjData = jsonObject.getJSONObject("datas");
                                    if (!jsonObjData.isNull("ori_url")) {
                                        fileLink = jsonObjData.getString("ori_url");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // When HttpClient instance is no longer needed, shut down the connection manager to ensure immediate
            // deallocation of all system resources
            httpclient.getConnectionManager().shutdown();
        }
        return fileLink;
    }


    /**
     * 多文件上传
     * @param sources 文件路径列表
     * @param listCallback 回调
     */
    public void batchRequest(List<String> sources, final ListCallback listCallback) {

        // One entry is made per source, in input order, including sources that are not uploaded.
        // The same list is handed to every ServerUrlCallback along with that callback's own entry.
        final List<ServerUrlEntry> entityList = new ArrayList<ServerUrlEntry>();

        for (String source : sources) {
            ServerUrlEntry entry = new ServerUrlEntry(source);
            entityList.add(entry);

            // 只上传不以 h 开头的本地路径
            if(!TextUtils.isEmpty(source) && source.charAt(0) != 'h') {
                entry.setFinished(true);
                // The source serves both as the task key (fileName) and as the local file path.
                // psversionUrl is "", so the file comes from the url argument.
                uploadFile(entry.getUrl(),entry.getUrl(),"", new ServerUrlCallback(this,listCallback, entry, entityList));
            }
        }
    }

    /**
     * 下载文件
     */
    public void downloadFile(String fileName,String url, ResultCallback<File> callback) {
        // A null path makes getStoragePath skip the relative part, so the file lands directly in
        // storageDir.
        this.downloadFile(fileName,url, null, callback);
    }

    /**
     * 上传文件
     */
    public void uploadFile(String fileName,String url, String psversionUrl, ResultCallback<String> callback) {
        File file = null;
        // With no psversionUrl, url is the file path: an empty url returns without building a
        // task, and a missing file only logs a warning. Otherwise psversionUrl is preferred, and
        // url is used when psversionUrl does not exist.
        if (TextUtils.isEmpty(psversionUrl)) {
            if (TextUtils.isEmpty(url)) {
                LogUtil.debug("download srcPath is empty");
                return;
            } else {
                file = new File(url);
                if (!file.exists()) {
                    LogUtil.warn("upload srcPath is not exists" + url);
                }
            }
        } else {
            file = new File(psversionUrl);

            if (file != null) {
                if (!file.exists()) {
                    LogUtil.warn("upload compressedpath is not exists" + psversionUrl);
                    file = new File(url);
                }
            }
        }

        // 设置请求参数
        MultipartParams params = new MultipartParams();
        params.addText("client", "android");
        params.addText("screen", "1280");

        params.addFile("file", file);

        // 构造请求
        HttpRequestBuilder builder = new HttpRequestBuilder();
        // 120 * 1000 = 120000, the same value downloadFile uses.
        builder.setTimeout(120 * 1000);

        // The task goes to uploadUrl, not to url, and is keyed by md5(fileName) so
        // cancel(fileName) can find it.
        HttpTask httpTask = builder.build(HttpMethodHolder.Method.POST, uploadUrl, params, callback);
        String taskMD5 = md5(fileName);
        tasks.put(taskMD5, httpTask);
    }

    /**
     * 下载文件
     */
    public void downloadFile(String fileName,String url, String path, ResultCallback<File> callback) {

        // isStorageReady also creates the storage directory when it is missing.
        if (!isStorageReady()) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_SDCARD_UNAVAILABLE);
            }
            return;
        }

        // Empty only when url is empty. Otherwise the path ends in ".temp".
        String destFileName = this.buildTempPath(url, path, true);
        if (TextUtils.isEmpty(destFileName)) {
            LogUtil.debug("download create temp destFileName is empty");
            return;
        } else {
            boolean supportResume = false;

            File file = new File(destFileName);
            // A leftover .temp file from an earlier attempt turns on supportResume for the
            // builder.
            if (file.exists()) {
                supportResume = true;
            }

            HttpRequestBuilder builder = new HttpRequestBuilder();
            builder.setTimeout(120 * 1000);

            HttpTask<File> httpTask = builder.build(url, null,
                    destFileName, supportResume, callback);

            String taskMD5 = md5(fileName);
            tasks.put(taskMD5, httpTask);
        }
    }

    /**
     * 是否可以使用sdcard
     */
    private boolean isStorageReady() {
        // Returns false when external storage is not mounted, or when mkdirs fails to create
        // storageDir.
        boolean result = true;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            result = false;
        } else {
            // 去判断要创建的目录是否存在，不存在就创建
            String storageDir = Environment.getExternalStorageDirectory() + File.separator
                    + this.storageDir;
            File targetDir = new File(storageDir);
            if (!targetDir.exists()) {
                result = targetDir.mkdirs();
            }
        }
        return result;
    }


    /**
     * 根据相对路径获取绝对路径
     */
    public String getStoragePath(String path) {
        // Example: storageDir "app" and path "img" give <external root>/app/img, and an empty path
        // gives <external root>/app.
        String storageDir = Environment.getExternalStorageDirectory() + File.separator
                + this.storageDir;

        if (!TextUtils.isEmpty(path)) {
            storageDir += File.separator + path;
        }
        return storageDir;
    }

    /**
     * 根据url和相对路径，构建 检索目录
     */
    public String buildTempPath(String url, String relativePath, boolean needTemp) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String storageDir = getStoragePath(relativePath);

        // The substring keeps the leading slash: "…/pics/a.png" yields "/a.png". A url with no "/"
        // makes lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        String filename = url.substring(url.lastIndexOf("/"));
        storageDir = storageDir + File.separator + filename;
        if (needTemp) {
            storageDir = storageDir + ".temp";
        }
        return storageDir;
    }

    /**
     * 计算 key 的 MD5 十六进制字符串，出错时返回 null
     */
    private String md5(String key) {
        String cacheKey = null;
        try {
            // A null key throws NullPointerException at getBytes. "MD5" and "UTF-8" are both
            // required on Java platforms, so the null return is not expected in practice.
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            byte[] result = mDigest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(result.length * 2);
            for (byte b : result) {
                int val = b & 0xff;
                // Pads each byte to two hex digits: 0x0a becomes "0a" and -1 (0xff after masking)
                // becomes "ff", so the result always has 32 characters.
                if (val < 0x10)
                    sb.append("0");
                sb.append(Integer.toHexString(val));
            }

            cacheKey = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return cacheKey;
    }

    /**
     * Takes the raw url as its key and hashes it in doInBackground, keeping MessageDigest work off
     * the calling thread.
     */
    private class CancelTask extends AsyncTask {

        private String key;

        public CancelTask(String key) {
            this.key = key;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return cancelTask(params);
        }

        protected Boolean cancelTask(Object... params) {

            String taskMD5 = md5(key);

            HttpTask httpTask = tasks.get(taskMD5);
            if (httpTask != null) {
                httpTask.cancel(true);
            }
            // The key is removed even when no task was found, and cancelTask always returns true.
            tasks.remove(taskMD5);

            return true;
        }
    }
}
