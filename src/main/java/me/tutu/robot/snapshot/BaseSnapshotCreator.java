/*
 * Holds the shared flow for building a composite image from a source picture and a TTaotoken. Both
 * entry points store their inputs in fields and derive an output path beside the input. They
 * delete any existing file at that path and pass the path to the subclass's renderSnapshot. The
 * helpers decode bitmaps, read image bounds without loading pixels, draw a bitmap and then recycle
 * it, and cut text down to a line limit. The async path reads the fields only when subscribed, so
 * they hold whatever the latest call on this instance stored.
 */
package me.tutu.robot.snapshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;

import me.tutu.robot.bean.TTaotoken;
import me.tutu.robot.util.DownloadUtil;

/**
 * 快照以及二维码底图生成器
 */
public abstract class BaseSnapshotCreator implements QrSnapshotApi {

    /**
     * These fields are the inputs for renderSnapshot, and each create call sets them before any
     * rendering happens.
     */
    protected File file;
    protected TTaotoken  product;

    // 标题字体大小
    protected float titleSize = 40;
    // 价格字体大小
    protected float priceSize = 42;

    @Override
    public Observable<String> createSnapshotAsync(File file, TTaotoken product) {

        // rx
        this.file = file;
        this.product = product;

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // This runs on whatever scheduler the subscriber chooses. It reads the stored
                // field rather than the parameter.
                String outputFile = getOutputPath(BaseSnapshotCreator.this.file.getAbsolutePath());
                File output = new File(outputFile);
                if (output.exists()) {
                    output.delete();
                }

                // A render failure goes to onError, and the create emitter then ignores the
                // onComplete that follows, since it is already terminated.
                try {
                    renderSnapshot(outputFile);
                    e.onNext(outputFile);
                } catch (Exception ex) {
                    e.onError(ex);
                }

                e.onComplete();
            }
        });
    }

    @Override
    public String createSnapshot(File file, TTaotoken product) throws Exception {

        // 同步方法

        this.file = file;
        this.product = product;

        String outputFile = getOutputPath(this.file.getAbsolutePath());
        File output = new File(outputFile);
        if (output.exists()) {
            output.delete();
        }

        // Any exception from renderSnapshot is discarded here, and the caller receives only the
        // generic exception thrown below.
        try {
            renderSnapshot(outputFile);
            return outputFile;
        } catch (Exception ex) {

        }

        throw new Exception("二维码创建失败");
    }

    /**
     * Inserts "_qr" before the last dot, so /a/b/pic.jpg becomes /a/b/pic_qr.jpg. The path needs a
     * dot: with none, lastIndexOf returns -1 and substring throws.
     */
    protected String getOutputPath(String inputFile) {
        int pos = inputFile.lastIndexOf(".");
        return inputFile.substring(0, pos) + "_qr" + inputFile.substring(pos);
    }

    protected abstract void renderSnapshot(String outputFile) throws Exception;

    /**
     * Takes ownership of image: it is recycled after drawing even if drawing throws, so callers
     * must not reuse it. The whole bitmap (null source rect) is scaled to fill where.
     */
    protected void drawImage(Canvas canvas, Paint paint, Bitmap image, Rect where) {

        try {
            image.setDensity(0);
            canvas.drawBitmap(image, null, where, paint);
        } finally {
            image.recycle();
        }
    }

    /**
     * A null op gets fresh options that decode full pixels. Callers may instead pass the options
     * from readBounds once inJustDecodeBounds is cleared. BitmapFactory returns null if the file
     * can't be decoded.
     */
    protected Bitmap decodeBitmap(File input, BitmapFactory.Options op) throws Exception {
        if (op == null) {
            op = new BitmapFactory.Options();
            op.inJustDecodeBounds = false;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(input);
            return BitmapFactory.decodeStream(fileInputStream, null, op);
        } finally {
            DownloadUtil.closeQuietly(fileInputStream);
        }
    }

    /**
     * With inJustDecodeBounds set, decodeStream reads only the header and fills outWidth and
     * outHeight without allocating pixels.
     */
    protected BitmapFactory.Options readBounds(File input) throws Exception {
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(input);

            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fileInputStream, null, op);
            return op;
        } finally {
            DownloadUtil.closeQuietly(fileInputStream);
        }
    }

    /**
     * Rebuilds the layout with one more trailing character dropped on each pass until it fits in
     * maxLine lines. The text is cut, not ellipsized. An empty string lays out as one line, so
     * maxLine must be at least 1 for the loop to end.
     */
    protected StaticLayout buildFittedLayout(TextPaint textPaint, int width, String text, int maxLine) {

        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int removeCount = 0;

        while (layout.getLineCount() > maxLine) {
            layout = new StaticLayout(text.substring(0, text.length() - (++removeCount)), textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }

        return layout;
    }

}
