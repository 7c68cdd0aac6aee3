/*
 * Every constructor and Object method here first asks RobolectricInternals.shouldCallDirectly
 * whether to run its own body or to hand the call to RobolectricInternals.methodInvoked. A
 * handed-off call passes the class, the method name, the receiver, the parameter type names as
 * strings and the autoboxed arguments, in that order. When methodInvoked returns null, equals and
 * toString fall back to the Object implementation, and hashCode falls back likewise.
 */
package android.util;

import com.xtremelabs.robolectric.RobolectricInternals;

public class AndroidException extends Exception {
    /**
     * Public and untyped, and never read or written by the code in this class.
     */
    public Object __shadow__;

    public AndroidException() {
        // On the direct path the body is empty, so no state is set up.
        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
        } else {
            RobolectricInternals.methodInvoked(AndroidException.class, "<init>", this, new String[0], new Object[0]);
            return;
        }
    }

    public AndroidException(Exception exception) {
        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
        } else {
            // The type name string must match the parameter's declared type, because it is passed
            // along with the autoboxed argument to identify which overload was called.
            RobolectricInternals.methodInvoked(AndroidException.class, "<init>", this, new String[]{"java.lang.Exception"}, new Object[]{RobolectricInternals.autobox(exception)});
            return;
        }
    }

    public AndroidException(String message) {
        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
        } else {
            RobolectricInternals.methodInvoked(AndroidException.class, "<init>", this, new String[]{"java.lang.String"}, new Object[]{RobolectricInternals.autobox(message)});
            return;
        }
    }

    @Override
    public boolean equals(Object other) {
        Object returnValue;

        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
            returnValue = super.equals(other);
        } else {
            returnValue = RobolectricInternals.methodInvoked(AndroidException.class, "equals", this, new String[]{"java.lang.Object"}, new Object[]{RobolectricInternals.autobox(other)});
        }

        // The cast requires a handler result of Boolean. Any other non-null type throws
        // ClassCastException.
        return returnValue != null ? (Boolean) returnValue : super.equals(other);
    }

    @Override
    public int hashCode() {
        Object returnValue;

        if ((this) == null || RobolectricInternals.shouldCallDirectly(this)) {
            returnValue = 0;
        } else {
            returnValue = RobolectricInternals.methodInvoked(AndroidException.class, "hashCode", this, new String[0], new Object[0]);
        }

        return returnValue != null ? (Integer) returnValue : super.hashCode();
    }

    @Override
    public String toString() {
        Object returnValue;

        if (((this) == null || RobolectricInternals.shouldCallDirectly(this))) {
            returnValue = super.toString();
        } else {
            returnValue = RobolectricInternals.methodInvoked(AndroidException.class, "toString", this, new String[0], new Object[0]);
        }

        return returnValue != null ? (String) returnValue : super.toString();
    }
}
