/*
 * Receives item ids over a Messenger, queues them, and runs a coupon lookup for each on a
 * background worker thread, broadcasting the first coupon found. The handler only enqueues ids.
 * The worker started by onStartCommand takes ids from the queue and calls searchCoupons, which
 * chains four site lookups so that each runs only when the ones before it produced nothing. A
 * result is delivered on the main thread as a broadcast carrying an ExtraCouponData. onDestroy
 * clears the queue, interrupts the worker and disposes searches still in flight.
 */
package me.tutu.robot.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.tutu.robot.App;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiConfig;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.ExtraCouponData;
import me.tutu.robot.bean.TkeasySearchResult;
import me.tutu.robot.util.AppUtil;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Response;

public class FindExtraCouponService extends Service {

    /**
     * Shared between the handler, which adds ids, and the worker thread, which blocks on take. The
     * queue is unbounded, so offer never drops an id.
     */
    private final LinkedBlockingQueue<String> keywordQueue = new LinkedBlockingQueue<>();
    final Messenger messenger = new Messenger(new IncomingHandler());
    private static final String logTag = FindExtraCouponService.class.getSimpleName();
    private static final Gson gson;

    static {
        gson = new GsonBuilder().create();
    }

    /**
     * volatile so that the worker loop sees the false written by onDestroy on another thread.
     */
    private volatile boolean running = true;
    private ApiService apiService;
    /**
     * Holds the disposables of searches still running so that onDestroy can cancel them. Each
     * search removes its own entry when it ends.
     */
    private CompositeDisposable disposables;
    private Thread worker;

