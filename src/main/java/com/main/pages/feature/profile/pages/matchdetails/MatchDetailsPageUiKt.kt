/*
 * Renders a scrollable match-details page from the state flow of a MatchDetailsViewModel. The page
 * shows a header with two overlapping portraits and a subheadline, followed by three cards, one
 * each for MatchTX, MatchRX and MatchMutual. Each card has a gradient title, three bars for
 * positive, negative and unknown counts scaled against the section's max, an optional list of
 * items, and an optional call-to-action row. That row reports the card's category to
 * model.onCtaClicked. Only MatchDetailsPageUi is public; the private composables take plain values
 * and callbacks.
 */
package com.main.pages.feature.profile.pages.matchdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import com.main.R
import com.main.components.divider.DividerNormal
import com.main.compose.components.Card
import com.main.compose.components.image.GlidePortraitPicture
import com.main.compose.components.text.GradientText
import com.main.compose.theme.ApplyAppTheme
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.colors.ColorsPalette
import com.main.compose.theme.text.AppText
import com.main.pages.feature.profile.match.MatchScoreCategory
import com.main.views.portrait.PortraitData

@Composable
private fun AccountsHeader(
	modifier: Modifier = Modifier,
	portraitText: String?,
	accountPortrait: PortraitData?,
	userPortrait: PortraitData?,
)
{
	// The whole header is skipped if the text or either portrait is null; no partial header is
	// drawn.
	if(portraitText == null) return
	if(accountPortrait == null) return
	if(userPortrait == null) return

	val theme = LocalAppTheme.current

	Column(
		modifier = modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.spacedBy(12.dp),
		horizontalAlignment = Alignment.CenterHorizontally,
	)
	{
		// The 168dp box holds two 96dp circles pinned to opposite ends, so they overlap by 24dp
		// (96 + 96 - 168). The account portrait is composed second, so it is drawn over the user
		// portrait where they overlap.
		Box(
			modifier = Modifier.size(168.dp, 96.dp)
		)
		{
			GlidePortraitPicture(
				modifier = Modifier
					.size(96.dp)
					.align(Alignment.CenterEnd)
					.border(4.dp, theme.colors.whiteWhite, CircleShape),
				data = userPortrait,
				circle = true,
			)

			GlidePortraitPicture(
				modifier = Modifier
					.size(96.dp)
					.align(Alignment.CenterStart)
					.border(4.dp, theme.colors.whiteWhite, CircleShape),
				data = accountPortrait,
				circle = true,
			)
		}

		AppText(
			modifier = modifier.fillMaxWidth(),
			text = portraitText,
			style = theme.text.titleMini.copy
			(
				color = theme.colors.inkNormal
			),
		)
	}
}


@Composable
private fun DetailCard(
	category: MatchScoreCategory,
	section: MatchDetailsSection?,
	onClick: (category: MatchScoreCategory) -> Unit,
)
{
	// A null section still produces a card, empty and at least 100dp tall.
	Card(modifier = Modifier.heightIn(min = 100.dp))
	{
		// The click callback passes the category given to DetailCard, not section.category.
		if(section != null) DetailCardContent(
			section = section,
			action = { onClick.invoke(category) },
		)
	}
}


@Composable
private fun DetailCardContent(
	section: MatchDetailsSection,
	action: () -> Unit,
)
{
	val theme = LocalAppTheme.current
	// The first and second entries of gradientRes are used as the start and end colors of both
	// gradient titles.
	val colors = section.category.gradientRes

	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(24.dp),
		verticalArrangement = Arrangement.spacedBy(16.dp),
	)
	{
		GradientText(
			text = section.title,
			startColor = colorResource(colors.first),
			endColor = colorResource(colors.second),
			style = theme.text.titleSmall,
		)

		MatchDetailsDistributionCounts(section = section)

		// The items header and the item list appear only together, and only when there is at least
		// one item.
		if(section.items.isNotEmpty())
		{
			GradientText(
				text = section.itemsHeader,
				startColor = colorResource(colors.first),
				endColor = colorResource(colors.second),
				style = theme.text.titleMini,
			)

			Column {
				for(entry in section.items)
				{
					MatchDetailItemRow(item = entry)
				}
			}
		}

		// Copying the property into a local value lets the null check smart-cast it to a non-null
		// String for the text below.
		val ctaText = section.ctaText
		if(ctaText != null)
		{
			DividerNormal()

			// clickable comes before padding, so the 4dp top padding is part of the tap area.
			Row(
				modifier = Modifier
					.clickable{ action() }
					.padding(top = 4.dp),
				horizontalArrangement = Arrangement.spacedBy(8.dp),
				verticalAlignment = Alignment.CenterVertically,
			)
			{
				AppText(
					modifier = Modifier.weight(1f),
					text = ctaText,
					style = theme.text.titleMini,
				)

				Image(
					painter = painterResource(R.drawable.ic_library_chevron_right),
					contentDescription = null,
					modifier = Modifier.size(24.dp),
					colorFilter = ColorFilter.tint(theme.colors.inkNormal),
				)
			}
		}
	}
}


