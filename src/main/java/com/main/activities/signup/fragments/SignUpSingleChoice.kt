/*
 * Shows one sign-up question as a tappable list. On view setup it restores the previous answer
 * from the form, hides the next button and builds a SingleChoiceAdapter. The gender step uses two
 * local options, while every other step loads profile meta and uses the options of the field keyed
 * by the lowercased step name. A tap stores the chosen key on the form and advances, and the list
 * is positioned under the title and then made visible. An orientation change reattaches the
 * fragment.
 */
package com.main.activities.signup.fragments

import android.content.res.Configuration
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.main.R
import com.main.activities.signup.SignUpActivity
import com.main.activities.signup.SignUpStep
import com.main.activities.signup.adapters.SingleChoiceAdapter
import com.main.controllers.meta.ProfileMetaController
import com.main.databinding.SignupSingleChoiceFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToStringUnsafe
import com.main.devutilities.extensions.toWeakReference
import com.main.models.meta.profilemeta.ProfileField
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SignUpSingleChoice : SignUpParent<SignupSingleChoiceFragmentBinding>(R.layout.signup_single_choice_fragment) {
    private var adapter: SingleChoiceAdapter? = null

    override fun bind(view: View) = SignupSingleChoiceFragmentBinding.bind(view)

    /**
     * The adapter is passed in because the meta path builds it through a weak reference rather
     * than reading this field directly.
     */
    private fun onListItemClick(signUpActivity: SignUpActivity?, adapter: SingleChoiceAdapter?, position: Int) {
        if (!InputCoordinator.isClickable) return

        val selection = adapter?.getSelectedKey(position)
        // The row is marked checked before the step is saved and navigation begins.
        binding.list.setItemChecked(position, true)

        signUpActivity?.form?.setData(step, selection)
        signUpActivity?.goToNextStep()
    }

    private fun setListViewHeightBasedOnChildren() {
        // Posted so it runs after layout, when the global visible rects hold real coordinates.
        binding.list.post {
            val rTitle = Rect()
            val rList = Rect()

            binding.title.getGlobalVisibleRect(rTitle)
            binding.list.getGlobalVisibleRect(rList)

            val height = rTitle.bottom
            // A zero title bottom means the title has no visible area yet; returning here also
            // skips making the list visible.
            if (height == 0) return@post

            // Example: title bottom 200 and list top 500 give newMargin 400, which is at least
            // 200, so topMargin becomes 200. With list top 250, newMargin is 150, so the params
            // stay unchanged.
            val newMargin = (rList.top - height / 2)

            if (newMargin >= height) {
                // New FrameLayout params replace the old ones entirely, which requires the list's
                // parent to be a FrameLayout.
                val lp = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.TOP
                    topMargin = newMargin - height
                }

                binding.list.layoutParams = lp
            }

            // Reached whether or not the margin changed, so the list is shown once the title has
            // been measured.
            binding.list.visibility = View.VISIBLE
        }
    }

    override fun onAfterViews() {
        binding.title.text = stepTitle

        val signUpActivity = activity as? SignUpActivity
        // The stored answer is passed to the adapter so it can preselect it.
        selection = signUpActivity?.form?.getData(step)
        signUpActivity?.showKeyboard(false)

        // Hidden because tapping an item already advances the step.
        nextBtn?.visibility = View.GONE

        if (step == SignUpStep.Gender) {
            // A LinkedHashMap keeps male before female; the keys are stored on the form and the
            // values are displayed.
            val map = LinkedHashMap<String, String>()
            map["male"] = R.string.api___account___gender__option___male.resToStringUnsafe(context)
            map["female"] = R.string.api___account___gender__option___female.resToStringUnsafe(context)

            adapter = SingleChoiceAdapter(context, map, selection).also {
                it.setOnItemSelectedListener { position ->
                    onListItemClick(signUpActivity, adapter, position)
                }
            }

            binding.list.adapter = adapter
            setListViewHeightBasedOnChildren()
        } else {
            // A weak reference keeps the async callback from holding the fragment, so every use
            // goes through get() and bindingOrNull.
            val fragmentReference = this.toWeakReference()

            // Meta is loaded on AppIO.scheduler, delivered on the main thread and bound to the
            // fragment's lifecycle.
            ProfileMetaController.getMeta(requireContext(), null)
                    .subscribeOn(AppIO.scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(
                                    { meta ->
                                        val mCtx = fragmentReference.get()
                                        val mSignUpSlot = mCtx?.step?.name?.lowerCase()
                                        // With no matching field, or a field without options, no
                                        // adapter is set and the list is not made visible.
                                        val signUpField : ProfileField? = meta.profile_fields[mSignUpSlot]
                                        signUpField?.options?.let { options ->
                                            mCtx?.adapter = SingleChoiceAdapter(mCtx?.context, LinkedHashMap(options), mCtx?.selection)
                                            mCtx?.adapter?.setOnItemSelectedListener { position ->
                                                onListItemClick(mCtx?.context as? SignUpActivity, mCtx?.adapter, position)
                                            }
                                            mCtx?.bindingOrNull?.list?.adapter = mCtx?.adapter

                                            setListViewHeightBasedOnChildren()
                                        }

                                    },
                                    { error ->
                                        BaseLog.d(TAG, error.message ?: "Failed to load profile options")
                                        // On failure the list is still shown, without an adapter
                                        // from this request.
                                        fragmentReference.get()?.bindingOrNull?.list?.visibility = View.VISIBLE
                                    }
                            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val orientationNew = newConfig.orientation

        // Reattaches on the first change, when nothing is recorded yet, or when the orientation
        // differs; for example, portrait to landscape reattaches, but portrait to portrait does
        // not.
        val shouldReAttachFragment = orientationOld == null || orientationNew != orientationOld

        if (shouldReAttachFragment) {
            orientationOld = orientationNew
            reattachFragment()
        }
    }
}
