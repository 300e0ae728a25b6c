/*
 * Gives typed access to the private SharedPreferences file named AccountData. Each getter returns
 * a field object bound to one key and its default: false for the flag, an empty string for the
 * name and password. edit() returns an editor whose fields write to those same keys, so reads go
 * through the getters and writes are chained on the editor.
 */
package com.norlelor.asina.tools.authenticator.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AccountData_
    extends SharedPreferencesHelper
{


    public AccountData_(Context context) {
        // MODE_PRIVATE limits the file to this app; every AccountData_ built from any context
        // opens the same file by name.
        super(context.getSharedPreferences("AccountData", context.MODE_PRIVATE));
    }

    public AccountData_.AccountDataEditor_ edit() {
        // Each call wraps the same preferences in a fresh editor; values set on it are stored only
        // once that editor applies them.
        return new AccountData_.AccountDataEditor_(getSharedPreferences());
    }

    public BooleanPrefField shouldHaveAsinaAccount() {
        return booleanField("shouldHaveAsinaAccount", false);
    }

    public StringPrefField deviceAccountName() {
        return stringField("deviceAccountName", "");
    }

    public StringPrefField deviceAccountPassword() {
        return stringField("deviceAccountPassword", "");
    }

    public static final class AccountDataEditor_
        extends EditorHelper<AccountData_.AccountDataEditor_>
    {


        AccountDataEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<AccountData_.AccountDataEditor_> shouldHaveAsinaAccount() {
            // Editor keys must match the getter keys exactly, otherwise writes land under a name
            // the getters never read.
            return booleanField("shouldHaveAsinaAccount");
        }

        public StringPrefEditorField<AccountData_.AccountDataEditor_> deviceAccountName() {
            return stringField("deviceAccountName");
        }

        public StringPrefEditorField<AccountData_.AccountDataEditor_> deviceAccountPassword() {
            return stringField("deviceAccountPassword");
        }

    }

}
