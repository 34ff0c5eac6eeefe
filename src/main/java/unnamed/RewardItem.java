/*
 * Binder object pairing a descriptor string with a reward amount and answering for them through
 * onTransact; equals compares both fields.
 */
package unnamed;

import android.os.Parcel;

public final class RewardItem extends BaseBinder {
    public final String descriptor;
    public final int rewardAmount;

    public RewardItem(String str, int i) {
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
        this.descriptor = str;
        this.rewardAmount = i;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof RewardItem)) {
            return false;
        }
        RewardItem rewardItem = (RewardItem) obj;
        return Equality.equal(this.descriptor, rewardItem.descriptor) && Equality.equal(this.rewardAmount, rewardItem.rewardAmount);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            parcel2.writeNoException();
            parcel2.writeInt(this.rewardAmount);
            return true;
        }
        parcel2.writeNoException();
        parcel2.writeString(this.descriptor);
        return true;
    }
}
