// Stand-in for Firebase's InstanceIdResult under its real name; a_2 holds the token.
package com.google.firebase.iid;

public class InstanceIdResult extends a_2 {

    InstanceIdResult(String token) {
        super(token);
    }

    public String getToken() {
        return a();
    }
}
