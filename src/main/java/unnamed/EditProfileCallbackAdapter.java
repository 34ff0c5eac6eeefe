/*
 * Adapts one of several static EditProfileFragment handlers to the Invokable interface. The index
 * given at construction decides which handler invoke calls, passing the fragment and the argument
 * cast to that handler's expected type.
 */
package unnamed;

import android.content.Intent;

import com.main.models.meta.profilemeta.ProfileMeta;
import com.main.modelsapi.UserResponse;
import com.main.pages.editprofile.EditProfileFragment;
import com.main.pages.editprofile.EditProfileItem;

public final class EditProfileCallbackAdapter implements Invokable {
  public EditProfileCallbackAdapter(EditProfileFragment fragment, int callbackIndex) {
    this.callbackIndex = callbackIndex;

    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object arg) {
    // Each index expects a different argument type, and a mismatched pairing throws
    // ClassCastException. Every index outside 0 to 7, negatives included, goes to
    // applyProfileMeta.
    return switch (this.callbackIndex) {
      case 0 -> EditProfileFragment.applyRefreshedUser(fragment, (UserResponse) arg);
      case 1 -> EditProfileFragment.handleCameraCrop(fragment, (ImageResult) arg);
      case 2 -> EditProfileFragment.refreshRowsOnUserChange(fragment, (UserUpdate) arg);
      case 3 -> EditProfileFragment.isItemVisibleInFilter(fragment, (EditProfileItem) arg);
      case 4 -> EditProfileFragment.handleRefreshError(fragment, (Throwable) arg);
      case 5 -> EditProfileFragment.refreshPageFromIntent(fragment, (Intent) arg);
      case 6 -> EditProfileFragment.handleFacebookCrop(fragment, (ImageResult) arg);
      case 7 -> EditProfileFragment.handlePickedImageCrop(fragment, (ImageResult) arg);
      default -> EditProfileFragment.applyProfileMeta(fragment, (ProfileMeta) arg);
    };
  }

  public final int callbackIndex;

  public final EditProfileFragment fragment;
}
