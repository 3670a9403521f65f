/*
 * Stand-in for RxWebSocket's com.dhh.websocket.WebSocketInfo (RxWebSocket is not served by the
 * registry): one event of a connection, the open socket or a received text message.
 */
package com.dhh.websocket;

import okhttp3.WebSocket;

public class WebSocketInfo {

    final WebSocket webSocket;
    final String text;
    final boolean open;

    WebSocketInfo(WebSocket webSocket, String text, boolean open) {
        this.webSocket = webSocket;
        this.text = text;
        this.open = open;
    }
}
