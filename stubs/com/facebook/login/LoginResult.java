// Stand-in for the Facebook SDK (not the vendor's code): what a sign-in gives its callback; the app reads
// the signed-in token through AccessToken.getCurrentAccessToken().
package com.facebook.login;

public class LoginResult {
}
