package com.main.views.bottomsheetmenu;

import C4.j_2;
import C4.l_2;

import D8.c_2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import bb.A_2;

import cb.o_2;

import com.main.databinding.BottomSheetMenuSharedBinding;
import com.main.devutilities.extensions.IntKt;
import com.main.models.account.Account;
import com.main.models.account.Relation;
import com.main.views.bindingviews.FrameLayoutViewBind;

import java.util.ArrayList;

import ob.a_2;

import pb.k;

/**
 * Shows a vertical list of menu rows; Builder assembles the rows and wraps them in a dialog.
 */
public final class BottomSheetMenu extends FrameLayoutViewBind<BottomSheetMenuSharedBinding> {

    public static final class Builder {

        private final Context context;
        private boolean hasCancelAction;
        private final ArrayList<BottomSheetMenuItem> items;
        private final l_2 dialog;

        public Builder(Context context) {
            k.f("context", context);
            this.context = context;
            this.items = new ArrayList<>();
            TypedValue typedValue = new TypedValue();
            int i;
            // Uses the theme's style resource for the dialog when the theme defines the attribute,
            // otherwise falls back to a fixed style.
            if (context.getTheme().resolveAttribute(2130968720, typedValue, true)) {
                i = typedValue.resourceId;
            } else {
                i = 2132017811;
            }
            this.dialog = new l_2(context, i);
            dialog.H = true;
            dialog.I = true;
            dialog.N = new j_2(dialog);
            dialog.c().g(1);
            dialog.L = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{2130969148}).getBoolean(0, false);
            dialog.L = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{2130969148}).getBoolean(0, false);
        }

        // Entry point for the cancel item's action.
        public static A_2 dismissDialog(Builder builder) {
            return build$lambda$0(builder);
        }

        /**
         * Dismisses the dialog owned by this builder.
         */
        private static final A_2 build$lambda$0(Builder builder) {
            builder.dialog.dismiss();
            return A_2.a;
        }

        public final Builder addBlockItem(Account account, a_2 action) {
            k.f("account", account);
            k.f("action", action);
            Relation relation = account.getRelation();
            // A missing relation counts as not blocked, so the row gets the second label.
            boolean txBlock = relation != null && relation.getTx_block();
            String report = txBlock ? IntKt.resToStringNN(2131952377, context) : IntKt.resToStringNN(2131952376, context);
            addItem(new BottomSheetMenuItem(2131231297, report, action, false, 8, null));
            return this;
        }

        public final Builder addCancelItem() {
            this.hasCancelAction = true;
            return this;
        }

        public final Builder addItem(BottomSheetMenuItem bottomSheetMenuItem) {
            k.f("item", bottomSheetMenuItem);
            this.items.add(bottomSheetMenuItem);
            return this;
        }

        public final Builder addItems(BottomSheetMenuItem[] bottomSheetMenuItemArr) {
            k.f("items", bottomSheetMenuItemArr);
            o_2.L(this.items, bottomSheetMenuItemArr);
            return this;
        }

        public final Builder addReportItem(a_2 action) {
            k.f("action", action);
            addItem(new BottomSheetMenuItem(2131231304, IntKt.resToStringNN(2131952487, context), action, false, 8, null));
            return this;
        }

        public final Builder addUnmatchItem(a_2 action) {
            k.f("action", action);
            String unmatch = IntKt.resToStringNN(2131952491, context);
            addItem(new BottomSheetMenuItem(2131231306, unmatch, action, false, 8, null));
            return this;
        }

        /**
         * Always returns the same dialog instance; each call sets a freshly built menu view as its
         * content.
         */
        public final l_2 build() {
            BottomSheetMenu bottomSheetMenu = new BottomSheetMenu(context);
            // The cancel row is appended here, not in addCancelItem, so it is always last no
            // matter when that was called. It is added to the builder's own list, so every call to
            // build adds one more cancel row.
            if (hasCancelAction) {
                String rec_cancel = IntKt.resToStringNN(2131951939, context);
                this.items.add(new BottomSheetMenuItem(2131231080, rec_cancel, new c_2(10, this), true));
            }
            bottomSheetMenu.setup(this.items);
            this.dialog.setContentView(bottomSheetMenu);
            return this.dialog;
        }

        public final l_2 getDialog() {
            return this.dialog;
        }

        public final boolean getHasCancelAction() {
            return this.hasCancelAction;
        }

        /**
         * Returns the live list, so changes made through it appear in the menu on the next build.
         */
        public final ArrayList<BottomSheetMenuItem> getItems() {
            return this.items;
        }

        public final void setHasCancelAction(boolean z) {
            this.hasCancelAction = z;
        }

        public final Builder addItems(ArrayList<BottomSheetMenuItem> arrayList) {
            k.f("items", arrayList);
            this.items.addAll(arrayList);
            return this;
        }
    }

    private ArrayList<BottomSheetMenuItem> list;

    public BottomSheetMenu(Context context) {
        super(context);
        k.f("context", context);
    }

    public final ArrayList<BottomSheetMenuItem> getList() {
        return this.list;
    }

    public final void setList(ArrayList<BottomSheetMenuItem> arrayList) {
        this.list = arrayList;
    }

    /**
     * Rebuilds the rows only when the new list differs by content from the current one. The first
     * call always rebuilds because the stored list starts out null.
     */
    public final void setup(ArrayList<BottomSheetMenuItem> arrayList) {
        k.f("items", arrayList);
        if (!arrayList.equals(this.list)) {
            // The list is stored by reference, not copied.
            this.list = arrayList;
            ((BottomSheetMenuSharedBinding) getBinding()).linearLayout.removeAllViews();
            ArrayList<BottomSheetMenuItem> arrayList2 = this.list;
            if (arrayList2 != null) {
                for (BottomSheetMenuItem bottomSheetMenuItem : arrayList2) {
                    Context context = getContext();
                    k.e("getContext(...)", context);
                    BottomSheetMenuItemView bottomSheetMenuItemView = new BottomSheetMenuItemView(context);
                    bottomSheetMenuItemView.setup(bottomSheetMenuItem);
                    ((BottomSheetMenuSharedBinding) getBinding()).linearLayout.addView(bottomSheetMenuItemView);
                }
            }
        }
    }

    public BottomSheetMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        k.f("context", context);
        k.f("attrs", attributeSet);
    }

    @Override
    public BottomSheetMenuSharedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        k.f("layoutInflater", layoutInflater);
        k.f("parent", viewGroup);
        BottomSheetMenuSharedBinding inflate = BottomSheetMenuSharedBinding.inflate(layoutInflater, viewGroup, z);
        k.e("inflate(...)", inflate);
        return inflate;
    }

    public BottomSheetMenu(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        k.f("context", context);
        k.f("attrs", attributeSet);
    }
}
