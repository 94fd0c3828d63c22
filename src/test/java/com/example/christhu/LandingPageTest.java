/*
 * Robolectric tests of the app's entry screen and session. They cover the login form shown when
 * logged out, registering and logging in, which toolbar items each role gets, and logging out.
 * They also cover error toasts from failed list loads and leaving screens while replies are
 * pending. Login state, profile and role are checked on the SessionMaintainence singleton, and
 * results that depend on server replies are awaited.
 */
package com.example.christhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.example.christhu.utils.ROLES;
import com.example.christhu.utils.SessionMaintainence;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class LandingPageTest extends AppTestBase {

    @Test
    public void startsLoggedOutOnTheLoginFormAndAsksToCall() {
        start();
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertNotNull(activity.findViewById(R.id.flContent));
        assertTrue(activity.findViewById(R.id.login).isShown());
        // The first permission the app asks for on start is expected to be CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void registerThenLogInKeepsTheProfileAndRoleAndShowsRequests() throws IOException {
        // Seeded so the requests list shown after login has a row to wait for.
        request("Asha", "5550001", "", "");
        start();
        type(R.id.phone_number, "5551234");
        type(R.id.password, "secret");
        type(R.id.user_name, "Meena");
        type(R.id.blood_group, "A+");
        click(R.id.register);
        await(() -> activity.getString(R.string.registered).equals(ShadowToast.getTextOfLatestToast()));
        // A second register with the same number is expected to fail with its own toast.
        click(R.id.register);
        await(() -> activity.getString(R.string.register_failed).equals(ShadowToast.getTextOfLatestToast()));

        click(R.id.login);
        await(() -> row(R.id.customRecyclerView, "Asha") != null);
        SessionMaintainence session = SessionMaintainence.getInstance();
        assertTrue(session.is_loggedin());
        assertEquals("Meena", session.getProfileDetails().getName());
        assertEquals("A+", session.getProfileDetails().getBloodgroup());
        // A newly registered account is expected to get the DONAR role, with name and blood group
        // taken from the form.
        assertEquals(ROLES.DONAR, session.getRole());
    }

    @Test
    public void wrongPasswordShowsAToastAndStaysLoggedOut() throws IOException {
        account("5552000", ROLES.DONAR);
        start();
        logIn("5552000", "wrong");
        await(() -> activity.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionMaintainence.getInstance().is_loggedin());
        assertTrue(activity.findViewById(R.id.login).isShown());
    }

    @Test
    public void menuOffersTheItemsOfTheRole() throws IOException {
        startAs("5553000", ROLES.DONAR);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Donors get My donations only; the volunteer and admin items stay hidden.
        assertTrue(menu.findItem(R.id.my_donations).isVisible());
        assertFalse(menu.findItem(R.id.taken_by_me).isVisible());
        assertFalse(menu.findItem(R.id.users).isVisible());
        assertFalse(menu.findItem(R.id.admins).isVisible());

        menu(R.id.logout);
        startAs("5553001", ROLES.VOLUNTEER);
        menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.taken_by_me).isVisible());
        assertFalse(menu.findItem(R.id.admins).isVisible());
    }

    @Test
    public void aLoggedInStartShowsRequestsAndLogOutReturnsToTheForm() throws IOException {
        startAs("5554000", ROLES.VOLUNTEER);
        // Starting again while the session from startAs is kept is expected to go straight to the
        // requests list.
        start();
        await(() -> rows(R.id.customRecyclerView) != null);
        menu(R.id.my_requests);
        await(() -> rows(R.id.customRecyclerView) != null);
        menu(R.id.users);
        await(() -> rows(R.id.user) != null);

        menu(R.id.logout);
        awaitReplies();
        // Logging out is expected to clear the session, show the login form again and hide the
        // Requests item.
        assertFalse(SessionMaintainence.getInstance().is_loggedin());
        assertTrue(activity.findViewById(R.id.login).isShown());
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.requests).isVisible());
    }

    /** Opens the screen of that menu item, and with Find by number its dialog's number. */
    private void open(int item) {
        menu(item);
        // The find-by-number screen loads only once its dialog is confirmed, here with the number
        // field left as it is.
        if (item == R.id.find_by_number) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    @Test
    public void listsShowTheErrorToastWhenTheServerAnswersAnError() throws IOException {
        startAs("5554100", ROLES.ADMIN);
        serverAnswers(500, "");
        for (int item : new int[]{R.id.requests, R.id.users, R.id.volunteers, R.id.find_by_number}) {
            // The toast count is taken before each screen, so the wait needs a new toast and not
            // one with the same text left from the previous item.
            int shown = ShadowToast.shownToastCount();
            open(item);
            await(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("Something went wrong...Please try later!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void leavingScreensBeforeTheirRepliesKeepsTheAppRunning() throws IOException {
        request("Open", "5550001", "", "");
        startAs("5554200", ROLES.ADMIN);
        menu(R.id.requests);
        await(() -> row(R.id.customRecyclerView, "Open") != null);
        // The server's handle method is synchronized on that object, so no request is answered
        // while this block holds its lock. The Direction click and each screen opened here are
        // therefore all left before any reply comes back.
        synchronized (server) {
            row(R.id.customRecyclerView, "Open").findViewById(R.id.Direction).performClick();
            menu(android.R.id.home);
            for (int item : new int[]{R.id.my_requests, R.id.users, R.id.volunteers, R.id.find_by_number}) {
                open(item);
                menu(android.R.id.home);
            }
        }
        awaitReplies();
        // Once all replies are in, the app is expected to be still running, back on the screen
        // routed as "s".
        assertEquals("s", SessionMaintainence.getInstance().getRoutedActivity());
        int green = activity.getResources().getColor(android.R.color.holo_green_light);
        await(() -> row(R.id.customRecyclerView, "Open") != null);
        // The take sent before leaving is still stored, so the reloaded row shows green.
        assertEquals(green, color(row(R.id.customRecyclerView, "Open")));
    }
}
