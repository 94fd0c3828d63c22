package com.example.christhu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.christhu.model.Api.Get.BloodRequests;
import com.example.christhu.model.Api.Login.LoginRequest;
import com.example.christhu.model.Api.Login.UserProfile;
import com.example.christhu.model.Api.Register.RegisterInterface;
import com.example.christhu.model.Api.User_Details.UserDetailsInterface;
import com.example.christhu.model.Api.post.PostInterface;
import com.example.christhu.utils.SessionMaintainence;
import com.example.christhu.view.LandingPage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.ApiServer;

/**
 * Runs the app from LandingPage against a fresh stubs/ API server in each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String[] URL_SETTINGS = {"api.base.url", "register.base.url", "userdetails.base.url"};

    protected ApiServer server;
    private HttpServer refusing;
    protected Retrofit api;
    protected LandingPage activity;

    @Before
    public void startServer() throws IOException {
        // The app reads its base URLs once, so every test's server takes the port of the first.
        String url = System.getProperty(URL_SETTINGS[0]);
        server = new ApiServer(url == null ? 0 : URI.create(url).getPort());
        for (String setting : URL_SETTINGS) {
            System.setProperty(setting, server.url());
        }
        if (SessionMaintainence.getInstance() != null) {
            SessionMaintainence.getInstance().clearSession();
        }
        api = new Retrofit.Builder().baseUrl(server.url()).addConverterFactory(GsonConverterFactory.create()).build();
    }

    @After
    public void stopServer() {
        server.stop();
        if (refusing != null) {
            refusing.stop(0);
        }
    }

    /** From now on the server answers every call with that HTTP status and body. */
    protected void serverAnswers(int code, String body) throws IOException {
        int port = URI.create(server.url()).getPort();
        server.stop();
        refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        refusing.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        refusing.start();
    }

    /** Runs the main looper for a second, long enough for the server's replies to arrive. */
    protected void awaitReplies() {
        long arrived = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > arrived);
    }

    /** Stores an account with that role, password "pw" and name "User phone" on the server. */
    protected void account(String phone, String role) throws IOException {
        api.create(RegisterInterface.class).createUser(new LoginRequest(phone, "pw")).execute();
        api.create(UserDetailsInterface.class).createUser(new UserProfile("User " + phone, phone, "O+", role)).execute();
    }

    /** Posts a request whose attender is "for patient"; returns its id. */
    protected String request(String patient, String postedBy, String takenBy, String donatedBy) throws IOException {
        return api.create(PostInterface.class).postBloodRequest(new BloodRequests(patient, "Male", "", "40", "B+", "2",
                "City Hospital", "for " + patient, "5550100", "12-24-2026", "Main Road", takenBy, donatedBy, postedBy,
                "Platelets", "none")).execute().body().getId();
    }

    protected LandingPage start() {
        activity = Robolectric.buildActivity(LandingPage.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the app and logs in through its form with an account of that role. */
    protected LandingPage startAs(String phone, String role) throws IOException {
        account(phone, role);
        start();
        logIn(phone, "pw");
        await(() -> rows(R.id.customRecyclerView) != null);
        return activity;
    }

    protected void logIn(String phone, String password) {
        type(R.id.phone_number, phone);
        type(R.id.password, password);
        click(R.id.login);
    }

    protected void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected void menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds. */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The rows of a list, all laid out, once its adapter is set; null before. */
    protected List<View> rows(int listId) {
        RecyclerView list = activity.findViewById(listId);
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        int width = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(width, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row of a list whose first text shows that text, or null. */
    protected View row(int listId, String text) {
        List<View> rows = rows(listId);
        for (View row : rows == null ? new ArrayList<View>() : rows) {
            if (((TextView) row.findViewById(R.id.text)).getText().toString().equals(text)) {
                return row;
            }
        }
        return null;
    }

    protected static int color(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    protected static EditText editTextIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
