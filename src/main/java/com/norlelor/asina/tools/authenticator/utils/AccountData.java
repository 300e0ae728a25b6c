/*
 * Declares three preference keys, a flag plus a device account name and password, which
 * AccountData_ reads and writes.
 */
package com.norlelor.asina.tools.authenticator.utils;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface AccountData {
    boolean shouldHaveAsinaAccount();
    String deviceAccountName();
    String deviceAccountPassword();
}
