/*
 * Supplies the account authenticator for the app's sync account. addAccount and confirmCredentials
 * return null, and all five token, credential, property and feature methods throw
 * UnsupportedOperationException. In the shown code the account is created through
 * AccountManager.addAccountExplicitly in CalendarHelper.ensureAccount, not through addAccount.
 */
package app.calendarsync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public final class CalendarAccountAuthenticator extends AbstractAccountAuthenticator {
  @Override
  public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
      String[] requiredFeatures, Bundle options) {
    // Returning null tells the framework that any result will come back through the response
    // object.
    return null;
  }

  @Override
  public Bundle confirmCredentials(
      AccountAuthenticatorResponse response, Account account, Bundle options) {
    return null;
  }

  @Override
  public Bundle getAuthToken(
      AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getAuthTokenLabel(String authTokenType) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Bundle updateCredentials(
      AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Bundle hasFeatures(
      AccountAuthenticatorResponse response, Account account, String[] features) {
    throw new UnsupportedOperationException();
  }

  /**
   * The context goes to the framework base class; this class keeps no state of its own.
   */
  public CalendarAccountAuthenticator(Context context) {
    super(context);
  }
}
