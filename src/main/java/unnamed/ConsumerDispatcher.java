/*
 * Routes a single accept call to one of thirty static handlers chosen by selector. It passes the
 * stored target, cast to the type that handler expects, together with the accepted value.
 * Selectors 0 to 28 each name one handler, and every other value, negative or larger, falls to the
 * default. Only the switch ties a selector to its target type, so a target of the wrong type for
 * its selector throws ClassCastException when accept runs.
 */
package unnamed;

import com.main.controllers.account.EditAccountController;
import com.main.controllers.meta.DescriptionMetaController;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionSimulate;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionUser;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionsHelper;
import com.main.pages.editprofile.views.description.controllers.EditDescriptionController;

public final class ConsumerDispatcher implements Consumer2 {

  @Override
  public final void accept(Object foo) {
    // @formatter:off
    switch (this.selector) {
      // Selectors 0 to 3 go to the simulate section, 4 to 9 to the user section, and 10 to 22 to
      // the sections helper. Each uses the target type shown in its cast.
      case 0  : DebugMenuSectionSimulate.           invokeMetaEnableCallback    ((ContextAction)target, foo); break;
      case 1  : DebugMenuSectionSimulate.           invokeMetaResetCallback     ((ContextAction)target, foo); break;
      case 2  : DebugMenuSectionSimulate.           invokeClearMetaCallback     ((ContextAction)target, foo); break;
      case 3  : DebugMenuSectionSimulate.           invokeClearMetaResetCallback((ContextAction)target, foo); break;
      case 4  : DebugMenuSectionUser.               invokeDeleteCallback        ((UserAction)   target, foo); break;
      case 5  : DebugMenuSectionUser.               invokePromptNoneCallback    ((CallbackAction)target, foo); break;
      case 6  : DebugMenuSectionUser.               invokePromptAllCallback     ((CallbackAction)target, foo); break;
      case 7  : DebugMenuSectionUser.               invokePromptEditCallback    ((CallbackAction)target, foo); break;
      case 8  : DebugMenuSectionUser.               invokeAppRaterResetCallback ((CallbackAction)target, foo); break;
      case 9  : DebugMenuSectionUser.               invokePromptEmailCallback   ((CallbackAction)target, foo); break;
      case 10 : DebugMenuSectionsHelper.            acceptAppLinkEmail          ((ContextAction)target, foo); break;
      case 11 : DebugMenuSectionsHelper.            acceptAppLinkEmailError     ((ContextAction)target, foo); break;
      case 12 : DebugMenuSectionsHelper.            acceptPatchTestSuccess      ((BoostUseCallback)target, foo); break;
      case 13 : DebugMenuSectionsHelper.            acceptPatchTestError        ((CallbackDispatcher2)   target, foo); break;
      case 14 : DebugMenuSectionsHelper.            acceptDeleteRelations       ((CallbackAction)   target, foo); break;
      case 15 : DebugMenuSectionsHelper.            acceptPushNotificationEmail        ((NotificationAction)   target, foo); break;
      case 16 : DebugMenuSectionsHelper.            acceptPushNotificationEmailError   ((NotificationAction)   target, foo); break;
      case 17 : DebugMenuSectionsHelper.            acceptPushWebsocket         ((NotificationAction)   target, foo); break;
      case 18 : DebugMenuSectionsHelper.            acceptPushWebsocketError    ((NotificationAction)   target, foo); break;
      case 19 : DebugMenuSectionsHelper.            acceptReactivateAccounts    ((ContextAction)target, foo); break;
      case 20 : DebugMenuSectionsHelper.            acceptReactivateAccountsError((ContextAction)  target, foo); break;
      case 21 : DebugMenuSectionsHelper.            acceptPushNotification      ((NotificationAction)   target, foo); break;
      case 22 : DebugMenuSectionsHelper.            acceptPushNotificationError ((NotificationAction)   target, foo); break;
      // Selectors 23 to 25 go to the description meta controller, each with its own target type.
      case 23 : DescriptionMetaController.          runActionConsumer     ((CallbackAction)     target, foo); break;
      case 24 : DescriptionMetaController.          runMetaConsumer       ((MetaSaveAction)    target, foo); break;
      case 25 : DescriptionMetaController.          runEmitterConsumer    ((ErrorEmitterAction)     target, foo); break;
      // Selectors 26 to 28 reach the account edit handlers with a CallbackAction target.
      case 26 : EditAccountController.              invokeAccountSuccess       ((CallbackAction)      target, foo); break;
      case 27 : EditAccountController.              invokeAccountFailure       ((CallbackAction)      target, foo); break;
      case 28 : EditAccountController.              invokePatchAccountCallback ((CallbackAction)      target, foo); break;
      // Any selector below 0 or above 28 lands here, so an unexpected number still calls a handler
      // instead of doing nothing.
      default : EditDescriptionController.          invokeConsumer        ((CallbackAction)      target, foo); break;
    }
    // @formatter:on
  }

  /**
   * Fixed at construction, it decides which handler every accept call reaches.
   */
  public final int selector;
  /**
   * Held as ValueCallback and cast per case, so one field serves every handler.
   */
  public final ValueCallback target;

  public ConsumerDispatcher(ValueCallback target, int selector) {
    this.selector = selector;
    this.target = target;
  }

}
