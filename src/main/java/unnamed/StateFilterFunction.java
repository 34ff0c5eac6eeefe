/*
 * Applies a captured boolean to a UI state or card builder and returns what that handler produces.
 * Kind chooses the target: conversation progress, feed filter results, feed connectivity, search
 * category, or a profile card.
 */
package unnamed;

import com.main.components.profile.CProfileCard;
import com.main.pages.feature.conversation.ConversationUiState;
import com.main.pages.feature.conversation.ConversationViewModel;
import com.main.pages.feature.feed.FeedUiState;
import com.main.pages.feature.feed.FeedViewModel;
import com.main.pages.feature.feed.views.search.adapters.SearchProfileCardWrapper;
import com.main.pages.feature.search.FilteredSearchState;
import com.main.pages.feature.search.FilteredSearchViewModel;

public final class StateFilterFunction implements ValueMapper {
    public final int kind;
    public final boolean flag;

    /**
     * The constructor takes the flag first but stores kind first. Any kind other than 0 to 3 is
     * routed to the profile card builder, so the value must be a CProfileCard.Builder.
     */
    public StateFilterFunction(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                return ConversationViewModel.applyProgressed(flag, (ConversationUiState) value);
            case 1:
                return FeedViewModel.applyFilterResults(flag, (FeedUiState) value);
            case 2:
                return FeedViewModel.applyConnectivity(flag, (FeedUiState) value);
            case 3:
                return FilteredSearchViewModel.applyCurrentCategory(flag, (FilteredSearchState) value);
            default:
                return SearchProfileCardWrapper.configureCard(flag, (CProfileCard.Builder) value);
        }
    }
}
