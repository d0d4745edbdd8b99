package host;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import com.torrotra.android.network.http.Response;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Interfaces a unit test hands to the app's code, each call answered by its method's name. */
public final class Answering {
    private Answering() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T answering(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> answers.get(method.getName()));
    }

    /** A server's 302 that sends the URL to itself. */
    public static Response redirectToItself(Uri url) {
        return answering(Response.class, Map.of("getStatusCode", 302, "getMessage", "Found",
                "getRequestUrl", url, "getHeaders", Map.of("Location", List.of(url.toString()))));
    }

    /** A page's GET of a sub-resource, as the WebView hands it to its client. */
    public static WebResourceRequest subResourceLoad(Uri url) {
        return answering(WebResourceRequest.class, Map.of("getUrl", url, "getMethod", "GET",
                "isForMainFrame", false, "isRedirect", false, "getRequestHeaders", Collections.emptyMap()));
    }
}
