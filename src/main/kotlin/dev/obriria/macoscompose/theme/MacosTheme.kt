/*
 * Defines the library's light and dark palettes, per-control styles, shapes and Manrope text
 * styles, and hands them out through the MacosTheme object. Colours and component styles are fixed
 * top-level values; the object's composable getters pick light or dark from isSystemInDarkTheme on
 * every read. They therefore need no provider and give the same answer inside or outside the
 * MacosTheme composable. That composable only seeds LocalTextStyle and LocalContentColor for its
 * content. Typography is rebuilt from the font resources on each read, while one shared value
 * serves as the shapes.
 */
package dev.obriria.macoscompose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dallalia.macosui.generated.resources.Res
import dallalia.macosui.generated.resources.manrope_bold
import dallalia.macosui.generated.resources.manrope_medium
import dallalia.macosui.generated.resources.manrope_regular
import dallalia.macosui.generated.resources.manrope_semibold
import org.jetbrains.compose.resources.Font

/** Zinc 100, the light text of dark tooltips and active dark tabs. */
val zinc100 = Color(0xFFF4F4F5)

/** Zinc 200, inactive tab text in dark mode. */
val zinc200 = Color(0xFFE4E4E7)

/** Zinc 800, inactive tab text in light mode. */
val zinc800 = Color(0xFF27272A)

/** Zinc 900, the dark text of light tooltips and active light tabs. */
val zinc900 = Color(0xFF18181B)

/**
 * The colours of the theme.
 *
 * @property isDark Whether this is the dark palette.
 * @property background Behind window content.
 * @property windowBackground The window's own fill.
 * @property surface Panels and cards.
 * @property surfaceContainer Containers such as bars around panels.
 * @property onSurface Content on [surface].
 * @property onSurfaceVariant Secondary content on [surface].
 * @property outlineVariant Thin rules and dividers.
 * @property primary Primary (accent) content.
 * @property tertiary Separators between columns.
 * @property accent The system accent colour: selection, focus rings, carets.
 * @property textPrimary Body text.
 * @property textSecondary Placeholders and secondary text.
 */
@Immutable
data class MacosColorScheme(
    val isDark: Boolean,
    val background: Color,
    val windowBackground: Color,
    val surface: Color,
    val surfaceContainer: Color,
    val onSurface: Color,
    val onSurfaceVariant: Color,
    val outlineVariant: Color,
    val primary: Color,
    val tertiary: Color,
    val accent: Color,
    val textPrimary: Color,
    val textSecondary: Color,
)

/** The text styles of the theme, all in the Manrope family. */
@Immutable
data class MacosTypography(
    val subheadline: TextStyle,
    val footnote: TextStyle,
    val caption1: TextStyle,
    val caption2: TextStyle,
)

/**
 * The shapes of the theme.
 *
 * @property small Tooltips and small badges.
 * @property large Tab lists and their indicator.
 * @property full A stadium, as the search field.
 */
@Immutable
data class MacosShapes(
    val small: Shape = RoundedCornerShape(4.dp),
    val large: Shape = RoundedCornerShape(8.dp),
    val full: Shape = RoundedCornerShape(50),
)

/** The per-control styles of the theme. */
@Immutable
data class ComponentStyling(
    val switch: SwitchStyle,
    val checkbox: CheckboxStyle,
    val slider: SliderStyle,
    val tab: TabStyle,
    val textField: TextFieldStyle,
)

/**
 * LightStyling below reads this scheme's accent. Top-level properties initialise in the order they
 * are written, so this declaration must stay above any value that reads it.
 */
private val LightColorScheme = MacosColorScheme(
    isDark = false,
    background = Color(0xFFFFFFFF),
    windowBackground = Color(0xFFECECEC),
    surface = Color(0xFFFFFFFF),
    surfaceContainer = Color(0xFFF5F5F5),
    onSurface = Color(0xFF1D1D1F),
    onSurfaceVariant = Color(0xFF6E6E73),
    outlineVariant = Color(0xFFD1D1D6),
    primary = Color(0xFF007AFF),
    tertiary = Color(0xFFD8D8DC),
    accent = Color(0xFF007AFF),
    textPrimary = Color(0xD9000000),
    textSecondary = Color(0x80000000),
)

/**
 * Has the same fields as the light scheme. In both palettes primary and accent hold the same
 * colour, so accent-coloured selection and primary content match.
 */
private val DarkColorScheme = MacosColorScheme(
    isDark = true,
    background = Color(0xFF1E1E1E),
    windowBackground = Color(0xFF2A2A2A),
    surface = Color(0xFF2C2C2E),
    surfaceContainer = Color(0xFF3A3A3C),
    onSurface = Color(0xFFF5F5F7),
    onSurfaceVariant = Color(0xFF98989D),
    outlineVariant = Color(0xFF48484A),
    primary = Color(0xFF0A84FF),
    tertiary = Color(0xFF3D3D40),
    accent = Color(0xFF0A84FF),
    textPrimary = Color(0xD9FFFFFF),
    textSecondary = Color(0x8CFFFFFF),
)

