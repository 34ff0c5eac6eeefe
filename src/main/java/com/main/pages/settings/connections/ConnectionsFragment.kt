package com.main.pages.settings.connections

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.main.R
import com.main.controllers.connections.ConnectionType
import com.main.databinding.ConnectionsFragmentBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.BaseFragment
import com.main.pages.settings.connections.views.ConnectionRow

/** Settings: the Google, Facebook and Apple accounts connected to this one, each with its switch. */
class ConnectionsFragment : BaseFragment<ConnectionsFragmentBinding>(R.layout.connections_fragment) {

    override val TAG: String = "Connections"

    override fun bind(view: View): ConnectionsFragmentBinding = ConnectionsFragmentBinding.bind(view)

    override fun onAfterViews() {
        stopProgress()
        binding.toolbar.title = R.string.settings___connections___title.resToStringNN(context)
        reloadContent()
    }

    /** Builds the rows again from the current connection states. */
    fun reloadContent() {
        val context = context ?: return
        val rows = listOf(ConnectionType.Google, ConnectionType.Facebook, ConnectionType.Apple).map { type ->
            // The switch starts in its current state; only then do its changes count as the user's.
            ConnectionRow(context).apply {
                setup(type)
                notify = true
            }
        }
        bindingOrNull?.connectionsList?.adapter = object : BaseAdapter() {
            override fun getCount() = rows.size

            override fun getItem(position: Int) = rows[position]

            override fun getItemId(position: Int) = position.toLong()

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = rows[position]
        }
    }
}
