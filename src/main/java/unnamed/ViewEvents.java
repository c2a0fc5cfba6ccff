/*
 * Offers one static entry point per kind of View stream. Each forwards the view, plus any
 * predicate, condition or int, to a static method on a separate helper class and returns that
 * helper's stream object unchanged. Most methods return m35; visibilityChanges returns gx2 and
 * repeatClicks returns c55. The $default methods pass an int and an Object straight through to
 * helper overloads, and the trailing one-argument variants call them with null, 1 and null.
 */
package unnamed;

import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public final class ViewEvents {

    @n
    public static final @w67
    m35<sy2> attachEvents(@w67 View view) {
        return zx2.a(view);
    }

    @n
    public static final @w67
    m35<cn5> signals(@w67 View view) {
        return ay2.a(view);
    }

    @n
    public static final @w67
    m35<cn5> focusChanges(@w67 View view) {
        return by2.a(view);
    }

    @n
    public static final @w67
    m35<cn5> pairedSignals(@w67 View view) {
        // Uses ay2.b, unlike signals, which uses ay2.a on the same helper class.
        return ay2.b(view);
    }

    @n
    @p0(16)
    public static final @w67
    m35<cn5> api16Signals(@w67 View view) {
        return my2.a(view);
    }

    @n
    public static final @w67
    gx2<Boolean> visibilityChanges(@w67 View view) {
        // This is the only method here that produces a gx2, and it is typed with Boolean.
        return dy2.a(view);
    }

    @n
    public static final @w67
    m35<cn5> extraSignals(@w67 View view) {
        return ny2.a(view);
    }

    @n
    public static final @w67
    m35<ez2> eventObjects(@w67 View view) {
        return gy2.a(view);
    }

    @n
    public static final @w67
    m35<cn5> preDraws(@w67 View view) {
        return hy2.a(view);
    }

    @n
    @p0(23)
    public static final @w67
    m35<iz2> api23EventObjects(@w67 View view) {
        return jy2.a(view);
    }

    @n
    public static final @w67
    m35<Integer> integerEvents(@w67 View view) {
        return ky2.a(view);
    }

    @bu5
    @n
    public static final @w67
    m35<DragEvent> dragEvents(@w67 View view, @w67 yu5<? super DragEvent, Boolean> predicate) {
        // The predicate is declared with ? super DragEvent, so a function over any supertype of
        // DragEvent is accepted; the other predicate-taking methods follow the same pattern for
        // their event types.
        return cy2.a(view, predicate);
    }

    @bu5
    @n
    public static final @w67
    m35<MotionEvent> touchEvents(@w67 View view, @w67 yu5<? super MotionEvent, Boolean> predicate) {
        return ey2.a(view, predicate);
    }

    @bu5
    @n
    public static final @w67
    m35<KeyEvent> keyEvents(@w67 View view, @w67 yu5<? super KeyEvent, Boolean> predicate) {
        return fy2.a(view, predicate);
    }

    @bu5
    @n
    public static final @w67
    m35<MotionEvent> hoverEvents(@w67 View view, @w67 yu5<? super MotionEvent, Boolean> predicate) {
        return ly2.a(view, predicate);
    }

    public static
    m35 dragEvents$default(View view, yu5 predicate, int i, Object obj) {
        // Forwards all four arguments unchanged to the four-argument cy2 overload, not the
        // two-argument one that dragEvents uses.
        return cy2.a(view, predicate, i, obj);
    }

    public static
    m35 touchEvents$default(View view, yu5 predicate, int i, Object obj) {
        return ey2.a(view, predicate, i, obj);
    }

    public static
    m35 keyEvents$default(View view, yu5 predicate, int i, Object obj) {
        return fy2.a(view, predicate, i, obj);
    }

    public static
    m35 hoverEvents$default(View view, yu5 predicate, int i, Object obj) {
        return ly2.a(view, predicate, i, obj);
    }

    @bu5
    @n
    public static final @w67
    m35<cn5> preDrawRequests(@w67 View view, @w67 nu5<Boolean> condition) {
        return iy2.a(view, condition);
    }

    @n
    public static final @w67
    m35<cn5> conditionalSignals(@w67 View view, @w67 nu5<Boolean> condition) {
        // Unlike preDrawRequests, this method has no $default or one-argument variant in this
        // class.
        return oy2.a(view, condition);
    }

    public static
    m35 preDrawRequests$default(View view, nu5 condition, int i, Object obj) {
        return iy2.a(view, condition, i, obj);
    }

    @bu5
    @n
    public static final @w67
    c55<? super Boolean> repeatClicks(@w67 View view, int value) {
        // The int value is forwarded unchanged, and the result is a c55 over a supertype of
        // Boolean rather than an m35.
        return py2.a(view, value);
    }

    public static
    c55 repeatClicks$default(View view, int value, int i, Object obj) {
        return py2.a(view, value, i, obj);
    }

    @bu5
    @n
    public static @w67
    final m35<DragEvent> dragEventsDefault(@w67 View view) {
        // Passes a null predicate to the $default path along with 1 and null, leaving its handling
        // to cy2.
        return dragEvents$default(view, (yu5) null, 1, (Object) null);
    }

    @bu5
    @n
    public static @w67
    final m35<MotionEvent> touchEventsDefault(@w67 View view) {
        return touchEvents$default(view, (yu5) null, 1, (Object) null);
    }

    @bu5
    @n
    public static @w67
    final m35<KeyEvent> keyEventsDefault(@w67 View view) {
        return keyEvents$default(view, (yu5) null, 1, (Object) null);
    }

    @bu5
    @n
    public static @w67
    final m35<cn5> preDrawRequestsDefault(@w67 View view) {
        return preDrawRequests$default(view, (nu5) null, 1, (Object) null);
    }

    @bu5
    @n
    public static @w67
    final m35<MotionEvent> hoverEventsDefault(@w67 View view) {
        return hoverEvents$default(view, (yu5) null, 1, (Object) null);
    }

    @bu5
    @n
    public static @w67
    final c55<? super Boolean> repeatClicksDefault(@w67 View view) {
        // Fixes value at 0 and passes 1 and null to the $default overload.
        return repeatClicks$default(view, 0, 1, (Object) null);
    }
}
