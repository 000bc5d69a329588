/*
 * Auth exception subtype that passes its detail message to AuthException and adds nothing else.
 */
package com.google.android.gms.auth;

import unnamed.AuthException;

public class UserRecoverableAuthException extends AuthException {
    public UserRecoverableAuthException(String detailMessage) {
        super(detailMessage);
    }
}
