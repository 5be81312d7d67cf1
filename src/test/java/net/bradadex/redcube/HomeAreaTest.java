package net.bradadex.redcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bradadex.redcube.network.Const;
import net.bradadex.redcube.until.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


/** What the tests of the home, article, plan and expert jobs share. */
public abstract class HomeAreaTest extends AppTest {

    /** The token of the logged-in user. */
    protected static String token() {
        return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), Const.kTOKEN, "");
    }

    /** A bare screen in the app's theme holding only this page, apart from the pages MainActivity holds. */
    protected static ActivityController<AppCompatActivity> host(Fragment page) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        return host;
    }

    /** The activity started last, which must be of the type. */
    protected static Intent started(Class<?> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The gallery: the first picture a screen saves into MediaStore (row 1) lands in the returned stream. */
    protected static ByteArrayOutputStream galleryFile() {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), file);
        return file;
    }

    /** A call to the server as another client (or the app's web view) would make it. */
    protected JsonObject post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(server.url(path))
                .post(RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected String get(String path) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url(path)).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
