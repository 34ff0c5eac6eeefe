/*
 * A two-argument callback whose behaviour is fixed by an integer id chosen at construction. invoke
 * switches on that id. Ids 0 to 28 each cast the two arguments to specific types and either
 * compute a result or delegate to a static helper on a view, controller or model class. Any other
 * id falls through to the final statements, which read the element out of an ElementHolder. A
 * wrong argument type for the chosen id fails with ClassCastException.
 */
package unnamed;

import com.main.components.dialogs.dialoginput.CDialogInputSuper;
import com.main.controllers.connections.facebook.FacebookController;
import com.main.models.faq.Faqs;
import com.main.models.meta.accountmeta.AccountMeta;
import com.main.models.meta.faqmeta.FaqMeta;
import com.main.models.meta.profilemeta.ProfileMeta;
import com.main.modelsapi.AreasResponse;
import com.main.modelsapi.FaqResponse;
import com.main.pages.editprofile.views.description.EditProfileDescriptionRow;
import com.main.pages.editprofile.views.details.EditProfileDetailsRow;
import com.main.pages.editprofile.views.details.views.EditDetailsAreaItemView;
import com.main.pages.editprofile.views.details.views.EditDetailsMultipleChoiceItemView;
import com.main.pages.editprofile.views.details.views.EditDetailsNameItemView;
import com.main.pages.editprofile.views.details.views.EditDetailsSingleChoiceItemView;
import com.main.pages.feature.conversation.ConversationUiState;
import com.main.pages.feature.conversation.ConversationViewModel;
import com.main.pages.feature.prefer.views.PreferAreaItemView;
import com.main.pages.feature.prefer.views.PreferChoiceMultipleItemView;
import com.main.pages.feature.prefer.views.PreferChoiceSingleItemView;
import com.main.pages.feature.prefer.views.PreferIntervalDialogItemView;
import com.main.pages.support.faq.controllers.FaqController;
import com.main.stores.conversation.ConversationThreadModel;

public final class Function2Router implements DialogAction {
	/**
	 * Selects the branch taken in invoke; it never changes after construction.
	 */
	public final int switchId;
	
	public Function2Router(int id) {
		this.switchId = id;
	}
	