    /**
     * Created without a Looper argument, so it runs on the thread that constructed the service.
     * Only what value 1 is handled, and it expects an itemId string in the message's data bundle.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.peekData();
                    String itemId = data.getString("itemId");
                    keywordQueue.offer(itemId);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients send Messages to this Messenger, which routes them to IncomingHandler.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiService = ApiClient.getInstance().getDownloadService();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        keywordQueue.clear();
        if (worker != null) {
            worker.interrupt();
        }
        // Cancels searches still in flight so that their results are not broadcast after the
        // service is gone. The size check skips disposing an empty container.
        if (disposables != null && disposables.size() > 0) {
            disposables.dispose();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A worker that is already alive is reused, so repeated start commands never create a
        // second consumer of the queue.
        if (worker != null && worker.isAlive()) {
            return super.onStartCommand(intent, flags, startId);
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // take blocks until an id arrives. When onDestroy interrupts the thread, take
                // throws InterruptedException, which is logged below, and the loop then exits
                // because running is false.
                while (running) {
                    try {
                        final String keyword = keywordQueue.take();
                        // searchCoupons only sets up the search and returns, because the chain
                        // subscribes on the io scheduler. The worker can therefore take the next
                        // id while earlier searches are still running.
                        searchCoupons(keyword);
                    } catch (Exception ex) {
                        Log.e(logTag, ex.getMessage(), ex);
                    }
                }
            }
        });
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        worker = t;

        return super.onStartCommand(intent, flags, startId);
    }

    private void searchCoupons(final String keyword) {
        // A one-element array lets the anonymous callbacks below share the subscription's
        // Disposable, since captured locals must be effectively final. concat subscribes to the
        // four site lookups one after another, and firstElement takes the first item and disposes
        // the rest. A site is therefore queried only when every earlier one completed empty, and
        // each lookup emits at most one item.
        final Disposable[] searchDisposable = new Disposable[1];
        // 开始搜索
        Observable.concat(
                // tkeasy搜索
                Observable.create(new ObservableOnSubscribe<ExtraCouponData>() {
                    @Override
                    public void subscribe(ObservableEmitter<ExtraCouponData> emitter) throws Exception {
                        String autoUrl = ApiConfig.baseUrl + "coupon/tkeasy/Interface/search?keyword=" + keyword + "&groupid=0";
                        try {
                            // execute is a blocking call, and it runs on the io scheduler thread
                            // chosen by subscribeOn below.
                            Response<ResponseBody> response = apiService.downloadFromUrl(autoUrl).execute();
                            if (response.isSuccessful() && response.body() != null) {
                                String jsonBody = response.body().string();
                                TkeasySearchResult tkeasySearchResult = gson.fromJson(jsonBody, TkeasySearchResult.class);
                                // A null result or list emits nothing, so concat moves on to the
                                // next site.
                                if (tkeasySearchResult != null && tkeasySearchResult.getList() != null) {
                                    for (TkeasySearchResult.TkeasySearchResultData item : tkeasySearchResult.getList()) {
                                        String statetext = AppUtil.trimToEmpty(item.getStatetext());
                                        // 过滤掉失效的优惠券
                                        if (statetext.contains("失效") || statetext.contains("无效")) {
                                            continue;
                                        }
                                        // The object comes from the Parcelable creator reading a
                                        // freshly obtained parcel, and the parcel is returned to
                                        // the pool right after. Every site below uses the same
                                        // pattern.
                                        Parcel p = Parcel.obtain();
                                        ExtraCouponData extraCouponData = ExtraCouponData.CREATOR.createFromParcel(p);
                                        p.recycle();
                                        // 设置宝贝id
                                        extraCouponData.setItemId(keyword);
                                        String msgContent = AppUtil.trimToEmpty(item.getMsgContent());
                                        extraCouponData.setContent(item.getMsgContent());
                                        // Each line of the message is searched for up to two
                                        // amounts written as a number followed by 元. When both are
                                        // positive and differ, their difference becomes the coupon
                                        // money and the line becomes the title. For example,
                                        // "原价100元 券后80元" gives 100 and 80, so the money is "20.0".
                                        // A later qualifying line overwrites an earlier one.
                                        Pattern p_price = Pattern.compile("\\d+(\\.\\d+)?元");
                                        String[] contentItems = msgContent.split("\r\n");
                                        for (String tipItem : contentItems) {
                                            Matcher m = p_price.matcher(tipItem);
                                            double[] prices = new double[]{0, 0};
                                            int k = 0;
                                            // find runs before the k check, so a third amount on
                                            // the line is matched but never stored.
                                            while (m.find() && k < 2) {
                                                prices[k] = AppUtil.toDouble(AppUtil.trimToEmpty(m.group())
                                                        .replace("元", "").trim());
                                                k++;
                                            }
                                            // A line with fewer than two amounts leaves a zero in
                                            // the array and is skipped.
                                            if (prices[0] > 0 && prices[1] > 0) {
                                                double discount = Math.abs(prices[0] - prices[1]);
                                                if (discount > 0) {
                                                    extraCouponData.setCouponMoney(discount + "");
                                                    extraCouponData.setTitle(tipItem.replace("\r\n", ""));
                                                }
                                            }
                                        }
                                        // 提取链接
                                        Matcher m = Patterns.WEB_URL.matcher(msgContent);
                                        // Takes the first web URL that contains activityId= after
                                        // its first character, stores it and parses the id out of
                                        // it. If no URL matches, the coupon is still emitted
                                        // without a link.
                                        while (m.find()) {
                                            String link = m.group();
                                            if (link.indexOf("activityId=") > 0) {
                                                extraCouponData.setCouponUrl(link);
                                                parseActivityId(link, extraCouponData);
                                                break;
                                            }
                                        }
                                        emitter.onNext(extraCouponData);
                                        // 只取第一条有效结果
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any failure, network or parse, is only logged. The emitter still
                            // completes, so the chain falls through to the next site instead of
                            // ending with an error.
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                        emitter.onComplete();
                    }
                }),
                // haodanku搜索
                Observable.create(new ObservableOnSubscribe<ExtraCouponData>() {
                    @Override
                    public void subscribe(ObservableEmitter<ExtraCouponData> emitter) throws Exception {
                        String searchUrl = ApiConfig.baseUrl + "coupon/haodanku/index/index/nav/3/keyword/" + keyword;
                        try {
                            // Jsoup fetches and parses the page synchronously. An empty selection
                            // emits nothing, letting concat move on to the next site.
                            Elements elements = Jsoup.connect(searchUrl).get().select("li.am-fl");
                            if (null != elements && elements.size() > 0) {
                                Parcel p = Parcel.obtain();
                                ExtraCouponData extraCouponData = ExtraCouponData.CREATOR.createFromParcel(p);
                                p.recycle();
                                // 设置宝贝id
                                extraCouponData.setItemId(keyword);
                                // 获取第一个匹配到的元素
                                Element substituteItem = elements.get(0);
                                // 找到包含“复制口令”的元素
                                Elements oCopyElements = substituteItem.select("span.public-copy");
                                if (oCopyElements != null && oCopyElements.size() > 0) {
                                    Element oCopyElement = oCopyElements.get(0);
                                    // 获取主要提示内容
                                    String tips = AppUtil.trimToEmpty(oCopyElement.attr("data-tips"));
                                    extraCouponData.setContent(tips);
                                    Matcher m = Patterns.WEB_URL.matcher(tips);
                                    while (m.find()) {
                                        // 获取关联链接
                                        String couponUrl = m.group();
                                        if (couponUrl.indexOf("activityId=") > 0) {
                                            extraCouponData.setCouponUrl(couponUrl);
                                            parseActivityId(couponUrl, extraCouponData);
                                            // The title is the text after the second break tag.
                                            // For tips "a<br/>b<br>c", splitting on <br/> gives
                                            // "b<br>c" at index 1, and splitting that on <br>
                                            // gives "c".
                                            String[] tipsArray = tips.split("<br/>");
                                            if (tipsArray.length > 1) {
                                                String[] tipsArray2 = tipsArray[1].split("<br>");
                                                if (tipsArray2.length > 1) {
                                                    extraCouponData.setTitle(tipsArray2[1]);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                // 找到包含金额的元素
                                Elements priceElements = substituteItem.select("span.fq-ticket-num");
                                if (priceElements != null && priceElements.size() > 0) {
                                    Element priceElement = priceElements.get(0);
                                    // 获取优惠券金额
                                    String couponMoney = AppUtil.trimToEmpty(priceElement.text());
                                    // The currency sign is stripped, so the text "￥5" is stored as
                                    // "5".
                                    extraCouponData.setCouponMoney(couponMoney.replace("￥", ""));
                                }
                                // Emitted even when the copy or price element is missing, so a
                                // partly filled result can still stop the chain.
                                emitter.onNext(extraCouponData);
                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                        emitter.onComplete();
                    }
                }),
                // 选单网搜索
                Observable.create(new ObservableOnSubscribe<ExtraCouponData>() {
                    @Override
                    public void subscribe(ObservableEmitter<ExtraCouponData> emitter) throws Exception {
                        String searchUrl = ApiConfig.baseUrl + "coupon/xuandan/index.html?key=" + keyword;
                        try {
                            // Same shape as the previous site, with different selectors: the first
                            // div.list_div1 entry, tips from the div.liLayer text, and money from
                            // the first span under div.cheepCoupon > p.
                            Elements elements = Jsoup.connect(searchUrl).get().select("div.list_div1");
                            if (null != elements && elements.size() > 0) {
                                Parcel p = Parcel.obtain();
                                ExtraCouponData extraCouponData = ExtraCouponData.CREATOR.createFromParcel(p);
                                p.recycle();
                                // 设置宝贝id
                                extraCouponData.setItemId(keyword);
                                Element substituteItem = elements.get(0);
                                Elements oCopyElements = substituteItem.select("div.liLayer");
                                if (oCopyElements != null && oCopyElements.size() > 0) {
                                    Element oCopyElement = oCopyElements.get(0);
                                    // 获取主要提示内容
                                    String tips = AppUtil.trimToEmpty(oCopyElement.text());
                                    extraCouponData.setContent(tips);
                                    Matcher m = Patterns.WEB_URL.matcher(tips);
                                    while (m.find()) {
                                        // 获取关联链接
                                        String couponUrl = m.group();
                                        if (couponUrl.indexOf("activityId=") > 0) {
                                            extraCouponData.setCouponUrl(couponUrl);
                                            parseActivityId(couponUrl, extraCouponData);
                                            // The title is the fourth newline-separated line of
                                            // the tips, with double quotes removed. With three
                                            // lines or fewer, no title is set.
                                            String[] tipsArray = tips.split("\n");
                                            if (tipsArray.length > 3) {
                                                extraCouponData.setTitle(tipsArray[3].replace("\"", "").trim());
                                            }
                                            break;
                                        }
                                    }
                                }

                                // 找到包含金额的元素
                                Elements priceElements = substituteItem.select("div.cheepCoupon > p > span");
                                if (priceElements != null && priceElements.size() > 0) {
                                    Element priceElement = priceElements.get(0);
                                    // 获取优惠券金额
                                    String couponMoney = AppUtil.trimToEmpty(priceElement.text());
                                    extraCouponData.setCouponMoney(couponMoney.replace("￥", ""));
                                }
                                emitter.onNext(extraCouponData);
                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                        emitter.onComplete();
                    }
                }),
                // qingtaoke搜索
                Observable.create(new ObservableOnSubscribe<ExtraCouponData>() {
                    @Override
                    public void subscribe(ObservableEmitter<ExtraCouponData> emitter) throws Exception {
                        String searchUrl = ApiConfig.baseUrl + "coupon/qingtaoke/qingsou?title=" + keyword + "&f=1";
                        try {
                            // Uses the first div.media-list-item entry. Tips come from its
                            // div.media-text-area text, and the money comes from
                            // span.coupon-price.
                            Elements elements = Jsoup.connect(searchUrl).get().select("div.media-list-item");
                            if (null != elements && elements.size() > 0) {
                                Parcel p = Parcel.obtain();
                                ExtraCouponData extraCouponData = ExtraCouponData.CREATOR.createFromParcel(p);
                                p.recycle();
                                // 设置宝贝id
                                extraCouponData.setItemId(keyword);
                                // 获取第一个匹配到的元素
                                Element substituteItem = elements.get(0);
                                Elements oCopyElements = substituteItem.select("div.media-text-area");
                                if (oCopyElements != null && oCopyElements.size() > 0) {
                                    Element oCopyElement = oCopyElements.get(0);
                                    // 获取主要提示内容
                                    String tips = AppUtil.trimToEmpty(oCopyElement.text());
                                    extraCouponData.setContent(tips);
                                    Matcher m = Patterns.WEB_URL.matcher(tips);
                                    while (m.find()) {
                                        // 获取关联链接
                                        String couponUrl = m.group();
                                        if (couponUrl.indexOf("activityId=") > 0) {
                                            extraCouponData.setCouponUrl(couponUrl);
                                            parseActivityId(couponUrl, extraCouponData);
                                            // Here the title is the third line, so at least three
                                            // lines are needed.
                                            String[] tipsArray = tips.split("\n");
                                            if (tipsArray.length > 2) {
                                                extraCouponData.setTitle(tipsArray[2].replace("\"", "").trim());
                                            }
                                            break;
                                        }
                                    }
                                }

                                // 找到包含金额的元素
                                Elements priceElements = substituteItem.select("span.coupon-price");
                                if (priceElements != null && priceElements.size() > 0) {
                                    Element priceElement = priceElements.get(0);
                                    // 获取优惠券金额
                                    String couponMoney = AppUtil.trimToEmpty(priceElement.text());
                                    // The amount is written with 元 after it, which is removed, so
                                    // "10元" is stored as "10".
                                    extraCouponData.setCouponMoney(couponMoney.replace("元", ""));
                                }
                                emitter.onNext(extraCouponData);
                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.getMessage(), ex);
                        }
                        emitter.onComplete();
                    }
                }))
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Recorded here so that doFinally can remove exactly this search from the
                        // shared container.
                        searchDisposable[0] = disposable;
                        if (disposables != null) {
                            disposables.add(disposable);
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on completion, error or disposal, so the container only holds
                        // searches still in progress. delete removes the entry without disposing
                        // it.
                        if (disposables != null && searchDisposable[0] != null) {
                            disposables.delete(searchDisposable[0]);
                        }
                    }
                })
                .subscribe(new Consumer<ExtraCouponData>() {
                    @Override
                    public void accept(ExtraCouponData couponData) throws Exception {
                        // Receivers get the coupon as a Parcelable extra under "coupon". Nothing
                        // is broadcast when no site yields a result, because firstElement then
                        // completes empty.
                        Intent intent = new Intent("me.tutu.robot.extra.coupon.result");
                        intent.putExtra("coupon", couponData);
                        App.getInstance().sendBroadcast(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(logTag, throwable != null ? throwable.getMessage() : "ERROR", throwable);
                    }
                });
    }

    /**
     * 解析带有activityId的活动链接
     *
     * @param url             活动链接
     * @param extraCouponData 优惠券
     */
    private void parseActivityId(String url, ExtraCouponData extraCouponData) {
        try {
            String[] urlArray = url.split("\\?");
            String params = "";
            // Only the text between the first and second ? is used. A URL without ? leaves params
            // empty and sets nothing.
            if (urlArray.length > 1) {
                params = urlArray[1];
            }
            if (!TextUtils.isEmpty(params)) {
                // When params begins with #, indexOf returns 0 and no # is replaced.
                if (params.indexOf("#") > 0) {
                    params = params.replace("#", "&");
                }
                String[] paramsArray = params.split("&");
                for (String item : paramsArray) {
                    int index = item.indexOf("=");
                    // Pairs with no =, an empty name or an empty value are skipped, for example
                    // "=1", "a=" and "flag".
                    if (index > 0 && index < item.length() - 1) {
                        String paramName = URLDecoder.decode(item.substring(0, index), "UTF-8");
                        if (paramName.equals("activityId")) {
                            String activityId = URLDecoder.decode(item.substring(index + 1), "UTF-8");
                            extraCouponData.setActivityId(activityId);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // UnsupportedEncodingException from URLDecoder is an IOException, and malformed %
            // escapes raise IllegalArgumentException. Both are only logged, and any id already set
            // stays in place.
            Log.e(logTag, e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }
}
