/*
 * Stand-in for RxWebSocket's com.dhh.websocket.RxWebSocket (RxWebSocket is not served by the
 * registry), handing on to OkHttp's WebSocket. get(url) opens the connection when subscribed and
 * closes it when disposed; it emits the open socket and each text message. send(url, text) writes
 * to the open connection of that URL.
 */
package com.dhh.websocket;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class RxWebSocket {

    private static final String TAG = "RxWebSocket";
    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private static Config config = new Config.Builder().build();

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    public static Observable<WebSocketInfo> get(final String url) {
        return Observable.create(new ObservableOnSubscribe<WebSocketInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<WebSocketInfo> emitter) {
                final WebSocket socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        sockets.put(url, webSocket);
                        log("open " + url);
                        emitter.onNext(new WebSocketInfo(webSocket, null, true));
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        log("message " + text);
                        emitter.onNext(new WebSocketInfo(webSocket, text, false));
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        webSocket.close(code, reason);
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        sockets.remove(url, webSocket);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        sockets.remove(url, webSocket);
                        // In this stub a failure ends the stream with the error and nothing
                        // reconnects, unlike RxWebSocket itself, which reconnects after a failure
                        // and retries at its configured reconnect interval.
                        emitter.tryOnError(t);
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        sockets.remove(url, socket);
                        socket.close(1000, "disposed");
                    }
                });
            }
        });
    }

    /** Sends the text over the open connection to url; returns false when none is open. */
    public static boolean send(String url, String text) {
        WebSocket socket = sockets.get(url);
        if (socket == null) {
            Log.w(TAG, "no open connection to " + url);
            return false;
        }
        log("send " + text);
        return socket.send(text);
    }

    private static void log(String message) {
        if (config.showLog) {
            Log.d(TAG, message);
        }
    }
}
