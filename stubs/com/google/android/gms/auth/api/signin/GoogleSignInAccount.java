// Stand-in for Google Play services sign-in (not served by the reachable registries). Sign-in
// services are not rebuilt: every sign-in ends as cancelled by the user.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private String idToken;
    private String email;

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }
}
