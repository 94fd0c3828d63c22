/*
 * Robolectric tests of the users screens. An admin changes a role from the picker on a user's row.
 * The tests check the stored role through the API, the role shown, and which role lists include
 * the user. A volunteer gets no change button, and Up walks back through the screens opened.
 * storedRole reads the server and shownRole reads the screen, so a test can tell what is displayed
 * from what was saved.
 */
package com.example.christhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.example.christhu.model.Api.GetProfile.Getprofileservices;
import com.example.christhu.utils.ROLES;
import com.example.christhu.utils.SessionMaintainence;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

public class UserRolesTest extends AppTestBase {

    /**
     * Reads the first profile returned for that phone. An IOException becomes an AssertionError.
     */
    private String storedRole(String phone) {
        try {
            return api.create(Getprofileservices.class).getprofilemodel(phone).execute().body().get(0).getRole();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private String shownRole(String name) {
        return ((TextView) row(R.id.user, name).findViewById(R.id.role)).getText().toString();
    }

    /** Opens the role picker of that user's row and picks the role at that place. */
    private void changeRole(String name, int item) {
        row(R.id.user, name).findViewById(R.id.changerole).performClick();
        // As these tests use them, item 2 is expected to store VOLUNTEER and item 3 DONAR.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void adminChangesAUsersRoleAndTheUsersListShowsIt() throws IOException {
        account("5560001", ROLES.DONAR);
        startAs("5560000", ROLES.ADMIN);
        menu(R.id.users);
        await(() -> row(R.id.user, "User 5560001") != null);
        changeRole("User 5560001", 2);
        await(() -> ROLES.VOLUNTEER.equals(storedRole("5560001")));

        // Reopening the list rebuilds the rows from the server, so the role shown comes from the
        // stored value.
        menu(R.id.users);
        await(() -> row(R.id.user, "User 5560001") != null);
        TextView role = row(R.id.user, "User 5560001").findViewById(R.id.role);
        assertEquals(ROLES.VOLUNTEER, role.getText().toString());
    }

    @Test
    public void aRoleChangeTheServerRefusesShowsTheStoredRoleAgain() throws IOException {
        account("5560101", ROLES.DONAR);
        startAs("5560100", ROLES.ADMIN);
        menu(R.id.users);
        await(() -> row(R.id.user, "User 5560101") != null);
        serverAnswers(500, "");
        changeRole("User 5560101", 2);
        // Right after the pick, the row already shows the new role. Once the error reply is
        // handled, it is expected to go back to DONAR.
        assertEquals(ROLES.VOLUNTEER, shownRole("User 5560101"));
        await(() -> ROLES.DONAR.equals(shownRole("User 5560101")));
    }

    @Test
    public void volunteerSeesUsersWithoutChangeRole() throws IOException {
        startAs("5561000", ROLES.VOLUNTEER);
        menu(R.id.users);
        await(() -> row(R.id.user, "User 5561000") != null);
        assertEquals(View.GONE, row(R.id.user, "User 5561000").findViewById(R.id.changerole).getVisibility());
    }

    @Test
    public void roleListShowsOnlyThatRoleAndAChangedUserMoves() throws IOException {
        account("5562001", ROLES.VOLUNTEER);
        account("5562002", ROLES.DONAR);
        startAs("5562000", ROLES.ADMIN);
        menu(R.id.volunteers);
        await(() -> row(R.id.user, "User 5562001") != null);
        // Only the one volunteer is listed, not the donor or the admin.
        assertEquals(1, rows(R.id.user).size());
        changeRole("User 5562001", 3);
        await(() -> ROLES.DONAR.equals(storedRole("5562001")));

        menu(R.id.donors);
        await(() -> row(R.id.user, "User 5562001") != null);
        // Two donors are expected now: 5562002 and the user just moved.
        assertEquals(2, rows(R.id.user).size());
    }

    @Test
    public void aRoleListKeepsRunningWhenARoleChangeGetsAnError() throws IOException {
        account("5562101", ROLES.VOLUNTEER);
        startAs("5562100", ROLES.ADMIN);
        menu(R.id.volunteers);
        await(() -> row(R.id.user, "User 5562101") != null);
        serverAnswers(500, "");
        changeRole("User 5562101", 3);
        awaitReplies();
        // After the error, the list is expected to be still on screen with the row in it.
        assertNotNull(row(R.id.user, "User 5562101"));
    }

    @Test
    public void contactPageShowsItsTextAndUpGoesBackToTheScreenBefore() throws IOException {
        startAs("5563000", ROLES.VOLUNTEER);
        menu(R.id.users);
        menu(R.id.taken_by_me);
        menu(R.id.contact_us);
        TextView text = activity.findViewById(R.id.contact_text);
        assertEquals(activity.getString(R.string.contact_text), text.getText().toString());

        // Each Up steps back one screen: from Contact us to Taken by me, then to Users, routed as
        // "a". One more Up leaves the lists and routes as "s".
        menu(android.R.id.home);
        menu(android.R.id.home);
        assertEquals("a", SessionMaintainence.getInstance().getRoutedActivity());
        await(() -> row(R.id.user, "User 5563000") != null);
        menu(android.R.id.home);
        assertEquals("s", SessionMaintainence.getInstance().getRoutedActivity());
        assertNull(activity.findViewById(R.id.user));
    }
}
