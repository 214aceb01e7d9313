/*
 * Retrofit service declaring one GET call to the getGirls endpoint, returning untyped JSON.
 */
package com.telrevio.mirchigirls.Retro;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GirlsApi {

    @GET("getGirls")
    Call<Object> fetchGirls();
}
