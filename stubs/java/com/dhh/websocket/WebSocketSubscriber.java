/*
 * Stand-in for the subscriber of RxWebSocket (com.dhh.websocket, not served by the registry), in
 * the form the app extends it: each text frame is a JSON object decoded with Gson into a Map and
 * given to onMessage, or to onServerError when its "code" is not 0.
 */
package com.dhh.websocket;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;

public abstract class WebSocketSubscriber implements Observer<WebSocketInfo> {

    private static final Gson gson = new Gson();
    private Disposable disposable;
    private String url;

    public void onOpen(WebSocket webSocket) {
    }

    protected abstract void onMessage(Map<String, Object> message);

    protected void onReconnect() {
    }

    protected void onClose() {
    }

    public void onError(Throwable e) {
    }

    public void onServerError(int status, String message, String url) {
    }

    public final void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public final void onNext(WebSocketInfo info) {
        url = info.webSocket.request().url().toString();
        if (info.open) {
            onOpen(info.webSocket);
            return;
        }
        Map<String, Object> message;
        try {
            message = gson.fromJson(info.text, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            onError(e);
            return;
        }
        if (message == null) {
            return;
        }
        Object code = message.get("code");
        if (code instanceof Number && ((Number) code).intValue() != 0) {
            onServerError(((Number) code).intValue(), String.valueOf(message.get("message")), url);
        } else {
            onMessage(message);
        }
    }

    @Override
    public final void onComplete() {
        onClose();
    }
}
