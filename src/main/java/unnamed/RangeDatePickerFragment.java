package unnamed;

import android.os.Bundle;

import androidx.annotation.RestrictTo;

import java.util.Calendar;

/**
 * Date picker fragment whose selection is a {@link ValuePair} of start and end {@link Calendar}s.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RangeDatePickerFragment extends BaseDatePickerFragment<ValuePair<Calendar, Calendar>> {

    @Override
    public int getThemeAttr() {
        return MaterialR.attr.materialCalendarTheme;
    }

    @Override
    public SelectionHandler<ValuePair<Calendar, Calendar>> createSelectionHandler() {
        return new RangeSelectionHandler();
    }

    /**
     * Returns the header text for the selected range, or the "unselected" text when there is no
     * selection.
     */
    @Override
    public String getHeaderText(ValuePair<Calendar, Calendar> selection) {
        if (selection == null) {
            return getHostContext().getResources().getString(MaterialR.string.mtrl_picker_range_header_unselected);
        }
        // A non-null selection must have both ends set, because both are formatted with the same
        // date format.
        String startDate = getDateFormat().format(selection.first.getTime());
        String endDate = getDateFormat().format(selection.second.getTime());
        return getHostContext().getResources().getString(MaterialR.string.mtrl_picker_range_header_selected, startDate, endDate);
    }

    /**
     * Returns the selected start date, or {@code null} if nothing is selected.
     */
    @MaybeNull
    public Calendar getStartCalendar() {
        // With no selection this returns null instead of failing on the pair access.
        return getSelection() == null ? null : getSelection().first;
    }

    /**
     * Returns the selected end date, or {@code null} if nothing is selected.
     */
    @MaybeNull
    public Calendar getEndCalendar() {
        return getSelection() == null ? null : getSelection().second;
    }

    public static RangeDatePickerFragment newInstance(CalendarBounds constraints) {
        // Uses theme 0, the same theme value that newDefaultInstance passes.
        return newInstanceWithTheme(0, constraints);
    }

    public static RangeDatePickerFragment newInstanceForTheme(int theme) {
        // Falls back to the base class DEFAULT_BOUNDS when only a theme is given.
        return newInstanceWithTheme(theme, BaseDatePickerFragment.DEFAULT_BOUNDS);
    }

    public static RangeDatePickerFragment newDefaultInstance() {
        return newInstanceForTheme(0);
    }

    public static RangeDatePickerFragment newInstanceWithTheme(
            int theme, CalendarBounds constraints) {
        RangeDatePickerFragment datePickerFragment = new RangeDatePickerFragment();

        Bundle args = new Bundle();
        // The arguments carry the theme, the bounds and the range header title, and they must be
        // set before the fragment is used.
        BaseDatePickerFragment.putArguments(args, theme, constraints,
                MaterialR.string.mtrl_picker_range_header_title);
        datePickerFragment.setFragmentArguments(args);
        return datePickerFragment;
    }
}
