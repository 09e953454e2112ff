/*
 * Stand-in for CacheWebView's WebViewCacheInterceptorInst (ren.yale.android.cachewebviewlib), which no
 * registry serves; only the members the app calls. Static GET resources (scripts, styles, images, fonts,
 * sounds) are fetched by OkHttp through its HTTP disk cache under java.io.tmpdir/webview_cache; for any
 * other request, or when the fetch fails, it returns null and the WebView loads the resource itself.
 */
package ren.yale.android.cachewebviewlib;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebViewCacheInterceptorInst {

    private static final Set<String> STATIC_EXTENSIONS = new HashSet<>(Arrays.asList(
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico", "svg",
            "woff", "woff2", "ttf", "otf", "eot", "mp3", "ogg", "wav", "m4a"));
    private static final long CACHE_SIZE = 200L * 1024 * 1024;

    private static WebViewCacheInterceptorInst instance;

    private final OkHttpClient client;

    private WebViewCacheInterceptorInst() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "webview_cache");
        client = new OkHttpClient.Builder().cache(new Cache(dir, CACHE_SIZE)).build();
    }

    /**
     * This stub builds its cache itself on the first call, with a fixed folder under
     * java.io.tmpdir and no Context, while the CacheWebView library is set up through init with a
     * builder before its interceptor is used.
     */
    public static synchronized WebViewCacheInterceptorInst getInstance() {
        if (instance == null) {
            instance = new WebViewCacheInterceptorInst();
        }
        return instance;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptRequest(url, null);
    }

    private WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        String extension = httpUrl == null ? "" : extension(httpUrl);
        if (!STATIC_EXTENSIONS.contains(extension)) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        try {
            Response response = client.newCall(builder.build()).execute();
            // only a whole 200 answer is handed on (a range's 206 or an error goes back to the WebView)
            if (response.code() != 200 || response.body() == null) {
                response.close();
                return null;
            }
            MediaType type = response.body().contentType();
            String mimeType = type != null ? type.type() + "/" + type.subtype()
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            String encoding = type != null && type.charset() != null ? type.charset().name() : null;
            Map<String, String> responseHeaders = new HashMap<>();
            for (String name : response.headers().names()) {
                responseHeaders.put(name, response.header(name));
            }
            String reason = response.message().isEmpty() ? "OK" : response.message();
            return new WebResourceResponse(mimeType, encoding, 200, reason, responseHeaders,
                    response.body().byteStream());
        } catch (IOException e) {
            return null;
        }
    }

    private static String extension(HttpUrl url) {
        List<String> segments = url.pathSegments();
        String last = segments.get(segments.size() - 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? "" : last.substring(dot + 1).toLowerCase();
    }
}
