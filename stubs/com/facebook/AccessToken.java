// Stand-in for the Facebook SDK (sign-in is not rebuilt): nobody is ever signed in to Facebook.
package com.facebook;

public class AccessToken {
    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    /** The signed-in token; the stand-in never signs in, so there is none. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
