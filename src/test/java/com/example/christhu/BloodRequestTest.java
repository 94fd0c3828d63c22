/*
 * Robolectric tests of the blood-request screens, run through the AppTestBase helpers. Each test
 * seeds requests, starts the app logged in under a phone number and role, and works the views and
 * dialogs. It then checks both the rows shown and what the server stored. Screen results appear
 * only after replies, so checks that depend on them wait with await instead of asserting at once.
 * stored() reads the server's list directly, so the seeding order fixes each request's index
 * there.
 */
package com.example.christhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.christhu.model.Api.Get.BloodRequests;
import com.example.christhu.model.Api.Get.GetBloodRequests;
import com.example.christhu.utils.ROLES;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

public class BloodRequestTest extends AppTestBase {

    /**
     * Fetches every stored request through the API rather than the screen. An IOException becomes
     * an AssertionError, so a failed read fails the test as an assertion.
     */
    private List<BloodRequests> stored() {
        try {
            return api.create(GetBloodRequests.class).getBloodRequsts().execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void postARequestThenSeeOnlyMineInMyRequests() throws IOException {
        // This request from another number is seeded first, so it sits at index 0 in stored() and
        // must not show under My requests. The request posted below is therefore read at index 1.
        request("Other", "5550001", "", "");
        startAs("5555000", ROLES.DONAR);
        menu(R.id.post_request);
        // The spinner positions set next are 2, 1 and 2 for group, gender and type. They are
        // expected to be stored as A+, Female and Platelets, as the final asserts check.
        type(R.id.name, "Kiran");
        type(R.id.req_unit, "3");
        ((Spinner) activity.findViewById(R.id.bgub)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.gender)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.type)).setSelection(2);
        click(R.id.date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 11 is shown as 12. The field is expected to
        // read month-day-year with a trailing space, and the server later gets that same string,
        // space included.
        picker.updateDate(2026, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("12-24-2026 ", ((TextView) activity.findViewById(R.id.date)).getText().toString());

        click(R.id.submit);
        // DatePickerDialog is a platform android.app.AlertDialog, not the support-library
        // AlertDialog checked here. So the picker, still the latest dialog, doesn't end the wait;
        // only the confirmation dialog shown by Submit does.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> row(R.id.customRecyclerView, "Kiran") != null);
        // Only one row is expected, because the request seeded from the other number is left out
        // of this list.
        assertEquals(1, rows(R.id.customRecyclerView).size());
        assertEquals(View.GONE, row(R.id.customRecyclerView, "Kiran").findViewById(R.id.text2).getVisibility());
        BloodRequests posted = stored().get(1);
        assertEquals("A+", posted.getBloodGroup());
        assertEquals("Female", posted.getGender());
        assertEquals("Platelets", posted.getBlood_type());
        assertEquals("12-24-2026 ", posted.getDateTimeLimit());
    }

    @Test
    public void volunteerSeesOpenRequestsOnly() throws IOException {
        request("Open", "5550001", "", "");
        // The three seeds differ only in their last two arguments. Given has a non-empty fourth
        // one and must be hidden. Open and Unclaimed differ in the third, "" against null, and
        // must show in the same blue, so the list has to treat a null there like an empty value.
        request("Given", "5550001", "", "5559999");
        request("Unclaimed", "5550001", null, "");
        startAs("5556000", ROLES.VOLUNTEER);
        await(() -> row(R.id.customRecyclerView, "Open") != null);
        assertNull(row(R.id.customRecyclerView, "Given"));
        int blue = activity.getResources().getColor(android.R.color.holo_blue_bright);
        assertEquals(blue, color(row(R.id.customRecyclerView, "Open")));
        assertEquals(blue, color(row(R.id.customRecyclerView, "Unclaimed")));
    }

    @Test
    public void takingARequestReloadsItGreen() throws IOException {
        request("Open", "5550001", "", "");
        startAs("5556001", ROLES.VOLUNTEER);
        await(() -> row(R.id.customRecyclerView, "Open") != null);
        row(R.id.customRecyclerView, "Open").findViewById(R.id.Direction).performClick();
        int green = activity.getResources().getColor(android.R.color.holo_green_light);
        // Taking reloads the list, so the row is looked up afresh on each check and may be briefly
        // missing; that is why it is null-checked before its color is read.
        await(() -> row(R.id.customRecyclerView, "Open") != null && color(row(R.id.customRecyclerView, "Open")) == green);
        // The take is stored under the volunteer's own number.
        assertEquals("5556001", stored().get(0).getTaken_by());
    }

    @Test
    public void assignedRequestLeavesTheOpenList() throws IOException {
        request("Open", "5550001", "", "");
        startAs("5556002", ROLES.VOLUNTEER);
        await(() -> row(R.id.customRecyclerView, "Open") != null);
        row(R.id.customRecyclerView, "Open").findViewById(R.id.assign).performClick();
        // The assign dialog is a platform android.app.AlertDialog, so ShadowAlertDialog gives its
        // custom view, where the number is typed.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        editTextIn(shadowOf(dialog).getView()).setText("5558888");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the server, not the screen, until the typed number is stored as donated_by.
        await(() -> "5558888".equals(stored().get(0).getDonated_by()));

        menu(R.id.requests);
        // Waiting for a loaded list first keeps the null check below from passing just because no
        // rows exist yet.
        await(() -> rows(R.id.customRecyclerView) != null);
        assertNull(row(R.id.customRecyclerView, "Open"));
    }

    @Test
    public void callDialsTheAttenderOnceAllowed() throws IOException {
        request("Open", "5550001", "", "");
        startAs("5556003", ROLES.VOLUNTEER);
        await(() -> row(R.id.customRecyclerView, "Open") != null);
        View call = row(R.id.customRecyclerView, "Open").findViewById(R.id.call);
        // The permission request made at start is recorded as a started activity with the
        // platform's request-permissions action. Taking it off the queue here leaves the next read
        // to show only what the Call button starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        call.performClick();
        // Without CALL_PHONE granted, the click is expected to start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:5550100", intent.getDataString());
    }

    @Test
    public void takenByMeListsOnlyRequestsTakenByMe() throws IOException {
        // Only the third argument differs among these seeds. The volunteer below logs in with the
        // number given as Mine's third one, and only that row is expected.
        request("Mine", "5550001", "5557000", "");
        request("Theirs", "5550001", "5550009", "");
        request("Untaken", "5550001", "", "");
        startAs("5557000", ROLES.VOLUNTEER);
        menu(R.id.taken_by_me);
        await(() -> row(R.id.customRecyclerView, "Mine") != null);
        assertEquals(1, rows(R.id.customRecyclerView).size());
        View row = row(R.id.customRecyclerView, "Mine");
        // Rows in this list are expected with the Direction, call and assign buttons all hidden.
        assertEquals(View.GONE, row.findViewById(R.id.Direction).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.call).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.assign).getVisibility());
    }

