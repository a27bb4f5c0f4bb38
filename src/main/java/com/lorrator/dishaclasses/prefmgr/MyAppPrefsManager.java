/*
 * Stores a few app flags and strings in one private SharedPreferences file. Values are read with
 * per-key defaults and written synchronously through a single editor created in the constructor.
 * An instance must be constructed with a Context before any getter or setter is used, and each
 * construction also stores that Context in a static field that all instances share.
 */
package com.lorrator.dishaclasses.prefmgr;

import android.content.Context;
import android.content.SharedPreferences;

public class MyAppPrefsManager {


    /**
     * Resolved once, when the class loads, from a JVM system property, with a built-in default
     * when the property is unset; because it is public and non-final, any code can reassign it
     * later.
     */
    public static String BASE_URL = System.getProperty("dishaclasses.imageBaseUrl", "https://app.example/app/demo/");

    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "app_pref";
    private static final String IS_USER_LOGGED_IN = "isLogged_in";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_APP_CODE_INSERTED = "IsAppCodeInserted";
    /**
     * Static, so each new instance overwrites the Context seen by every other reader of this
     * field.
     */
    public static Context context = null;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefsEditor;

    public MyAppPrefsManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        this.context = context;
        // One editor is reused by all setters, and each setter calls commit, so the value is
        // written to disk before the setter returns.
        prefsEditor = sharedPreferences.edit();
    }

    public void setUserLoggedIn(boolean isLoggedIn) {
        prefsEditor.putBoolean(IS_USER_LOGGED_IN, isLoggedIn);
        prefsEditor.commit();
    }

    public boolean isUserLoggedIn() {
        return sharedPreferences.getBoolean(IS_USER_LOGGED_IN, false);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        prefsEditor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        prefsEditor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install reports a first launch until
        // setFirstTimeLaunch(false) is stored.
        return sharedPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setIsAppCodeInserted(boolean isAppCodeInserted) {
        prefsEditor.putBoolean(IS_APP_CODE_INSERTED, isAppCodeInserted);
        prefsEditor.commit();
    }

    public boolean isAppCodeInserted() {
        return sharedPreferences.getBoolean(IS_APP_CODE_INSERTED, false);
    }

    public void setAppCode(String code){
        prefsEditor.putString("appCode", code);
        prefsEditor.commit();
    }

    public String getAppCode(){
        // Returns null until setAppCode has stored a value, and the same holds for getAppName.
        return sharedPreferences.getString("appCode", null);
    }

    public void setAppName(String name){
        prefsEditor.putString("appName", name);
        prefsEditor.commit();
    }

    public String getAppName(){
        return sharedPreferences.getString("appName", null);
    }


}
