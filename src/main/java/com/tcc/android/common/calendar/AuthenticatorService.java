/*
 * Bound service that hands the system the binder of a CalendarAccountAuthenticator. onCreate
 * builds the authenticator before any bind, so onBind can read the field directly. onCreate also
 * wraps the AccountManager in an AccountsUpdateRemover and passes that object to
 * removeOnAccountsUpdatedListener.
 */
package com.tcc.android.common.calendar;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.calendarsync.AccountsUpdateRemover;
import app.calendarsync.CalendarAccountAuthenticator;

public class AuthenticatorService extends Service {
    public CalendarAccountAuthenticator authenticator;

    @Override
    public final IBinder onBind(final Intent intent) {
        // Android creates the service (onCreate) before it delivers any bind, so authenticator is
        // already set here.
        return authenticator.getIBinder();
    }

    @Override
    public final void onCreate() {
        // Create a new authenticator object
        authenticator = new CalendarAccountAuthenticator(this);
        AccountManager accountMgr;
        accountMgr = AccountManager.get(this);
        AccountsUpdateRemover accountsUpdate = new AccountsUpdateRemover(accountMgr);
        accountMgr.removeOnAccountsUpdatedListener(accountsUpdate);
    }
}
