/*
 * Shows a news text fetched through NewsController. The first time the view is built, it requests
 * the news, stores the content in news and renders it. When the view is rebuilt while news is
 * already set, it renders from the field without a new request. A network failure replaces the
 * content with an offline empty view.
 */
package com.main.pages.media.news

import android.view.View
import com.main.R
import com.main.components.emtpyview.setupAsOffline
import com.main.databinding.FragmentNewsBinding
import com.main.devutilities.extensions.nonBlank
import com.main.modelsapi.InfoBeltResponse
import com.main.pages.BaseFragment
import com.main.pages.media.news.controllers.NewsController
import org.chromium.net.NetworkException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.main.devutilities.extensions.bindToLifecycle

class NewsFragment:BaseFragment<FragmentNewsBinding>(R.layout.fragment_news) {
    override val TAG="News Page"

    override fun bind(view: View): FragmentNewsBinding = FragmentNewsBinding.bind(view)

    /**
     * Null means nothing has loaded yet. It stays null when the response carries no infobelt
     * content.
     */
    private var news:String?=null

    override fun onAfterViews() {
        stopProgress()
        if(news == null){
            prepareFragmentForTransaction()
        }else{
            setupView()
        }


    }

    fun prepareFragmentForTransaction(){
        // The controller already delivers on the main thread, and observing on it again keeps the
        // view updates in the callbacks there.
        NewsController().getNews().bindToLifecycle(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: InfoBeltResponse ->
               onNewsLoaded(response)
            },{ e: Throwable ->
                onNewsError(e)
            })
    }

    private fun onNewsLoaded(response:InfoBeltResponse){
        // If infobelt or its content is null, neither news nor the views are touched.
        response.infobelt?.content?.let {
            news=it
            setupView()
        }

    }

    private fun onNewsError(e:Throwable){
        // Runs for every error. Only a NetworkException then switches to the offline view, and any
        // other error leaves the layout as it is.
        cancelTransaction()
        if(e is NetworkException){
            binding.newsEmptyView.setupAsOffline()
            binding.contentContainer.visibility=View.GONE
            binding.newsEmptyView.visibility=View.VISIBLE
        }
    }

    private fun setupView(){
        // If nonBlank gives null, the container is hidden instead of showing empty text.
        val content = news?.nonBlank()
        if (content != null) {
            binding.newsContainer.text=content
            binding.contentContainer.visibility=View.VISIBLE
        } else {
            binding.contentContainer.visibility=View.GONE
        }

    }

}
