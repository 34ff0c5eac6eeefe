/*
 * Image view that recolors its image with a linear gradient masked to the image's shape. Colors
 * and angle come from XML attributes, defaulting to the theme gradient colors and 315. On the
 * first draw after a reset, the current drawable is painted into a new bitmap, overlaid with the
 * gradient and set back as the drawable. paint doubles as the flag: null means the gradient still
 * has to be applied, so setGradient and setColor clear it to force regeneration on the next draw.
 */
package com.main.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import com.main.R
import com.main.devutilities.ImageLoader
import com.main.devutilities.extensions.resToColorNN

class GradientImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
	private var paint: Paint? = null
	private var startColor: Int
	private var endColor: Int
	private var angle: Int

	init {
		val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.GradientImageView, 0, 0)

		startColor = attributes.getColor(R.styleable.GradientImageView_imageGradientStart, R.color.theme_gradient_theme_start.resToColorNN(context))
		endColor = attributes.getColor(R.styleable.GradientImageView_imageGradientEnd, R.color.theme_gradient_theme_end.resToColorNN(context))
		angle = attributes.getInteger(R.styleable.GradientImageView_imageGradientAngle, 315)
		attributes.recycle()
	}

	private fun drawGradientBitmap(originalBitmap: Bitmap) {

		paint = Paint()
		val (start, end) = ImageLoader.angleToPoints(angle, originalBitmap.height, originalBitmap.width)
		paint?.shader = LinearGradient(start.x, start.y, end.x, end.y, this.startColor, this.endColor, Shader.TileMode.CLAMP)
		// SRC_IN keeps the gradient only where the bitmap already on the canvas has pixels, using
		// that bitmap's alpha, so the shape survives but its colors do not.
		paint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

		val bitmap: Bitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		canvas.drawBitmap(originalBitmap, 0f, 0f, null)
		canvas.drawRect(0f, 0f, originalBitmap.width.toFloat(), originalBitmap.height.toFloat(), paint!!)

		this.setImageDrawable(BitmapDrawable(this.resources, bitmap))
	}

	override fun draw(canvas: Canvas) {
		// This waits for a laid-out height. Vector drawables are rasterized at the view's size,
		// and other drawable types are left untouched.
		if (paint == null && this.height > 0) {
			if (this.drawable is BitmapDrawable) {
				val bitmap = (this.drawable as? BitmapDrawable)?.bitmap
				if (bitmap != null) this.drawGradientBitmap(bitmap)
			} else if (this.drawable is VectorDrawable) {
				(this.drawable as? VectorDrawable)?.let {
					drawGradientBitmap(it.toBitmap(this.width, this.height))
				}
			}
		}
		super.draw(canvas)
	}

	fun setColor(color: Int) {
		this.setImageTintMode(null)
		this.setImageTintList(null)
		this.paint = null
		this.setImageTintMode(PorterDuff.Mode.SRC_IN)

		// The argument is passed through resToColorNN and applied as an SRC_IN tint over the
		// image.
		this.setImageTintList(ColorStateList.valueOf(color.resToColorNN(context)))
	}

	fun setGradient(startColor: Int, endColor: Int, angle: Int = 315) {
		this.startColor = startColor.resToColorNN(context)
		this.endColor = endColor.resToColorNN(context)
		this.angle = angle

		this.setImageTintMode(null)
		this.setImageTintList(null)
		this.paint = null
	}
}