@Composable
private fun DistributionBar(
	positive: Int,
	total: Int,
	color: Color,
)
{
	val theme = LocalAppTheme.current

	// A total of zero or less gives an empty bar instead of dividing by zero. Otherwise the ratio
	// is clamped to 0..1. For example, positive 3 and total 4 give 0.75, and positive 5 and total
	// 4 give 1.
	val progress = when
	{
		total <= 0 -> { 0f }
		else -> (positive.toFloat() / total.toFloat()).coerceIn(0f,1f)
	}

	val textMeasurer = rememberTextMeasurer()
	val countText = positive.toString()

	BoxWithConstraints(
		modifier = Modifier.fillMaxWidth()
	)
	{
		// The count label is measured in pixels and converted to a dp number, so the bar gets only
		// the remaining width. For example, with maxWidth 300dp, a 14dp label and progress 0.5,
		// the bar is (300 - 14 - 6) * 0.5 = 140dp. With progress 0 it falls back to the 12dp
		// minimum.
		val textWidth = with(LocalDensity.current) { textMeasurer.measure(text = countText, style = theme.text.titleMini).size.width.toDp().value }
		// The bar fills the room left beside the count label, but is never shorter than 12dp
		val barWidth = ((maxWidth.value - textWidth - 6f) * progress).dp.coerceAtLeast(12.dp)

		Row(
			verticalAlignment = Alignment.CenterVertically,
		)
		{
			Box(
				modifier = Modifier
					.padding(top = 4.dp)
					.height(12.dp)
					.width(barWidth)
					.clip(RoundedCornerShape(50))
					.background(color)
			)

			// This 6dp gap is the same 6f subtracted in the bar width calculation; if one changes,
			// the other must change too, or the label can be pushed past the edge.
			Spacer(modifier = Modifier.width(6.dp))

			AppText(
				text = countText,
				style = theme.text.titleMini,
			)
		}
	}
}


@Composable
private fun MatchDetailItemRow(
	item: MatchDetailItem,
)
{
	val theme = LocalAppTheme.current

	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(vertical = 6.dp),
		verticalAlignment = Alignment.CenterVertically,
	)
	{
		// The icon is optional. The spacer is added only with the icon, so icon-less rows start
		// their text at the left edge.
		item.icon?.let{icon ->
			Image(
				painter = painterResource(icon),
				contentDescription = null,
				modifier = Modifier.size(24.dp),
				colorFilter = ColorFilter.tint(theme.colors.inkNormal),
			)
			Spacer(modifier = Modifier.width(12.dp))
		}

		AppText(
			text = item.text,
			style = theme.text.bodyMedium,
			modifier = Modifier.weight(1f),
		)
	}
}


@Composable
private fun MatchDetailsDistributionCounts(
	section: MatchDetailsSection,
)
{
	val theme = LocalAppTheme.current

	Row{
		// The three labels must stay in the same order as the three bars in the second column:
		// positive, negative, unknown.
		Column(
			modifier = Modifier.padding(bottom = 4.dp),
			verticalArrangement = Arrangement.spacedBy(8.dp),
		)
		{
			AppText(
				text = stringResource(R.string.feature___profile___match_details___distribution__positive),
				style = theme.text.bodyMedium,
			)
			AppText(
				text = stringResource(R.string.feature___profile___match_details___distribution__negative),
				style = theme.text.bodyMedium,
			)
			AppText(
				text = stringResource(R.string.feature___profile___match_details___distribution__unknown),
				style = theme.text.bodyMedium,
			)
		}

		Spacer(modifier = Modifier.width(12.dp))

		Column(
			modifier = Modifier.weight(1f),
			verticalArrangement = Arrangement.spacedBy(6.dp),
		)
		{
			// All three bars use section.max as their denominator, so their lengths can be
			// compared with each other. The parameter named positive also carries the negative and
			// unknown counts.
			DistributionBar(
				positive = section.positives,
				total = section.max,
				color = ColorsPalette.greenNormal.copy(alpha = 0.75f)
			)

			DistributionBar(
				positive = section.negatives,
				total = section.max,
				color = ColorsPalette.redNormal.copy(alpha = 0.75f)
			)

			DistributionBar(
				positive = section.unknowns,
				total = section.max,
				color = theme.colors.cloudLarge.copy(alpha = 0.75f)
			)
		}
	}
}


@Composable
fun MatchDetailsPageUi(
	model: MatchDetailsViewModel,
)
{
	// The scroll state is remembered outside the theme wrapper and is attached to the outer Box
	// below.
	val scrollState = rememberScrollState()

	ApplyAppTheme()
	{
		// collectAsState subscribes to the view model's flow. Each read of state.value below
		// recomposes this content when a new state is emitted.
		val state = model.state.collectAsState()
		val theme = LocalAppTheme.current

		Box(
			modifier = Modifier
				.fillMaxSize()
				.verticalScroll(scrollState)
				.background(theme.colors.page),
		)
		{
			// The 110dp bottom padding leaves empty scroll room after the last card.
			Column(
				modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 110.dp),
				verticalArrangement = Arrangement.spacedBy(16.dp),
			)
			{
				AccountsHeader(
					portraitText = state.value.subheadline,
					accountPortrait = state.value.accountPortrait,
					userPortrait = state.value.userPortrait,
				)

				Spacer(modifier = Modifier.height(4.dp))

				// Each card gets a fixed category, and its onClick hands that category back to the
				// view model.
				DetailCard(
					category = MatchScoreCategory.MatchTX,
					section = state.value.txSection,
					onClick =
					{
						category ->
						model.onCtaClicked(category = category)
					},
				)

				// The same handler is used here; only the category and section differ from the
				// MatchTX card.
				DetailCard(
					category = MatchScoreCategory.MatchRX,
					section = state.value.rxSection,
					onClick =
					{
						category ->
						model.onCtaClicked(category = category)
					},
				)

				DetailCard(
					category = MatchScoreCategory.MatchMutual,
					section = state.value.mutualSection,
					onClick =
					{
						category ->
						model.onCtaClicked(category = category)
					},
				)
			}
		}
	}
}
