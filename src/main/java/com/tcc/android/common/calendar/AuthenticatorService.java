package com.tcc.android.common.calendar;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import sync.Authenticator;
import sync.LoadTask;

public class AuthenticatorService extends Service {
    public Authenticator authenticator;

    @Override
    public final IBinder onBind(final Intent intent) {
        // onCreate always runs before onBind, so the authenticator is never null here.
        return authenticator.getIBinder();
    }

    @Override
    public final void onCreate() {
        // Create a new authenticator object
        authenticator = new Authenticator(this);
        AccountManager accountMgr;
        accountMgr = AccountManager.get(this);
        // The listener is built from the account manager only so it can be passed to
        // removeOnAccountsUpdatedListener; nothing is registered here.
        LoadTask accountsUpdate = new LoadTask(accountMgr);
        accountMgr.removeOnAccountsUpdatedListener(accountsUpdate);
    }
}