    @Test
    public void donorDonatesThenSeesOnlyMyDonations() throws IOException {
        request("Needs", "5550001", "", "");
        // Other carries a non-empty fourth argument, so it is listed here but must not appear
        // under My donations at the end.
        request("Other", "5550001", "", "5550002");
        request("Later", "5550001", "", "");
        startAs("5558000", ROLES.DONAR);
        await(() -> row(R.id.customRecyclerView, "Needs") != null);
        View donate = row(R.id.customRecyclerView, "Needs").findViewById(R.id.dona);
        assertEquals(View.VISIBLE, donate.getVisibility());
        donate.performClick();
        // A successful donation disables the button, so waiting on that marks when the reply has
        // been handled.
        await(() -> !donate.isEnabled());
        assertEquals("5558000", stored().get(0).getDonated_by());
        // Scrolled down to one row and back, the rows' views show other requests than before.
        RecyclerView list = activity.findViewById(R.id.customRecyclerView);
        // With no view cache, a row scrolled off goes back to the recycled pool. It comes back
        // bound to a different position instead of being reused as it was.
        list.setItemViewCacheSize(0);
        list.scrollToPosition(2);
        // A height of one pixel leaves room for about one row. Scrolling to the third request and
        // back to the first therefore rebinds the row views to other requests.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1);
        list.scrollToPosition(0);
        // After rebinding, the disabled state must follow the Needs request and not the view that
        // showed it, so Other's button stays enabled.
        assertTrue(row(R.id.customRecyclerView, "Other").findViewById(R.id.dona).isEnabled());
        assertFalse(row(R.id.customRecyclerView, "Needs").findViewById(R.id.dona).isEnabled());

        menu(R.id.my_donations);
        await(() -> row(R.id.customRecyclerView, "Needs") != null);
        // Only Needs is listed, whose donated_by is now this donor's number.
        assertEquals(1, rows(R.id.customRecyclerView).size());
    }

    @Test
    public void aRefusedDonationClosesTheDialogAndLeavesDonateOn() throws IOException {
        request("Needs", "5550001", "", "");
        startAs("5558001", ROLES.DONAR);
        await(() -> row(R.id.customRecyclerView, "Needs") != null);
        View donate = row(R.id.customRecyclerView, "Needs").findViewById(R.id.dona);
        // From here the server answers with status false, a refusal sent with HTTP 200 rather than
        // an error code.
        serverAnswers(200, "{\"status\":false}");
        donate.performClick();
        // The click is expected to open a dialog, and the wait ends once that latest dialog stops
        // showing. The button must still be enabled for another try.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(donate.isEnabled());
    }

    @Test
    public void findByNumberListsThatPostersRequests() throws IOException {
        request("Wanted", "5551111", "", "");
        request("Other", "5552222", "", "");
        startAs("5559000", ROLES.VOLUNTEER);
        menu(R.id.find_by_number);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // This is the support-library AlertDialog, which ShadowAlertDialog doesn't shadow, so the
        // number field is searched for in the dialog window's view tree.
        editTextIn(dialog.getWindow().getDecorView()).setText("5551111");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Search results go to a separate list, R.id.RecyclerView, not customRecyclerView.
        await(() -> rows(R.id.RecyclerView) != null);
        assertEquals(1, rows(R.id.RecyclerView).size());
        assertEquals("for Wanted", ((TextView) rows(R.id.RecyclerView).get(0).findViewById(R.id.text)).getText().toString());
        // The found row is expected to hide call and show text1, with its text built as "for "
        // plus the name.
        assertFalse(rows(R.id.RecyclerView).get(0).findViewById(R.id.call).isShown());
        assertTrue(rows(R.id.RecyclerView).get(0).findViewById(R.id.text1).isShown());
    }
}
