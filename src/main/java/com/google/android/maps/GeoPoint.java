/*
 * Models a latitude/longitude point that keeps no coordinates of its own: every value read back
 * comes only from the answer to methodInvoked. The constructors only report creation. The getters
 * turn a null answer into 0, while equals, hashCode and toString fall back to Object's
 * identity-based versions. When shouldCallDirectly reports true, the constructors do nothing and
 * the other methods reach a throw.
 */
package com.google.android.maps;

import com.xtremelabs.robolectric.RobolectricInternals;

// Instrumented stub: calls are routed to the Robolectric shadow, and a null answer falls back to a default.
public class GeoPoint {
    public Object __shadow__;

    /**
     * Constructor with micro-degree(1E6) input
     *
     * @param latE6 Latitude measured in 1E6 * degrees.
     * @param lngE6 Longitude measured in 1E6 * degrees.
     */
    public GeoPoint(int latE6, int lngE6) {
        // The type-name array must match the declared parameter types, because it is what
        // identifies this overload under the shared "<init>" name; a direct call skips the report.
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            RobolectricInternals.methodInvoked(GeoPoint.class, "<init>", this, new String[]{"int", "int"}, new Object[]{RobolectricInternals.autobox(latE6), RobolectricInternals.autobox(lngE6)});
        }
    }

    public GeoPoint() {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // The empty type array is what tells this overload apart from the (int, int)
            // constructor.
            RobolectricInternals.methodInvoked(GeoPoint.class, "<init>", this, new String[]{}, new Object[]{});
        }
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Object value = RobolectricInternals.methodInvoked(GeoPoint.class, "equals", GeoPoint.this, new String[]{"java.lang.Object"}, new Object[]{RobolectricInternals.autobox(object)});
            // A null answer means no result was supplied, so Object.equals decides, and that is
            // true only for the same instance.
            result = value != null ? ((Boolean) value).booleanValue() : super.equals(object);
        } else {
            // A direct call has no real implementation to run.
            if (RobolectricInternals.shouldCallDirectly(this)) {
                throw new RuntimeException("stub");
            }
            Object value = RobolectricInternals.methodInvoked(GeoPoint.class, "equals", GeoPoint.this, new String[]{"java.lang.Object"}, new Object[]{RobolectricInternals.autobox(object)});
            // Here a null answer counts as not equal rather than deferring to Object.equals.
            result = value != null ? ((Boolean) value).booleanValue() : false;
        }
        return result;
    }

    /**
     * Returns the value of the latitude measured in microdegrees (degrees *
     * 1E6).
     */
    public int getLatitudeE6() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object value = RobolectricInternals.methodInvoked(GeoPoint.class, "getLatitudeE6", GeoPoint.this, new String[]{}, new Object[]{});
        // The unboxing cast expects an Integer; any other type throws ClassCastException. Example:
        // an answer of 12500000 (12.5 degrees) returns 12500000, while null returns 0, which
        // cannot be told apart from a real point on the equator.
        return value != null ? ((Integer) value).intValue() : 0;
    }

    /**
     * Returns the value of the longitude measured in microdegrees (degrees *
     * 1E6).
     */
    public int getLongitudeE6() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("stub");
        }
        Object value = RobolectricInternals.methodInvoked(GeoPoint.class, "getLongitudeE6", GeoPoint.this, new String[]{}, new Object[]{});
        // Same contract as getLatitudeE6: null becomes 0, so a missing answer reads like longitude
        // zero.
        return value != null ? ((Integer) value).intValue() : 0;
    }

    @Override
    public int hashCode() {
        int result;
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Object value = RobolectricInternals.methodInvoked(GeoPoint.class, "hashCode", GeoPoint.this, new String[]{}, new Object[]{});
            // A null answer falls back to Object's identity hash, which stays consistent with the
            // identity-based equals fallback.
            result = value != null ? ((Integer) value).intValue() : super.hashCode();
        } else {
            if (RobolectricInternals.shouldCallDirectly(this)) {
                throw new RuntimeException("stub");
            }
            Object value = RobolectricInternals.methodInvoked(GeoPoint.class, "hashCode", GeoPoint.this, new String[]{}, new Object[]{});
            result = value != null ? ((Integer) value).intValue() : 0;
        }
        return result;
    }

    @Override
    public String toString() {
        String result;
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Object value = RobolectricInternals.methodInvoked(GeoPoint.class, "toString", GeoPoint.this, new String[]{}, new Object[]{});
            // Null falls back to Object.toString, the class name followed by the hex hash.
            result = value != null ? (String) value : super.toString();
        } else {
            if (RobolectricInternals.shouldCallDirectly(this)) {
                throw new RuntimeException("stub");
            }
            result = (String) RobolectricInternals.methodInvoked(GeoPoint.class, "toString", GeoPoint.this, new String[]{}, new Object[]{});
        }
        return result;
    }
}