/**
 * Built once when the file initialises. The switch, checkbox, slider and caret accents are read
 * from LightColorScheme.accent rather than repeated, so changing the scheme's accent moves all of
 * them. TabStyle() carries only default metrics and is identical in both palettes.
 */
private val LightStyling = ComponentStyling(
    switch = SwitchStyle(
        SwitchStyle.Colors(
            onTrack = LightColorScheme.accent,
            offTrack = Color(0xFFE3E3E8),
            mixedTrack = LightColorScheme.accent,
            inactiveOnTrack = Color(0xFFB4B4B9),
            inactiveOffTrack = Color(0xFFE3E3E8),
            inactiveMixedTrack = Color(0xFFB4B4B9),
            thumb = Color.White,
            thumbShadow = Color(0x40000000),
            onIndicator = Color.White,
            offIndicator = Color(0xFF8E8E93),
            mixedIndicator = Color.White,
        ),
    ),
    checkbox = CheckboxStyle(
        CheckboxStyle.Colors(
            uncheckedFill = Color(0xFFE3E3E8),
            checkedFill = LightColorScheme.accent,
            pressedOverlay = Color(0xFFCDCDD2),
            disabledCheckedFill = LightColorScheme.accent,
            inactiveDisabledFill = Color(0xFFC8C8CD),
            inactiveCheckedFill = Color(0xFFDCDCE0),
            inactiveCheckedPressedFill = Color(0xFFC4C4C9),
            checkmark = Color.White,
            inactiveCheckmark = Color(0xFF3C3C3E),
            inactiveDisabledCheckmark = Color(0x803C3C3E),
        ),
    ),
    slider = SliderStyle(
        SliderStyle.Colors(
            activeTrack = LightColorScheme.accent,
            inactiveTrack = Color(0x1F000000),
            disabledActiveTrack = Color(0x66007AFF),
            disabledInactiveTrack = Color(0x0F000000),
            thumb = Color.White,
            disabledThumb = Color(0xFFF2F2F2),
        ),
    ),
    tab = TabStyle(),
    textField = TextFieldStyle(
        TextFieldStyle.Colors(
            background = Color.White,
            backgroundDisabled = Color(0xFFF5F5F5),
            overGlassBackground = Color(0x0F000000),
            overGlassFocusedBackground = Color(0xCCFFFFFF),
            overGlassDisabledBackground = Color(0x08000000),
            border = Color(0x1F000000),
            borderDisabled = Color(0x0F000000),
            errorBorder = Color(0xFFFF3B30),
            text = Color(0xD9000000),
            textDisabled = Color(0x40000000),
            cursor = LightColorScheme.accent,
            label = Color(0xD9000000),
            labelDisabled = Color(0x40000000),
            placeholder = Color(0x59000000),
        ),
    ),
)

/**
 * Mirrors LightStyling field for field but reads DarkColorScheme.accent, so a component finds the
 * same structure whichever of the two the theme picks.
 */
private val DarkStyling = ComponentStyling(
    switch = SwitchStyle(
        SwitchStyle.Colors(
            onTrack = DarkColorScheme.accent,
            offTrack = Color(0xFF3A3A3C),
            mixedTrack = DarkColorScheme.accent,
            inactiveOnTrack = Color(0xFF5A5A5E),
            inactiveOffTrack = Color(0xFF3A3A3C),
            inactiveMixedTrack = Color(0xFF5A5A5E),
            thumb = Color(0xFFE8E8E8),
            thumbShadow = Color(0x66000000),
            onIndicator = Color.White,
            offIndicator = Color(0xFF98989D),
            mixedIndicator = Color.White,
        ),
    ),
    checkbox = CheckboxStyle(
        CheckboxStyle.Colors(
            uncheckedFill = Color(0x33FFFFFF),
            checkedFill = DarkColorScheme.accent,
            pressedOverlay = Color(0x4DFFFFFF),
            disabledCheckedFill = DarkColorScheme.accent,
            inactiveDisabledFill = Color(0xFF4A4A4C),
            inactiveCheckedFill = Color(0xFF5A5A5E),
            inactiveCheckedPressedFill = Color(0xFF6A6A6E),
            checkmark = Color.White,
            inactiveCheckmark = Color(0xFFE5E5EA),
            inactiveDisabledCheckmark = Color(0x80E5E5EA),
        ),
    ),
    slider = SliderStyle(
        SliderStyle.Colors(
            activeTrack = DarkColorScheme.accent,
            inactiveTrack = Color(0x33FFFFFF),
            disabledActiveTrack = Color(0x660A84FF),
            disabledInactiveTrack = Color(0x14FFFFFF),
            thumb = Color(0xFFE8E8E8),
            disabledThumb = Color(0xFF8E8E93),
        ),
    ),
    tab = TabStyle(),
    textField = TextFieldStyle(
        TextFieldStyle.Colors(
            background = Color(0xFF2A2A2C),
            backgroundDisabled = Color(0xFF232325),
            overGlassBackground = Color(0x1AFFFFFF),
            overGlassFocusedBackground = Color(0x33FFFFFF),
            overGlassDisabledBackground = Color(0x0DFFFFFF),
            border = Color(0x26FFFFFF),
            borderDisabled = Color(0x14FFFFFF),
            errorBorder = Color(0xFFFF453A),
            text = Color(0xD9FFFFFF),
            textDisabled = Color(0x40FFFFFF),
            cursor = DarkColorScheme.accent,
            label = Color(0xD9FFFFFF),
            labelDisabled = Color(0x40FFFFFF),
            placeholder = Color(0x59FFFFFF),
        ),
    ),
)

