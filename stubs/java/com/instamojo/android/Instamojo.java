// Stand-in for the Instamojo Android SDK, which can't be had here: only its Environment enum, which
// the app uses as map keys.
package com.instamojo.android;

public class Instamojo {

    public enum Environment {
        TEST, PRODUCTION
    }
}
