package net.bradadex.redcube.network;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Result of one ApiClient request, delivered on the main thread. T is the class set with
 * ApiBuilder.setaClass: a model parsed from the reply, the raw body for String, or the parsed tree
 * for JsonObject.
 */
public interface CallBack<T> {

    void onSuccess(Call<ResponseBody> call, T response);

    /**
     * Called for an IO error, an HTTP error status or a reply that cannot be parsed into T.
     */
    void onFailure(Call<ResponseBody> call, Throwable t);
}
