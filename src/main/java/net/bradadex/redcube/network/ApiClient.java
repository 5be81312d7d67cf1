/*
 * Sends the app's requests with Retrofit over OkHttp and turns each reply into a model for a
 * CallBack. doGet and doPost build one call from an ApiBuilder and hand it to enqueue, which
 * parses the body and reports onSuccess or onFailure. postRequestFile chains two posts, a token
 * request and then the multipart upload. downloadRequest streams a file with OkHttp directly and
 * reports through a DownloadListener. One instance, made on first use, shares its client, parser
 * and main-thread handler across all requests.
 */
package net.bradadex.redcube.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.bradadex.redcube.app.MyApplication;
import net.bradadex.redcube.common.UrlRouter;
import net.bradadex.redcube.network.model.UploadTokenBean;
import net.bradadex.redcube.network.model.UploadTokenModel;
import net.bradadex.redcube.until.PreferenceUtils;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app's single HTTP client. Requests go to UrlRouter.getUrl(path) with the builder's Params as
 * the query; POST bodies are JSON. The stored token, read as each request is made (a logout clears
 * it without saveToken), travels in the "token" request header. Replies
 * are parsed with Gson into the builder's class, and every callback runs on the main thread.
 */
public class ApiClient {

    /**
     * Content type of doPost bodies, always sent as UTF-8 JSON text.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    /**
     * Made lazily by getInstance, which is synchronized so two threads cannot build two clients.
     */
    private static ApiClient instance;

    /**
     * Both calls take the full URL per request. Retrofit leaves the token header out when it is
     * null and rejects a null value in the query map, so Params must never be given null.
     */
    interface ApiService {

        @POST
        Call<ResponseBody> post(@Url String url, @Header("token") String token, @QueryMap Map<String, String> params, @Body RequestBody body);

        @GET
        Call<ResponseBody> get(@Url String url, @Header("token") String token, @QueryMap Map<String, String> params);
    }

    /**
     * Shared by the Retrofit callback executor and by downloadRequest, which posts each listener
     * call through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final OkHttpClient okHttpClient;
    private final ApiService apiService;

    private ApiClient() {
        okHttpClient = new OkHttpClient.Builder().build();
        // Retrofit only posts to the main thread on Dalvik, so the executor is set here.
        apiService = new Retrofit.Builder()
                .baseUrl(UrlRouter.getUrl("/"))
                .client(okHttpClient)
                .callbackExecutor(handler::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Called after a new token is stored. Nothing to do: every request reads the stored token as
     * it is made.
     */
    public static void saveToken() {
    }

    /**
     * The JsonObject is sent as its toString text, so an empty JsonObject sends {}.
     */
    public <T> void doPost(ApiBuilder<?> builder, JsonObject body, CallBack<T> callBack) {
        post(builder, RequestBody.create(body.toString(), JSON), callBack);
    }

    public <T> void doGet(ApiBuilder<?> builder, CallBack<T> callBack) {
        enqueue(apiService.get(UrlRouter.getUrl(builder.getUrl()), token(), builder.getParams()), builder.getaClass(), callBack);
    }

