/*
 * Owns the fragment container flContent and decides which screen fills it, going by the logged-in
 * flag and the role held in SessionMaintainence. Each screen is shown with a routed-activity
 * marker kept in the session. That marker is also the back-stack entry's name, and onBackPressed
 * restores the marker of the entry it returns to. onPrepareOptionsMenu shows or hides menu groups
 * by role, and showLogin and showHome both invalidate the menu so those groups follow a login or
 * logout.
 */
package com.example.christhu.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.example.christhu.R;
import com.example.christhu.utils.ROLES;
import com.example.christhu.utils.SessionMaintainence;
import com.example.christhu.view.Fragments.ContextusFragment;
import com.example.christhu.view.Fragments.FilterFragment;
import com.example.christhu.view.Fragments.GetBloodRequestFragment;
import com.example.christhu.view.Fragments.LoginFragment;
import com.example.christhu.view.Fragments.PostBloodRequestFragment;
import com.example.christhu.view.Fragments.RoleFilterFragment;
import com.example.christhu.view.Fragments.UserListFragment;

/**
 * The app's start. Logged out it shows the login form; logged in, the Requests list, and the
 * toolbar's menu opens the screens that the user's role may see.
 */
public class LandingPage extends AppCompatActivity {

    /**
     * Request code sent with the CALL_PHONE permission request.
     */
    private static final int CALL_PHONE_REQUEST = 1;
    /**
     * Compared by isAdmin alongside ROLES.ADMIN, so a "superadmin" role gets every admin menu
     * item.
     */
    private static final String SUPER_ADMIN = "superadmin";

