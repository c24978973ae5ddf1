/*
 * Builds and caches the shared ApiService. init wires an OkHttp client, with the in-memory cookie
 * jar and basic logging, into Retrofit with Gson and RxJava adapters, and getApiService runs init
 * on first use. handleError turns common network failures into toasts. Static fields hold the
 * single instance, so every call shares one cookie session.
 */
package com.dalnorix.common;

import android.content.Context;
import android.widget.Toast;

import com.dalnorix.R;
import com.dalnorix.component.core.AppLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Function: 封装Retrofit请求以及错误处理等策略、
 */
public class RetrofitClient {

    private static Retrofit retrofit = null;
    private static ApiService apiService = null;
    private static OkHttpClient client = null;

    private static final String logTag = RetrofitClient.class.getSimpleName();

    public static void init(Context context) {
        client = new OkHttpClient();
        final ExecutorService executorService = Executors.newCachedThreadPool();

        // Interceptor for logging, last interceptor added.
        // Request bodies carry the login password, so only the request line is logged.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // One client serves every request, so the cookie jar keeps the session across calls.
        // Connection failures are retried, and a connect attempt gives up after 15 seconds.
        client = new OkHttpClient.Builder()
                .cookieJar(new MemoryCookieJar())
                .addInterceptor(logging) // Last
                .retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .build();

        // The dalnorix.server system property can override the base URL. Retrofit requires it to
        // end in "/", and the interface's relative paths are resolved against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("dalnorix.server", "https://www.app-server.example/"))
                .callbackExecutor(executorService)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public static ApiService getApiService(Context context) {

        // Once init has set apiService, the recursive call returns it at once; an exception thrown
        // in init propagates instead.
        if (apiService != null) return apiService;
        else init(context);

        return getApiService(context);
    }

    public static void handleError(Throwable throwable, Context context) {
        // With a null context nothing is shown or logged.
        if (context != null) {
            // Matches on the exception's toString, so a message that names one of these types also
            // matches. For example, an UnknownHostException shows no_network, while other errors
            // are only logged.
            if (throwable.toString().contains("GaiException") ||
                    throwable.toString().contains("SocketTimeoutException") ||
                    throwable.toString().contains("UnknownHostException")) {
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
            } else if (throwable.toString().contains("ConnectException")) {
                Toast.makeText(context, "连接服务器失败，请稍后再试！", Toast.LENGTH_LONG)
                        .show();
            }
            AppLog.logWarn(throwable.toString());
        }
    }
}