    @Override
    public final Object invoke(Object o, Object o1) {
	    switch(switchId) {
		    case 0 : {
			    String acc = (String)o;
			    CoroutineContextElement element = (CoroutineContextElement) o1;
			    // getClass() is called only to throw NullPointerException on a null argument
			    // before any work is done.
			    acc.getClass();
			    element.getClass();
			    // Folds elements into a comma-separated string. For example, "" with A gives "A",
			    // and "A" with B gives "A, B".
			    return acc.length() == 0 ? element.toString() : new StringBuilder(acc).append(", ").append(element).toString();
		    }
		    case 1: {
		    	ComposerScope composer = (ComposerScope) o;
		    	int intValue = (Integer) o1;
		    	ComposerScopeImpl scope = (ComposerScopeImpl) composer;
		    	// Bit 0 of the int and whether its low two bits differ from 2 are passed to
		    	// shouldExecute, and skipRemaining runs when it refuses. For example, 3 passes (1,
		    	// true) and 2 passes (0, false).
		    	if (!scope.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
		    		scope.skipRemaining();
			    }
			    return UnitValue.INSTANCE;
		    }
		    // Same logic as case 1.
		    case 2: {
			    ComposerScope composer = (ComposerScope) o;
			    int intValue = (Integer) o1;
			    ComposerScopeImpl scope = (ComposerScopeImpl) composer;
			    if (!scope.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
				    scope.skipRemaining();
			    }
			    return UnitValue.INSTANCE;
		    }
		    case 3: {
			    return ConversationViewModel.applyThreadModel((ConversationUiState )o, (ConversationThreadModel)o1);
		    }
		    // Adds one element to a context, replacing any existing element with the same key.
		    case 4: {
			    CoroutineContext acc = (CoroutineContext)o;
			    CoroutineContextElement element = (CoroutineContextElement)o1;
			    Object result = element;
			    acc.getClass();
			    element.getClass();
			    CoroutineContext minusKey = acc.minusKey(element.getKey());
			    EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
			    // If removing the key leaves nothing, the result is the element alone.
			    if (minusKey != emptyCoroutineContext) {
				    ContinuationInterceptorKey continuationInterceptorKey = ContinuationInterceptorKey.INSTANCE;
				    ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) minusKey.get(continuationInterceptorKey);
				    if (continuationInterceptor == null) {
					    result = new CombinedContext(element, minusKey);
				    } else {
					    // keep the interceptor outermost
					    CoroutineContext minusKey2 = minusKey.minusKey(continuationInterceptorKey);
					    if (minusKey2 == emptyCoroutineContext) {
						    result = new CombinedContext(continuationInterceptor, element);
					    } else {
						    result = new CombinedContext(continuationInterceptor, new CombinedContext(element, minusKey2));
					    }
				    }
			    }
			    return result;
		    }
		    // Returns the accumulated boolean untouched; the element is ignored.
		    case 5: {
			    boolean booleanValue = (Boolean) o;
			    CoroutineContextElement element = (CoroutineContextElement) o1;
		    	return booleanValue;
		    }
		    // Cases 6 and 7 both merge the element into the context with plus.
		    case 6: {
		    	return ((CoroutineContext)o).plus((CoroutineContextElement) o1);
		    }
		    case 7:
			    return (((CoroutineContext) o).plus((CoroutineContextElement)o1));
		    // Cases 8 to 13 and 19 to 23 pass a dialog and a Boolean to a view helper and return
		    // its result.
		    case 8: {
			    return EditDetailsAreaItemView.canCloseDialog((CDialogInputSuper) o, (Boolean) o1);
		    }
		    case 9: {
			    return EditDetailsMultipleChoiceItemView.handleGridDialogDismiss((CDialogInputSuper) o, (Boolean) o1);
		    }
		    case 10: {
			    return EditDetailsMultipleChoiceItemView.handleListDialogDismiss((CDialogInputSuper) o, (Boolean) o1);
		    }
		    case 11: {
			    return EditDetailsNameItemView.confirmDiscardChanges((CDialogInputSuper) o, (Boolean) o1);
		    }
		    case 12: {
			    return EditDetailsSingleChoiceItemView.canCloseDialog((CDialogInputSuper) o, (Boolean) o1);
		    }
		    case 13: {
			    return EditProfileDescriptionRow.handleDialogDismiss((CDialogInputSuper) o, (Boolean) o1);
		    }
		    // Cases 14 to 17 combine two responses or models through the named helper.
		    case 14: {
			    return EditProfileDetailsRow.pairMetas((ProfileMeta) o, (AccountMeta) o1);
		    }
		    case 15: {
			    return FacebookController.combineAreas((AreasResponse)o, (AreasResponse)o1);
		    }
		    case 16: {
			    return FaqController.pairResponseMeta((FaqResponse) o, (FaqMeta) o1);
		    }
		    case 17: {
			    return FaqController.pairFaqsMeta((Faqs) o, (FaqMeta) o1);
		    }
		    case 18: {
				return ObjectEquality.areEqual(o, o1);
		    }
		    case 19: {
			    return PreferAreaItemView.allowDialogDismiss((CDialogInputSuper) o, (Boolean) o1);
		    }
		    case 20: {
				return PreferChoiceMultipleItemView.guardDialogDismiss((CDialogInputSuper) o, (Boolean) o1);
		    }
		    case 21: {
			    return PreferChoiceMultipleItemView.guardDialogClose((CDialogInputSuper) o, (Boolean) o1);
		    }
		    case 22: {
			    return PreferChoiceSingleItemView.canLeaveDialog((CDialogInputSuper) o, (Boolean) o1);
		    }
		    case 23: {
				return PreferIntervalDialogItemView.confirmUnsavedChanges((CDialogInputSuper) o, (Boolean) o1);
			}
		    // Counts elements by adding one per call, ignoring the element itself.
		    case 24: {
			    int acc = (Integer)o;
			    CoroutineContextElement element = (CoroutineContextElement) o1;
			    return acc + 1;
		    }
		    // Saves a text value as a two-item list: the raw text, then its annotations saved
		    // through the registry.
		    case 25: {
			    SerializationContext context = (SerializationContext)o;
			    TextValue textValue = (TextValue)o1;
				Object[] objects = new Object[2];
			    objects[0] = textValue.text;
				objects[1] = SerializerRegistry.save(textValue.annotations, SerializerRegistry.ANNOTATIONS, context);
				return ArrayListUtils.arrayListOf(objects);
		    }
		    case 26: {
		    	SerializationContext context = (SerializationContext)o;
			    ValueHolder2 valueHolder2 = (ValueHolder2) o1;
			    return valueHolder2.value;
		    }
		    // Stores a float pair as a list of two floats in order.
		    case 27: {
			    SerializationContext context = (SerializationContext)o;
			    FloatPair floatPair = (FloatPair)o1;
			    Float[] floats = new Float[2];
			    floats[0] = floatPair.first;
			    floats[1] = floatPair.second;
				return ArrayListUtils.arrayListOf(floats);
		    }
		    // Each long is wrapped and saved separately, giving a two-item list.
		    case 28: {
			    SerializationContext context = (SerializationContext)o;
			    LongPair longPair = (LongPair)o1;
				Object[] objects = new Object[2];
			    long value = longPair.first;
				objects[0] = SerializerRegistry.save(new LongWrapper(value), SerializerRegistry.LONG_WRAPPER, context);
				value = longPair.second;
				objects[1] = SerializerRegistry.save(new LongWrapper(value), SerializerRegistry.LONG_WRAPPER, context);
				return ArrayListUtils.arrayListOf(objects);
		    }
	    }
	    // Reached for any id not matched above.
	    SerializationContext context = (SerializationContext)o;
	    ElementHolder holder = (ElementHolder) o1;
	    return holder.element;
    }
}
