/*
 * Makes a web view that routes its calls to a test runtime. The ordinary methods first ask
 * RobolectricInternals.shouldCallDirectly whether a real body should run; if so they throw a
 * RuntimeException carrying "Stub!", because no such body exists here. Otherwise the call goes to
 * RobolectricInternals.methodInvoked with the declaring class, the method name, the receiver (null
 * for statics), the parameter type names and the boxed arguments. Methods that return a value cast
 * what methodInvoked hands back, and use false, 0, 0.0F or null when it hands back null.
 * Constructors and equals, hashCode and toString follow gentler rules and never throw that
 * exception.
 */
package android.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsoluteLayout;

import com.xtremelabs.robolectric.RobolectricInternals;

import java.io.File;
import java.util.Map;

/**
 * A layout container that also implements the global focus change and hierarchy change listener
 * interfaces. Their callbacks (onGlobalFocusChanged, onChildViewAdded, onChildViewRemoved) are
 * routed through the same guard-and-report path as every other method. The class declares no
 * fields besides the three scheme prefixes below, so no per-instance state of its own survives
 * between calls.
 */
public class WebView extends AbsoluteLayout implements ViewTreeObserver.OnGlobalFocusChangeListener, ViewGroup.OnHierarchyChangeListener {
    /**
     * Prefix for telephone URIs; concatenating a number such as 123 gives "tel:123".
     */
    public static final String SCHEME_TEL = "tel:";
    /**
     * Prefix for mail URIs; appending an address gives a complete mailto URI, with no escaping
     * done by the constant itself.
     */
    public static final String SCHEME_MAILTO = "mailto:";
    /**
     * Unlike the other two prefixes, this one already carries a fixed 0,0 position and an open q
     * parameter. Appending a query completes it: "geo:0,0?q=" plus "Main St" gives "geo:0,0?q=Main
     * St", left unencoded.
     */
    public static final String SCHEME_GEO = "geo:0,0?q=";

    /**
     * The style int is boxed by autobox and its type is recorded as "int", so the report keeps the
     * primitive signature rather than Integer. When direct calls are requested, the Stub exception
     * reaches the caller and no style is applied.
     */
    @Override
    public void setScrollBarStyle(int style) {
        // This check runs before anything else. When it is true the method has nothing to fall
        // back on and fails at once, so the report below happens only when direct calling is off.
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Void methods ignore methodInvoked's return value. The name string and the type array
        // must match the real signature, because together they are what identifies this call in
        // the report.
        RobolectricInternals.methodInvoked((WebView.class), "setScrollBarStyle", this, new String[] { "int" }, new Object[] { RobolectricInternals.autobox(style) });
    }

