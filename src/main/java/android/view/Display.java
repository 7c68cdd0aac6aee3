/*
 * Each accessor on the logical display routes through RobolectricInternals.methodInvoked and
 * unboxes whatever the handler returns, using 0 or 0.0f when the handler returns null. Two kinds
 * of accessor behave differently on the direct path. getDisplayId, getRotation, getPixelFormat,
 * getRefreshRate and getMetrics throw a "Stub!" RuntimeException when shouldCallDirectly is true.
 * getHeight, getWidth and getOrientation instead yield 0 there. equals, hashCode and toString
 * follow the same scheme, falling back to the Object implementations when the handler returns
 * null.
 */
package android.view;

import android.util.DisplayMetrics;

import com.xtremelabs.robolectric.RobolectricInternals;

/**
 * Provides information about the size and density of a logical display.
 */
public class Display {

    /**
     * Public and untyped, and never read or written by the code in this class.
     */
    public Object __shadow__;

    /**
     * The default Display id, which is the id for main built-in screen.
     */
    public static final int DEFAULT_DISPLAY = 0;

    public int getDisplayId() {
        // Because this is never null, the whole condition reduces to shouldCallDirectly(this). So
        // a direct call throws, and only the intercepted case goes on to methodInvoked.
        if ((this) != null && !((this) != null && !RobolectricInternals.shouldCallDirectly(this))) {
            throw new RuntimeException("Stub!");
        }

        Object returnValue = RobolectricInternals.methodInvoked(Display.class, "getDisplayId", this, new String[0], new Object[0]);
        // A non-null result must be an Integer, or the cast throws ClassCastException. A null
        // result becomes 0.
        if (returnValue != null) return (Integer) returnValue;
        return 0;
    }

    public int getRotation() {
        if ((this) != null && !((this) != null && !RobolectricInternals.shouldCallDirectly(this))) {
            throw new RuntimeException("Stub!");
        }

        Object returnValue = RobolectricInternals.methodInvoked(Display.class, "getRotation", this, new String[0], new Object[0]);
        if (returnValue != null) return (Integer) returnValue;
        return 0;
    }

    public int getPixelFormat() {
        if ((this) != null && !((this) != null && !RobolectricInternals.shouldCallDirectly(this))) {
            throw new RuntimeException("Stub!");
        }

        Object returnValue = RobolectricInternals.methodInvoked(Display.class, "getPixelFormat", this, new String[0], new Object[0]);
        if (returnValue != null) return (Integer) returnValue;
        return 0;
    }

    public float getRefreshRate() {
        if ((this) != null && !((this) != null && !RobolectricInternals.shouldCallDirectly(this))) {
            throw new RuntimeException("Stub!");
        }

        Object returnValue = RobolectricInternals.methodInvoked(Display.class, "getRefreshRate", this, new String[0], new Object[0]);
        // This is the only accessor that unboxes a Float, so its handler must return a Float
        // rather than an Integer or Double.
        if (returnValue != null) return (Float) returnValue;
        return 0.0f;
    }

    public void getMetrics(DisplayMetrics outMetrics) {
        if ((this) != null && !((this) != null && !RobolectricInternals.shouldCallDirectly(this))) {
            throw new RuntimeException("Stub!");
        }

        // Any result of methodInvoked is discarded. The method itself neither reads nor writes
        // outMetrics, and only passes it autoboxed to the handler.
        RobolectricInternals.methodInvoked(Display.class, "getMetrics", this, new String[]{"android.util.DisplayMetrics"}, new Object[]{RobolectricInternals.autobox(outMetrics)});
    }

    /**
     * Package-private, so only code in android.view can construct a Display directly. On the
     * direct path the body is empty.
     */
    Display() {
        if ((this) == null || RobolectricInternals.shouldCallDirectly(this)) {
        } else {
            RobolectricInternals.methodInvoked(Display.class, "<init>", this, new String[0], new Object[0]);
            return;
        }
    }


    public boolean equals(Object other) {
        Object returnValue;

        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
            returnValue = super.equals(other);
        } else {
            returnValue = RobolectricInternals.methodInvoked(Display.class, "equals", this, new String[]{"java.lang.Object"}, new Object[]{RobolectricInternals.autobox(other)});
        }

        // The explicit Object cast changes nothing at runtime, because other is already an Object.
        return returnValue != null ? (Boolean) returnValue : super.equals((java.lang.Object) other);
    }


    public int getHeight() {
        Object returnValue;

        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
            // Unlike getDisplayId, a direct call here does not throw. The returnValue of 0 is
            // non-null, so the method returns 0 without invoking any handler.
            returnValue = 0;
        } else {
            returnValue = RobolectricInternals.methodInvoked(Display.class, "getHeight", this, new String[0], new Object[0]);
        }

        return returnValue != null ? (Integer) returnValue : 0;
    }


    public int getOrientation() {
        Object returnValue;

        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
            returnValue = 0;
        } else {
            returnValue = RobolectricInternals.methodInvoked(Display.class, "getOrientation", this, new String[0], new Object[0]);
        }

        return returnValue != null ? (Integer) returnValue : 0;
    }


    public int getWidth() {
        Object returnValue;

        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
            returnValue = 0;
        } else {
            returnValue = RobolectricInternals.methodInvoked(Display.class, "getWidth", this, new String[0], new Object[0]);
        }

        return returnValue != null ? (Integer) returnValue : 0;
    }


    public int hashCode() {
        Object returnValue;

        if ((this) == null || RobolectricInternals.shouldCallDirectly(this)) {
            returnValue = 0;
        } else {
            returnValue = RobolectricInternals.methodInvoked(Display.class, "hashCode", this, new String[0], new Object[0]);
        }

        // The super.hashCode fallback is reached only when the intercepted handler returns null.
        return returnValue != null ? (Integer) returnValue : super.hashCode();
    }


    public java.lang.String toString() {
        Object returnValue;

        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
            returnValue = super.toString();
        } else {
            returnValue = RobolectricInternals.methodInvoked(Display.class, "toString", this, new String[0], new Object[0]);
        }

        return returnValue != null ? (String) returnValue : super.toString();
    }

}
