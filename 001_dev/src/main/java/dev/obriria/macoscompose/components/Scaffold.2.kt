package dev.obriria.macoscompose.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.theme.LocalSidebarHide
import dev.obriria.macoscompose.theme.LocalSidebarResize
import dev.obriria.macoscompose.theme.LocalSidebarVisible
import dev.obriria.macoscompose.theme.LocalSidebarWidth
import dev.obriria.macoscompose.theme.SidebarResizeCallbacks

// -- MutableState<Dp> as var property helpers --

private var MutableState<Dp>.value2: Float
	get() = value.value
	set(v) {
		// Stores a plain Float as dp units, e.g. 240f becomes 240.dp.
		value = v.dp
	}

private val negateFirst: (Int) -> Int = { -it }
private val negateSecond: (Int) -> Int = { -it }

@Composable
private fun SidebarContent(
	sidebarWidth: ColumnWidth,
	managedToggle: Boolean,
	toggleSidebar: () -> Unit,
	showSidebar: Boolean,
	currentSidebarWidth: MutableState<Dp>,
	sidebar: @Composable () -> Unit,
	scope: AnimatedVisibilityScope,
) {
	val resizeCallbacks =
		if (sidebarWidth is ColumnWidth.Flexible) {
			val flex = sidebarWidth
			// Adds the drag delta to the current width and clamps it to min..max. For example, 250
			// with a delta of -80 and a min of 180 gives 180.
			val onResize: (Dp) -> Unit =
				remember(flex) {
					{ delta ->
						val newWidth =
							(currentSidebarWidth.value2 + delta.value)
								.dp
								.coerceIn(flex.min, flex.max)
								.value
						currentSidebarWidth.value2 = newWidth
					}
				}
			val onReset: () -> Unit =
				remember(flex) {
					{ currentSidebarWidth.value2 = flex.ideal.value }
				}
			SidebarResizeCallbacks(onResize, onReset)
		} else {
			// Only a Flexible width gets resize callbacks. Any other ColumnWidth provides null.
			null
		}

	// The hide action is provided only when the toggle is managed, otherwise null.
	val hideSidebar = if (managedToggle) toggleSidebar else null

	CompositionLocalProvider(
		LocalSidebarWidth provides currentSidebarWidth.value2.dp,
		LocalSidebarResize provides resizeCallbacks,
		LocalSidebarHide provides hideSidebar,
		LocalSidebarVisible provides showSidebar,
	) {
		sidebar()
	}
}

private fun DrawScope.drawBorder(
	borderColor: Color
) {
	// Vertical separator line (right edge)
	drawLine(
		color = borderColor,
		start = Offset(size.width, 0f),
		end = Offset(size.width, size.height),
		strokeWidth = 1.dp.toPx(),
	)
}

private fun ResizeContentList(
	contentListWidth: ColumnWidth.Flexible,
	currentContentListWidth: MutableState<Dp>,
	delta: Dp
) {
	// Same clamp as the sidebar: 300 with a delta of +50 and a max of 320 gives 320.
	val newWidth =
		(currentContentListWidth.value2 + delta.value)
			.dp
			.coerceIn(contentListWidth.min, contentListWidth.max)
			.value
	currentContentListWidth.value2 = newWidth
}

private fun ResetContentList(
	contentListWidth: ColumnWidth.Flexible,
	currentContentListWidth: MutableState<Dp>
) {
	// Reset writes ideal directly, without clamping to min..max.
	currentContentListWidth.value2 = contentListWidth.ideal.value
}
