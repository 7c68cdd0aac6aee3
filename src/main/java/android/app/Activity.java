/*
 * Mirrors the platform Activity API so that each call can be routed through Robolectric's
 * internals rather than running platform code. Each method first asks shouldCallDirectly about the
 * receiver, or about the class for the one static method. On the direct path most methods throw a
 * RuntimeException; the constructor and the three Object methods instead finish quietly or fall
 * back to the superclass. Otherwise the method passes Activity.class, its own name, the receiver,
 * its parameter type names as strings and its autoboxed arguments to methodInvoked.
 * Value-returning methods cast the result back and substitute 0, 0L, false or null when it is
 * null, while void methods drop it.
 */
package android.app;

import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import static com.xtremelabs.robolectric.RobolectricInternals.autobox;
import static com.xtremelabs.robolectric.RobolectricInternals.methodInvoked;
import static com.xtremelabs.robolectric.RobolectricInternals.shouldCallDirectly;

/**
 * The interfaces in this header let an instance be passed wherever a layout-inflater factory,
 * window callback, key callback, context-menu listener or component callback is expected. Each
 * interface method below follows the same forwarding shape as the rest, so implementing an
 * interface adds no extra logic. Interface methods must be public in Java, which is why
 * onConfigurationChanged, onLowMemory and the window callbacks are public while lifecycle methods
 * stay protected.
 */
