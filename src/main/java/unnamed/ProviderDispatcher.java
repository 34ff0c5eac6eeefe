/*
 * Puts many no-argument providers behind one Action class. The constructor fixes an int code, and
 * invoke() switches on it to return a serializer, store, API, view model, theme value, debug-menu
 * result or constant. Codes 12 and 14 give null and 26 gives Boolean.TRUE. Code 15 reports an
 * illegal state and throws instead of returning. Any code outside 0 to 28, negatives included,
 * falls to the default and returns the feed items serializer.
 */
package unnamed;

import com.main.apis.models.AccountCollectionModel;
import com.main.apis.models.AccountModel;
import com.main.apis.models.ConversationModel;
import com.main.apis.models.FeedItemModel;
import com.main.apis.models.FeedModel;
import com.main.compose.theme.AppThemeKt;
import com.main.compose.theme.text.AppFontsKt;
import com.main.di.AppModule;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionAdvanced;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionClientSetting;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionSimulate;
import com.main.pages.feature.feed.FeedFragment;
import com.main.pages.settings.block.BlockListFragment;
import com.main.stores.account.AccountStore;

public final class ProviderDispatcher implements Action {
   /**
    * The code is fixed for the instance's lifetime, so each provider needs its own instance.
    */
   public ProviderDispatcher(int type) {
      this.type = type;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.type) {
      case 0:
         result = AccountCollectionModel.accountListSerializer();
         break;
      case 1:
         result = AccountCollectionModel.stringMapSerializer();
         break;
      case 2:
         result = AccountModel.imagesSerializer();
         break;
      case 3:
         result = AccountModel.messagesSerializer();
         break;
      case 4:
         result = AccountStore.defaultGcProtectedIds();
         break;
      case 5:
         result = AppFontsKt.getDefaultTextStyle();
         break;
      case 6:
         result = AppModule.provideFeedStore();
         break;
      case 7:
         result = AppModule.provideRepositoryAccountsApi();
         break;
      case 8:
         result = AppModule.provideRelationApi();
         break;
      case 9:
         result = AppModule.provideCollectionAccountsApi();
         break;
      case 10:
         result = AppModule.provideSearchApi();
         break;
      case 11:
         result = AppThemeKt.requireAppTheme();
         break;
      case 12:
         // Null is the real result for this code, so callers must accept it.
         result = null;
         break;
      case 13:
         result = BlockListFragment.provideViewModel();
         break;
      case 14:
         result = null;
         break;
      case 15:
         // The throw is reached only if the report returns normally. Either way, code 15 never
         // hands a result back.
         AssertionUtils.reportIllegalState("Unexpected call to default provider");
         throw new ProviderException(4, (byte)0);
      case 16:
         result = ConversationModel.messagesSerializer();
         break;
      case 17:
         // Codes 17 to 25 run debug-menu actions and pass back whatever each action returns.
         result = DebugMenuSectionAdvanced.corruptAppId();
         break;
      case 18:
         result = DebugMenuSectionAdvanced.corruptAppToken();
         break;
      case 19:
         result = DebugMenuSectionAdvanced.corruptUserId();
         break;
      case 20:
         result = DebugMenuSectionAdvanced.corruptUserToken();
         break;
      case 21:
         result = DebugMenuSectionClientSetting.invalidateStores();
         break;
      case 22:
         result = DebugMenuSectionSimulate.shuffleAndInvalidate();
         break;
      case 23:
         result = DebugMenuSectionSimulate.resetMatchSwipeGuide();
         break;
      case 24:
         result = DebugMenuSectionSimulate.resetMatchCardGuide();
         break;
      case 25:
         result = DebugMenuSectionSimulate.resetSearchTapGuide();
         break;
      case 26:
         result = Boolean.TRUE;
         break;
      case 27:
         result = FeedFragment.provideFeedViewModel();
         break;
      case 28:
         result = FeedItemModel.childSerializers4();
         break;
      default:
         result = FeedModel.feedItemsSerializer();
      }

      return result;
   }

   public final int type;
}
