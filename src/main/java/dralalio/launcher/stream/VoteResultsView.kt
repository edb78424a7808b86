package dralalio.launcher.stream

import androidx.core.content.ContextCompat

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.VoteOption

class VoteResultsView(context: Context, attributeSet: AttributeSet) :
	View(context, attributeSet, 0) {


	private val options = SparseArray<VoteOption>()

	/**
	 * Inflated on first use, so this view must already have a ViewGroup parent; the items are
	 * added to that parent as a sibling.
	 */
	private val voteItemsLayout by lazy {
		val container = parent as ViewGroup
		(LayoutInflater.from(context).inflate(R.layout.stream_vote_items, container, false) as LinearLayout)
			.apply {
				children.forEach { child ->
					child.setOnClickListener {
						showResults(it)
					}
				}
				container.addView(this)
			}
	}


	private fun showResults(view: View) {
		// Options are looked up by the clicked child's view id.
		val option = options[view.id]
		TransitionManager.beginDelayedTransition(
			parent as ViewGroup,
			Fade()
		)
		voteItemsLayout.isInvisible = true
		this.isVisible = true
		ValueAnimator.ofFloat(0f, 1f).apply {
			// The animation gets 600 ms for each bar, so it grows with the number of values.
			duration = 600L * barData.values.size
			addUpdateListener { animator ->
				barData.progress = animator.animatedValue as Float
				postInvalidate()
			}
			startDelay = 250L
			start()
		}
	}

	private val linePaint = Paint().apply {
		color = ContextCompat.getColor(context, R.color.stream_line)
		isAntiAlias = true
		// Stroke width is 24dp, scaled by screen density.
		strokeWidth = 24f * resources.displayMetrics.density
		strokeCap = Paint.Cap.ROUND
	}

	var barData = VoteBarData()

	override fun onDraw(canvas: Canvas) {
		// Each option takes two height slots, and its bar is drawn at the centre of the odd slot.
		val barHeight = height.toFloat() / (options.size() * 2)
		barData.values.indices.forEach { index ->
			val interpolator = barData.interpolator
			// With three values, factor is 2: each bar starts 0.25 of progress after the previous
			// one and fills over 0.5, so bar 2 runs from 0.5 to 1.0.
			val factor = (barData.values.size.toFloat() - 1).coerceAtLeast(1f)
			// each bar starts a little later than the previous one
			val interpolatedProgress =
				((barData.progress - (factor - 1) / (factor * factor) * index) * factor)
					.coerceIn(0f, 1f)
			val valueProgress =
				interpolator.getInterpolation(interpolatedProgress) *
						(barData.values[index].toFloat() / barData.total)
			val lineY = (index * 2 + 1) * barHeight
			val horizontalMargin = 16f * resources.displayMetrics.density
			canvas.drawLine(
				horizontalMargin,
				lineY,
				horizontalMargin + (width - (horizontalMargin) * 2) * valueProgress,
				lineY,
				linePaint
			)
		}
	}

	class VoteBarData(val values: IntArray = IntArray(0), val total: Int = 0) {
		val interpolator = AccelerateDecelerateInterpolator()
		var progress: Float = 0f
	}

	// Appended: nothing handed the poll's options on.
	/**
	 * Takes the poll's [items]: each gets a vote item showing its text (the option is kept under
	 * the item's view id), and the bars show each option's share of all the votes.
	 */
	fun setOptions(items: List<VoteOption>) {
		for (i in 0 until options.size()) {
			voteItemsLayout.findViewById<View>(options.keyAt(i))?.let { voteItemsLayout.removeView(it) }
		}
		options.clear()
		for (option in items) {
			val item = TextView(context).apply { id = View.generateViewId(); text = option.text }
			item.setOnClickListener(app.launcher.ClickHandler(this))
			voteItemsLayout.addView(item)
			options.put(item.id, option)
		}
		barData = VoteBarData(IntArray(items.size) { items[it].votes }, items.sumOf { it.votes })
	}

	// Appended (ClickHandler): Java calls the result display as a static with the view first.
	companion object {
		/** Shows [target]'s results for the option of the clicked [view]. */
		@JvmStatic
		fun showResults(target: VoteResultsView, view: View) = target.showResults(view)
	}
}
