/*
 * Groups icon constants in one object, and each pairs a string identifier with a vector through
 * SystemIcon. The properties are initialized in order the first time Icons is accessed, so that
 * first access reads every referenced vector getter; for lazily cached getters such as LucideHome,
 * this builds and caches each image. The comment regions only group entries and do not change
 * behavior.
 */
package dev.obriria.macoscompose.icons

object Icons {
    // region Actions
    val Plus = SystemIcon("plus", LucidePlus)
    val Settings = SystemIcon("gearshape", LucideSettings)
    val Heart = SystemIcon("heart", LucideHeart)
    val X = SystemIcon("xmark", LucideX)
    val Check = SystemIcon("checkmark", LucideCheck)
    val Trash2 = SystemIcon("trash", LucideTrash2)
    val Download = SystemIcon("arrow.down.circle", LucideDownload)
    val Share2 = SystemIcon("square.and.arrow.up", LucideShare2)
    val Sun = SystemIcon("sun.max", LucideSun)
    val Moon = SystemIcon("moon", LucideMoon)
    val Search = SystemIcon("magnifyingglass", LucideSearch)
    val ChevronDown = SystemIcon("chevron.down", LucideChevronDown)
    val Info = SystemIcon("info.circle", LucideInfo)
    val TriangleAlert = SystemIcon("exclamationmark.triangle", LucideTriangleAlert)
    val CircleCheck = SystemIcon("checkmark.circle", LucideCircleCheck)
    val CircleX = SystemIcon("xmark.circle", LucideCircleX)
    val Calendar = SystemIcon("calendar", LucideCalendar)
    val ChevronLeft = SystemIcon("chevron.left", LucideChevronLeft)
    val Copy = SystemIcon("doc.on.doc", LucideCopy)
    val Upload = SystemIcon("arrow.up.circle", LucideUpload)
    val ImageIcon = SystemIcon("photo", LucideImage)
    val Star = SystemIcon("star", LucideStar)
    val StarOff = SystemIcon("star.slash", LucideStarOff)
    val ArrowLeftRight = SystemIcon("arrow.left.arrow.right", LucideArrowLeftRight)
    val ChevronRight = SystemIcon("chevron.right", LucideChevronRight)
    val ChevronsLeft = SystemIcon("chevron.left.2", LucideChevronsLeft)
    val LogOut = SystemIcon("rectangle.portrait.and.arrow.right", LucideLogOut)
    // endregion

    // region Navigation
    val Home = SystemIcon("house", LucideHome)
    val Folder = SystemIcon("folder", LucideFolder)
    val BarChart3 = SystemIcon("chart.bar", LucideBarChart3)
    // endregion

    // region Layout
    val ChevronsUpDown = SystemIcon("chevron.up.chevron.down", LucideChevronsUpDown)
    /**
     * The only entry here whose vector value does not carry the Lucide prefix.
     */
    val PanelLeft = SystemIcon("sidebar.left", RadixPanelLeft)
    val LayoutGrid = SystemIcon("square.grid.2x2", LucideLayoutGrid)
    val List = SystemIcon("list.bullet", LucideList)
    // endregion

    val Ellipsis = SystemIcon("ellipsis", LucideEllipsis)

    val Tag = SystemIcon("tag", LucideTag)
}
