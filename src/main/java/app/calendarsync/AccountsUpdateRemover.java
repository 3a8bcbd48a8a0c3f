/*
 * Unregisters itself from its AccountManager on the first account update it receives, so each
 * registration handles at most one callback.
 */
package app.calendarsync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;

public final class AccountsUpdateRemover implements OnAccountsUpdateListener {
  public final AccountManager accountManager;

  public AccountsUpdateRemover(AccountManager manager) {
    super();
    this.accountManager = manager;
  }

  @Override
  public void onAccountsUpdated(Account[] accounts) {
    accountManager.removeOnAccountsUpdatedListener(this);
  }
}
