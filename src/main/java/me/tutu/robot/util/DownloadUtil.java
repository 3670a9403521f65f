/*
 * Streams an OkHttp response body into a file in 4096-byte chunks. A helper closes streams and
 * swallows any error from closing.
 */
package me.tutu.robot.util;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownloadUtil {
    private static final String TAG = DownloadUtil.class.getSimpleName();

    private DownloadUtil()
    {
    }

    /**
     * Null is ignored and any Throwable from close is discarded, so the helper can be called from
     * finally blocks.
     */
    public static void closeQuietly(Closeable closeable){
        if(closeable != null){
            try {
                closeable.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Returns true only after the whole stream has been copied and flushed. Any exception is
     * logged and gives false, and whatever was already written stays in the destination file. Both
     * streams are closed in every case.
     */
    public static boolean writeBodyToFile(ResponseBody responseBody,String destinationFilePath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean result = false;
        try {
            final byte[] fileReader = new byte[4096];

            inputStream = responseBody.byteStream();
            outputStream = new FileOutputStream(new File(destinationFilePath));

            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);
            }

            outputStream.flush();

            result = true;
        } catch (Exception e) {
            Log.e("WRD4", e.getMessage(), e);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return result;
    }

}
