/*
 * Geocoder methods and constructors first ask RobolectricInternals.shouldCallDirectly(this), and
 * when that is false they hand the call to RobolectricInternals.methodInvoked. The call is passed
 * as the class, the method name, the parameter type names as strings and the boxed arguments, and
 * the handler's answer is returned. When the answer is true, the lookup methods throw
 * RuntimeException, the constructors do nothing, and equals and toString use Object's behaviour.
 */
package android.location;

import android.content.Context;

import com.xtremelabs.robolectric.RobolectricInternals;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Geocoder {

    public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // The type-name array and the argument array line up by index: getFromLocation(43.6,
            // -79.4, 5) sends ["double","double","int"] with Double 43.6, Double -79.4 and Integer
            // 5.
            List<Address> result = (List<Address>) RobolectricInternals.methodInvoked(android.location.Geocoder.class, "getFromLocation", this, new String[] { "double", "double", "int" }, new Object[] { RobolectricInternals.autobox(latitude), RobolectricInternals.autobox(longitude), RobolectricInternals.autobox(maxResults) });
            // A null from the handler reaches the caller as null, not as an empty list.
            return (result != null) ? result : null;
        } else {
            // The direct path has no lookup; it throws an unchecked exception rather than the
            // declared IOException.
            throw new RuntimeException("Stub!");
        }
    }

    public List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // Both getFromLocationName overloads share one name, so only the type-name list tells
            // the handler which signature was called.
            List<Address> result = (List<Address>) RobolectricInternals.methodInvoked(android.location.Geocoder.class, "getFromLocationName", this, new String[] { "java.lang.String", "int" }, new Object[] { RobolectricInternals.autobox(locationName), RobolectricInternals.autobox(maxResults) });
            return (result != null) ? result : null;
        } else {
            throw new RuntimeException("Stub!");
        }
    }

    public List<Address> getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) throws IOException {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // The four bounding-box doubles are sent in declared order: lower-left latitude and
            // longitude, then upper-right latitude and longitude.
            List<Address> result = (List<Address>) RobolectricInternals.methodInvoked(android.location.Geocoder.class, "getFromLocationName", this, new String[] { "java.lang.String", "int", "double", "double", "double", "double" }, new Object[] { RobolectricInternals.autobox(locationName), RobolectricInternals.autobox(maxResults), RobolectricInternals.autobox(lowerLeftLatitude), RobolectricInternals.autobox(lowerLeftLongitude), RobolectricInternals.autobox(upperRightLatitude), RobolectricInternals.autobox(upperRightLongitude) });
            return (result != null) ? result : null;
        } else {
            throw new RuntimeException("Stub!");
        }
    }

    public Geocoder() {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // Constructors report themselves under the name "<init>", with the type list telling
            // the three constructors apart.
            RobolectricInternals.methodInvoked(android.location.Geocoder.class, "<init>", this, new String[] {  }, new Object[] {  });
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Boolean value = (Boolean) RobolectricInternals.methodInvoked(android.location.Geocoder.class, "equals", this, new String[] { "java.lang.Object" }, new Object[] { RobolectricInternals.autobox(o) });
            // If the handler returns null, equality falls back to Object's identity comparison.
            result = (value != null) ? value : super.equals(o);
        } else {
            result = super.equals(o);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Integer value = (Integer) RobolectricInternals.methodInvoked(android.location.Geocoder.class, "hashCode", this, new String[] {  }, new Object[] {  });
            // A null Integer from the handler falls back to Object's identity hash.
            result = (value != null) ? value : super.hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        // A null string from the handler is replaced by Object's default form on the next line.
        String result = (RobolectricInternals.shouldCallDirectly(this)) ? super.toString() : (String) RobolectricInternals.methodInvoked(android.location.Geocoder.class, "toString", this, new String[] {  }, new Object[] {  });
        return (result != null) ? result : super.toString();
    }

    public Geocoder(Context context) {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // The context is only forwarded to the handler; no field of this class keeps it.
            RobolectricInternals.methodInvoked(android.location.Geocoder.class, "<init>", this, new String[] { "android.content.Context" }, new Object[] { RobolectricInternals.autobox(context) });
        }
    }

    public Geocoder(Context context, Locale locale) {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            // Context and locale are forwarded in declared order and are not stored here.
            RobolectricInternals.methodInvoked(android.location.Geocoder.class, "<init>", this, new String[] { "android.content.Context", "java.util.Locale" }, new Object[] { RobolectricInternals.autobox(context), RobolectricInternals.autobox(locale) });
        }
    }

    public Object __shadow__;
}
