/*
 * Exposes the Lucide vectors that the Icons set uses under stable top-level names, so the rest of
 * the library refers to these properties rather than to the icons-lucide package itself. Each
 * property is a getter with no backing field, so every read goes straight through to the matching
 * Lucide extension property; nothing in this file stores a vector.
 */
package dev.obriria.macoscompose.icons

import androidx.compose.ui.graphics.vector.ImageVector
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.ArrowLeftRight
import com.composables.icons.lucide.Calendar
import com.composables.icons.lucide.ChartColumn
import com.composables.icons.lucide.Check
import com.composables.icons.lucide.ChevronDown
import com.composables.icons.lucide.ChevronLeft
import com.composables.icons.lucide.ChevronRight
import com.composables.icons.lucide.ChevronsLeft
import com.composables.icons.lucide.ChevronsUpDown
import com.composables.icons.lucide.CircleCheck
import com.composables.icons.lucide.CircleX
import com.composables.icons.lucide.Copy
import com.composables.icons.lucide.Download
import com.composables.icons.lucide.Ellipsis
import com.composables.icons.lucide.Folder
import com.composables.icons.lucide.Heart
import com.composables.icons.lucide.Image
import com.composables.icons.lucide.Info
import com.composables.icons.lucide.LayoutGrid
import com.composables.icons.lucide.List
import com.composables.icons.lucide.LogOut
import com.composables.icons.lucide.Moon
import com.composables.icons.lucide.Plus
import com.composables.icons.lucide.Search
import com.composables.icons.lucide.Settings
import com.composables.icons.lucide.Share2
import com.composables.icons.lucide.Star
import com.composables.icons.lucide.StarOff
import com.composables.icons.lucide.Sun
import com.composables.icons.lucide.Tag
import com.composables.icons.lucide.Trash2
import com.composables.icons.lucide.Upload
import com.composables.icons.lucide.X

// The Lucide vectors of the Icons set, as the icons-lucide package serves them.

val LucideArrowLeftRight: ImageVector get() = Lucide.ArrowLeftRight
/**
 * Adding an icon takes its Lucide import plus a getter in this same form. The property name is
 * what callers see, and it need not match the package's own name.
 */
val LucideCalendar: ImageVector get() = Lucide.Calendar
/**
 * The name stands as LucideBarChart3, while the vector it reads is Lucide.ChartColumn; callers
 * using this name get ChartColumn's drawing.
 */
val LucideBarChart3: ImageVector get() = Lucide.ChartColumn
val LucideCheck: ImageVector get() = Lucide.Check
val LucideChevronDown: ImageVector get() = Lucide.ChevronDown
val LucideChevronLeft: ImageVector get() = Lucide.ChevronLeft
val LucideChevronRight: ImageVector get() = Lucide.ChevronRight
val LucideChevronsLeft: ImageVector get() = Lucide.ChevronsLeft
val LucideChevronsUpDown: ImageVector get() = Lucide.ChevronsUpDown
val LucideCircleCheck: ImageVector get() = Lucide.CircleCheck
val LucideCircleX: ImageVector get() = Lucide.CircleX
val LucideCopy: ImageVector get() = Lucide.Copy
val LucideDownload: ImageVector get() = Lucide.Download
val LucideEllipsis: ImageVector get() = Lucide.Ellipsis
val LucideFolder: ImageVector get() = Lucide.Folder
val LucideHeart: ImageVector get() = Lucide.Heart
val LucideImage: ImageVector get() = Lucide.Image
val LucideInfo: ImageVector get() = Lucide.Info
val LucideLayoutGrid: ImageVector get() = Lucide.LayoutGrid
val LucideList: ImageVector get() = Lucide.List
val LucideLogOut: ImageVector get() = Lucide.LogOut
val LucideMoon: ImageVector get() = Lucide.Moon
val LucidePlus: ImageVector get() = Lucide.Plus
val LucideSearch: ImageVector get() = Lucide.Search
val LucideSettings: ImageVector get() = Lucide.Settings
val LucideShare2: ImageVector get() = Lucide.Share2
val LucideStar: ImageVector get() = Lucide.Star
val LucideStarOff: ImageVector get() = Lucide.StarOff
val LucideSun: ImageVector get() = Lucide.Sun
val LucideTag: ImageVector get() = Lucide.Tag
val LucideTrash2: ImageVector get() = Lucide.Trash2
val LucideUpload: ImageVector get() = Lucide.Upload
val LucideX: ImageVector get() = Lucide.X
