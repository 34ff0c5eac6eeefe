package com.main.pages.feature.profile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.databinding.ProfileReviewViewBinding

/** The Review row of another member's profile that is in review. */
class ProfileReviewView(context: Context) : ProfileViewSuper<ProfileReviewViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProfileReviewViewBinding =
        ProfileReviewViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun buildView() {
        binding.reviewTitleTextView.setText(R.string.feature___conversation___restricted___moderate__headline)
        // The project's review texts that follow the headline speak of the viewer's own profile.
        binding.reviewContentTextView.visibility = View.GONE
    }
}
