/*
 * Renders the composite image. The source picture is widened to at least 800 px, and under it a
 * 260 px band holds a source logo, a title of at most three lines, optional coupon and price
 * entries, and a 240 px QR code at the bottom right. The result is written as JPEG at quality 80
 * to the path chosen by BaseSnapshotCreator. drawImage recycles each decoded bitmap as soon as it
 * is drawn, and the outer finally recycles the canvas bitmap.
 */
package me.tutu.robot.snapshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.StaticLayout;
import android.text.TextPaint;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.bean.TTaotoken;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.DownloadUtil;

/**
 * 快照以及二维码底图生成器
 */
public class SnapshotCreator extends BaseSnapshotCreator {

    /**
     * Delegates unchanged to BaseSnapshotCreator.
     */
    @Override
    public Observable<String> createSnapshotAsync(File file, TTaotoken product) {
        return super.createSnapshotAsync(file, product);
    }

    @Override
    protected void renderSnapshot(String outFile) throws Exception {

        // Bounds are read first so the canvas size is known before the full decode, and the same
        // options object is reused for that decode.
        BitmapFactory.Options op = readBounds(file);
        int width = op.outWidth;
        int height = op.outHeight;
        int minWidth = 800;
        // Images narrower than 800 px are scaled up in proportion. For example, width 400 gives
        // scaleRate 2.0, so height 300 becomes 600. Wider images keep their size.
        float scaleRate = (float) width < (float) minWidth ? (float) minWidth / (1.0f * (float) width) : 1;
        int newWidth = Math.max(width, minWidth);
        int headerHeight = 260;
        int footerHeight = 10;
        int qrHeight = 240;

        // The band is added below the scaled image, so an 800x600 image gives an 800x860 canvas.
        int newHeight = (int) (height * scaleRate) + headerHeight;
        Bitmap targetImage = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        try {

            Canvas canvas = new Canvas(targetImage);

            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setDither(true);

            // 背景色
            canvas.drawColor(Color.WHITE);

            // 绘制原图
            Rect where = new Rect(0, 0, newWidth, newHeight - headerHeight);
            // Clears the bounds-only flag set by readBounds, otherwise the decode would return no
            // pixels. drawBitmap then stretches the image into where, which applies the upscale.
            op.inJustDecodeBounds = false;

            Bitmap originImage = decodeBitmap(file, op);
            drawImage(canvas, paint, originImage, where);

            // 扣留一个logo式样
            int startX = 2 + 4;
            int pic1Width = 48;
            int pic2Width = 48;

            int x = 0, y = 0;
            // y1 is the band top plus a 10 px gap. The 48 px square logo starts there, 6 px from
            // the left, and so does the title.
            int y1 = where.bottom + 10;
            int padding = 6;

            // 根据实际情况绘制logo以及标题
            Rect targetRect = new Rect(x + startX, y + y1, x + startX + pic1Width, y + y1 + pic2Width);

            // The product flag chooses which of two logo drawables is drawn.
            int sourceImageResId = product.getIsTmall()
                    ? R.drawable.ic_snapshot_tmall : R.drawable.ic_snapshot_taobao;

            Bitmap sourceImage = BitmapFactory.decodeResource(App.getInstance().getResources(), sourceImageResId);
            drawImage(canvas, paint, sourceImage, targetRect);

            // 绘制标题
            x = targetRect.right + padding;
            y = y1;

            // The title fills the space between the logo and the QR column. On an 800 px canvas x
            // is 60 (6 + 48 + 6), so titleWidth is 800 - 240 - 60 = 500.
            int titleWidth = newWidth - qrHeight - x;

            // 标题式样
            int titleHeight = qrHeight + 160;
            // titleRect is 160 px tall (400 - 240). It is never drawn; its bottom only sets where
            // the price row starts.
            Rect titleRect = new Rect(x, y, x + titleWidth, y + titleHeight - qrHeight);

            TextPaint titlePaint = new TextPaint();
            titlePaint.setAntiAlias(true);
            titlePaint.setTextSize(titleSize);
            titlePaint.setColor(Color.BLACK);

            StaticLayout layout = buildFittedLayout(titlePaint, titleWidth, product.getTitle(), 3);
            // Translate moves the layout origin to (x, y - 4), and the reverse translate restores
            // the canvas for the absolute coordinates used later.
            canvas.translate(x, y - 4);
            layout.draw(canvas);
            canvas.translate(-x, -y + 4);

            // 价格以及优惠券式样
            x = 2 + 4;
            // The price row starts at the left margin, 20 px below the title area.
            y = titleRect.bottom + 20;
            int priceWidth = 160;
            int priceNormalPadding = 6;

            String couponAmount = product.getCouponAmount();

            if (AppUtil.toDouble(couponAmount) > 0) {
                Rect couponLogoRect = new Rect(x, y, x + pic2Width, y + pic2Width);

                sourceImage = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.ic_snapshot_coupon);
                drawImage(canvas, paint, sourceImage, couponLogoRect);

                // 优惠券逻辑
                x = couponLogoRect.right + priceNormalPadding;

                // titlePaint is reused, so its size and colour are reset for each entry.
                titlePaint.setTextSize(priceSize);
                titlePaint.setColor(App.getInstance().getResources().getColor(R.color.orange));

                // The coupon text is limited to one line within 160 px. x then advances by that
                // fixed width, so the price entry lands at the same place however long the text
                // is.
                layout = buildFittedLayout(titlePaint, priceWidth, couponAmount + "元", 1);
                canvas.translate(x, y) ;
                layout.draw(canvas);
                canvas.translate(-x, -y);

                x += priceWidth + priceNormalPadding;
            }

            // 价格逻辑
            if (AppUtil.toDouble(product.getFinalPrice()) > 0) {
                Rect priceLogoRect = new Rect(x, y, x + pic2Width, y + pic2Width);
                sourceImage = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.ic_snapshot_price);
                drawImage(canvas, paint, sourceImage, priceLogoRect);

                x = priceLogoRect.right + priceNormalPadding;

                titlePaint.setTextSize(priceSize);
                titlePaint.setColor(App.getInstance().getResources().getColor(R.color.colorPrimary));

                // The price text gets 240 px rather than priceWidth.
                layout = buildFittedLayout(titlePaint, 240, product.getFinalPrice() + "元", 1);
                canvas.translate(x, y);
                layout.draw(canvas);
                canvas.translate(-x, -y);
            }

            // 生成绘制底部二维码
            Bitmap qrCode = AppUtil.createQrCode(product.getQrUrl(), qrHeight, qrHeight);

            // createQrCode returns null when encoding fails. Aborting here reaches subscribers
            // through onError, while the sync path reports its generic exception.
            if (qrCode == null) {
                throw new Exception("qrcode create failed");
            }

            // 添加二维码
            x = newWidth - qrHeight;
            // The QR code is flush right and 10 px above the bottom. With an 860 px canvas its top
            // is at 610, which is the band top plus 10.
            y = newHeight - footerHeight - qrHeight;
            Rect qrCodeTarget = new Rect(x, y, x + qrHeight, y + qrHeight);
            drawImage(canvas, paint, qrCode, qrCodeTarget);

            // 保存数据
            FileOutputStream fileOutputStream = null;
            // The stream is closed quietly whether compress succeeds or throws.
            try {
                fileOutputStream = new FileOutputStream(outFile);
                targetImage.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            } finally {
                DownloadUtil.closeQuietly(fileOutputStream);
            }
        } finally {
            // targetImage is released even when drawing or saving throws, leaving the file on disk
            // as the only output.
            if (targetImage != null) {
                targetImage.recycle();
            }
        }
    }
}
