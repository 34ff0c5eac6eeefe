/*
 * Holds three position ints next to a View's base saved state so they can be written into a
 * Parcel. writeToParcel writes the base state first and then the three ints.
 */
package com.rd.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.a_2;
import android.view.View;

public class PositionSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<PositionSavedState> CREATOR = new a_2(4);
    public int lastPosition;
    public int position;
    public int selectedPosition;

    @Override // android.view.View.BaseSavedState, android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The ints are written as selectedPosition, then position, then lastPosition, so anything
        // reading this parcel must read them in that order.
        parcel.writeInt(this.selectedPosition);
        parcel.writeInt(this.position);
        parcel.writeInt(this.lastPosition);
    }

    public PositionSavedState(Parcel parcel) {
        super(parcel);
    }

    public PositionSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
