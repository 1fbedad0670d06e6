/*
 * Runs file uploads on a pool of three threads and reports through an optional UploadListener.
 * submit gives each upload a fresh id from a static counter and queues a TransferTask. That task
 * calls onStart, then doUpload, then onFinish. doUpload posts through HttpClientHelper and copies
 * ori_url from a result "0" reply into the bean, and upload runs the same path on the calling
 * thread with no listener.
 */
package com.obnovia.lib.http;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obnovia.lib.config.AppConfig;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传队列
 *
 */
public class FileTransferUnused {

    private static final String TAG = "FaultCaseManager";

    /**
     * Computed once, when the class is initialised, from AppConfig's media server plus
     * "/upload.php".
     */
    private static String uploadUrl = AppConfig.getMediaServer() + "/upload.php";

    private static int taskCounter = 0;


    private ExecutorService executor = newUploadPool();

    private static ExecutorService newUploadPool() {
        // Core and maximum size are both 3 and the queue is unbounded, so extra uploads wait
        // rather than add threads. allowCoreThreadTimeOut lets idle threads exit after 60 seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
    /**
     * Futures are held through WeakReference, so this map does not keep completed futures
     * reachable.
     */
    private Map<Integer, WeakReference<Future<?>>> futures = new WeakHashMap<Integer, WeakReference<Future<?>>>();

    private Context context;

    public FileTransferUnused(Context context) {
        this.context = context;
    }

    /**
     * get unique task id
     */
    public static synchronized int nextTaskId() {
        // Synchronized and static, so ids are unique across instances and start at 1.
        return ++taskCounter;
    }

    public int submit(String filePath, HttpClientHelper.UploadListener callback) {
        FileTransferBean transferBean = new FileTransferBean(filePath, callback);
        if (transferBean.taskId > 0 && futures.containsKey(transferBean.taskId)) {
            return -1;
        }
        transferBean.taskId = nextTaskId();
        // The id is what callers get back, and the Future stays only in the weak map.
        Future<?> future = executor.submit(new TransferTask(transferBean));
        futures.put(transferBean.taskId, new WeakReference<Future<?>>(future));
        return transferBean.taskId;
    }

    /**
     * Synchronously send the upload file
     * @param filePath local file path
     * @return the upload response
     */
    public HttpResponse2 upload(String filePath) {
        FileTransferBean fileTransferBean = new FileTransferBean(filePath, null);
        return doUpload(fileTransferBean);
    }

    /**
     * Send to upload, and get the result
     * @param bean FileTransferBean
     * @return the upload response
     */
    protected HttpResponse2 doUpload(FileTransferBean bean) {
        HttpClientHelper httpClientHelper = new HttpClientHelper(this.context);
        HttpResponse2 response = httpClientHelper.uploadFile(uploadUrl, "file", bean.filePath, bean.callback);
        // Fields are read only from non-error responses. A JSON failure turns the response into
        // parse_error, and missing fields leave resultUrl as "".
        if (!response.isError()) {
            try {
                JSONObject responseJson = response.getJson();
                if (!responseJson.isNull("result") && responseJson.getString("result").equals("0")) {
                    if (!responseJson.isNull("datas")) {
                        JSONObject datas = responseJson.getJSONObject("datas");
                        if (!datas.isNull("ori_url")) {
                            bean.resultUrl = datas.getString("ori_url");
                        }
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
                response.setError(HttpResponse2.ErrorCode.parse_error, "解析json错误");
            }
        }
        return response;
    }

    class FileTransferBean implements Parcelable {
        public int taskId = -1;
        public String filePath = "";
        public HttpClientHelper.UploadListener callback = null;
        public String resultUrl = "";

        public FileTransferBean(String path, HttpClientHelper.UploadListener callback) {
            this.callback = callback;
            this.filePath = path;
        }

        public int getTaskId() {
            return this.taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getFilePath() {
            return this.filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public HttpClientHelper.UploadListener getCallback() {
            return this.callback;
        }

        public void setCallback(HttpClientHelper.UploadListener callback) {
            this.callback = callback;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Only taskId and filePath are written, so callback and resultUrl do not survive
            // parcelling.
            parcel.writeInt(this.taskId);
            parcel.writeString(this.filePath);
        }

    }

    private class TransferTask implements Runnable {

        private FileTransferBean bean;

        public TransferTask(FileTransferBean bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            // The listener is optional. onFinish receives resultUrl, which may be "", together
            // with the response, which may carry an error.
            if (bean.callback != null) {
                bean.callback.onStart(bean.filePath);
            }
            HttpResponse2 response = doUpload(bean);
            if (bean.callback != null) {
                bean.callback.onFinish(bean.filePath, bean.resultUrl, response);
            }
        }
    }
}
