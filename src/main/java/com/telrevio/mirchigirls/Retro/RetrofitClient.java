/*
 * Builds a Retrofit instance with a Gson converter, stores it in the static field and returns it;
 * each call replaces the stored instance.
 */
package com.telrevio.mirchigirls.Retro;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static Retrofit retrofit;

    public static Retrofit buildRetrofit(){
         // The base URL comes from the api.url system property, with the built-in address as the
         // fallback; Retrofit requires it to end with a slash.
         retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "http://app-server.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
         return retrofit;
    }
}
