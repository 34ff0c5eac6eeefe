/*
 * Top FAQ screen: it loads FAQ entries grouped by category title, lists the titles and opens a
 * FaqCategoryFragment for the chosen one. onAfterViews starts a load only while faqMap is null, so
 * a view rebuilt on the same instance reuses the map it already has. On success the map is copied
 * from the controller and the adapter is built from its keys. A network failure swaps the list for
 * an offline empty view. A tap looks up that title's list and hands it to the category screen.
 */
package com.main.pages.support.faq

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.main.R
import com.main.components.emtpyview.setupAsOffline
import com.main.databinding.FaqFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToColor
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.models.faq.Faq
import com.main.pages.BaseFragment
import com.main.pages.support.faq.adapters.FaqAdapter
import com.main.pages.support.faq.controllers.FaqController
import com.main.threads.AppIO
import org.chromium.net.NetworkException
import com.main.devutilities.extensions.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class FaqFragment : BaseFragment<FaqFragmentBinding>(R.layout.faq_fragment) {
    override val TAG = "FAQ page"
    /**
     * Keys are the category titles shown here, and values are the entries passed on to the
     * category screen; null until a load succeeds.
     */
    private var faqMap: HashMap<String, ArrayList<Faq>>? = null
    private var adapter: FaqAdapter? = null
    override fun bind(view: View): FaqFragmentBinding = FaqFragmentBinding.bind(view)

    override val scrollableContent: View?
        get() = bindingOrNull?.list


    override fun onAfterViews() {
        binding.root.applySystemBarsPadding(top = true)
        if (faqMap == null) {
            prepareFragmentForTransaction()
        } else {
            setupView()
        }
        // Set in both branches, so taps work whether the data was just loaded or reused.
        binding.list.setOnItemClickListener { _, _, position, _ ->
            onListItemClick(position)
        }
    }

    fun prepareFragmentForTransaction() {
        val controller = FaqController()
        // Results are observed on the main thread because both callbacks touch the binding.
        controller.getFaqDataObservable(requireContext())
            .bindToLifecycle(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppIO.scheduler)
            .subscribe(
                {
                    // The emitted value is ignored; the map is read from the controller, which
                    // must have filled it by the time the stream emits.
                    faqMap = controller.faqMap
                    setupView()
                },
                { throwable ->
                    cancelTransaction()
                    if (throwable is NetworkException) {
                        // Handle the offline error
                        binding.faqEmptyView.setupAsOffline()
                        binding.list.visibility = View.GONE
                        binding.faqEmptyView.visibility = View.VISIBLE
                    }
                })
    }

    private fun setupView() {
        stopProgress()
        adapter = context?.let {
            FaqAdapter(
                it, (if (faqMap != null) {
                    // Titles appear in the map's key iteration order, not in a sorted order.
                    ArrayList(faqMap!!.keys)
                } else {
                    ArrayList()
                }))
        }
        binding.list.adapter = adapter
        binding.list.setDivider(
            R.color.cloud_large.resToColor(context)?.let {
                ColorDrawable(it)
            },
        )
        binding.list.dividerHeight = 1
    }

    private fun onListItemClick(position: Int) {
        if (InputCoordinator.isClickable) {
            // The title at the tapped row is the key for the lookup; a title missing from the map
            // hands null to the category screen.
            val title = adapter?.list?.get(position)
            val faqArr = faqMap?.get(title)
            val fragment = FaqCategoryFragment.create(title)
            // Must follow create, which sets up the Bundle that setFaqs writes into.
            fragment.setFaqs(faqArr)
            activity?.asBaseFragmentActivity()?.beginTransactionTo(
                fragment, R.id.fragmentPlaceholder
            )
        }
    }
}