public class Activity extends ContextThemeWrapper implements LayoutInflater.Factory, Window.Callback,
        KeyEvent.Callback, View.OnCreateContextMenuListener, ComponentCallbacks {
    /**
     * Result codes for setResult and onActivityResult. setResult forwards its int unchanged, so
     * nothing here checks that a code is one of these three; RESULT_OK is -1 and RESULT_CANCELED
     * is 0.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;
    public static final int RESULT_FIRST_USER = 1;
    /**
     * Modes for setDefaultKeyMode, numbered 0 through 4. setDefaultKeyMode passes any int through
     * without a range check, so 5 or -1 reach methodInvoked exactly as given.
     */
    public static final int DEFAULT_KEYS_DISABLE = 0;
    public static final int DEFAULT_KEYS_DIALER = 1;
    public static final int DEFAULT_KEYS_SHORTCUT = 2;
    public static final int DEFAULT_KEYS_SEARCH_LOCAL = 3;
    public static final int DEFAULT_KEYS_SEARCH_GLOBAL = 4;
    protected static final int[] FOCUSED_STATE_SET = null;
    public Object __shadow__;

    /**
     * Static, so there is no receiver. The class object goes to shouldCallDirectly in place of an
     * instance, and null goes to methodInvoked as the instance argument.
     */
    public static long getInstanceCount() {
        if (shouldCallDirectly(Activity.class)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getInstanceCount", null, new String[] {}, new Object[] {});
        // The Long cast only succeeds if methodInvoked returns a Long for this name; an Integer
        // result would throw ClassCastException, and a null result yields 0L.
        return (res != null) ? (Long) res : 0L;
    }

    public Intent getIntent() {
        // The direct path does nothing but throw, so a caller gets a value only through
        // methodInvoked. The same guard opens every non-constructor method below.
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The empty String[] and Object[] describe a call with no parameters. The method name
        // together with the type-name array is what identifies this exact signature to
        // methodInvoked.
        final Object res = methodInvoked(Activity.class, "getIntent", this, new String[] {}, new Object[] {});
        // Null passes through as null, and any other result must be an Intent or the cast throws
        // ClassCastException.
        return (res != null) ? (Intent) res : null;
    }

    public void setIntent(Intent newIntent) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The parameter type goes by its fully qualified name and the argument through autobox.
        // Both arrays describe the same parameters position by position, so they must stay the
        // same length and in the same order. The return value of methodInvoked is ignored because
        // this method is void.
        methodInvoked(Activity.class, "setIntent", this, new String[] { "android.content.Intent" },
                new Object[] { autobox(newIntent) });
    }

    public Application getApplication() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getApplication", this, new String[] {}, new Object[] {});
        // Application lives in this same package, android.app, so the cast needs no import. Dialog
        // and PendingIntent below rely on the same rule.
        return (res != null) ? (Application) res : null;
    }

    public boolean isChild() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "isChild", this, new String[] {}, new Object[] {});
        // Unboxing the cast Boolean gives the primitive result. A null result maps to false, so
        // this reports a child only when methodInvoked returns Boolean.TRUE.
        return (res != null) ? (Boolean) res : false;
    }

    public Activity getParent() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getParent", this, new String[] {}, new Object[] {});
        // Pairs with isChild by name only. A null result here and false there are the two
        // defaults, and neither method consults the other.
        return (res != null) ? (Activity) res : null;
    }

    public WindowManager getWindowManager() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getWindowManager", this, new String[] {}, new Object[] {});
        // Same shape as getIntent: null stays null, and a result of any type other than
        // WindowManager throws ClassCastException at the cast.
        return (res != null) ? (WindowManager) res : null;
    }

    public Window getWindow() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // getWindow and getWindowManager are forwarded under separate names, so a value configured
        // for one is not seen by the other.
        final Object res = methodInvoked(Activity.class, "getWindow", this, new String[] {}, new Object[] {});
        return (res != null) ? (Window) res : null;
    }

    public View getCurrentFocus() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getCurrentFocus", this, new String[] {}, new Object[] {});
        // A null result means no focused view and is returned as null.
        return (res != null) ? (View) res : null;
    }

    public int getWallpaperDesiredMinimumWidth() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getWallpaperDesiredMinimumWidth", this, new String[] {},
                new Object[] {});
        // The Integer cast is unboxed to int. A null result falls back to 0, so an unset width
        // reads as zero rather than failing.
        return (res != null) ? (Integer) res : 0;
    }

    public int getWallpaperDesiredMinimumHeight() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getWallpaperDesiredMinimumHeight", this, new String[] {},
                new Object[] {});
        // Forwarded under its own name, independent of the width query above; the two can return
        // unrelated values.
        return (res != null) ? (Integer) res : 0;
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The Bundle is forwarded through autobox without a null check here. Being protected, this
        // callback is reached from subclasses or from code in the same package.
        methodInvoked(Activity.class, "onCreate", this, new String[] { "android.os.Bundle" },
                new Object[] { autobox(savedInstanceState) });
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Same single-Bundle shape as onCreate. Only the name string tells methodInvoked which of
        // the two callbacks ran.
        methodInvoked(Activity.class, "onRestoreInstanceState", this, new String[] { "android.os.Bundle" },
                new Object[] { autobox(savedInstanceState) });
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Third callback with a single Bundle parameter; its name string is all that distinguishes
        // it from onCreate and onRestoreInstanceState.
        methodInvoked(Activity.class, "onPostCreate", this, new String[] { "android.os.Bundle" },
                new Object[] { autobox(savedInstanceState) });
    }

    protected void onStart() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // No arguments, so both arrays are empty and the name string alone identifies the
        // callback.
        methodInvoked(Activity.class, "onStart", this, new String[] {}, new Object[] {});
    }

    protected void onRestart() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // onRestart, onStart and onResume each forward independently, so no order between them is
        // enforced in this class.
        methodInvoked(Activity.class, "onRestart", this, new String[] {}, new Object[] {});
    }

    protected void onResume() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Nothing here checks that onResume follows onStart or onCreate. Every lifecycle method
        // forwards on its own, so whatever order a caller uses reaches methodInvoked unchanged.
        methodInvoked(Activity.class, "onResume", this, new String[] {}, new Object[] {});
    }

    protected void onPostResume() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded as a separate name from onResume, even though the two are meant to run back to
        // back.
        methodInvoked(Activity.class, "onPostResume", this, new String[] {}, new Object[] {});
    }

    protected void onNewIntent(Intent intent) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The new Intent is passed along but not stored. A later getIntent call still takes its
        // answer only from methodInvoked.
        methodInvoked(Activity.class, "onNewIntent", this, new String[] { "android.content.Intent" },
                new Object[] { autobox(intent) });
    }

    protected void onSaveInstanceState(Bundle outState) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // outState is handed over by reference through autobox, and this body writes nothing into
        // it.
        methodInvoked(Activity.class, "onSaveInstanceState", this, new String[] { "android.os.Bundle" },
                new Object[] { autobox(outState) });
    }

    protected void onPause() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Lifecycle callback with no parameters; the result of methodInvoked is dropped.
        methodInvoked(Activity.class, "onPause", this, new String[] {}, new Object[] {});
    }

    protected void onUserLeaveHint() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded under its own name, independent of the onPause call around it.
        methodInvoked(Activity.class, "onUserLeaveHint", this, new String[] {}, new Object[] {});
    }

    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Two parameters, so two type names and two boxed values in matching order: Bitmap first,
        // then Canvas.
        final Object res = methodInvoked(Activity.class, "onCreateThumbnail", this, new String[] {
                "android.graphics.Bitmap", "android.graphics.Canvas" }, new Object[] { autobox(outBitmap),
                autobox(canvas) });
        // A null result becomes false. The Bitmap and Canvas are only passed along; nothing here
        // draws into them.
        return (res != null) ? (Boolean) res : false;
    }

    public CharSequence onCreateDescription() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onCreateDescription", this, new String[] {}, new Object[] {});
        // A null result is returned as null; a non-null result must be a CharSequence for the cast
        // to succeed.
        return (res != null) ? (CharSequence) res : null;
    }

    protected void onStop() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // No parameters; the name string alone identifies this callback.
        methodInvoked(Activity.class, "onStop", this, new String[] {}, new Object[] {});
    }

    protected void onDestroy() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded like any other callback. This class keeps no destroyed flag, so later calls on
        // the same instance are forwarded the same way.
        methodInvoked(Activity.class, "onDestroy", this, new String[] {}, new Object[] {});
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Public rather than protected because it is declared by the ComponentCallbacks interface
        // in the class header.
        methodInvoked(Activity.class, "onConfigurationChanged", this,
                new String[] { "android.content.res.Configuration" }, new Object[] { autobox(newConfig) });
    }

    public int getChangingConfigurations() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getChangingConfigurations", this, new String[] {},
                new Object[] {});
        // A null result falls back to 0.
        return (res != null) ? (Integer) res : 0;
    }

    public Object getLastNonConfigurationInstance() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getLastNonConfigurationInstance", this, new String[] {},
                new Object[] {});
        // Any object is accepted because the declared return type is Object; both null and
        // non-null results come back unchanged.
        return (res != null) ? (Object) res : null;
    }

    public Object onRetainNonConfigurationInstance() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onRetainNonConfigurationInstance", this, new String[] {},
                new Object[] {});
        // Like the getter above, it returns whatever methodInvoked gives. This class holds no
        // field linking what is retained here to what getLastNonConfigurationInstance returns.
        return (res != null) ? (Object) res : null;
    }

    public void onLowMemory() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Public for the same reason as onConfigurationChanged: it implements a ComponentCallbacks
        // method.
        methodInvoked(Activity.class, "onLowMemory", this, new String[] {}, new Object[] {});
    }

    public Cursor managedQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Array parameters are named with a [] suffix, as in java.lang.String[], and the arrays
        // themselves go through autobox like any other argument. Five type names match five
        // values: uri, projection, selection, selectionArgs, sortOrder.
        final Object res = methodInvoked(Activity.class, "managedQuery", this, new String[] { "android.net.Uri",
                "java.lang.String[]", "java.lang.String", "java.lang.String[]", "java.lang.String" }, new Object[] {
                autobox(uri), autobox(projection), autobox(selection), autobox(selectionArgs), autobox(sortOrder) });
        // A null result is returned as null, so callers should check before moving a cursor.
        return (res != null) ? (Cursor) res : null;
    }

    public void startManagingCursor(Cursor c) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // This class keeps no list of managed cursors. The Cursor is only forwarded.
        methodInvoked(Activity.class, "startManagingCursor", this, new String[] { "android.database.Cursor" },
                new Object[] { autobox(c) });
    }

    public void stopManagingCursor(Cursor c) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Takes the same kind of Cursor as startManagingCursor, but the two calls are forwarded
        // separately under different names and nothing here pairs them.
        methodInvoked(Activity.class, "stopManagingCursor", this, new String[] { "android.database.Cursor" },
                new Object[] { autobox(c) });
    }

    public void setPersistent(boolean isPersistent) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Primitive parameters are described by their keyword, here boolean, while autobox wraps
        // the value for the Object[].
        methodInvoked(Activity.class, "setPersistent", this, new String[] { "boolean" },
                new Object[] { autobox(isPersistent) });
    }

    public View findViewById(int id) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Worked case: findViewById(42) sends the names {"int"} and the args {autobox(42)}.
        final Object res = methodInvoked(Activity.class, "findViewById", this, new String[] { "int" },
                new Object[] { autobox(id) });
        // A null result means no matching view and is returned as null.
        return (res != null) ? (View) res : null;
    }

    public void setContentView(int layoutResID) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Three setContentView overloads share one name string. The type arrays {int},
        // {android.view.View} and {android.view.View, android.view.ViewGroup$LayoutParams} are
        // what set them apart.
        methodInvoked(Activity.class, "setContentView", this, new String[] { "int" }, new Object[] { autobox(layoutResID) });
    }

    public void setContentView(View view) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Same name string as the int overload, distinguished only by the android.view.View type
        // name.
        methodInvoked(Activity.class, "setContentView", this, new String[] { "android.view.View" },
                new Object[] { autobox(view) });
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Nested types use their binary name with a $ sign, so ViewGroup.LayoutParams becomes
        // android.view.ViewGroup$LayoutParams; a dot there would name a different class.
        methodInvoked(Activity.class, "setContentView", this, new String[] { "android.view.View",
                "android.view.ViewGroup$LayoutParams" }, new Object[] { autobox(view), autobox(params) });
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Same parameter list as the two-argument setContentView; only the method name string
        // differs.
        methodInvoked(Activity.class, "addContentView", this, new String[] { "android.view.View",
                "android.view.ViewGroup$LayoutParams" }, new Object[] { autobox(view), autobox(params) });
    }

    public void setDefaultKeyMode(int mode) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The mode is forwarded without being compared to the DEFAULT_KEYS constants.
        methodInvoked(Activity.class, "setDefaultKeyMode", this, new String[] { "int" }, new Object[] { autobox(mode) });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Worked case: onKeyDown(4, e) sends {"int", "android.view.KeyEvent"} and {autobox(4),
        // autobox(e)}.
        final Object res = methodInvoked(Activity.class, "onKeyDown", this, new String[] { "int", "android.view.KeyEvent" },
                new Object[] { autobox(keyCode), autobox(event) });
        // Returns true only for Boolean.TRUE; null, meaning not handled, becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onKeyLongPress", this, new String[] { "int", "android.view.KeyEvent" },
                new Object[] { autobox(keyCode), autobox(event) });
        // Same two-parameter shape and false default as onKeyDown, under a different name.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onKeyUp", this, new String[] { "int", "android.view.KeyEvent" },
                new Object[] { autobox(keyCode), autobox(event) });
        // A null result becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Three parameters: two ints and then the event. The names array must list int, int,
        // KeyEvent in the same order as keyCode, repeatCount, event in the values array.
        final Object res = methodInvoked(Activity.class, "onKeyMultiple", this, new String[] { "int", "int",
                "android.view.KeyEvent" }, new Object[] { autobox(keyCode), autobox(repeatCount), autobox(event) });
        return (res != null) ? (Boolean) res : false;
    }

    public void onBackPressed() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // No parameters and no result; nothing here finishes the activity as a side effect.
        methodInvoked(Activity.class, "onBackPressed", this, new String[] {}, new Object[] {});
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // A null result becomes false, read by callers as the touch not being consumed.
        final Object res = methodInvoked(Activity.class, "onTouchEvent", this, new String[] { "android.view.MotionEvent" },
                new Object[] { autobox(event) });
        return (res != null) ? (Boolean) res : false;
    }

    public boolean onTrackballEvent(MotionEvent event) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onTrackballEvent", this,
                new String[] { "android.view.MotionEvent" }, new Object[] { autobox(event) });
        // Same shape as onTouchEvent, under its own name.
        return (res != null) ? (Boolean) res : false;
    }

    public void onUserInteraction() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded on its own. No key or touch method in this class calls it.
        methodInvoked(Activity.class, "onUserInteraction", this, new String[] {}, new Object[] {});
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // WindowManager.LayoutParams is also a nested class, hence the $ in its type name.
        methodInvoked(Activity.class, "onWindowAttributesChanged", this,
                new String[] { "android.view.WindowManager$LayoutParams" }, new Object[] { autobox(params) });
    }

    public void onContentChanged() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Window.Callback method with no parameters.
        methodInvoked(Activity.class, "onContentChanged", this, new String[] {}, new Object[] {});
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The boolean is boxed and forwarded. hasWindowFocus does not read it back, because this
        // class stores nothing.
        methodInvoked(Activity.class, "onWindowFocusChanged", this, new String[] { "boolean" },
                new Object[] { autobox(hasFocus) });
    }

    public void onAttachedToWindow() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Attach and detach are forwarded independently, and no attached state is kept between
        // them.
        methodInvoked(Activity.class, "onAttachedToWindow", this, new String[] {}, new Object[] {});
    }

    public void onDetachedFromWindow() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Counterpart of onAttachedToWindow, sharing no state with it.
        methodInvoked(Activity.class, "onDetachedFromWindow", this, new String[] {}, new Object[] {});
    }

    public boolean hasWindowFocus() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "hasWindowFocus", this, new String[] {}, new Object[] {});
        // A null result becomes false, so an instance reports no focus unless methodInvoked says
        // otherwise.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Dispatch methods do not call the matching on... handlers in this class; the event goes
        // straight to methodInvoked, and null becomes false.
        final Object res = methodInvoked(Activity.class, "dispatchKeyEvent", this, new String[] { "android.view.KeyEvent" },
                new Object[] { autobox(event) });
        return (res != null) ? (Boolean) res : false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "dispatchTouchEvent", this,
                new String[] { "android.view.MotionEvent" }, new Object[] { autobox(ev) });
        // Does not call onTouchEvent; the event goes straight to methodInvoked.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean dispatchTrackballEvent(MotionEvent ev) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "dispatchTrackballEvent", this,
                new String[] { "android.view.MotionEvent" }, new Object[] { autobox(ev) });
        // Does not call onTrackballEvent; null becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "dispatchPopulateAccessibilityEvent", this,
                new String[] { "android.view.accessibility.AccessibilityEvent" }, new Object[] { autobox(event) });
        // The event is forwarded and not populated here; a null result becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public View onCreatePanelView(int featureId) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onCreatePanelView", this, new String[] { "int" },
                new Object[] { autobox(featureId) });
        // A null result means no custom panel view.
        return (res != null) ? (View) res : null;
    }

    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onCreatePanelMenu", this, new String[] { "int", "android.view.Menu" },
                new Object[] { autobox(featureId), autobox(menu) });
        // A null result becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onPreparePanel", this, new String[] { "int", "android.view.View",
                "android.view.Menu" }, new Object[] { autobox(featureId), autobox(view), autobox(menu) });
        // Three parameters: the int feature id, then the View, then the Menu.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean onMenuOpened(int featureId, Menu menu) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onMenuOpened", this, new String[] { "int", "android.view.Menu" },
                new Object[] { autobox(featureId), autobox(menu) });
        // A null result becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onMenuItemSelected", this, new String[] { "int",
                "android.view.MenuItem" }, new Object[] { autobox(featureId), autobox(item) });
        // Not routed to onOptionsItemSelected or onContextItemSelected here; it forwards under its
        // own name.
        return (res != null) ? (Boolean) res : false;
    }

    public void onPanelClosed(int featureId, Menu menu) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Void Window.Callback method taking a feature id and a Menu.
        methodInvoked(Activity.class, "onPanelClosed", this, new String[] { "int", "android.view.Menu" }, new Object[] {
                autobox(featureId), autobox(menu) });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onCreateOptionsMenu", this, new String[] { "android.view.Menu" },
                new Object[] { autobox(menu) });
        // A null result becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onPrepareOptionsMenu", this, new String[] { "android.view.Menu" },
                new Object[] { autobox(menu) });
        // Forwarded separately from onCreateOptionsMenu; nothing here calls one from the other.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onOptionsItemSelected", this,
                new String[] { "android.view.MenuItem" }, new Object[] { autobox(item) });
        // A null result becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public void onOptionsMenuClosed(Menu menu) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Void; the Menu is only forwarded.
        methodInvoked(Activity.class, "onOptionsMenuClosed", this, new String[] { "android.view.Menu" },
                new Object[] { autobox(menu) });
    }

    public void openOptionsMenu() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Opening and closing are forwarded independently, and no open flag is kept.
        methodInvoked(Activity.class, "openOptionsMenu", this, new String[] {}, new Object[] {});
    }

    public void closeOptionsMenu() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Counterpart of openOptionsMenu, sharing no state with it.
        methodInvoked(Activity.class, "closeOptionsMenu", this, new String[] {}, new Object[] {});
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // ContextMenuInfo is nested in ContextMenu, so its type name is
        // android.view.ContextMenu$ContextMenuInfo.
        methodInvoked(Activity.class, "onCreateContextMenu", this, new String[] { "android.view.ContextMenu",
                "android.view.View", "android.view.ContextMenu$ContextMenuInfo" },
                new Object[] { autobox(menu), autobox(v), autobox(menuInfo) });
    }

    public void registerForContextMenu(View view) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The View is forwarded, not stored, so nothing here records which views are registered.
        methodInvoked(Activity.class, "registerForContextMenu", this, new String[] { "android.view.View" },
                new Object[] { autobox(view) });
    }

    public void unregisterForContextMenu(View view) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // No registry is kept here, so unregistering a view that was never registered is forwarded
        // the same way.
        methodInvoked(Activity.class, "unregisterForContextMenu", this, new String[] { "android.view.View" },
                new Object[] { autobox(view) });
    }

    public void openContextMenu(View view) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded without checking whether the view was registered.
        methodInvoked(Activity.class, "openContextMenu", this, new String[] { "android.view.View" },
                new Object[] { autobox(view) });
    }

    public void closeContextMenu() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Void call with no parameters.
        methodInvoked(Activity.class, "closeContextMenu", this, new String[] {}, new Object[] {});
    }

    public boolean onContextItemSelected(MenuItem item) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onContextItemSelected", this,
                new String[] { "android.view.MenuItem" }, new Object[] { autobox(item) });
        // A null result becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public void onContextMenuClosed(Menu menu) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded under its own name, separate from onOptionsMenuClosed although both take a
        // Menu.
        methodInvoked(Activity.class, "onContextMenuClosed", this, new String[] { "android.view.Menu" },
                new Object[] { autobox(menu) });
    }

    protected Dialog onCreateDialog(int id) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Two onCreateDialog overloads are told apart only by the type arrays {int} and {int,
        // android.os.Bundle}.
        final Object res = methodInvoked(Activity.class, "onCreateDialog", this, new String[] { "int" },
                new Object[] { autobox(id) });
        return (res != null) ? (Dialog) res : null;
    }

    protected Dialog onCreateDialog(int id, Bundle args) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onCreateDialog", this,
                new String[] { "int", "android.os.Bundle" }, new Object[] { autobox(id), autobox(args) });
        // A null result means no dialog and is returned as null.
        return (res != null) ? (Dialog) res : null;
    }

    protected void onPrepareDialog(int id, Dialog dialog) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Dialog lives in this package, so its type name is android.app.Dialog.
        methodInvoked(Activity.class, "onPrepareDialog", this, new String[] { "int", "android.app.Dialog" },
                new Object[] { autobox(id), autobox(dialog) });
    }

    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The three values follow id, dialog, args, matching the names array.
        methodInvoked(Activity.class, "onPrepareDialog", this, new String[] { "int", "android.app.Dialog",
                "android.os.Bundle" }, new Object[] { autobox(id), autobox(dialog), autobox(args) });
    }

    public void showDialog(int id) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Void overload. Nothing here calls onCreateDialog or onPrepareDialog before forwarding.
        methodInvoked(Activity.class, "showDialog", this, new String[] { "int" }, new Object[] { autobox(id) });
    }

    public boolean showDialog(int id, Bundle args) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "showDialog", this, new String[] { "int", "android.os.Bundle" },
                new Object[] { autobox(id), autobox(args) });
        // Unlike the one-argument form, this overload returns the Boolean from methodInvoked, or
        // false when that is null.
        return (res != null) ? (Boolean) res : false;
    }

    public void dismissDialog(int id) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // No dialog table is kept, so dismissing an id that was never shown is forwarded the same
        // way.
        methodInvoked(Activity.class, "dismissDialog", this, new String[] { "int" }, new Object[] { autobox(id) });
    }

    public void removeDialog(int id) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded separately from dismissDialog, under its own name.
        methodInvoked(Activity.class, "removeDialog", this, new String[] { "int" }, new Object[] { autobox(id) });
    }

    public boolean onSearchRequested() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "onSearchRequested", this, new String[] {}, new Object[] {});
        // A null result becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Four parameters in order: String, boolean, Bundle, boolean. The two booleans are kept
        // apart only by their positions.
        methodInvoked(Activity.class, "startSearch", this, new String[] { "java.lang.String", "boolean",
                "android.os.Bundle", "boolean" }, new Object[] { autobox(initialQuery), autobox(selectInitialQuery),
                autobox(appSearchData), autobox(globalSearch) });
    }

    public void triggerSearch(String query, Bundle appSearchData) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Query and data are forwarded without being checked.
        methodInvoked(Activity.class, "triggerSearch", this, new String[] { "java.lang.String", "android.os.Bundle" },
                new Object[] { autobox(query), autobox(appSearchData) });
    }

    public void takeKeyEvents(boolean get) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Boolean flag, boxed and forwarded.
        methodInvoked(Activity.class, "takeKeyEvents", this, new String[] { "boolean" }, new Object[] { autobox(get) });
    }

    public boolean requestWindowFeature(int featureId) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "requestWindowFeature", this, new String[] { "int" },
                new Object[] { autobox(featureId) });
        // A null result becomes false, read as the feature not being granted.
        return (res != null) ? (Boolean) res : false;
    }

    public void setFeatureDrawableResource(int featureId, int resId) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Each of the four setFeatureDrawable methods has its own name string, so none of them
        // relies on the others' type arrays.
        methodInvoked(Activity.class, "setFeatureDrawableResource", this, new String[] { "int", "int" },
                new Object[] { autobox(featureId), autobox(resId) });
    }

    public void setFeatureDrawableUri(int featureId, Uri uri) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The Uri is forwarded without being read here.
        methodInvoked(Activity.class, "setFeatureDrawableUri", this, new String[] { "int", "android.net.Uri" },
                new Object[] { autobox(featureId), autobox(uri) });
    }

    public void setFeatureDrawable(int featureId, Drawable drawable) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Drawable is named by its full package, android.graphics.drawable.
        methodInvoked(Activity.class, "setFeatureDrawable", this, new String[] { "int",
                "android.graphics.drawable.Drawable" }, new Object[] { autobox(featureId), autobox(drawable) });
    }

    public void setFeatureDrawableAlpha(int featureId, int alpha) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The alpha value is forwarded without being clamped to any range.
        methodInvoked(Activity.class, "setFeatureDrawableAlpha", this, new String[] { "int", "int" }, new Object[] {
                autobox(featureId), autobox(alpha) });
    }

    public LayoutInflater getLayoutInflater() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getLayoutInflater", this, new String[] {}, new Object[] {});
        // A null result is returned as null, so callers get no inflater unless methodInvoked
        // supplies one.
        return (res != null) ? (LayoutInflater) res : null;
    }

    public MenuInflater getMenuInflater() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getMenuInflater", this, new String[] {}, new Object[] {});
        // A null result is returned as null.
        return (res != null) ? (MenuInflater) res : null;
    }

    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Resources.Theme is nested in Resources, so its type name takes a $ sign. The three
        // values follow theme, resid, first.
        methodInvoked(Activity.class, "onApplyThemeResource", this, new String[] {
                "android.content.res.Resources$Theme", "int", "boolean" }, new Object[] { autobox(theme),
                autobox(resid), autobox(first) });
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The requestCode is forwarded as given, and nothing here remembers it for a later
        // onActivityResult.
        methodInvoked(Activity.class, "startActivityForResult", this, new String[] { "android.content.Intent", "int" },
                new Object[] { autobox(intent), autobox(requestCode) });
    }

    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
            int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Six parameters: IntentSender, int, Intent, int, int, int. Values and names line up by
        // position.
        methodInvoked(Activity.class, "startIntentSenderForResult", this, new String[] {
                "android.content.IntentSender", "int", "android.content.Intent", "int", "int", "int" }, new Object[] {
                autobox(intent), autobox(requestCode), autobox(fillInIntent), autobox(flagsMask),
                autobox(flagsValues), autobox(extraFlags) });
    }

    public void startActivity(Intent intent) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded with one Intent, separately from startActivityForResult.
        methodInvoked(Activity.class, "startActivity", this, new String[] { "android.content.Intent" },
                new Object[] { autobox(intent) });
    }

    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues,
            int extraFlags) throws IntentSender.SendIntentException {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        methodInvoked(Activity.class, "startIntentSender", this, new String[] { "android.content.IntentSender",
                "android.content.Intent", "int", "int", "int" }, new Object[] { autobox(intent),
                autobox(fillInIntent), autobox(flagsMask), autobox(flagsValues), autobox(extraFlags) });
    }

    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // A null result becomes false.
        final Object res = methodInvoked(Activity.class, "startActivityIfNeeded", this, new String[] {
                "android.content.Intent", "int" }, new Object[] { autobox(intent), autobox(requestCode) });
        return (res != null) ? (Boolean) res : false;
    }

    public boolean startNextMatchingActivity(Intent intent) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // A null result becomes false.
        final Object res = methodInvoked(Activity.class, "startNextMatchingActivity", this,
                new String[] { "android.content.Intent" }, new Object[] { autobox(intent) });
        return (res != null) ? (Boolean) res : false;
    }

    public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The child Activity is passed like any other reference. This method does not call
        // startActivityForResult on the child or on itself.
        methodInvoked(Activity.class, "startActivityFromChild", this, new String[] { "android.app.Activity",
                "android.content.Intent", "int" }, new Object[] { autobox(child), autobox(intent),
                autobox(requestCode) });
    }

    public void startIntentSenderFromChild(Activity child, IntentSender intent, int requestCode,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
            throws IntentSender.SendIntentException {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Seven parameters, the child first; the names and values arrays must keep this order.
        methodInvoked(Activity.class, "startIntentSenderFromChild", this, new String[] { "android.app.Activity",
                "android.content.IntentSender", "int", "android.content.Intent", "int", "int", "int" },
                new Object[] { autobox(child), autobox(intent), autobox(requestCode), autobox(fillInIntent),
                        autobox(flagsMask), autobox(flagsValues), autobox(extraFlags) });
    }

    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Animation ids are forwarded without being checked.
        methodInvoked(Activity.class, "overridePendingTransition", this, new String[] { "int", "int" }, new Object[] {
                autobox(enterAnim), autobox(exitAnim) });
    }

    public void setResult(int resultCode) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Worked case: setResult(RESULT_OK) sends {"int"} and {autobox(-1)}. The two setResult
        // overloads differ only in whether an Intent follows.
        methodInvoked(Activity.class, "setResult", this, new String[] { "int" }, new Object[] { autobox(resultCode) });
    }

    public void setResult(int resultCode, Intent data) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The result code and data are forwarded but not stored, so no getter in this class
        // returns them.
        methodInvoked(Activity.class, "setResult", this, new String[] { "int", "android.content.Intent" }, new Object[] {
                autobox(resultCode), autobox(data) });
    }

    public String getCallingPackage() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // A null result is returned as null.
        final Object res = methodInvoked(Activity.class, "getCallingPackage", this, new String[] {}, new Object[] {});
        return (res != null) ? (String) res : null;
    }

    public ComponentName getCallingActivity() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // A null result is returned as null.
        final Object res = methodInvoked(Activity.class, "getCallingActivity", this, new String[] {}, new Object[] {});
        return (res != null) ? (ComponentName) res : null;
    }

    public void setVisible(boolean visible) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The visibility flag is forwarded, and nothing here keeps it.
        methodInvoked(Activity.class, "setVisible", this, new String[] { "boolean" }, new Object[] { autobox(visible) });
    }

    public boolean isFinishing() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Nothing in this class sets a finishing flag. The answer comes only from methodInvoked,
        // or is false when that is null.
        final Object res = methodInvoked(Activity.class, "isFinishing", this, new String[] {}, new Object[] {});
        return (res != null) ? (Boolean) res : false;
    }

    public void finish() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded under its own name and does not call onPause, onStop or onDestroy.
        methodInvoked(Activity.class, "finish", this, new String[] {}, new Object[] {});
    }

    public void finishFromChild(Activity child) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The child reference is forwarded; finish is not called on either activity here.
        methodInvoked(Activity.class, "finishFromChild", this, new String[] { "android.app.Activity" },
                new Object[] { autobox(child) });
    }

    public void finishActivity(int requestCode) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The request code is forwarded without being matched against earlier starts.
        methodInvoked(Activity.class, "finishActivity", this, new String[] { "int" }, new Object[] { autobox(requestCode) });
    }

    public void finishActivityFromChild(Activity child, int requestCode) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Two values in order: child, then requestCode.
        methodInvoked(Activity.class, "finishActivityFromChild", this, new String[] { "android.app.Activity", "int" },
                new Object[] { autobox(child), autobox(requestCode) });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Protected callback. Its values follow requestCode, resultCode, data.
        methodInvoked(Activity.class, "onActivityResult", this, new String[] { "int", "int", "android.content.Intent" },
                new Object[] { autobox(requestCode), autobox(resultCode), autobox(data) });
    }

    public PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // PendingIntent is in this package, so the cast needs no import. A null result is returned
        // as null.
        final Object res = methodInvoked(Activity.class, "createPendingResult", this, new String[] { "int",
                "android.content.Intent", "int" }, new Object[] { autobox(requestCode), autobox(data), autobox(flags) });
        return (res != null) ? (PendingIntent) res : null;
    }

    public void setRequestedOrientation(int requestedOrientation) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The orientation is forwarded, not stored.
        methodInvoked(Activity.class, "setRequestedOrientation", this, new String[] { "int" },
                new Object[] { autobox(requestedOrientation) });
    }

    public int getRequestedOrientation() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getRequestedOrientation", this, new String[] {},
                new Object[] {});
        // Returns 0 on a null result, because this class does not keep the value passed to
        // setRequestedOrientation.
        return (res != null) ? (Integer) res : 0;
    }

    public int getTaskId() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getTaskId", this, new String[] {}, new Object[] {});
        // A null result falls back to 0.
        return (res != null) ? (Integer) res : 0;
    }

    public boolean isTaskRoot() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "isTaskRoot", this, new String[] {}, new Object[] {});
        // A null result becomes false.
        return (res != null) ? (Boolean) res : false;
    }

    public boolean moveTaskToBack(boolean nonRoot) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "moveTaskToBack", this, new String[] { "boolean" },
                new Object[] { autobox(nonRoot) });
        // A null result becomes false, read as the task not having moved.
        return (res != null) ? (Boolean) res : false;
    }

    public String getLocalClassName() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getLocalClassName", this, new String[] {}, new Object[] {});
        // A null result is returned as null.
        return (res != null) ? (String) res : null;
    }

    public ComponentName getComponentName() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getComponentName", this, new String[] {}, new Object[] {});
        // A null result is returned as null.
        return (res != null) ? (ComponentName) res : null;
    }

    public SharedPreferences getPreferences(int mode) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getPreferences", this, new String[] { "int" },
                new Object[] { autobox(mode) });
        // The mode int is forwarded unchecked; a null result is returned as null.
        return (res != null) ? (SharedPreferences) res : null;
    }

    public Object getSystemService(String name) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Returns a plain Object, so callers cast it themselves. The name is forwarded without
        // being checked against any list of services.
        final Object res = methodInvoked(Activity.class, "getSystemService", this, new String[] { "java.lang.String" },
                new Object[] { autobox(name) });
        return (res != null) ? (Object) res : null;
    }

    public void setTitle(CharSequence title) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // java.lang.CharSequence names the declared parameter type, not the runtime class of
        // title, so a String argument still uses this name.
        methodInvoked(Activity.class, "setTitle", this, new String[] { "java.lang.CharSequence" }, new Object[] {
                autobox(title) });
    }

    public void setTitle(int titleId) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Same name string as the CharSequence overload; the int type name is what tells them
        // apart.
        methodInvoked(Activity.class, "setTitle", this, new String[] { "int" }, new Object[] { autobox(titleId) });
    }

    public void setTitleColor(int textColor) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The colour int is forwarded; getTitleColor does not read it back here.
        methodInvoked(Activity.class, "setTitleColor", this, new String[] { "int" }, new Object[] { autobox(textColor) });
    }

    public CharSequence getTitle() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getTitle", this, new String[] {}, new Object[] {});
        // A null result is returned as null, and no setTitle call is remembered here.
        return (res != null) ? (CharSequence) res : null;
    }

    public int getTitleColor() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getTitleColor", this, new String[] {}, new Object[] {});
        // A null result falls back to 0.
        return (res != null) ? (Integer) res : 0;
    }

    protected void onTitleChanged(CharSequence title, int color) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Two values in order: title, then color.
        methodInvoked(Activity.class, "onTitleChanged", this, new String[] { "java.lang.CharSequence", "int" },
                new Object[] { autobox(title), autobox(color) });
    }

    protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The child activity comes first, then the title.
        methodInvoked(Activity.class, "onChildTitleChanged", this, new String[] { "android.app.Activity",
                "java.lang.CharSequence" }, new Object[] { autobox(childActivity), autobox(title) });
    }

    public void setProgressBarVisibility(boolean visible) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Each progress-bar setter below forwards under its own name, and none of them stores the
        // value it is given.
        methodInvoked(Activity.class, "setProgressBarVisibility", this, new String[] { "boolean" },
                new Object[] { autobox(visible) });
    }

    public void setProgressBarIndeterminateVisibility(boolean visible) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Boolean flag forwarded under its own name.
        methodInvoked(Activity.class, "setProgressBarIndeterminateVisibility", this,
                new String[] { "boolean" }, new Object[] { autobox(visible) });
    }

    public void setProgressBarIndeterminate(boolean indeterminate) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Boolean flag forwarded, with nothing stored.
        methodInvoked(Activity.class, "setProgressBarIndeterminate", this, new String[] { "boolean" },
                new Object[] { autobox(indeterminate) });
    }

    public void setProgress(int progress) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The progress value is forwarded without being clamped.
        methodInvoked(Activity.class, "setProgress", this, new String[] { "int" }, new Object[] { autobox(progress) });
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Forwarded separately from setProgress.
        methodInvoked(Activity.class, "setSecondaryProgress", this, new String[] { "int" },
                new Object[] { autobox(secondaryProgress) });
    }

    public void setVolumeControlStream(int streamType) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The stream type is forwarded without a check.
        methodInvoked(Activity.class, "setVolumeControlStream", this, new String[] { "int" }, new Object[] {
                autobox(streamType) });
    }

    public int getVolumeControlStream() {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        final Object res = methodInvoked(Activity.class, "getVolumeControlStream", this, new String[] {}, new Object[] {});
        // Returns 0 on a null result, because this class keeps no copy of the value given to
        // setVolumeControlStream.
        return (res != null) ? (Integer) res : 0;
    }

    public void runOnUiThread(Runnable action) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // The Runnable is handed over, not run: this body never calls action.run(), so whether it
        // runs depends on methodInvoked.
        methodInvoked(Activity.class, "runOnUiThread", this, new String[] { "java.lang.Runnable" },
                new Object[] { autobox(action) });
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // LayoutInflater.Factory method. Three values in order: name, context, attrs.
        final Object res = methodInvoked(Activity.class, "onCreateView", this, new String[] { "java.lang.String",
                "android.content.Context", "android.util.AttributeSet" }, new Object[] { autobox(name),
                autobox(context), autobox(attrs) });
        // A null result means no view is created, and null is returned.
        return (res != null) ? (View) res : null;
    }

    /**
     * Unlike the other methods, the constructor does not throw on the direct path; it just
     * finishes, so an instance can still be built. Otherwise it reports the call under <init>, the
     * name the JVM gives constructors.
     */
    public Activity() {
        if (!shouldCallDirectly(this)) {
            methodInvoked(Activity.class, "<init>", this, new String[] {}, new Object[] {});
        }

    }

    /**
     * Falls back to the superclass equals both on the direct path and when methodInvoked returns
     * null. Otherwise equality is whatever Boolean methodInvoked returns.
     */
    public boolean equals(Object o) {
        if (!shouldCallDirectly(this)) {
            final Object res = methodInvoked(Activity.class, "equals", this, new String[] { "java.lang.Object" }, new Object[] { autobox(o) });
            return (res != null) ? (Boolean) res : super.equals(o);
        } else {
            return super.equals(o);
        }
    }

    /**
     * On the direct path every instance hashes to 0, so equal objects still get equal hashes.
     * Otherwise a null result falls back to super.hashCode().
     */
    public int hashCode() {
        if (!shouldCallDirectly(this)) {
            final Object res = methodInvoked(Activity.class, "hashCode", this, new String[] {}, new Object[] {});
            return (res != null) ? (Integer) res : super.hashCode();
        } else {
            return 0;
        }
    }

    /**
     * Same fallback as equals: the direct path or a null result gives the superclass's string.
     */
    public String toString() {
        if (!shouldCallDirectly(this)) {
            final Object res = methodInvoked(Activity.class, "toString", this, new String[] {}, new Object[] {});
            return (res != null) ? (String) res : super.toString();
        } else {
            return super.toString();
        }
    }
}
