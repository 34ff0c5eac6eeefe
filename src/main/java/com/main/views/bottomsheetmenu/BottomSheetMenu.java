/*
 * Builds a bottom-sheet dialog whose content is a vertical menu of rows. Builder collects
 * BottomSheetMenuItem entries through its add methods, reading each label from its context with
 * resToStringNN. build wraps those entries in a new BottomSheetMenu view and sets it as the
 * content of the one dialog the builder owns. BottomSheetMenu.setup turns the list into one
 * BottomSheetMenuItemView per item inside the binding's linearLayout, and skips that work when the
 * list equals the one already shown.
 */
package com.main.views.bottomsheetmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.main.databinding.BottomSheetMenuSharedBinding;
import com.main.devutilities.extensions.IntKt;
import com.main.models.account.Account;
import com.main.models.account.Relation;
import com.main.views.bindingviews.FrameLayoutViewBind;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetMenu extends FrameLayoutViewBind<BottomSheetMenuSharedBinding> {

    /**
     * Fluent builder: every add method returns this so calls chain, and items keep the order they
     * were added in.
     */
    public static final class Builder {

        private final Context context;
        private boolean hasCancelAction;
        private final ArrayList<BottomSheetMenuItem> items;
        /**
         * Created once per builder, so each build call fills and returns this same dialog
         * instance.
         */
        private final BottomSheetDialog dialog;

        public Builder(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.items = new ArrayList<>();
            this.dialog = new BottomSheetDialog(context);
        }

        // Entry point for the cancel item's action.
        public static Unit dismissDialog(Builder builder) {
            return build$lambda$0(builder);
        }

        /**
         * Returns Unit.INSTANCE so the dismiss call fits the Function0<Unit> shape used for item
         * actions.
         */
        private static final Unit build$lambda$0(Builder builder) {
            builder.dialog.dismiss();
            return Unit.INSTANCE;
        }

        public final Builder addBlockItem(Account account, Function0<Unit> action) {
            Intrinsics.checkNotNullParameter(account, "account");
            Intrinsics.checkNotNullParameter(action, "action");
            Relation relation = account.getRelation();
            // A null relation counts as not blocked, so it takes the same label as tx_block being
            // false.
            boolean txBlock = relation != null && relation.getTx_block();
            // Only the label depends on tx_block: true picks the first id, false or a null
            // relation the second. The same action is passed either way, so it must handle both
            // states itself.
            String report = txBlock ? IntKt.resToStringNN(2131952377, context) : IntKt.resToStringNN(2131952376, context);
            addItem(new BottomSheetMenuItem(2131231297, report, action, false));
            return this;
        }

        public final Builder addCancelItem() {
            this.hasCancelAction = true;
            return this;
        }

        public final Builder addItem(BottomSheetMenuItem bottomSheetMenuItem) {
            Intrinsics.checkNotNullParameter(bottomSheetMenuItem, "item");
            // There is no duplicate check, so adding the same item twice shows two rows.
            this.items.add(bottomSheetMenuItem);
            return this;
        }

        public final Builder addItems(BottomSheetMenuItem[] bottomSheetMenuItemArr) {
            Intrinsics.checkNotNullParameter(bottomSheetMenuItemArr, "items");
            // Array entries are appended in array order after any items already added.
            CollectionsKt.addAll(this.items, bottomSheetMenuItemArr);
            return this;
        }

        public final Builder addReportItem(Function0<Unit> action) {
            Intrinsics.checkNotNullParameter(action, "action");
            addItem(new BottomSheetMenuItem(2131231304, IntKt.resToStringNN(2131952487, context), action, false));
            return this;
        }

        public final Builder addUnmatchItem(Function0<Unit> action) {
            Intrinsics.checkNotNullParameter(action, "action");
            String unmatch = IntKt.resToStringNN(2131952491, context);
            addItem(new BottomSheetMenuItem(2131231306, unmatch, action, false));
            return this;
        }

        public final BottomSheetDialog build() {
            // A fresh view is made on every call, so rows from an earlier build are not carried
            // over.
            BottomSheetMenu bottomSheetMenu = new BottomSheetMenu(context);
            // The cancel row is appended here, not in addCancelItem, so it is always last no
            // matter when that was called. It is added to a copy of the builder's list, so each
            // call to build shows a single cancel row.
            ArrayList<BottomSheetMenuItem> menuItems = new ArrayList<>(this.items);
            if (hasCancelAction) {
                String rec_cancel = IntKt.resToStringNN(2131951939, context);
                // This is the only row built here with the last constructor flag set to true. Its
                // action dismisses the dialog through dismissDialog.
                menuItems.add(new BottomSheetMenuItem(2131231080, rec_cancel, () -> dismissDialog(this), true));
            }
            bottomSheetMenu.setup(menuItems);
            // Replaces whatever view an earlier build put into the dialog.
            this.dialog.setContentView(bottomSheetMenu);
            return this.dialog;
        }

        public final BottomSheetDialog getDialog() {
            return this.dialog;
        }

        public final boolean getHasCancelAction() {
            return this.hasCancelAction;
        }

        /**
         * Returns the live list, not a copy, so changes made through it show up in the next build.
         */
        public final ArrayList<BottomSheetMenuItem> getItems() {
            return this.items;
        }

        /**
         * Setting false after addCancelItem leaves the cancel row out of later builds.
         */
        public final void setHasCancelAction(boolean z) {
            this.hasCancelAction = z;
        }

        public final Builder addItems(ArrayList<BottomSheetMenuItem> arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "items");
            this.items.addAll(arrayList);
            return this;
        }
    }

    /**
     * Null until setup or setList runs; after setup it holds the list whose rows are drawn.
     */
    private ArrayList<BottomSheetMenuItem> list;

    public BottomSheetMenu(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final ArrayList<BottomSheetMenuItem> getList() {
        return this.list;
    }

    /**
     * Replaces the field without redrawing rows, so a later setup with an equal list skips the
     * rebuild.
     */
    public final void setList(ArrayList<BottomSheetMenuItem> arrayList) {
        this.list = arrayList;
    }

    public final void setup(ArrayList<BottomSheetMenuItem> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "items");
        // ArrayList.equals compares size and then each element in order with equals, so an equal
        // list leaves the existing rows untouched. A null field never compares equal, so the first
        // call always draws.
        if (!arrayList.equals(this.list)) {
            this.list = arrayList;
            ((BottomSheetMenuSharedBinding) getBinding()).linearLayout.removeAllViews();
            ArrayList<BottomSheetMenuItem> arrayList2 = this.list;
            if (arrayList2 != null) {
                for (BottomSheetMenuItem bottomSheetMenuItem : arrayList2) {
                    Context context = getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // One view is made per item and added in list order, so the first item becomes
                    // the top row.
                    BottomSheetMenuItemView bottomSheetMenuItemView = new BottomSheetMenuItemView(context);
                    bottomSheetMenuItemView.setup(bottomSheetMenuItem);
                    ((BottomSheetMenuSharedBinding) getBinding()).linearLayout.addView(bottomSheetMenuItemView);
                }
            }
        }
    }

    /**
     * The AttributeSet constructors reject a null attributeSet through the checks that follow
     * super.
     */
    public BottomSheetMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    @Override
    public BottomSheetMenuSharedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates the generated binding into parent, and attaches it to parent only when z is
        // true.
        BottomSheetMenuSharedBinding inflate = BottomSheetMenuSharedBinding.inflate(layoutInflater, viewGroup, z);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    public BottomSheetMenu(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }
}