/** The Manrope family, loaded from the library's font resources. */
@Composable
private fun manrope(): FontFamily = FontFamily(
    Font(Res.font.manrope_regular, FontWeight.Normal),
    Font(Res.font.manrope_medium, FontWeight.Medium),
    Font(Res.font.manrope_semibold, FontWeight.SemiBold),
    Font(Res.font.manrope_bold, FontWeight.Bold),
)

/** The text style of a control's label at [controlSize]. */
@Composable
fun labelStyle(controlSize: ControlSize): TextStyle =
    TextStyle(
        fontFamily = manrope(),
        fontSize = when (controlSize) {
            // Only the family and size are set; line height, weight and colour stay unspecified.
            // Small gives 11.sp, the size of caption2, and Regular gives 13.sp, the size of
            // subheadline and footnote.
            ControlSize.Regular -> 13.sp
            ControlSize.Large -> 15.sp
            ControlSize.ExtraLarge -> 17.sp
            ControlSize.Small -> 11.sp
            ControlSize.Mini -> 10.sp
        },
    )

/**
 * The theme's values. Each getter follows the system's light or dark appearance, so any
 * composable reads the palette that is current.
 */
object MacosTheme {
    /** The light or the dark palette. */
    val colorScheme: MacosColorScheme
        // Reads the system appearance directly rather than a CompositionLocal, so the result
        // depends only on that appearance and never on an enclosing MacosTheme call.
        @Composable get() = if (isSystemInDarkTheme()) DarkColorScheme else LightColorScheme

    /** The text styles, in the Manrope fonts. */
    val typography: MacosTypography
        @Composable get() {
            // Builds one family and passes it to all four styles, so they share the same
            // weight-to-font mapping.
            val family = manrope()
            // Sizes step 13, 13, 12, 11. Footnote and subheadline share 13.sp and differ only in
            // subheadline's 16.sp line height.
            return MacosTypography(
                subheadline = TextStyle(fontFamily = family, fontSize = 13.sp, lineHeight = 16.sp),
                footnote = TextStyle(fontFamily = family, fontSize = 13.sp),
                caption1 = TextStyle(fontFamily = family, fontSize = 12.sp),
                caption2 = TextStyle(fontFamily = family, fontSize = 11.sp),
            )
        }

    /** The shapes. */
    val shapes: MacosShapes
        // Unlike the palette getters, this one does not vary with appearance: both modes share the
        // single DefaultShapes instance.
        @Composable get() = DefaultShapes

    /** The per-control styles of the light or the dark palette. */
    val componentStyling: ComponentStyling
        // Uses the same test as colorScheme, so a control that reads both gets colours and
        // component styles from the matching palette.
        @Composable get() = if (isSystemInDarkTheme()) DarkStyling else LightStyling
}

/**
 * The getter above reads this value only when it is called, so placing it below the object is
 * harmless. Its full shape is RoundedCornerShape(50), a percent of the shorter side, so a 22
 * dp-tall field gets 11 dp radius ends.
 */
private val DefaultShapes = MacosShapes()

/**
 * Applies the theme to [content]: body text takes the theme's subheadline style and primary text
 * colour, and every control inside reads its colours, fonts, shapes and styles from [MacosTheme].
 */
@Composable
fun MacosTheme(content: @Composable () -> Unit) {
    // Both values are read each time this call composes and are provided to everything in content.
    // A nested provider for either local overrides it below that point.
    CompositionLocalProvider(
        LocalTextStyle provides MacosTheme.typography.subheadline,
        LocalContentColor provides MacosTheme.colorScheme.textPrimary,
        content = content,
    )
}
