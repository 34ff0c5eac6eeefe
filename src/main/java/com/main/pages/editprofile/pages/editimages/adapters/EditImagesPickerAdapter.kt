/*
 * Binds each ImageItem into one grid cell in three steps: which picture to load, which overlay
 * tint and text to show, and one click listener shared by the cell and its buttons. The picture
 * comes from the task's local file while that file exists, else from the model's url. A cell with
 * neither a picture nor a task counts as empty. DIFF matches cells by model id or task id, so a
 * change of status rebinds the same cell in place.
 */
package com.main.pages.editprofile.pages.editimages.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.main.R
import com.main.databinding.EditImagesGridItemViewBinding
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.editprofile.pages.editimages.ImageItem
import com.main.util.Status

/**
 * Gallery grid of EditImagesFragment. Empty slots show the upload button, filled ones the image
 * with its delete button; a running task shows progress and a failed one its error.
 */
class EditImagesPickerAdapter(
    private val context: Context,
    private val listener: OnItemClickListener,
) : ListAdapter<ImageItem, EditImagesPickerAdapter.ViewHolder>(DIFF) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: ImageItem)
    }

    class ViewHolder(val binding: EditImagesGridItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(EditImagesGridItemViewBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        // A task's local file shows until the server image replaces it.
        val source: Any? = item.task?.file?.takeIf { it.exists() } ?: item.model?.url
        /**
         * A task with no file and no url still counts as filled, so the cell shows no upload
         * button.
         */
        val isEmpty = source == null && item.task == null
        binding.emptyImage.isVisible = isEmpty
        binding.uploadButton.isVisible = isEmpty
        /**
         * Delete shows on a filled cell only when its status is neither Initial nor Loading.
         */
        binding.deleteButton.isVisible = !isEmpty && item.status != Status.Initial && item.status != Status.Loading
        binding.image.isVisible = source != null
        if (source != null) {
            Glide.with(context).load(source).dontAnimate().into(binding.image)
        } else {
            binding.image.setImageDrawable(null)
        }

        /**
         * Progress needs a task; a saved image with Loading status and no task shows no spinner.
         */
        val inProgress = item.task != null && (item.status == Status.Initial || item.status == Status.Loading)
        binding.progress.isVisible = inProgress
        /**
         * The first match wins: progress gives a white tint with no text; Failed gives red with
         * the task's error text, which is null without a task; an image in review gives black with
         * the pending label; any other cell has no overlay.
         */
        val (tint, text) = when {
            inProgress -> R.color.white_white to null
            item.status == Status.Failed -> R.color.red_normal to item.task?.errorReason?.getTextRes()
            item.model?.in_review == true -> R.color.black_black to R.string.edit___images___pending__label
            else -> null to null
        }
        /**
         * With no tint the overlay hides, while the text line hides on its own rule, so a failure
         * without error text shows only the red tint.
         */
        binding.overlay.isVisible = tint != null
        tint?.let { binding.overlay.setBackgroundColor(it.resToColorNN(context)) }
        binding.overlayText.text = text?.resToStringNN(context)
        binding.overlayText.isVisible = text != null

        /**
         * The position is read at tap time, since the bound position can shift; the item is the
         * one captured at bind. The cell and both buttons share this one listener, so the receiver
         * is not told which view was tapped.
         */
        val onClick = View.OnClickListener { listener.onItemClick(holder.bindingAdapterPosition, item) }
        binding.root.setOnClickListener(onClick)
        binding.uploadButton.setOnClickListener(onClick)
        binding.deleteButton.setOnClickListener(onClick)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ImageItem>() {
            // Same cell when the old model is non-null and its id equals the new model's id, or
            // when the old task is non-null and its id equals the new task's id. An upload with
            // task id 5 that gains a model still matches through its task.
            override fun areItemsTheSame(oldItem: ImageItem, newItem: ImageItem): Boolean =
                (oldItem.model != null && oldItem.model.id == newItem.model?.id) ||
                    (oldItem.task != null && oldItem.task.id == newItem.task?.id)

            // Relies on data-class equality of status, model and task.
            override fun areContentsTheSame(oldItem: ImageItem, newItem: ImageItem): Boolean = oldItem == newItem
        }
    }
}
