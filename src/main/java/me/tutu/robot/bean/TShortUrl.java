package me.tutu.robot.bean;

/**
 * A short link made for a long one.
 */
public class TShortUrl {
    private Status status;
    private ShortUrl data;

    public Status getStatus() {
        return status;
    }

    public ShortUrl getData() {
        return data;
    }

    public static class ShortUrl {
        private String url;
        private String shortUrl;

        /** The long link that was shortened. */
        public String getUrl() {
            return url;
        }

        public String getShortUrl() {
            return shortUrl;
        }
    }
}
