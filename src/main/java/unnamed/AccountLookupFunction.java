/*
 * Adapts an AccountCollectionStore to ValueCallback by treating the argument as a Long account id
 * and passing it to one of two static store queries, chosen by mode.
 */
package unnamed;

import com.main.stores.account.AccountCollectionStore;

public final class AccountLookupFunction implements ValueCallback {
    public final int mode;
    public final AccountCollectionStore store;

    public AccountLookupFunction(AccountCollectionStore store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final Object invoke(Object p0) {
        int mode = this.mode;
        AccountCollectionStore store = this.store;
        Long l = (Long) p0;
        // Mode 0 asks whether the id is removed, and every other mode looks the account up.
        switch (mode) {
            case 0:
                return AccountCollectionStore.isRemoved(store, l);
            default:
                return AccountCollectionStore.findAccountById(store, l);
        }
    }
}
