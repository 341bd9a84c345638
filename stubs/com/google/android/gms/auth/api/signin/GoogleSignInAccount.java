// Stand-in for Google sign-in (play-services-auth, not served by any registry here): only held.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
