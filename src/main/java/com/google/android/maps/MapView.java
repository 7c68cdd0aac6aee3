/*
 * Provides a map view group whose layout, drawing, input, zoom and map-mode calls each report
 * themselves through methodInvoked and return whatever answer comes back, so the class holds no
 * map state itself. Boolean and int methods turn a null answer into false or 0, while methods
 * returning objects cast the answer straight through, so null reaches the caller. When
 * shouldCallDirectly reports true, the constructors do nothing, equals, hashCode and toString use
 * the inherited versions, and every other method throws a RuntimeException. The array of type
 * names sent with each call is what tells overloads apart.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomButtonsController;

import com.xtremelabs.robolectric.RobolectricInternals;

import java.util.List;

// Instrumented stub: calls are routed to the Robolectric shadow, and a null answer falls back to a default.
public class MapView extends ViewGroup {

    public MapView(Context context, AttributeSet attrs) {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // All four constructors report under "<init>" and differ only in their type-name
            // arrays; this one sends Context plus AttributeSet.
            RobolectricInternals.methodInvoked(MapView.class, "<init>", this, new String[]{"android.content.Context", "android.util.AttributeSet"}, new Object[]{RobolectricInternals.autobox(context), RobolectricInternals.autobox(attrs)});
        }
    }

    public MapView(Context context, String str) {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // The type names are fully qualified, as in java.lang.String, in the same way the
            // other overloads spell theirs.
            RobolectricInternals.methodInvoked(MapView.class, "<init>", this, new String[]{"android.content.Context", "java.lang.String"}, new Object[]{RobolectricInternals.autobox(context), RobolectricInternals.autobox(str)});
        }
    }

    public MapView(Context context, AttributeSet attrs, int i) {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // autobox wraps the int so it can sit in the Object[] beside the two references.
            RobolectricInternals.methodInvoked(MapView.class, "<init>", this, new String[]{"android.content.Context", "android.util.AttributeSet", "int"}, new Object[]{RobolectricInternals.autobox(context), RobolectricInternals.autobox(attrs), RobolectricInternals.autobox(i)});
        }
    }

    public MapView() {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // The empty type array marks this overload; on the direct path nothing is reported at
            // all.
            RobolectricInternals.methodInvoked(MapView.class, "<init>", this, new String[]{}, new Object[]{});
        }
    }

    public boolean canCoverCenter() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "canCoverCenter", MapView.this, new String[]{}, new Object[]{});
        // Null becomes false, so a missing answer reads as the center not being coverable.
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams layoutparams) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The nested class is given by its binary name, ViewGroup$LayoutParams, with a dollar sign
        // rather than a dot; a null answer rejects the params as false.
        Object result = RobolectricInternals.methodInvoked(MapView.class, "checkLayoutParams", MapView.this, new String[]{"android.view.ViewGroup$LayoutParams"}, new Object[]{RobolectricInternals.autobox(layoutparams)});
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    @Override
    public void computeScroll() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // Void methods like this one discard the answer, so only the report itself has any effect.
        RobolectricInternals.methodInvoked(MapView.class, "computeScroll", MapView.this, new String[]{}, new Object[]{});
    }

    public void displayZoomControls(boolean flag) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        RobolectricInternals.methodInvoked(MapView.class, "displayZoomControls", MapView.this, new String[]{"boolean"}, new Object[]{RobolectricInternals.autobox(flag)});
    }

    @Override
    protected MapView.LayoutParams generateDefaultLayoutParams() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The cast admits null, so a missing answer hands null to the caller rather than a default
        // LayoutParams; an answer of any other type throws ClassCastException.
        return (MapView.LayoutParams) RobolectricInternals.methodInvoked(MapView.class, "generateDefaultLayoutParams", MapView.this, new String[]{}, new Object[]{});
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // This shares the name generateLayoutParams with the next method; the type array
        // (AttributeSet here, ViewGroup$LayoutParams there) keeps the two reports apart.
        return (ViewGroup.LayoutParams) RobolectricInternals.methodInvoked(MapView.class, "generateLayoutParams", MapView.this, new String[]{"android.util.AttributeSet"}, new Object[]{RobolectricInternals.autobox(attrs)});
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // A null answer passes straight through as the converted params.
        return (ViewGroup.LayoutParams) RobolectricInternals.methodInvoked(MapView.class, "generateLayoutParams", MapView.this, new String[]{"android.view.ViewGroup$LayoutParams"}, new Object[]{RobolectricInternals.autobox(layoutParams)});
    }

    public MapController getController() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // No controller exists unless the answer supplies one; null is returned as is.
        return (MapController) RobolectricInternals.methodInvoked(MapView.class, "getController", MapView.this, new String[]{}, new Object[]{});
    }

    public int getLatitudeSpan() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "getLatitudeSpan", MapView.this, new String[]{}, new Object[]{});
        // Null becomes 0, so a missing answer reports a zero span, while an Integer such as
        // 2500000 is unboxed unchanged.
        return result != null ? ((Integer) result).intValue() : 0;
    }

    public int getLongitudeSpan() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "getLongitudeSpan", MapView.this, new String[]{}, new Object[]{});
        // Follows the same null-to-0 rule as getLatitudeSpan.
        return result != null ? ((Integer) result).intValue() : 0;
    }

    public GeoPoint getMapCenter() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The answer must be a GeoPoint or null, and null is returned to the caller unchecked.
        return (GeoPoint) RobolectricInternals.methodInvoked(MapView.class, "getMapCenter", MapView.this, new String[]{}, new Object[]{});
    }

    public int getMaxZoomLevel() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "getMaxZoomLevel", MapView.this, new String[]{}, new Object[]{});
        // A null answer yields a maximum zoom level of 0, the same value getZoomLevel gives by
        // default.
        return result != null ? ((Integer) result).intValue() : 0;
    }

    public List<Overlay> getOverlays() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The cast checks only that the answer is a List, not its element types, so a list holding
        // non-Overlay objects throws ClassCastException later, when an element is used as an
        // Overlay; null is returned as is.
        return (List<Overlay>) RobolectricInternals.methodInvoked(MapView.class, "getOverlays", MapView.this, new String[]{}, new Object[]{});
    }

    public Projection getProjection() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The Projection comes only from the answer, and is null when none is given.
        return (Projection) RobolectricInternals.methodInvoked(MapView.class, "getProjection", MapView.this, new String[]{}, new Object[]{});
    }

    public ZoomButtonsController getZoomButtonsController() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        return (ZoomButtonsController) RobolectricInternals.methodInvoked(MapView.class, "getZoomButtonsController", MapView.this, new String[]{}, new Object[]{});
    }

    @Deprecated
    public View getZoomControls() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // Although marked deprecated, it reports like the other getters and returns the answer
        // cast to View, null included.
        return (View) RobolectricInternals.methodInvoked(MapView.class, "getZoomControls", MapView.this, new String[]{}, new Object[]{});
    }

    public int getZoomLevel() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "getZoomLevel", MapView.this, new String[]{}, new Object[]{});
        // Null becomes 0, matching the getMaxZoomLevel default, so a view with no answers reports
        // zoom 0 out of a maximum of 0.
        return result != null ? ((Integer) result).intValue() : 0;
    }

    @Override
    public boolean isOpaque() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "isOpaque", MapView.this, new String[]{}, new Object[]{});
        // A null answer reports the view as not opaque.
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    public boolean isSatellite() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "isSatellite", MapView.this, new String[]{}, new Object[]{});
        // isSatellite, isStreetView and isTraffic each send their own report and default to false.
        // Nothing here links them to setSatellite, setStreetView or setTraffic, so a value that
        // was set is seen again only if the answer returns it.
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    public boolean isStreetView() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "isStreetView", MapView.this, new String[]{}, new Object[]{});
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    public boolean isTraffic() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "isTraffic", MapView.this, new String[]{}, new Object[]{});
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // This framework lifecycle callback is reported like any void method; nothing is released
        // here.
        RobolectricInternals.methodInvoked(MapView.class, "onDetachedFromWindow", MapView.this, new String[]{}, new Object[]{});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The canvas is passed along unchanged inside the argument array, and no drawing happens
        // in this class.
        RobolectricInternals.methodInvoked(MapView.class, "onDraw", MapView.this, new String[]{"android.graphics.Canvas"}, new Object[]{RobolectricInternals.autobox(canvas)});
    }

    @Override
    public void onFocusChanged(boolean flag, int i, Rect rect) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // Per View.onFocusChanged, the boolean says whether focus was gained, the int gives the
        // focus direction and the Rect the previously focused area; all three travel in declared
        // order.
        RobolectricInternals.methodInvoked(MapView.class, "onFocusChanged", MapView.this, new String[]{"boolean", "int", "android.graphics.Rect"}, new Object[]{RobolectricInternals.autobox(flag), RobolectricInternals.autobox(i), RobolectricInternals.autobox(rect)});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "onKeyDown", MapView.this, new String[]{"int", "android.view.KeyEvent"}, new Object[]{RobolectricInternals.autobox(keyCode), RobolectricInternals.autobox(event)});
        // Returning false on a null answer tells the framework the key was not handled, so the
        // event goes on to other handlers.
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyevent) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "onKeyUp", MapView.this, new String[]{"int", "android.view.KeyEvent"}, new Object[]{RobolectricInternals.autobox(i), RobolectricInternals.autobox(keyevent)});
        // Uses the same not-handled default as onKeyDown.
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // As in ViewGroup.onLayout, the boolean marks a changed layout and the four ints are left,
        // top, right and bottom, listed in that order in the type array to match the five-argument
        // signature.
        RobolectricInternals.methodInvoked(MapView.class, "onLayout", MapView.this, new String[]{"boolean", "int", "int", "int", "int"}, new Object[]{RobolectricInternals.autobox(flag), RobolectricInternals.autobox(i), RobolectricInternals.autobox(j), RobolectricInternals.autobox(k), RobolectricInternals.autobox(l)});
    }

    @Override
    protected void onMeasure(int i, int j) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The two ints are the width and height measure specs from the parent, forwarded as they
        // are.
        RobolectricInternals.methodInvoked(MapView.class, "onMeasure", MapView.this, new String[]{"int", "int"}, new Object[]{RobolectricInternals.autobox(i), RobolectricInternals.autobox(j)});
    }

    public void onRestoreInstanceState(Bundle bundle) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The Bundle is forwarded as given, and nothing is read from it here.
        RobolectricInternals.methodInvoked(MapView.class, "onRestoreInstanceState", MapView.this, new String[]{"android.os.Bundle"}, new Object[]{RobolectricInternals.autobox(bundle)});
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // This pairs with onRestoreInstanceState, and nothing is written into the Bundle here.
        RobolectricInternals.methodInvoked(MapView.class, "onSaveInstanceState", MapView.this, new String[]{"android.os.Bundle"}, new Object[]{RobolectricInternals.autobox(bundle)});
    }

    @Override
    protected void onSizeChanged(int i, int j, int k, int l) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // Per View.onSizeChanged, the ints are the new width, new height, old width and old
        // height, forwarded in that order.
        RobolectricInternals.methodInvoked(MapView.class, "onSizeChanged", MapView.this, new String[]{"int", "int", "int", "int"}, new Object[]{RobolectricInternals.autobox(i), RobolectricInternals.autobox(j), RobolectricInternals.autobox(k), RobolectricInternals.autobox(l)});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "onTouchEvent", MapView.this, new String[]{"android.view.MotionEvent"}, new Object[]{RobolectricInternals.autobox(event)});
        // A null answer means the touch was not consumed.
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionevent) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object result = RobolectricInternals.methodInvoked(MapView.class, "onTrackballEvent", MapView.this, new String[]{"android.view.MotionEvent"}, new Object[]{RobolectricInternals.autobox(motionevent)});
        // Uses the same not-consumed default for trackball motion.
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    @Override
    public void onWindowFocusChanged(boolean flag) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        RobolectricInternals.methodInvoked(MapView.class, "onWindowFocusChanged", MapView.this, new String[]{"boolean"}, new Object[]{RobolectricInternals.autobox(flag)});
    }

    public void preLoad() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // Nothing is loaded here; the call is only reported.
        RobolectricInternals.methodInvoked(MapView.class, "preLoad", MapView.this, new String[]{}, new Object[]{});
    }


    public void setBuiltInZoomControls(boolean on) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The flag is reported, and no zoom controls are attached in this class.
        RobolectricInternals.methodInvoked(MapView.class, "setBuiltInZoomControls", MapView.this, new String[]{"boolean"}, new Object[]{RobolectricInternals.autobox(on)});
    }

    public void setReticleDrawMode(MapView.ReticleDrawMode mode) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The enum is given by its binary name, MapView$ReticleDrawMode, in the same form used for
        // other nested types.
        RobolectricInternals.methodInvoked(MapView.class, "setReticleDrawMode", MapView.this, new String[]{"com.google.android.maps.MapView$ReticleDrawMode"}, new Object[]{RobolectricInternals.autobox(mode)});
    }

    public void setSatellite(boolean flag) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        // The flag is only reported; isSatellite does not read it back from here.
        RobolectricInternals.methodInvoked(MapView.class, "setSatellite", MapView.this, new String[]{"boolean"}, new Object[]{RobolectricInternals.autobox(flag)});
    }

    public void setStreetView(boolean flag) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        RobolectricInternals.methodInvoked(MapView.class, "setStreetView", MapView.this, new String[]{"boolean"}, new Object[]{RobolectricInternals.autobox(flag)});
    }

    public void setTraffic(boolean flag) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        RobolectricInternals.methodInvoked(MapView.class, "setTraffic", MapView.this, new String[]{"boolean"}, new Object[]{RobolectricInternals.autobox(flag)});
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Object value = RobolectricInternals.methodInvoked(MapView.class, "equals", MapView.this, new String[]{"java.lang.Object"}, new Object[]{RobolectricInternals.autobox(o)});
            // A null answer falls back to the inherited equals.
            result = value != null ? ((Boolean) value).booleanValue() : super.equals(o);
        } else {
            // Unlike most methods in this class, a direct call does not throw here but uses the
            // inherited equals.
            result = super.equals(o);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result;
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Object value = RobolectricInternals.methodInvoked(MapView.class, "hashCode", MapView.this, new String[]{}, new Object[]{});
            // A null answer falls back to the inherited hash, which keeps hashCode in step with
            // the equals fallback.
            result = value != null ? ((Integer) value).intValue() : super.hashCode();
        } else {
            // The direct path mirrors equals, using the inherited hash with no throw.
            result = super.hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        String result;
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Object value = RobolectricInternals.methodInvoked(MapView.class, "toString", MapView.this, new String[]{}, new Object[]{});
            // A null answer falls back to the inherited toString.
            result = value != null ? (String) value : super.toString();
        } else {
            // Direct calls also use the inherited toString rather than throwing.
            result = super.toString();
        }
        return result;
    }
}
