/*
 * Retrofit interface with two form-encoded POST calls resolved against the client's base URL: a
 * paged restaurant list filtered by the user's position and a search key, and the ads for a
 * position. Each returns a Call that the caller must enqueue or execute.
 */
package com.app.jamtown.Api;

import com.app.jamtown.model.AdsResponse;
import com.app.jamtown.model.RestaurantResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("listRestaurant")
    Call<RestaurantResponse> restaurantlist(@Field("user_lattitude") String latitude,
                                            @Field("user_longitude") String longitude,
                                            @Field("search_key") String searchkey,
                                            @Field("page") int pagecount);


    @FormUrlEncoded
    @POST("ads")
    Call<AdsResponse> adpopups(@Field("user_lattitude") String latitude,
                                            @Field("user_longitude") String longitude);
}
