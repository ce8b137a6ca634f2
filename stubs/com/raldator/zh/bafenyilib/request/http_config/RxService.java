// Stand-in for the maker's app SDK (package com.raldator.zh.bafenyilib), not the real one; written from the app's calls.
package com.raldator.zh.bafenyilib.request.http_config;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services. The base URL is the System property {@code bfy.server.url} when set,
 * else the local {@link PayServerStub}, started on first use.
 */
public final class RxService {

    public static final String SERVER_URL_PROPERTY = "bfy.server.url";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private RxService() {
    }

    public static <T> T createApi(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(CLIENT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    static String baseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return PayServerStub.start();
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
