// Stand-in for Play Billing: which in-app message categories the app lets the store show.
package com.android.billingclient.api;

import java.util.HashSet;
import java.util.Set;

public final class InAppMessageParams {
    final Set<Integer> categories;

    private InAppMessageParams(Set<Integer> categories) { this.categories = categories; }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Play Billing's Builder also has addAllInAppMessageCategoriesToShow; this stub has no such
     * method.
     */
    public static final class Builder {
        private final Set<Integer> categories = new HashSet<>();

        public Builder addInAppMessageCategoryToShow(int category) { categories.add(category); return this; }

        public InAppMessageParams build() { return new InAppMessageParams(categories); }
    }

    public @interface InAppMessageCategoryId {
        int UNKNOWN_IN_APP_MESSAGE_CATEGORY_ID = 0;
        int TRANSACTIONAL = 2;
    }
}
