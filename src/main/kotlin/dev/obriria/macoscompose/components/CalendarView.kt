package dev.obriria.macoscompose.components

/** Internal view state: full calendar, month picker, or year picker. */
private enum class CalendarView { Calendar, MonthGrid, YearGrid }
