/*
 * Stores session and user settings in one private SharedPreferences file and reaches it through a
 * single process-wide instance. init must run once with a Context before getInstance is used;
 * until then getInstance returns null. Every setter writes through one shared editor and commits
 * at once. Every getter reads the stored value back, or a fixed default when the key is absent.
 * The profile is kept as Gson JSON, while the many public static fields are plain in-memory values
 * that this class does not persist.
 */
package com.example.christhu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.christhu.model.Api.Login.UserProfile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionMaintainence {


	/**
	 * MODE_PRIVATE keeps the preference file readable only by this app.
	 */
	static int PRIVATE_MODE = Context.MODE_PRIVATE;
	public static final String USERID = "user_id";
	private static final String USER_PREF_PREFIX = "userid_";
	public static final String PREF_NAME = "bloodwings";
	/**
	 * Static so that every method, and the single instance, shares one context, one preferences
	 * handle and one editor, all set by the constructor.
	 */
	static Context context; // Context
	static SharedPreferences preferences;
	static SharedPreferences.Editor editor; // Shared preferences editor
	public static final String KEY_USER_CREDENTIALS = "user_crendtial";
	public final static String IS_LOGIN = "login";
	private static Gson gson;
	private String role;
	private SharedPreferences userpreferences;

	private static String userId = "";
	// Mandatory questions list
	public static List<String> mandList = new ArrayList<String>();
	// Questions list Map
	public static Map<String, List<String>> map = new HashMap<String, List<String>>();
	// Questions list Map
	public static Map<String, List<String>> assessMap = new HashMap<String, List<String>>();
	private Integer courseID;
	/**
	 * These static ids and strings live only in memory and return to these initial values whenever
	 * the process restarts.
	 */
	public static String testId = "0";
	public static String gravityformId = "0";
	public static String assessId = "0";
	public static String testquiz_Id = "0";
	public static String assessquiz_Id = "0";
	public static String preFormId = "";
	public static String postFormId = "";
	public static String gravityUrl;
	public static long millis;
	// Session Managment Keys
	private static final String KEY_SESSION_ID = "app_session_guid";
	private static final String KEY_APP_GUID = "app_guid";
	private static final String KEY_ACCESSTOKEN = "access_token";

	private static final String KEY_PAGE = "screen_name";
	private static final String KEY_CERTIFICATE_IMAGE = "certificate_image";
	private static final String KEY_IP = "ip";
	private static final String KEY_ACTIVITY_NAME = "activity_name";
	private static final String KEY_EMAIL = "emailid";
	private static final String KEY_COURSE_ID = "course_id";
	private static final String KEY_COURSE_NAME = "course_name";
	private static final String KEY_USER_ID = "unique_user_id";
	private static final String IS_FIRST_INSTALL = "first_install";

	private static final String KEY_TRACK_EVENT = "track_event";
	private static final String KEY_COURSE_STATUS = "course_status";
	private static final String KEY_MODULE_STATUS = "module_Status";
	private static final String KEY_CERTIFICATE_STATUS = "certificate_status";
	private static final String KEY_ISCOURSEINFO = "course_info";
	private static final String KEY_LAST_SYNC_TIME = "last_sync_time";
	private static final String KEY_USER = "user";
	private static final String KEY_GCM_TOKEN = "gcm_token";
	private static final String KEY_LANG = "language";
	private static final String KEY_COURSE_JSON = "course_json";
	private static final String KEY_COUNTRY = "country";
	private static final String KEY_PROFILE_DETAILS = "profile_details";
	public static final String IS_FIRST_LOGIN = "first_login";
	public static String COUNT = "count";
	private static final String KEY_TOTAL_PAGES = "";
	private static final String KEY_TAGS = "tagss";
	private static final String KEY_ASS = "ass_ans";
	private static final String KEY_CASESTUDY_TOKEN = "casestudy_token";
	private static final String KEY_POST_SURVEY_STATUS = "post_survey";
	private static final String KEY_ROLE = "role";
	private static final String KEY_PRE_SURVEY_STATUS = "pre_survey";

	public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
	public static final String PUBLIC_KEY = "YOUR_PUBLIC_KEY";
	public static String convertedStr = "";
	public static String ansVal = "";
	public static String ansId = "";
	public static String formId = "";
	private static final String TERMANDCON = "termsandcon";

	/**
	 * The one instance, created by init and returned by getInstance.
	 */
	private static SessionMaintainence sessionMaintainence;

	// Constructor
	@SuppressLint("CommitPrefEdits")
	private SessionMaintainence(Context context) {
		SessionMaintainence.context = context;
		preferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = preferences.edit();
	}

	public static void init(Context context) {
		// Only the first call builds the instance, so the first context passed in is the one kept;
		// later calls, with any context, change nothing.
		if (sessionMaintainence == null) {
			sessionMaintainence = new SessionMaintainence(context);
			gson = new Gson();
		}
	}

	public static SessionMaintainence getInstance() {
		return sessionMaintainence;
	}

	public boolean getTermsandcon() {
		// Reads false until setTermsandcon(true) has been committed.
		return preferences.getBoolean(TERMANDCON, false);
	}


	public void setTermsandcon(boolean check) {
		editor.putBoolean(TERMANDCON, check);
		// commit writes to disk synchronously before returning, so the value survives a process
		// kill right after this call.
		editor.commit();
	}


	public String getPageName() {
		return preferences.getString(KEY_PAGE, "");
	}

	public void setPageName(String pagename) {
		editor.putString(KEY_PAGE, pagename);
		editor.commit();
	}

	// Clear Session
	public void clearSession() {
		// Removes every key in the file, including the login flag, role, profile and tokens.
		// Afterwards getters return their defaults, for example getRole gives "donar" and
		// is_first_install gives true.
		editor.clear();
		editor.commit();
	}

	/*
	 * Is logged in
	 */
	public boolean is_loggedin() {
		return preferences.getBoolean(IS_LOGIN, false);
	}

	/**
	 * Passing false also drops the userpreferences reference along with storing the flag.
	 */
	public void set_loggedin(boolean login) {
		editor.putBoolean(IS_LOGIN, login);

		if (login == false){
			userpreferences = null;
		}

		editor.commit();
	}

	/*
	 * Is first login
	 */
	public boolean is_first_loggedin() {
		return preferences.getBoolean(IS_FIRST_LOGIN, false);
	}

	public void set_is_first_loggedin(boolean login) {
		editor.putBoolean(IS_FIRST_LOGIN, login);
		editor.commit();
	}

	public boolean is_first_install() {
		// Defaults to true, so a fresh install, or one after clearSession, reads as first install
		// until set_is_first_installn(false) is called.
		return preferences.getBoolean(IS_FIRST_INSTALL, true);
	}

	public void set_is_first_installn(boolean login) {
		editor.putBoolean(IS_FIRST_INSTALL, login);
		editor.commit();
	}


	/*
	 * UserId
	 */
	public String getUserId() {
		// Reads key "unique_user_id", which is separate from "user_id" read by getUserid; the two
		// values are stored independently.
		return preferences.getString(KEY_USER_ID, "");
	}

	// ActivityRoutedFrom

	public void activityRoutedFrom(String activity_name) {
		editor.putString(KEY_ACTIVITY_NAME, activity_name);
		editor.commit();
	}

	public String getRoutedActivity() {
		return preferences.getString(KEY_ACTIVITY_NAME, "");
	}

	public void setCourseID(Integer course_ID) {
		// putInt unboxes the Integer, so passing null throws NullPointerException after the field
		// is set but before anything is written.
		courseID = course_ID;
		editor.putInt(KEY_COURSE_ID, courseID);
		editor.commit();
	}

	public Integer getCourseId() {
		// Returns 0 when no course id has been stored.
		return preferences.getInt(KEY_COURSE_ID, 0);
	}

	public String getCourseName() {
		return preferences.getString(KEY_COURSE_NAME, "");
	}

	public void setCourseName(String course_Name) {
		editor.putString(KEY_COURSE_NAME, course_Name);
		editor.commit();
	}

	// user emailid
	public String getEmailId() {
		return preferences.getString(KEY_EMAIL, "");
	}

	public void setEmailId(String emailid) {
		editor.putString(KEY_EMAIL, emailid);
		editor.commit();
	}

	public UserProfile getProfileDetails() {
		Gson gson = new Gson();
		String json = preferences.getString(
				KEY_PROFILE_DETAILS, "");
		// Before any profile is saved the stored string is empty, and Gson returns null for empty
		// input, so callers get null in that case.
		UserProfile obj = gson.fromJson(json, UserProfile.class);

		return obj;
	}

	public void setProfileDetails(UserProfile model) {
		Gson gson = new Gson();
		// A null model serialises to the text "null", which getProfileDetails turns back into
		// null.
		String json = gson.toJson(model);
		editor.putString(KEY_PROFILE_DETAILS, json);
		editor.commit();
	}

	public String getRole() {
		// The default "donar" equals ROLES.DONAR, so a missing or cleared role reads as that role.
		return preferences.getString(KEY_ROLE, "donar");
	}

	public void setRole(String role) {
		editor.putString(KEY_ROLE, role);
		editor.commit();
	}

	public void setgcmToken(String token) {
		editor.putString(KEY_GCM_TOKEN, token);
		editor.commit();
	}

	public String getGcmToken() {
		return preferences.getString(KEY_GCM_TOKEN, "");
	}

	public String getCaseStudyToken() {
		return preferences.getString(KEY_CASESTUDY_TOKEN, "");
	}

	public void setCaseStudyToken(String caseStudytoken) {
		editor.putString(KEY_CASESTUDY_TOKEN, caseStudytoken);
		editor.commit();
	}

	public String getUserid() {
		return preferences.getString(USERID, "");
	}

	public void setUserid(String user_id) {
		editor.putString(USERID, user_id);
		editor.commit();
	}

	/*
	 * Count
	 */
	public String getFormCount() {
		return preferences.getString(COUNT, "");
	}

	public void setFormCount(String count) {
		editor.putString(COUNT, count);
		editor.commit();
	}

	/*
	 * Total page
	 */
	public void setTotalPage(int count) {
		editor.putInt(KEY_TOTAL_PAGES, count);
		editor.commit();
	}



	public void setTags(String id) {

		editor.putString(KEY_TAGS, id);
		editor.commit();
	}


	public String getCourseJson() {
		return preferences.getString(KEY_COURSE_JSON, "");
	}
	public void setCourseJson(String id) {

		editor.putString(KEY_COURSE_JSON, id);
		editor.commit();
	}

	public void setcountry(String id) {

		editor.putString(KEY_COUNTRY, id);
		editor.commit();
	}

	public String getCountry() {

		return preferences.getString(KEY_COUNTRY, "");
	}

	/**
	 * Stores the flag under "course_info"; getCourseInfo reads it back with false as the default.
	 */
	public void isCourseInfo(boolean isEmpty) {

		editor.putBoolean(KEY_ISCOURSEINFO, isEmpty);
		editor.commit();
	}

	public boolean getCourseInfo() {
		return preferences.getBoolean(KEY_ISCOURSEINFO, false);
	}

	public void setLang(String id) {

		editor.putString(KEY_LANG, id);
		editor.commit();
	}

	public String getLang() {
		return preferences.getString(KEY_LANG, "");
	}

	public void setModifieddtate(String key, String id) {

		// Writes under whatever key the caller gives, into the same file as the fixed keys. A key
		// such as "role" would therefore overwrite that setting, and getModifieddtate reads any
		// key back with "" as its default.
		editor.putString(key, id);
		editor.commit();
	}

	public String getModifieddtate(String key) {
		return preferences.getString(key, "");
	}

	public void setDans(boolean status) {

		// Stores the flag under "ass_ans"; getDans reads it back with false as the default.
		editor.putBoolean(KEY_ASS, status);
		editor.commit();
	}

	public boolean getDans() {
		return preferences.getBoolean(KEY_ASS, false);
	}

}