    private SessionMaintainence sessionMaintainence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getInstance and before any fragment is shown, since LoginFragment and
        // every role check read the session.
        SessionMaintainence.init(getApplicationContext());
        sessionMaintainence = SessionMaintainence.getInstance();
        setContentView(R.layout.landing_page);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // CustomAdapter's call button dials only once CALL_PHONE is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST);
        }
        // On recreation the fragment manager restores the last screen; picking one again here
        // would replace it.
        if (savedInstanceState == null) {
            if (sessionMaintainence.is_loggedin()) {
                showHome();
            } else {
                showLogin();
            }
        }
    }

    /**
     * Shows the login form and drops the screens of the user who was logged in.
     */
    public void showLogin() {
        // Popping inclusive with a null name clears the whole back stack, so Back after logout
        // cannot reach a logged-in screen.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.flContent, new LoginFragment()).commit();
        // Rebuilds the menu so onPrepareOptionsMenu hides the logged-in groups.
        supportInvalidateOptionsMenu();
    }

    /**
     * The logged-in home: the Requests list of the user's role.
     */
    public void showHome() {
        // Home is the base screen: it is not put on the back stack, and its marker is set
        // directly.
        sessionMaintainence.activityRoutedFrom(requestsMarker());
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new GetBloodRequestFragment()).commit();
        supportInvalidateOptionsMenu();
    }

    private String requestsMarker() {
        // A donor gets "swd" and every other role gets "s". The same rule serves showHome, the
        // Requests menu item, and Back to the bottom of the stack.
        return sessionMaintainence.getRole().equals(ROLES.DONAR) ? "swd" : "s";
    }

    private boolean isAdmin() {
        String role = sessionMaintainence.getRole();
        // Either string counts as admin, so "superadmin" sees admin_items and, through
        // isVolunteer, volunteer_items.
        return role.equals(ROLES.ADMIN) || role.equals(SUPER_ADMIN);
    }

    private boolean isVolunteer() {
        // Every admin also counts as a volunteer when menu groups are chosen.
        return isAdmin() || sessionMaintainence.getRole().equals(ROLES.VOLUNTEER);
    }

    private String myPhone() {
        // Comes from the profile that LoginFragment stored at login.
        return sessionMaintainence.getProfileDetails().getPhoneNumber();
    }

    /**
     * Sets the screen's routed-activity marker (null keeps the current one) and shows the screen.
     * The back-stack entry keeps the marker, so going back restores it.
     */
    private void show(Fragment fragment, String marker) {
        // With a null marker the screen keeps the marker of the screen it was opened from, as the
        // role lists and Post request do.
        if (marker != null) {
            sessionMaintainence.activityRoutedFrom(marker);
        }
        // The marker in force after the step above becomes the back-stack entry's name, and
        // onBackPressed reads it back from there.
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.flContent, fragment)
                .addToBackStack(sessionMaintainence.getRoutedActivity()).commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Example: with stack [gh, u], count is 2 and entry 0 restores "gh". With one entry, Back
        // returns to home, so the Requests marker is used. With none, the marker is left as is and
        // super.onBackPressed finishes the activity.
        int count = fm.getBackStackEntryCount();
        if (count > 1) {
            sessionMaintainence.activityRoutedFrom(fm.getBackStackEntryAt(count - 2).getName());
        } else if (count == 1) {
            sessionMaintainence.activityRoutedFrom(requestsMarker());
        }
        // The marker is set before popping, so it is already in place when the screen underneath
        // comes back.
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.landing_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean loggedIn = sessionMaintainence.is_loggedin();
        // Each prepare recomputes every group. When logged out the short-circuit && skips isAdmin
        // and isVolunteer, so no role is read.
        menu.setGroupVisible(R.id.all_roles, loggedIn);
        menu.setGroupVisible(R.id.volunteer_items, loggedIn && isVolunteer());
        menu.setGroupVisible(R.id.admin_items, loggedIn && isAdmin());
        menu.setGroupVisible(R.id.account_items, loggedIn);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's Up arrow acts exactly like Back, marker update included.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.post_request:
                show(new PostBloodRequestFragment(), null);
                break;
            case R.id.requests:
                // Same marker rule as showHome, but this copy goes on the back stack.
                show(new GetBloodRequestFragment(), requestsMarker());
                break;
            case R.id.my_requests:
                // This call and the next pass the user's phone in opposite positions of
                // newInstance, each with its own marker.
                show(GetBloodRequestFragment.newInstance(myPhone(), null), "gh");
                break;
            case R.id.my_donations:
                show(GetBloodRequestFragment.newInstance(null, myPhone()), "we");
                break;
            case R.id.taken_by_me:
                // Differs from the Requests item only by its marker.
                show(new GetBloodRequestFragment(), "saaaa");
                break;
            case R.id.find_by_number:
                askPhoneNumber();
                break;
            case R.id.users:
                // Admins open the user list with marker "u"; every other role opens it with "a".
                show(new UserListFragment(), isAdmin() ? "u" : "a");
                break;
            case R.id.admins:
                // The role screens pass a null marker, so each keeps the current one.
                show(RoleFilterFragment.newInstance(ROLES.ADMIN), null);
                break;
            case R.id.volunteers:
                show(RoleFilterFragment.newInstance(ROLES.VOLUNTEER), null);
                break;
            case R.id.donors:
                show(RoleFilterFragment.newInstance(ROLES.DONAR), null);
                break;
            case R.id.contact_us:
                show(new ContextusFragment(), null);
                break;
            case R.id.logout:
                // The flag is cleared before showLogin, so its menu refresh already treats the
                // user as logged out.
                sessionMaintainence.set_loggedin(false);
                showLogin();
                break;
            default:
                // Unhandled ids go to the superclass, which gives its own answer; every handled id
                // returns true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Asks for a poster's phone number, then lists that number's requests.
     */
    private void askPhoneNumber() {
        final EditText input = new EditText(this);
        // Phone input only sets the keyboard type; the text is passed on as typed, even when
        // empty.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(this)
                .setTitle(R.string.find_by_number)
                .setView(input)
                .setPositiveButton(R.string.find, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FilterFragment fragment = new FilterFragment();
                        Bundle args = new Bundle();
                        // The number travels under the "num" argument key, and the screen keeps
                        // the current marker.
                        args.putString("num", input.getText().toString());
                        fragment.setArguments(args);
                        show(fragment, null);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