    /**
     * Uploads a file: fetches an upload token from /upload/token, then posts the file as multipart
     * to upload_domain + "/upload" under a new key. onSuccess gets upload_domain + "/" + key.
     */
    public void postRequestFile(final File file, final CallBack<String> callBack) {
        ApiBuilder<UploadTokenModel> builder = new ApiBuilder<>("/upload/token").setaClass(UploadTokenModel.class);
        doPost(builder, new JsonObject(), new CallBack<UploadTokenModel>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, UploadTokenModel model) {
                // A reply the server marks as not ok, or one without data, fails with its msg as
                // the exception message, and the upload is not tried.
                if (!model.isOk() || model.getData() == null) {
                    callBack.onFailure(call, new IOException(model.getMsg()));
                    return;
                }
                final UploadTokenBean bean = model.getData();
                String name = file.getName();
                // The key keeps the file's extension: photo.jpg gives upload_path plus 32 hex
                // digits plus .jpg, and a name with no dot gets no extension.
                int dot = name.lastIndexOf('.');
                String key = bean.getUpload_path() + UUID.randomUUID().toString().replace("-", "")
                        + (dot >= 0 ? name.substring(dot) : "");
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("token", bean.getUpload_token())
                        .addFormDataPart("key", key)
                        .addFormDataPart("file", name, RequestBody.create(file, OCTET_STREAM))
                        .build();
                // The upload goes through post, so it carries the stored token header like any app
                // request and its reply is parsed as a JsonObject.
                ApiBuilder<JsonObject> upload = new ApiBuilder<>(bean.getUpload_domain() + "/upload").setaClass(JsonObject.class);
                post(upload, body, new CallBack<JsonObject>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, JsonObject response) {
                        String url;
                        try {
                            // A reply without a key, or with a key that is not a string, throws
                            // here and is reported as a failure instead of producing a broken URL.
                            url = bean.getUpload_domain() + "/" + response.get("key").getAsString();
                        } catch (RuntimeException e) {
                            callBack.onFailure(call, e);
                            return;
                        }
                        callBack.onSuccess(call, url);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callBack.onFailure(call, t);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFailure(call, t);
            }
        });
    }

    /**
     * Downloads the builder's absolute URL into the app's external files dir (the cache dir if
     * there is none), under the URL's last path segment.
     */
    public void downloadRequest(ApiBuilder<?> builder, final DownloadListener listener) {
        // onStart is posted before the URL is checked, so a bad URL still gives onStart and then
        // onFailure.
        handler.post(listener::onStart);
        // parse returns null for anything that is not a valid http or https URL.
        HttpUrl url = HttpUrl.parse(UrlRouter.getUrl(builder.getUrl()));
        if (url == null) {
            handler.post(listener::onFailure);
            return;
        }
        // OkHttp runs these callbacks on its own thread, so the file is written there and each
        // listener call is posted.
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                handler.post(listener::onFailure);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                File file = null;
                // The body is closed when this block ends, on success or on failure.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = MyApplication.getContext().getExternalFilesDir(null);
                    if (dir == null) {
                        dir = MyApplication.getContext().getCacheDir();
                    }
                    // For a path /a/app.apk the file is app.apk, and an existing file of that name
                    // is overwritten.
                    List<String> segments = call.request().url().pathSegments();
                    file = new File(dir, segments.get(segments.size() - 1));
                    // contentLength is -1 when the size is unknown; progress is then never
                    // reported, only onFinish.
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Percent done, posted only when it changes: 4096 of 8192 bytes
                                // gives 50, so updates follow percent steps rather than buffer
                                // reads.
                                final int progress = (int) (done * 100 / total);
                                if (progress != last) {
                                    last = progress;
                                    handler.post(() -> listener.onProgress(progress));
                                }
                            }
                        }
                    }
                    final String localPath = file.getAbsolutePath();
                    handler.post(() -> listener.onFinish(localPath));
                } catch (Exception e) {
                    // A partly written file is removed so a failed download leaves nothing behind.
                    if (file != null) {
                        file.delete();
                    }
                    handler.post(listener::onFailure);
                }
            }
        });
    }

    /**
     * Shared by doPost and the upload step; the body is sent as given.
     */
    private <T> void post(ApiBuilder<?> builder, RequestBody body, CallBack<T> callBack) {
        enqueue(apiService.post(UrlRouter.getUrl(builder.getUrl()), token(), builder.getParams(), body), builder.getaClass(), callBack);
    }

    /**
     * The stored token for a request being made now, or null (no header) when there is none.
     */
    private static String token() {
        // An empty stored value is turned into null so no empty token header is sent.
        String t = PreferenceUtils.getPrefString(MyApplication.getContext(), Const.kTOKEN, "");
        return t == null || t.isEmpty() ? null : t;
    }

    /**
     * T is never checked against aClass, so a CallBack typed differently from the builder's class
     * fails with ClassCastException in its own onSuccess, outside this try.
     */
    private <T> void enqueue(Call<ResponseBody> request, final Class<?> aClass, final CallBack<T> callBack) {
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                T model;
                try {
                    // Any parse error, including a bad HTTP status, goes to onFailure, so
                    // onSuccess only sees a parsed model or the body text.
                    model = parse(response, aClass);
                } catch (Exception e) {
                    callBack.onFailure(call, e);
                    return;
                }
                callBack.onSuccess(call, model);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFailure(call, t);
            }
        });
    }

    /**
     * String (or no class) gives the raw body; any other class, JsonObject included, is parsed by
     * Gson. An HTTP error status or an empty reply is an error.
     */
    @SuppressWarnings("unchecked")
    private <T> T parse(Response<ResponseBody> response, Class<?> aClass) throws IOException {
        // A non-2xx status becomes HttpException, which keeps the response code for the caller.
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        // string reads the whole body into memory and closes it.
        String body = response.body().string();
        if (aClass == null || aClass == String.class) {
            return (T) body;
        }
        // Gson returns null for an empty body, which the next check turns into an error, while
        // String replies may still be empty.
        Object model = gson.fromJson(body, aClass);
        if (model == null) {
            throw new JsonParseException("empty reply");
        }
        return (T) model;
    }
}