    /**
     * The boolean is boxed and recorded under the type name "boolean". Nothing is stored here, so
     * overlayHorizontalScrollbar does not read back this value unless the handler supplies it.
     */
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setHorizontalScrollbarOverlay", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(overlay) });
    }

    /**
     * Same route as the horizontal setter. Only the reported name differs, so a handler
     * distinguishes the two by method name alone.
     */
    public void setVerticalScrollbarOverlay(boolean overlay) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setVerticalScrollbarOverlay", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(overlay) });
    }

    /**
     * Returns the handler's Boolean, or false when it returns null. Any other result type fails
     * the cast with ClassCastException.
     */
    public boolean overlayHorizontalScrollbar() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        // Empty name and value arrays mark a call with no parameters. They are still passed as
        // arrays rather than null.
        Object res = RobolectricInternals.methodInvoked((WebView.class), "overlayHorizontalScrollbar", this, new String[] { }, new Object[] { });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Vertical counterpart of overlayHorizontalScrollbar, with the same false default when the
     * handler gives nothing.
     */
    public boolean overlayVerticalScrollbar() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "overlayVerticalScrollbar", this, new String[] { }, new Object[] { });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * The certificate comes only from the handler's result; no certificate is held in this class.
     */
    public SslCertificate getCertificate() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getCertificate", this, new String[] { }, new Object[] { });
        // For reference return types the null test changes nothing, because casting null already
        // yields null. The test only matters for primitive returns, where unboxing null would
        // throw NullPointerException.
        return (res != null)?(SslCertificate) res:null;
    }

    /**
     * The parameter type is recorded by its fully qualified name,
     * "android.net.http.SslCertificate", matching the import.
     */
    public void setCertificate(SslCertificate certificate) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setCertificate", this, new String[] { "android.net.http.SslCertificate" }, new Object[] { RobolectricInternals.autobox(certificate) });
    }

    /**
     * The three strings go in declaration order (host, username, password) in both arrays, so
     * index i of the types describes index i of the values.
     */
    public void savePassword(String host, String username, String password) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "savePassword", this, new String[] { "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { RobolectricInternals.autobox(host), RobolectricInternals.autobox(username), RobolectricInternals.autobox(password) });
    }

    /**
     * Four string parameters; the type and value arrays must stay the same length and order for
     * the report to line up.
     */
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setHttpAuthUsernamePassword", this, new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { RobolectricInternals.autobox(host), RobolectricInternals.autobox(realm), RobolectricInternals.autobox(username), RobolectricInternals.autobox(password) });
    }

    /**
     * The result is cast to String[]. A handler returning an Object[] would fail that cast even if
     * every element is a String; no result gives null.
     */
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getHttpAuthUsernamePassword", this, new String[] { "java.lang.String", "java.lang.String" }, new Object[] { RobolectricInternals.autobox(host), RobolectricInternals.autobox(realm) });
        return (res != null)?(String[]) res:null;
    }

    /**
     * Nothing is torn down in this class. When direct calls are off the call is only reported, and
     * later calls on the same instance still follow the usual route.
     */
    public void destroy() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "destroy", this, new String[] { }, new Object[] { });
    }

    /**
     * Static methods have no instance to test, so the guard is asked with WebView.class and the
     * report passes null as the receiver.
     */
    public static void enablePlatformNotifications() {
        if (RobolectricInternals.shouldCallDirectly(WebView.class)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "enablePlatformNotifications", null, new String[] { }, new Object[] { });
    }

    /**
     * Same static pattern as enablePlatformNotifications, differing only in the reported name.
     */
    public static void disablePlatformNotifications() {
        if (RobolectricInternals.shouldCallDirectly(WebView.class)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "disablePlatformNotifications", null, new String[] { }, new Object[] { });
    }

    /**
     * Reports the flag under type "boolean"; no network state is kept here.
     */
    public void setNetworkAvailable(boolean networkUp) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setNetworkAvailable", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(networkUp) });
    }

    /**
     * The bundle is handed over as it is; this method itself writes nothing into outState. With no
     * handler result it returns null.
     */
    public WebBackForwardList saveState(Bundle outState) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "saveState", this, new String[] { "android.os.Bundle" }, new Object[] { RobolectricInternals.autobox(outState) });
        return (res != null)?(WebBackForwardList) res:null;
    }

    /**
     * The parameter types are recorded as "android.os.Bundle" and "java.io.File". A null handler
     * result makes the save report false.
     */
    public boolean savePicture(Bundle b,File dest) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "savePicture", this, new String[] { "android.os.Bundle", "java.io.File" }, new Object[] { RobolectricInternals.autobox(b), RobolectricInternals.autobox(dest) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Mirror of savePicture with src in place of dest; false is the default when the handler
     * yields nothing.
     */
    public boolean restorePicture(Bundle b,File src) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "restorePicture", this, new String[] { "android.os.Bundle", "java.io.File" }, new Object[] { RobolectricInternals.autobox(b), RobolectricInternals.autobox(src) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Returns whatever list the handler provides, or null. Nothing here reads inState.
     */
    public WebBackForwardList restoreState(Bundle inState) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "restoreState", this, new String[] { "android.os.Bundle" }, new Object[] { RobolectricInternals.autobox(inState) });
        return (res != null)?(WebBackForwardList) res:null;
    }

    /**
     * The two loadUrl overloads share a name and differ only in their type arrays. This one
     * reports "java.util.Map", the erased type of Map<String, String>, because generic arguments
     * are not part of the runtime type.
     */
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "loadUrl", this, new String[] { "java.lang.String", "java.util.Map" }, new Object[] { RobolectricInternals.autobox(url), RobolectricInternals.autobox(extraHeaders) });
    }

    /**
     * The single-argument overload reports only "java.lang.String", which keeps it apart from the
     * two-argument form above.
     */
    public void loadUrl(String url) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "loadUrl", this, new String[] { "java.lang.String" }, new Object[] { RobolectricInternals.autobox(url) });
    }

    /**
     * The post body's type is written as "byte[]", in source-style array notation rather than the
     * JVM descriptor form.
     */
    public void postUrl(String url, byte[] postData) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "postUrl", this, new String[] { "java.lang.String", "byte[]" }, new Object[] { RobolectricInternals.autobox(url), RobolectricInternals.autobox(postData) });
    }

    /**
     * The three strings go in the order data, mimeType, encoding. Nothing here validates or
     * decodes them.
     */
    public void loadData(String data, String mimeType, String encoding) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "loadData", this, new String[] { "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { RobolectricInternals.autobox(data), RobolectricInternals.autobox(mimeType), RobolectricInternals.autobox(encoding) });
    }

    /**
     * Five strings in the order baseUrl, data, mimeType, encoding, historyUrl, kept identical
     * across the type and value arrays.
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "loadDataWithBaseURL", this, new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, new Object[] { RobolectricInternals.autobox(baseUrl), RobolectricInternals.autobox(data), RobolectricInternals.autobox(mimeType), RobolectricInternals.autobox(encoding), RobolectricInternals.autobox(historyUrl) });
    }

    /**
     * A plain reported call with no parameters and no result.
     */
    public void stopLoading() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "stopLoading", this, new String[] { }, new Object[] { });
    }

    /**
     * A plain reported call; no reload state is tracked here.
     */
    public void reload() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "reload", this, new String[] { }, new Object[] { });
    }

    /**
     * Defaults to false, so with no configured result a caller checking this before goBack sees no
     * history to return to.
     */
    public boolean canGoBack() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "canGoBack", this, new String[] { }, new Object[] { });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Reported only; nothing here changes any history position.
     */
    public void goBack() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "goBack", this, new String[] { }, new Object[] { });
    }

    /**
     * Forward counterpart of canGoBack, with the same false default.
     */
    public boolean canGoForward() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "canGoForward", this, new String[] { }, new Object[] { });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Reported only, like goBack.
     */
    public void goForward() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "goForward", this, new String[] { }, new Object[] { });
    }

    /**
     * A step count such as -2 is boxed to the Integer -2 and recorded as "int". The sign passes
     * through unchanged and nothing here checks its range.
     */
    public boolean canGoBackOrForward(int steps) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "canGoBackOrForward", this, new String[] { "int" }, new Object[] { RobolectricInternals.autobox(steps) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Takes the same signed step count as canGoBackOrForward, with no result to convert.
     */
    public void goBackOrForward(int steps) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "goBackOrForward", this, new String[] { "int" }, new Object[] { RobolectricInternals.autobox(steps) });
    }

    /**
     * The flag is boxed under "boolean"; the return falls back to false when the handler gives
     * null.
     */
    public boolean pageUp(boolean top) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "pageUp", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(top) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Same shape as pageUp with the bottom flag.
     */
    public boolean pageDown(boolean bottom) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "pageDown", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(bottom) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * A plain reported call with no arguments.
     */
    public void clearView() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "clearView", this, new String[] { }, new Object[] { });
    }

    /**
     * Returns the handler's Picture or null; no drawing happens here.
     */
    public Picture capturePicture() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "capturePicture", this, new String[] { }, new Object[] { });
        return (res != null)?(Picture) res:null;
    }

    /**
     * Unboxes a Float, and null becomes 0.0F. A handler returning a Double would fail the cast,
     * since boxed number types do not convert into one another.
     */
    public float getScale() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getScale", this, new String[] { }, new Object[] { });
        return (res != null)?(Float) res:0.0F;
    }

    /**
     * A percentage such as 150 is boxed as the Integer 150. It is not turned into a scale factor
     * here, so getScale does not reflect it.
     */
    public void setInitialScale(int scaleInPercent) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setInitialScale", this, new String[] { "int" }, new Object[] { RobolectricInternals.autobox(scaleInPercent) });
    }

    /**
     * A plain reported call.
     */
    public void invokeZoomPicker() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "invokeZoomPicker", this, new String[] { }, new Object[] { });
    }

    /**
     * Returns the handler's hit test result cast to HitTestResult, or null.
     */
    public HitTestResult getHitTestResult() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getHitTestResult", this, new String[] { }, new Object[] { });
        return (res != null)?(HitTestResult) res:null;
    }

    /**
     * The message passes through unchanged; nothing in this method fills it in or sends it.
     */
    public void requestFocusNodeHref(Message hrefMsg) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "requestFocusNodeHref", this, new String[] { "android.os.Message" }, new Object[] { RobolectricInternals.autobox(hrefMsg) });
    }

    /**
     * Same as requestFocusNodeHref: the message is only reported, never sent from here.
     */
    public void requestImageRef(Message msg) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "requestImageRef", this, new String[] { "android.os.Message" }, new Object[] { RobolectricInternals.autobox(msg) });
    }

    /**
     * Overrides the View scroll measurement. Without a handler result the range is 0, and the
     * inherited computation is never consulted.
     */
    @Override
    protected int computeHorizontalScrollRange() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "computeHorizontalScrollRange", this, new String[] { }, new Object[] { });
        return (res != null)?(Integer) res:0;
    }

    /**
     * Vertical range, with the same 0 fallback and no call to the inherited version.
     */
    @Override
    protected int computeVerticalScrollRange() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "computeVerticalScrollRange", this, new String[] { }, new Object[] { });
        return (res != null)?(Integer) res:0;
    }

    /**
     * Vertical offset, with a 0 fallback when the handler gives null.
     */
    @Override
    protected int computeVerticalScrollOffset() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "computeVerticalScrollOffset", this, new String[] { }, new Object[] { });
        return (res != null)?(Integer) res:0;
    }

    /**
     * Vertical extent; like the other scroll metrics it is never computed from view geometry here.
     */
    @Override
    protected int computeVerticalScrollExtent() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "computeVerticalScrollExtent", this, new String[] { }, new Object[] { });
        return (res != null)?(Integer) res:0;
    }

    /**
     * Returns the handler's string or null; no URL is remembered from loadUrl in this class.
     */
    public String getUrl() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getUrl", this, new String[] { }, new Object[] { });
        return (res != null)?(String) res:null;
    }

    /**
     * Same null fallback as getUrl, under its own reported name.
     */
    public String getOriginalUrl() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getOriginalUrl", this, new String[] { }, new Object[] { });
        return (res != null)?(String) res:null;
    }

    /**
     * The title comes only from the handler; null otherwise.
     */
    public String getTitle() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getTitle", this, new String[] { }, new Object[] { });
        return (res != null)?(String) res:null;
    }

    /**
     * The bitmap comes only from the handler; null otherwise.
     */
    public Bitmap getFavicon() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getFavicon", this, new String[] { }, new Object[] { });
        return (res != null)?(Bitmap) res:null;
    }

    /**
     * Unboxes an Integer, with 0 when the handler returns null. No range such as 0 to 100 is
     * enforced here.
     */
    public int getProgress() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getProgress", this, new String[] { }, new Object[] { });
        return (res != null)?(Integer) res:0;
    }

    /**
     * Unboxes an Integer height, defaulting to 0.
     */
    public int getContentHeight() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getContentHeight", this, new String[] { }, new Object[] { });
        return (res != null)?(Integer) res:0;
    }

    /**
     * Reported against this instance even though no per-instance timer exists in this class.
     */
    public void pauseTimers() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "pauseTimers", this, new String[] { }, new Object[] { });
    }

    /**
     * Counterpart of pauseTimers, with the same route.
     */
    public void resumeTimers() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "resumeTimers", this, new String[] { }, new Object[] { });
    }

    /**
     * A plain reported call; nothing is freed here.
     */
    public void freeMemory() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "freeMemory", this, new String[] { }, new Object[] { });
    }

    /**
     * The flag is recorded under "boolean"; nothing is cleared in this class.
     */
    public void clearCache(boolean includeDiskFiles) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "clearCache", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(includeDiskFiles) });
    }

    /**
     * A plain reported call.
     */
    public void clearFormData() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "clearFormData", this, new String[] { }, new Object[] { });
    }

    /**
     * A plain reported call; canGoBack and canGoForward are not affected by it here.
     */
    public void clearHistory() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "clearHistory", this, new String[] { }, new Object[] { });
    }

    /**
     * A plain reported call.
     */
    public void clearSslPreferences() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "clearSslPreferences", this, new String[] { }, new Object[] { });
    }

    /**
     * Returns the handler's list or null. No copy is made in this method.
     */
    public WebBackForwardList copyBackForwardList() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "copyBackForwardList", this, new String[] { }, new Object[] { });
        return (res != null)?(WebBackForwardList) res:null;
    }

    /**
     * The direction flag is boxed as "boolean".
     */
    public void findNext(boolean forward) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "findNext", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(forward) });
    }

    /**
     * Unboxes the handler's Integer count, or 0 when it is null.
     */
    public int findAll(String find) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "findAll", this, new String[] { "java.lang.String" }, new Object[] { RobolectricInternals.autobox(find) });
        return (res != null)?(Integer) res:0;
    }

    /**
     * Static, so it uses the class-level guard and a null receiver. It returns the handler's
     * string or null.
     */
    public static String findAddress(String addr) {
        if (RobolectricInternals.shouldCallDirectly(WebView.class)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "findAddress", null, new String[] { "java.lang.String" }, new Object[] { RobolectricInternals.autobox(addr) });
        return (res != null)?(String) res:null;
    }

    /**
     * A plain reported call.
     */
    public void clearMatches() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "clearMatches", this, new String[] { }, new Object[] { });
    }

    /**
     * The response message is reported, not dispatched.
     */
    public void documentHasImages(Message response) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "documentHasImages", this, new String[] { "android.os.Message" }, new Object[] { RobolectricInternals.autobox(response) });
    }

    /**
     * Overrides the View scroll hook; only the call is reported.
     */
    @Override
    public void computeScroll() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "computeScroll", this, new String[] { }, new Object[] { });
    }

    /**
     * The client is not stored in this class, so nothing here calls it back.
     */
    public void setWebViewClient(WebViewClient client) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setWebViewClient", this, new String[] { "android.webkit.WebViewClient" }, new Object[] { RobolectricInternals.autobox(client) });
    }

    /**
     * The listener is reported by its type name "android.webkit.DownloadListener" and not kept.
     */
    public void setDownloadListener(DownloadListener listener) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setDownloadListener", this, new String[] { "android.webkit.DownloadListener" }, new Object[] { RobolectricInternals.autobox(listener) });
    }

    /**
     * Like setWebViewClient, the client is only reported.
     */
    public void setWebChromeClient(WebChromeClient client) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setWebChromeClient", this, new String[] { "android.webkit.WebChromeClient" }, new Object[] { RobolectricInternals.autobox(client) });
    }

    /**
     * The nested listener type is written in binary form with a dollar sign,
     * "android.webkit.WebView$PictureListener", as Class.getName would give it.
     */
    public void setPictureListener(PictureListener listener) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setPictureListener", this, new String[] { "android.webkit.WebView$PictureListener" }, new Object[] { RobolectricInternals.autobox(listener) });
    }

    /**
     * Reports the object and the name as they are; nothing is exposed to scripts by this method.
     */
    public void addJavascriptInterface(Object obj, String interfaceName) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "addJavascriptInterface", this, new String[] { "java.lang.Object", "java.lang.String" }, new Object[] { RobolectricInternals.autobox(obj), RobolectricInternals.autobox(interfaceName) });
    }

    /**
     * Returns null unless the handler supplies a settings object, so a chained call such as
     * getSettings().setJavaScriptEnabled(true) would throw NullPointerException.
     */
    public WebSettings getSettings() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getSettings", this, new String[] { }, new Object[] { });
        return (res != null)?(WebSettings) res:null;
    }

    /**
     * Synchronized on WebView.class, so the guard and the report run under the class monitor. Two
     * threads calling it therefore report one after the other.
     */
    public static synchronized PluginList getPluginList() {
        if (RobolectricInternals.shouldCallDirectly(WebView.class)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getPluginList", null, new String[] { }, new Object[] { });
        return (res != null)?(PluginList) res:null;
    }

    /**
     * The reload flag is boxed under "boolean".
     */
    public void refreshPlugins(boolean reloadOpenPages) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "refreshPlugins", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(reloadOpenPages) });
    }

    /**
     * Declared to throw Throwable to match Object.finalize. The body follows the same
     * guard-and-report route as the other methods.
     */
    @Override
    protected void finalize() throws Throwable {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "finalize", this, new String[] { }, new Object[] { });
    }

    /**
     * The three parameters are recorded as canvas, child and "long". The drawing time is boxed to
     * a Long, and the result defaults to false.
     */
    @Override
    protected boolean drawChild(Canvas canvas,View child,long drawingTime) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "drawChild", this, new String[] { "android.graphics.Canvas", "android.view.View", "long" }, new Object[] { RobolectricInternals.autobox(canvas), RobolectricInternals.autobox(child), RobolectricInternals.autobox(drawingTime) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Nothing is drawn on the canvas here; the canvas is only reported.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onDraw", this, new String[] { "android.graphics.Canvas" }, new Object[] { RobolectricInternals.autobox(canvas) });
    }

    /**
     * The parameter type uses the nested binary name "android.view.ViewGroup$LayoutParams". The
     * params are reported, not handed to the superclass.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setLayoutParams", this, new String[] { "android.view.ViewGroup$LayoutParams" }, new Object[] { RobolectricInternals.autobox(params) });
    }

    /**
     * A false default, which the View contract reads as the long click not being consumed.
     */
    @Override
    public boolean performLongClick() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "performLongClick", this, new String[] { }, new Object[] { });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Returns the handler's connection or null. The outAttrs object is not filled in here.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "onCreateInputConnection", this, new String[] { "android.view.inputmethod.EditorInfo" }, new Object[] { RobolectricInternals.autobox(outAttrs) });
        return (res != null)?(InputConnection) res:null;
    }

    /**
     * False means the key was not handled, so by the View contract the event may propagate
     * further.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "onKeyDown", this, new String[] { "int", "android.view.KeyEvent" }, new Object[] { RobolectricInternals.autobox(keyCode), RobolectricInternals.autobox(event) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Same as onKeyDown for the release event.
     */
    @Override
    public boolean onKeyUp(int keyCode,KeyEvent event) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "onKeyUp", this, new String[] { "int", "android.view.KeyEvent" }, new Object[] { RobolectricInternals.autobox(keyCode), RobolectricInternals.autobox(event) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * A plain reported call.
     */
    public void emulateShiftHeld() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "emulateShiftHeld", this, new String[] { }, new Object[] { });
    }

    /**
     * A lifecycle callback routed like the others. When direct calls are requested, attaching the
     * view raises the Stub exception.
     */
    @Override
    protected void onAttachedToWindow() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onAttachedToWindow", this, new String[] { }, new Object[] { });
    }

    /**
     * Detach counterpart of onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onDetachedFromWindow", this, new String[] { }, new Object[] { });
    }

    /**
     * Implements the hierarchy change listener. Parent and child are both recorded as
     * "android.view.View".
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onChildViewAdded", this, new String[] { "android.view.View", "android.view.View" }, new Object[] { RobolectricInternals.autobox(parent), RobolectricInternals.autobox(child) });
    }

    /**
     * The removal callback; its first parameter is named p but is reported under the same
     * "android.view.View" type.
     */
    @Override
    public void onChildViewRemoved(View p,View child) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onChildViewRemoved", this, new String[] { "android.view.View", "android.view.View" }, new Object[] { RobolectricInternals.autobox(p), RobolectricInternals.autobox(child) });
    }

    /**
     * Implements the global focus change listener. The old and new focus views are recorded in
     * that order.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus,View newFocus) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onGlobalFocusChanged", this, new String[] { "android.view.View", "android.view.View" }, new Object[] { RobolectricInternals.autobox(oldFocus), RobolectricInternals.autobox(newFocus) });
    }

    /**
     * The window focus flag is boxed as "boolean".
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onWindowFocusChanged", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(hasWindowFocus) });
    }

    /**
     * Three parameters are recorded as "boolean", "int" and "android.graphics.Rect". The rect may
     * be null, and it is still placed in the value array.
     */
    @Override
    protected void onFocusChanged(boolean focused,int direction,Rect previouslyFocusedRect) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onFocusChanged", this, new String[] { "boolean", "int", "android.graphics.Rect" }, new Object[] { RobolectricInternals.autobox(focused), RobolectricInternals.autobox(direction), RobolectricInternals.autobox(previouslyFocusedRect) });
    }

    /**
     * Four ints in the order w, h, ow, oh. A resize from 320x480 to 480x320 is reported as 480,
     * 320, 320, 480.
     */
    @Override
    protected void onSizeChanged(int w,int h,int ow,int oh) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onSizeChanged", this, new String[] { "int", "int", "int", "int" }, new Object[] { RobolectricInternals.autobox(w), RobolectricInternals.autobox(h), RobolectricInternals.autobox(ow), RobolectricInternals.autobox(oh) });
    }

    /**
     * Reports the new position before the old one. A scroll from (0,0) to (0,100) is reported as
     * 0, 100, 0, 0.
     */
    @Override
    protected void onScrollChanged(int l,int t,int oldl,int oldt) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onScrollChanged", this, new String[] { "int", "int", "int", "int" }, new Object[] { RobolectricInternals.autobox(l), RobolectricInternals.autobox(t), RobolectricInternals.autobox(oldl), RobolectricInternals.autobox(oldt) });
    }

    /**
     * Reported as a whole event; nothing here forwards it to onKeyDown or onKeyUp. False is the
     * default.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "dispatchKeyEvent", this, new String[] { "android.view.KeyEvent" }, new Object[] { RobolectricInternals.autobox(event) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * A false default, which means the touch is not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "onTouchEvent", this, new String[] { "android.view.MotionEvent" }, new Object[] { RobolectricInternals.autobox(ev) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * The mapping flag is only reported; onTrackballEvent does not consult it here.
     */
    public void setMapTrackballToArrowKeys(boolean setMap) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setMapTrackballToArrowKeys", this, new String[] { "boolean" }, new Object[] { RobolectricInternals.autobox(setMap) });
    }

    /**
     * Same false default as onTouchEvent.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "onTrackballEvent", this, new String[] { "android.view.MotionEvent" }, new Object[] { RobolectricInternals.autobox(ev) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * The velocities vx and vy are boxed as ints, with their signs passed through unchanged.
     */
    public void flingScroll(int vx,int vy) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "flingScroll", this, new String[] { "int", "int" }, new Object[] { RobolectricInternals.autobox(vx), RobolectricInternals.autobox(vy) });
    }

    /**
     * Returns the handler's view or null.
     */
    public View getZoomControls() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "getZoomControls", this, new String[] { }, new Object[] { });
        return (res != null)?(View) res:null;
    }

    /**
     * A false default reads as no zoom having happened.
     */
    public boolean zoomIn() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "zoomIn", this, new String[] { }, new Object[] { });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * The counterpart of zoomIn, with the same false default.
     */
    public boolean zoomOut() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "zoomOut", this, new String[] { }, new Object[] { });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * Overrides the two-argument requestFocus. A false default means focus is reported as not
     * taken.
     */
    @Override
    public boolean requestFocus(int direction,Rect previouslyFocusedRect) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "requestFocus", this, new String[] { "int", "android.graphics.Rect" }, new Object[] { RobolectricInternals.autobox(direction), RobolectricInternals.autobox(previouslyFocusedRect) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * The measure specs are passed as the raw packed ints; their mode and size are not split apart
     * here.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "onMeasure", this, new String[] { "int", "int" }, new Object[] { RobolectricInternals.autobox(widthMeasureSpec), RobolectricInternals.autobox(heightMeasureSpec) });
    }

    /**
     * Three parameters, with "boolean" last. False is the default when the handler gives nothing.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child,Rect rect,boolean immediate) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        Object res = RobolectricInternals.methodInvoked((WebView.class), "requestChildRectangleOnScreen", this, new String[] { "android.view.View", "android.graphics.Rect", "boolean" }, new Object[] { RobolectricInternals.autobox(child), RobolectricInternals.autobox(rect), RobolectricInternals.autobox(immediate) });
        return (res != null)?(Boolean) res:false;
    }

    /**
     * The packed colour int is boxed and passed through unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "setBackgroundColor", this, new String[] { "int" }, new Object[] { RobolectricInternals.autobox(color) });
    }

    /**
     * A plain reported call.
     */
    public void debugDump() {
        if (RobolectricInternals.shouldCallDirectly(this)) {
            throw new RuntimeException("Stub!");
        }
        RobolectricInternals.methodInvoked((WebView.class), "debugDump", this, new String[] { }, new Object[] { });
    }

    /**
     * Constructors invert the guard: they report only when direct calling is off and otherwise do
     * nothing more, so constructing never throws the Stub exception. The implicit super() into
     * AbsoluteLayout's no-argument constructor runs before the check.
     */
    public WebView() {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            RobolectricInternals.methodInvoked((WebView.class), "<init>", this, new String[] { }, new Object[] { });
        }
    }

    /**
     * The context is reported but not passed to the superclass, which is built through the
     * implicit no-argument super() call.
     */
    public WebView(Context context) {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            RobolectricInternals.methodInvoked((WebView.class), "<init>", this, new String[] { "android.content.Context" }, new Object[] { RobolectricInternals.autobox(context) });
        }
    }

    /**
     * Reports both the context and the attribute set; neither reaches the superclass.
     */
    public WebView(Context context,AttributeSet set) {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            RobolectricInternals.methodInvoked((WebView.class), "<init>", this, new String[] { "android.content.Context", "android.util.AttributeSet" }, new Object[] { RobolectricInternals.autobox(context), RobolectricInternals.autobox(set) });
        }
    }

    /**
     * Records the style as "int" after the two object parameters.
     */
    public WebView(Context context,AttributeSet set,int defStyle) {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            RobolectricInternals.methodInvoked((WebView.class), "<init>", this, new String[] { "android.content.Context", "android.util.AttributeSet", "int" }, new Object[] { RobolectricInternals.autobox(context), RobolectricInternals.autobox(set), RobolectricInternals.autobox(defStyle) });
        }
    }

    /**
     * When not direct, a non-null handler result decides. A null result, or direct mode, falls
     * back to the inherited equality, so this method never throws the Stub exception.
     */
    @Override
    public boolean equals(Object obj) {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Object res = RobolectricInternals.methodInvoked((WebView.class), "equals", this, new String[] { "java.lang.Object" }, new Object[] { RobolectricInternals.autobox(obj) });
            return (res!=null)?(Boolean)res:super.equals(obj);
        }
        return super.equals(obj);
    }

    /**
     * Follows the same fallback as equals. A handler that customises one of the two should
     * customise the other too, or equal objects may hash differently.
     */
    @Override
    public int hashCode() {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Object res = RobolectricInternals.methodInvoked((WebView.class), "hashCode", this, new String[] { }, new Object[] { });
            return (res!=null)?(Integer)res:super.hashCode();
        }
        return super.hashCode();
    }

    /**
     * Uses the handler's string when it is non-null, and the inherited toString otherwise.
     */
    @Override
    public String toString() {
        if (!RobolectricInternals.shouldCallDirectly(this)) {
            Object res = RobolectricInternals.methodInvoked((WebView.class), "toString", this, new String[] { }, new Object[] { });
            return (res!=null)?(String)res:super.toString();
        }
        return super.toString();
    }


}
