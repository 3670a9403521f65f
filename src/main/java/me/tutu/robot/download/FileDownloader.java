/*
 * Downloads a URL to a file path on an OkHttp background thread and reports to a ResultCallback:
 * progress through onCode, the saved path through onMessage and errors through onError. A single
 * shared instance holds the client and a Handler. Completion and error callbacks are posted
 * through that Handler, while progress is called directly on the OkHttp thread. The Handler binds
 * to the Looper of the thread that first calls getInstance, so that first call must come from a
 * thread that has a Looper.
 */
package me.tutu.robot.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.tutu.robot.b.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {
    /**
     * Posts the completion and error callbacks to the Looper captured when the instance was built.
     */
    private Handler handler;
    private OkHttpClient client;

    /**
     * The holder's class is initialized once, on the first getInstance, so even concurrent first
     * calls get one instance.
     */
    private static class SingletonHolder {
        private static final FileDownloader instance = new FileDownloader();
    }

    private FileDownloader() {
        // 自动重连

        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .build();

        // Looper.myLooper() returns the calling thread's Looper, or null on a thread without one,
        // in which case the Handler cannot be built and the singleton is never created.
        handler = new Handler(Looper.myLooper());
    }

    public static FileDownloader getInstance() {
        return FileDownloader.SingletonHolder.instance;
    }

    /**
     * Request.Builder rejects a malformed url synchronously, on the caller's thread, before
     * anything is enqueued. path is opened with FileOutputStream, which creates or truncates the
     * file, and its parent directory must already exist.
     */
    public void download(String url, final String path, final ResultCallback callback) {
        Request request = new Request.Builder().url(url).build();

        // enqueue returns at once and runs the callback on OkHttp's dispatcher thread, so download
        // never blocks its caller.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Network failures such as timeouts reach onError on the Handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //返回一个响应体
                ResponseBody responseBody = response.body();
                // A response with no body is reported to onError, and no file is opened.
                if (responseBody == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new NullPointerException("ResponseBody is null"));
                        }
                    });
                    return;
                }
                // Each read fills at most these 2048 bytes, and sum grows by the count actually
                // read.
                byte[] buf = new byte[2048];
                //读取长度
                int len;
                InputStream is = null;
                //文件输出流
                FileOutputStream fos = null;
                try {
                    //返回一个输入流，将返回的结果写入
                    is = responseBody.byteStream();
                    //返回结果实体长度
                    long total = responseBody.contentLength();
                    //已下载长度
                    long sum = 0;
                    File file = new File(path);
                    //将结果写入到文件输出流
                    fos = new FileOutputStream(file);
                    // read returns -1 at the end of the stream, and each chunk is written before
                    // it is counted.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 1024 of 4096 bytes gives 0.25, reported as 25. An unknown
                        // length makes contentLength -1, so no progress is reported.
                        if (total > 0) {
                            float tempFloat = sum * 1.0F / total;
                            // The cast truncates, so 1023 of 4096 bytes gives 0.2497 and reports
                            // 24. A 4096-byte body read in two 2048-byte chunks reports 50 and
                            // then 100.
                            int progress = (int) (tempFloat * 100);
                            //子线程
                            callback.onCode(progress);
                        }
                    }
                    //刷新输出流
                    fos.flush();
                    // Only the path string is handed to onMessage, after the whole body has been
                    // written and flushed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMessage(path);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close. Close errors are only printed, never passed to the
                    // callback.
                    try {
                        //关闭输入流
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        //关闭输出流
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
