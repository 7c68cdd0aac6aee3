/*
 * Mirrors the public surface of a toast-notification class, but no method holds state or logic of
 * its own. Each one first asks RobolectricInternals whether the call should run directly.
 * Otherwise it forwards the class, the method name, the receiver, the parameter type names and the
 * boxed arguments to RobolectricInternals.methodInvoked. Whatever comes back is cast to the
 * declared return type, with null mapped to a default. No field here stores what setDuration,
 * setMargin or setGravity receive, so any values their getters later report come only from the
 * results of methodInvoked.
 */
package android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.xtremelabs.robolectric.RobolectricInternals;

public class Toast{
    /**
     * The two duration codes; a getDuration call whose result is null yields 0, which matches
     * LENGTH_SHORT.
     */
    public static final int LENGTH_LONG = 1;
    public static final int LENGTH_SHORT = 0;
    public Object __shadow__;

    public void show(){
        // On the direct path these methods have no body to run, so they fail with a
        // RuntimeException rather than silently doing nothing; the constructors and the Object
        // overrides further down take a different direct path.
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The empty String and Object arrays mark this as the no-argument form, and a void method
        // discards the returned value.
        RobolectricInternals.methodInvoked(Toast.class, "show", this, new String[0], new Object[0]);
    }

    public void cancel(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked(Toast.class, "cancel", this, new String[0], new Object[0]);
    }

    public void setView(View view){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // autobox is applied to every argument, references and primitives alike, so that each
        // value fits in the Object array.
        RobolectricInternals.methodInvoked(Toast.class, "setView", this, new String[]{"android.view.View"}, new Object[]{RobolectricInternals.autobox(view)});
    }

    public View getView(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "getView", this, new String[0], new Object[0]);
        // A null result becomes a null View; a non-null result of another type fails the cast with
        // ClassCastException.
        return obj== null ? null : (View)obj;
    }

    public void setDuration(int duration){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked(Toast.class, "setDuration", this, new String[]{"int"}, new Object[]{RobolectricInternals.autobox(duration)});
    }

    public int getDuration(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "getDuration", this, new String[0], new Object[0]);
        // (int)obj unboxes an Integer; a null result gives 0, that is LENGTH_SHORT, and a non-null
        // non-Integer result throws ClassCastException.
        return obj== null ? 0 : (int)obj;
    }

    public void setMargin(float horizontalMargin, float verticalMargin){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Type names are listed in declaration order, one per argument, so "float", "float" lines
        // up with the two boxed margins.
        RobolectricInternals.methodInvoked(Toast.class, "setMargin", this, new String[]{"float", "float"}, new Object[]{RobolectricInternals.autobox(horizontalMargin), RobolectricInternals.autobox(verticalMargin)});
    }

    public float getHorizontalMargin(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "getHorizontalMargin", this, new String[0], new Object[0]);
        // Null maps to 0.0f, so a margin with no result reads as zero, and getVerticalMargin below
        // behaves the same way.
        return obj== null ? 0.0f : (float)obj;
    }

    public float getVerticalMargin(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "getVerticalMargin", this, new String[0], new Object[0]);
        return obj== null ? 0.0f : (float)obj;
    }

    public void setGravity(int gravity, int xOffset, int yOffset){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Gravity and both offsets go out in one call, while getGravity, getXOffset and getYOffset
        // each ask separately and each read 0 when the result is null.
        RobolectricInternals.methodInvoked(Toast.class, "setGravity", this, new String[]{"int", "int", "int"}, new Object[]{RobolectricInternals.autobox(gravity), RobolectricInternals.autobox(xOffset), RobolectricInternals.autobox(yOffset)});
    }

    public int getGravity(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "getGravity", this, new String[0], new Object[0]);
        return obj== null ? 0 : (int)obj;
    }

    public int getXOffset(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "getXOffset", this, new String[0], new Object[0]);
        return obj== null ? 0 : (int)obj;
    }

    public int getYOffset(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "getYOffset", this, new String[0], new Object[0]);
        return obj== null ? 0 : (int)obj;
    }

    public static Toast makeText(Context context, CharSequence text, int duration){
        // Static methods have no receiver, so the direct check is made on Toast.class and
        // methodInvoked gets null as the instance.
        if (RobolectricInternals.shouldCallDirectly(Toast.class)) {
            throw new RuntimeException("Stub!");
        }
        // The type names tell this overload apart from the resource-id one below:
        // "java.lang.CharSequence" in the middle here versus "int" there.
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "makeText", null, new String[]{"android.content.Context", "java.lang.CharSequence", "int"}, new Object[]{RobolectricInternals.autobox(context), RobolectricInternals.autobox(text), RobolectricInternals.autobox(duration)});
        // Returns null when no Toast comes back, so chaining show() on the result would then throw
        // NullPointerException.
        return obj== null ? null : (Toast)obj;
    }

    /**
     * The declared Resources.NotFoundException is part of the signature only; this body never
     * throws it itself.
     */
    public static Toast makeText(Context context, int resId, int duration)
            throws Resources.NotFoundException{
        if (RobolectricInternals.shouldCallDirectly(Toast.class)) {
            throw new RuntimeException("Stub!");
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "makeText", null, new String[]{"android.content.Context", "int", "int"}, new Object[]{RobolectricInternals.autobox(context), RobolectricInternals.autobox(resId), RobolectricInternals.autobox(duration)});
        return obj== null ? null : (Toast)obj;
    }

    public void setText(int resId){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Shares its name with the CharSequence setter below, so only the "int" type name
        // separates the two calls.
        RobolectricInternals.methodInvoked(Toast.class, "setText", this, new String[]{"int"}, new Object[]{RobolectricInternals.autobox(resId)});
    }

    public void setText(CharSequence text){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked(Toast.class, "setText", this, new String[]{"java.lang.CharSequence"}, new Object[]{RobolectricInternals.autobox(text)});
    }

    public Toast(){
        // Constructors return quietly on the direct path instead of throwing, so a Toast can still
        // be created there.
        if (RobolectricInternals.shouldCallDirectly(this)) {
            return;
        }
        // "<init>" is the name reported for both constructors; the parameter type arrays separate
        // the no-argument form from the Context form.
        RobolectricInternals.methodInvoked(Toast.class, "<init>", this, new String[0], new Object[0]);
    }

    public Toast(Context context){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            return;
        }
        RobolectricInternals.methodInvoked(Toast.class, "<init>", this, new String[]{"android.content.Context"}, new Object[]{RobolectricInternals.autobox(context)});
    }

    public boolean equals(Object other){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            // equals falls back to Object's identity comparison both here on the direct path and
            // when the result below is null.
            return super.equals(other);
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "equals", this, new String[]{"java.lang.Object"}, new Object[]{RobolectricInternals.autobox(other)});
        return obj== null ? super.equals(other) : (boolean)obj;
    }

    public int hashCode(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            return 0;
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "hashCode", this, new String[0], new Object[0]);
        // A null result falls back to Object's hashCode, while the direct path above returns 0.
        return obj== null ? super.hashCode() : (int)obj;
    }

    public String toString(){
        if (RobolectricInternals.shouldCallDirectly(this)) {
            return super.toString();
        }
        Object obj = RobolectricInternals.methodInvoked(Toast.class, "toString", this, new String[0], new Object[0]);
        // As with equals, a null result yields Object's default string built from the class name
        // and hash code.
        return obj== null ? super.toString() : (String)obj;
    }
}
