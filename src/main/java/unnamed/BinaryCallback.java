/*
 * Two-argument callback whose behaviour is selected by an integer kind, with the owner object
 * acting as the receiver. Several kinds forward straight to view, view-model or module handlers.
 * Others carry inline logic that merges or scans sets of changed objects under the owner's lock,
 * then signals a waiter or resumes a continuation after the lock is released. Kind 11 works as a
 * fold step over coroutine context elements, counting matches and checking that emissions come
 * from the collecting coroutine.
 */
package unnamed;

import android.view.View;

import com.main.components.dialogs.dialoginput.CDialogInputInterval;
import com.main.components.dialogs.dialoginput.CDialogInputText;
import com.main.compose.components.tabs.ScrollingTabBarView;
import com.main.di.AppModule;
import com.main.extensions.androidx.core.view.InitialMargin;
import com.main.extensions.androidx.core.view.InitialPadding;
import com.main.extensions.androidx.core.view.ViewCompatExtKt;
import com.main.pages.editprofile.views.details.views.EditDetailsNameItemView;
import com.main.pages.feature.feed.FeedUiState;
import com.main.pages.feature.feed.FeedViewModel;
import com.main.pages.feature.feed.views.setting.email.SettingEmailView;
import com.main.pages.feature.prefer.views.PreferDistanceItemView;
import com.main.pages.feature.prefer.views.PreferIntervalDialogItemView;
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsFragment;
import com.main.stores.feed.FeedSnapshot;
import com.main.views.ScrollFooterView;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class BinaryCallback
        implements lm1
{
    /**
     * Receiver for the chosen branch. Each case casts it to its own type, so owner and kind must
     * be paired consistently.
     */
    public final Object
    owner;
    public final int
    kind;

    public
    BinaryCallback(Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // The middle argument only selects this overload; the last one is the kind.
    public
    BinaryCallback(Object owner, final int flags, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object
    invoke(final Object o, final Object o2) {
        // Kinds outside 0 to 20 reach the default branch, which installs the keyboard-insets
        // margin listener with owner cast to InitialMargin.
        switch (kind) {

            case 20: {
                return ViewCompatExtKt.applyKeyboardInsetsPaddingListener((InitialPadding)owner, (View)o, (xx4)o2);
            }
            case 19: {
                ((am1)owner).invoke(o);
                return wn4.a;
            }
            case 18: {
                ((eg4)owner).a((ic0)o, op4.a0(1));
                return wn4.a;
            }
            case 17: {
                final k64 target = (k64)owner;
                final Set set = (Set)o;
                // Lock-free merge: the new set is combined with whatever is pending and published
                // with compareAndSet, retrying from the top whenever another thread changes the
                // reference first.
                final AtomicReference pending = target.b;
                retry:
                while (true) {
                    final Object o3 = pending.get();
                    Collection collection;
                    // Three shapes are accepted. If nothing is pending, the incoming set is used
                    // as is; a pending Set is passed with the new one to u80.z; a pending List is
                    // combined with u80.y(set) through t80.F0. Any other type is reported and
                    // returns null without touching the reference.
                    if (o3 == null) {
                        collection = (Collection)set;
                    }
                    else if (o3 instanceof Set) {
                        collection = u80.z(new Set[] { (Set)o3, set });
                    }
                    else {
                        if (!(o3 instanceof List)) {
                            mc0.b("Unexpected notification");
                            u72.a();
                            return null;
                        }
                        final Collection queued = (Collection)o3;
                        collection = t80.F0(u80.y(set), queued);
                    }
                    // A failed compareAndSet is retried in place only while the reference still
                    // holds o3. If it has moved, the merge restarts, so the newer pending value is
                    // not overwritten.
                    while (!pending.compareAndSet(o3, collection)) {
                        if (pending.get() != o3) {
                            continue retry;
                        }
                    }
                    // target.a.invoke runs only when target.a() returns true, and only after the
                    // merged value has been published.
                    if (target.a()) {
                        target.a.invoke(new zd3(target, 13));
                    }
                    return wn4.a;
                }
            }
            case 16: {
                final b44 target = (b44)owner;
                final Set set = (Set)o;
                dx3 o3 = null;
                // The decision is made under target.a, but o3.e is called after the block, so the
                // waiter is signalled without holding the lock.
                synchronized (target.a) {
                    final ft2 observed = target.e;
                    // With no observed set, t80.j0 is given the changed set and target.c.
                    // Otherwise each key stored in target.e is checked for membership in the
                    // changed set, stopping at the first hit.
                    if (observed == null) {
                        if (t80.j0((Iterable)set, target.c)) {
                            o3 = target.g;
                        }
                    }
                    else {
                        final Object[] keys = observed.b;
                        final long[] metadata = observed.a;
                        final int lastIndex = metadata.length - 2;
                        search: {
                            if (lastIndex >= 0) {
                                // Each long of metadata packs eight one-byte slot entries, lowest
                                // byte first; a byte below 128 marks a slot whose key sits at
                                // index k*8 + m. For every group before lastIndex, count is 8. For
                                // the group at lastIndex the shift expression gives 1, so count is
                                // 7 and the scan ends there. With metadata of length 3, lastIndex
                                // is 1, so group 0 scans 8 bytes and group 1 scans 7.
                                for (int k = 0; ; ++k) {
                                    long word = metadata[k];
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        final int count = 8 - (~(k - lastIndex) >>> 31);
                                        for (int m = 0; m < count; ++m) {
                                            if ((0xFFL & word) < 128L && set.contains(keys[(k << 3) + m])) {
                                                o3 = target.g;
                                                break search;
                                            }
                                            word >>= 8;
                                        }
                                        if (count != 8) {
                                            break;
                                        }
                                    }
                                    if (k == lastIndex) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (o3 != null) {
                    o3.e(wn4.a);
                }
                return wn4.a;
            }
            case 15: {
                return SettingEmailView.onEmailSettingResult((SettingEmailView)owner, (Boolean)o, (Class)o2);
            }
            case 14: {
                return ScrollingTabBarView.renderTabBar((ScrollingTabBarView)owner, (ic0)o, (Integer)o2);
            }
            case 13: {
                final dv3 target = (dv3)owner;
                final float value = (Float)o;
                final float otherValue = (Float)o2;
                // The work is handed to ru0.v with a new cv3 carrying both floats, and the
                // callback returns true at once without waiting for that work.
                ru0.v(target.q0(), null, null, new cv3(target, value, otherValue, null), 3);
                return Boolean.TRUE;
            }
            case 12: {
                return ScrollFooterView.onApplyInsets((ScrollFooterView)owner, (View)o, (xx4)o2);
            }
            case 11: {
                final
                dr3 target = (dr3)owner;
                final int intValue = (int)o;
                final si0 element = (si0)o2;
                final ti0 key = element.getKey();
                final si0 current = target.w.w(key);
                // For the pp4.A key, the incoming element must be current itself or be reached
                // from it by following parent handles through yt3 instances. Otherwise u72.c is
                // called and the fold step returns null. When the check passes, the count grows by
                // one only if current is non-null.
                if (key == pp4.A) {
                    final
                    t32 t = (t32)current;
                    t32 next = (t32)element;
                    // Walk up the parents until the collector's job or a non-scope coroutine is reached.
                    while (next != null) {
                        if (next == t || !(next instanceof yt3)) {
                            break;
                        }
                        final b60 parentHandle = (b60)zk.a.getObjectVolatile((yt3)next, b42.c);
                        next = parentHandle != null ? parentHandle.getParent() : null;
                    }
                    if (next != t) {
                        u72.c(next, ", expected child of ", t, ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'", "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ");
                        return null;
                    }
                    if (t != null) {
                        return intValue + 1;
                    }
                    return intValue;
                }
                else {
                    // For any other key, the element must be the identical instance found in
                    // target.w, otherwise Integer.MIN_VALUE is returned. Starting from 0, two
                    // matching elements give 1 and then 2.
                    if (element != current) {
                        return Integer.MIN_VALUE;
                    }
                    return intValue + 1;
                }
            }
            case 10: {
                final ei3 target = (ei3)owner;
                final Set set = (Set)o;
                Object continuation = null;
                synchronized (target.c) {
                    // Changes are collected only while the state read from target.u orders at or
                    // after ai3.Idle. Earlier states drop the set and leave continuation null.
                    if (((ai3)target.u.getValue()).compareTo(ai3.Idle) >= 0) {
                        final ft2 h = target.h;
                        // A bt3 set is scanned directly through its backing ft2 c, using the same
                        // slot walk as kind 16; any other set is iterated normally. On both paths
                        // an object is added to h unless it is a w84 whose e(1) returns false.
                        if (set instanceof bt3) {
                            final ft2 changed = ((bt3)set).c;
                            final Object[] keys = changed.b;
                            final long[] metadata = changed.a;
                            final int lastIndex = metadata.length - 2;
                            if (lastIndex >= 0) {
                                for (int i = 0; ; ++i) {
                                    long word = metadata[i];
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        final int count = 8 - (~(i - lastIndex) >>> 31);
                                        for (int k = 0; k < count; ++k) {
                                            if ((0xFFL & word) < 128L) {
                                                final Object changedObject = keys[(i << 3) + k];
                                                if (!(changedObject instanceof w84) || ((w84)changedObject).e(1)) {
                                                    h.a(changedObject);
                                                }
                                            }
                                            word >>= 8;
                                        }
                                        if (count != 8) {
                                            break;
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break;
                                    }
                                }
                            }
                        }
                        else {
                            for (final Object changedObject : set) {
                                if (changedObject instanceof w84 && !((w84)changedObject).e(1)) {
                                    continue;
                                }
                                h.a(changedObject);
                            }
                        }
                        // target.v() is read under the lock, but the continuation is resumed after
                        // the block, outside it.
                        continuation = target.v();
                    }
                }
                if (continuation != null) {
                    ((l30)continuation).resumeWith(wn4.a);
                }
                return wn4.a;
            }
            case 9: {
                return PreferIntervalDialogItemView.onIntervalSelected((PreferIntervalDialogItemView)owner, (CDialogInputInterval)o, (z53)o2);
            }
            case 8: {
                return PreferDistanceItemView.onDistanceSelected((PreferDistanceItemView)owner, (String)o, (Integer)o2);
            }
            case 7: {
                final xr2 target = (xr2)owner;
                final Set set = (Set)o;
                // All work for this kind happens under target.a, in this order: ul4.j is called
                // with 1 and the dz1 action, every key of c is passed to that action, each dx3
                // waiter in e gets e(wn4.a), and finally e.b() runs after all waiters have been
                // signalled.
                synchronized (target.a) {
                    final et2 c = target.c;
                    final dz1 action = new dz1(11, set, target);

                    ul4.j(1, action);
                    // Visit every occupied slot of the scatter set.
                    final Object[] keys = c.b;
                    final long[] metadata = c.a;
                    final int n = metadata.length - 2;
                    if (n >= 0) {
                        for (int i = 0; i != n + 1; ++i) {
                            long word = metadata[i];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                for (int j = 8 - (~(i - n) >>> 31), k = 0; k < j; ++k) {
                                    if ((0xFFL & word) < 128L) {
                                        action.invoke(keys[(i << 3) + k]);
                                    }
                                    word >>= 8;
                                }
                                // Recomputes the group size, which differs from 8 only at the last
                                // group n; that ends the walk after seven bytes.
                                if (8 - (~(i - n) >>> 31) != 8) {
                                    break;
                                }
                            }
                            if (i == n) {
                                break;
                            }
                        }
                    }
                    final ft2 e = target.e;
                    final Object[] waiters = e.b;
                    final long[] waiterMetadata = e.a;
                    final int lastIndex = waiterMetadata.length - 2;
                    if (lastIndex >= 0) {
                        for (int l = 0; l != lastIndex + 1; ++l) {
                            long word = waiterMetadata[l];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                for (int count = 8 - (~(l - lastIndex) >>> 31), m = 0; m < count; ++m) {
                                    if ((0xFFL & word) < 128L) {
                                        ((dx3)waiters[(l << 3) + m]).e(wn4.a);
                                    }
                                    word >>= 8;
                                }
                                if (8 - (~(l - lastIndex) >>> 31) != 8) {
                                    break;
                                }
                            }
                            if (l == lastIndex) {
                                break;
                            }
                        }
                    }
                    target.e.b();
                    return wn4.a;
                }
            }
            case 6: {
                return MatchDetailsFragment.renderContent((MatchDetailsFragment)owner, (ic0)o, (Integer)o2);
            }
            case 5: {
                ((cz1)this.owner).a((ic0)o, op4.a0(1));
                return wn4.a;
            }
            case 4: {
                final
                ic0 composer = (ic0)o;
                final int flags = (Integer)o2;
                // The low two bits of flags decide active, which is false only when they equal 2.
                // For example, flags 6 gives false and flags 7 gives true.
                final boolean active = (flags & 0x3) != 0x2;
                if (((jn1)composer).O(flags & 0x1, active)) {
                    throw null;
                }
                ((jn1)composer).R();
                return wn4.a;
            }
            case 3: {
                return FeedViewModel.applySnapshot((FeedViewModel)owner, (FeedUiState)o, (FeedSnapshot)o2);
            }
            case 2: {
                return EditDetailsNameItemView.onNameEntered((EditDetailsNameItemView)owner, (CDialogInputText)o, (String)o2);
            }
            case 1: {
                final zk3 target = (zk3)owner;
                // The instanceof checks are independent, so an object implementing several of sb0,
                // on1 and xh3 gets each matching treatment, in that order.
                if (o2 instanceof sb0) {
                    final sb0 obj = (sb0)o2;
                    ft2 h = (ft2)target.h;
                    // target.h is created on first use, so it stays null until the first sb0
                    // arrives.
                    if (h == null) {
                        int a = at3.a;
                        h = new ft2();
                        target.h = h;
                    }
                    h.j(obj);
                    ((pt2)target.e).b(obj);
                }
                if (o2 instanceof on1) {
                    target.e((on1)o2);
                }
                if (o2 instanceof xh3) {
                    ((xh3)o2).c();
                }
                return wn4.a;
            }
            case 0: {
                return AppModule.onBlockRequestFailed((AppModule)owner, (Long)o, (String)o2);
            }
            default: {
                return ViewCompatExtKt.applyKeyboardInsetsMarginListener((InitialMargin)owner, (View)o, (xx4)o2);
            }
        }
    }
}
