// Stand-in for Firebase's InstanceIdResult, under the obfuscated names the code uses.
package com.google.firebase.iid;

public class a_2 {
    private final String token;

    a_2(String token) {
        this.token = token;
    }

    /** getToken. */
    public String a() {
        return token;
    }
}
