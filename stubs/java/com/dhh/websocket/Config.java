/*
 * Stand-in for RxWebSocket's com.dhh.websocket.Config (RxWebSocket is not served by the registry):
 * the settings that RxWebSocket.setConfig takes, made by its Builder.
 */
package com.dhh.websocket;

public class Config {

    final boolean showLog;

    private Config(Builder builder) {
        this.showLog = builder.showLog;
    }

    public static class Builder {
        private boolean showLog;

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
