package com.torrotra.android.login.sso;

import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;
import com.torrotra.modules.policy.Policy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import rx.Subscriber;
import rx.Observable;

/**
 * Observable.OnSubscribe that opens a connection to {@link UrlConnectionLogger#url}, logs it and completes.
 */
public final class UrlConnectionLogger implements Observable.OnSubscribe {

    public final String url;

    public UrlConnectionLogger(String url) {
        this.url = url;
    }

    @Override
    public final void call(Object subscriber) {
        // Raw-typed OnSubscribe, so the argument arrives as Object and is cast to a Subscriber.
        Subscriber rxSubscriber = (Subscriber) subscriber;
        // Declared outside try so finally can disconnect it; it stays null if parsing or opening
        // throws, and the instanceof check then skips disconnect.
        URLConnection urlConnection = null;
        try {
            NetworkLogKt.network(Log.INSTANCE).i("logConnection: --------------------------------------------");
            NetworkLogKt.network(Log.INSTANCE).i("logConnection: Begin Logging for URL: %s", ObfuscationKt.obfuscate(url));
            NetworkLogKt.network(Log.INSTANCE).i("logConnection: --------------------------------------------");
            urlConnection = new URL(url).openConnection();
            // connect makes the actual network request; its failures arrive as IOException below.
            urlConnection.connect();
            if (urlConnection instanceof HttpsURLConnection) {
                BaseSsoLoginWebViewClient.logHttpsConnection((HttpsURLConnection) urlConnection);
            } else if (urlConnection instanceof HttpURLConnection) {
                HttpURLConnection httpUrlConnection = (HttpURLConnection) urlConnection;
                if (Policy.INSTANCE.getNetworkDebugging()) {
                    Log.i("logHttpConnection : %s", httpUrlConnection.toString());
                }
            }
        } catch (MalformedURLException e) {
            // Only MalformedURLException and IOException are caught and logged; any other
            // exception leaves call before onCompleted.
            NetworkLogKt.network(Log.INSTANCE).i(e, "Malformed URL: %s", ObfuscationKt.obfuscate(url));
        } catch (IOException e) {
            NetworkLogKt.network(Log.INSTANCE).i(e, "IO exception with URL: %s", ObfuscationKt.obfuscate(url));
        } finally {
            // HttpsURLConnection extends HttpURLConnection, so both kinds are disconnected; other
            // URLConnection types are left as they are.
            if (urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) urlConnection).disconnect();
            }
        }
        NetworkLogKt.network(Log.INSTANCE).i("logConnection: --------------------------------------------");
        NetworkLogKt.network(Log.INSTANCE).i("logConnection: Finish Logging for URL: %s", ObfuscationKt.obfuscate(url));
        NetworkLogKt.network(Log.INSTANCE).i("logConnection: --------------------------------------------");
        // Reached after success and after caught failures alike; onNext and onError are never
        // called here, so subscribers see an empty stream.
        rxSubscriber.onCompleted();
    }
}
