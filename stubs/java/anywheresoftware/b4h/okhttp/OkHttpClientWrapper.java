// Stand-in for B4A's OkHttp library (anywheresoftware.b4h.okhttp.OkHttpClientWrapper), which can't be had.
// Only the request is stood in for; httputils2service sends it with java.net.HttpURLConnection.
package anywheresoftware.b4h.okhttp;

import java.util.LinkedHashMap;

public class OkHttpClientWrapper {
    /** A request: url, method, headers and timeout (ms). */
    public static class OkHttpRequest {
        private String url = "";
        private String method = "GET";
        private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        private int timeout = 30000;

        public void InitializeGet(String url) {
            this.url = url;
            this.method = "GET";
            headers.clear();
        }

        /** Connect and read timeout in milliseconds. */
        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public int getTimeout() {
            return timeout;
        }

        /** Sets a header, replacing an earlier value of the same name. */
        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public String getUrl() {
            return url;
        }

        public String getMethod() {
            return method;
        }

        /** The headers set, in order; a copy. */
        public LinkedHashMap<String, String> getHeaders() {
            return new LinkedHashMap<>(headers);
        }
    }
}
