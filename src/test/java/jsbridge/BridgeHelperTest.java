/*
 * Checks BridgeHelper's static helpers by what they return, throw or log, on the JVM with Android
 * classes supplied by Robolectric. Many helpers read or write static state: debugEnabled, token,
 * appContext and the context held in m3.j_2. The reset method puts that state back after each
 * test, so no test depends on another having run. Log output is read back from ShadowLog, which
 * keeps android.util.Log calls in memory by tag. One test starts a local HTTP server to drive the
 * GET client end to end.
 */
package jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric provides working Log, Color, Base64, theme and resource classes, which these tests
 * call directly.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeHelperTest {
    /**
     * A property name used only here; reset clears it, so systemProperties begins with it unset.
     */
    private static final String PROP = "jsbridge.test.prop";

    /**
     * Runs after every test: the helpers' fields are static and outlive a single test, so without
     * this a set token, context or debug flag would leak into the next test's expectations.
     */
    @After
    public void reset() {
        BridgeHelper.debugEnabled = false;
        BridgeHelper.token = "";
        BridgeHelper.appContext = null;
        m3.j_2.b().a = null;
        System.clearProperty(PROP);
    }

    @Test
    public void debugLogOnlyWhenEnabled() {
        RuntimeException e = new RuntimeException("boom");
        BridgeHelper.logInfo("info");
        BridgeHelper.logError("error", e);
        // With debugEnabled false, rethrowIfDebug must return normally and none of these calls may
        // write under the JsBridge2 tag.
        BridgeHelper.rethrowIfDebug(e);
        assertTrue(ShadowLog.getLogsForTag("JsBridge2").isEmpty());

        BridgeHelper.debugEnabled = true;
        BridgeHelper.logInfo("info");
        BridgeHelper.logWarning("warning");
        BridgeHelper.logWarningWithCause("cause", e);
        BridgeHelper.logError("error", e);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JsBridge2");
        // Four calls are expected to give six entries, so some calls write more than one; only the
        // positions checked below are pinned, with index 2 carrying e itself and index 3 a text
        // starting with e's stack trace.
        assertEquals(6, logs.size());
        assertEquals("info", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
        assertSame(e, logs.get(2).throwable);
        assertTrue(logs.get(3).msg.startsWith("Stacktrace: java.lang.RuntimeException: boom"));
        assertEquals(Log.ERROR, logs.get(4).type);
        // Once debugging is on, the same exception instance is rethrown, not wrapped.
        assertSame(e, assertThrows(RuntimeException.class, () -> BridgeHelper.rethrowIfDebug(e)));
    }

    @Test
    public void taggedLogFollowsIsLoggable() {
        String tag = BridgeHelper.buildTag("Net");
        // buildTag puts TransportRuntime and a dot before the given name.
        assertEquals("TransportRuntime.Net", tag);
        BridgeHelper.logDebug("Net", "a %s", 1);
        // Debug output under this tag must stay silent until the tag is made loggable at DEBUG.
        assertTrue(ShadowLog.getLogsForTag(tag).isEmpty());

        ShadowLog.setLoggable(tag, Log.DEBUG);
        Exception e = new Exception();
        BridgeHelper.logDebug("Net", "a %s", 1);
        // Both calls apply format arguments: "a %s" with 1 gives "a 1", and "%s-%s" with "b", 2
        // gives "b-2".
        BridgeHelper.logDebugFormatted("Net", "%s-%s", "b", 2);
        BridgeHelper.logErrorWithTag("Net", "c", e);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertEquals(3, logs.size());
        assertEquals("a 1", logs.get(0).msg);
        assertEquals("b-2", logs.get(1).msg);
        assertSame(e, logs.get(2).throwable);

        // Expected under the fixed CctTransportBackend tag, with %d formatting, without any
        // setLoggable for that tag.
        BridgeHelper.logTransportInfo("got %d", 3);
        assertEquals("got 3", ShadowLog.getLogsForTag("TransportRuntime.CctTransportBackend").get(0).msg);
    }

    @Test
    public void themeColours() {
        // A Material Light theme wrapper gives colorAccent a value, so the helper's result can be
        // compared with what obtainStyledAttributes reads directly.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_Material_Light);
        View view = new View(context);
        int accent = BridgeHelper.resolveAttrOrDefault(context, android.R.attr.colorAccent, 0);
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        assertEquals(theme.getColor(0, 0), accent);
        assertTrue(accent != 0);
        // Resolving through a View must give the same colour as resolving through its Context.
        assertEquals(accent, BridgeHelper.resolveViewAttribute(view, android.R.attr.colorAccent));
        TypedValue inline = new TypedValue();
        inline.data = 0xFF123456;
        // A TypedValue whose data is set is expected back as that colour int unchanged.
        assertEquals(0xFF123456, BridgeHelper.resolveTypedValue(context, inline));

        // The theme defines no layout_width, so the given default 7 is returned instead of an
        // error.
        assertEquals(7, BridgeHelper.resolveAttrOrDefault(context, android.R.attr.layout_width, 7));
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
                () -> BridgeHelper.resolveViewAttribute(view, android.R.attr.layout_width));
        // Unlike the default-taking call, the View form throws, and its message must name both the
        // view's class and the attribute.
        assertTrue(missing.getMessage().contains("android.view.View"));
        assertTrue(missing.getMessage().contains("layout_width"));
    }

    @Test
    public void colourMaths() {
        // Both expectations are integer results of the 0.5 fraction: 0x7F is 127, about half way
        // from white's 255 to black's 0 per channel, and 0x80 is 128, half of 255 rounded up, as
        // the alpha left on red over a transparent colour.
        assertEquals(0xFF7F7F7F, BridgeHelper.compositeWithAlpha(Color.WHITE, Color.BLACK, 0.5f));
        assertEquals(0x80FF0000, BridgeHelper.compositeWithAlpha(Color.TRANSPARENT, Color.RED, 0.5f));
        assertTrue(BridgeHelper.isLightColor(Color.WHITE));
        assertFalse(BridgeHelper.isLightColor(0xFF808080));
        // Neither a fully transparent colour nor mid grey 0x808080 counts as light.
        assertFalse(BridgeHelper.isLightColor(Color.TRANSPARENT));
    }

    @Test
    public void nullChecksAndErrors() {
        BridgeHelper.requireNonNull("v", "x");
        NullPointerException npe = assertThrows(NullPointerException.class,
                () -> BridgeHelper.requireNonNull(null, "x"));
        assertEquals("x must not be null", npe.getMessage());
        // requireNonNull's own frames must be cut from the exception, so the topmost frame is the
        // test method that passed null.
        assertEquals(BridgeHelperTest.class.getName(), npe.getStackTrace()[0].getClassName());
        // checkNotNull throws with no message; checkNotNullWithMessage uses the given text
        // unchanged.
        assertNull(assertThrows(NullPointerException.class, () -> BridgeHelper.checkNotNull(null)).getMessage());
        assertEquals("m", assertThrows(NullPointerException.class,
                () -> BridgeHelper.checkNotNullWithMessage(null, "m")).getMessage());
        try {
            BridgeHelper.checkParameterNotNull(null, "p");
            fail();
        } catch (NullPointerException e) {
            // The message names the calling class and method plus the parameter name.
            assertEquals("Parameter specified as non-null is null: method "
                    + BridgeHelperTest.class.getName() + ".nullChecksAndErrors, parameter p", e.getMessage());
        }

        Throwable untouched = new Throwable();
        int frames = untouched.getStackTrace().length;
        // With a class name absent from the trace, trimStackTrace leaves every frame in place.
        assertEquals(frames, BridgeHelper.trimStackTrace(untouched, "no.Such").getStackTrace().length);

        RuntimeException lateinit = assertThrows(RuntimeException.class, () -> BridgeHelper.throwUninitialized("p"));
        assertEquals("lateinit property p has not been initialized", lateinit.getMessage());
        assertThrows(UnsupportedOperationException.class, BridgeHelper::throwUnsupportedReified);

        Throwable first = new Throwable();
        Throwable second = new Throwable();
        // Throwable.addSuppressed itself rejects self-suppression, yet here adding a throwable to
        // itself is expected to be skipped without an exception, so only second ends up
        // suppressed.
        BridgeHelper.addSuppressed(first, first);
        BridgeHelper.addSuppressed(first, second);
        assertEquals(Arrays.asList(second), Arrays.asList(first.getSuppressed()));
    }

    @Test
    public void systemProperties() {
        // An unset property reads as null, and the long and boolean readers then fall back to the
        // defaults given.
        assertNull(BridgeHelper.getSystemProperty(PROP));
        assertEquals(5L, BridgeHelper.getSystemLong(PROP, 5L));
        assertTrue(BridgeHelper.getSystemBoolean(PROP, true));
        System.setProperty(PROP, "false");
        assertFalse(BridgeHelper.getSystemBoolean(PROP, true));
        System.setProperty(PROP, "42");
        assertEquals(42L, BridgeHelper.getSystemLong(PROP, 5L));
        System.setProperty(PROP, "-9223372036854775808");
        // Long.MIN_VALUE has no positive counterpart, so this checks that parsing reaches the most
        // negative long without overflowing.
        assertEquals(Long.MIN_VALUE, BridgeHelper.getSystemLongInRange(PROP, 0, Long.MIN_VALUE, Long.MAX_VALUE));
        System.setProperty(PROP, "+7");
        // A leading plus sign is accepted.
        assertEquals(7, BridgeHelper.getSystemInt(PROP, 0, 0, 10, 0));

        // A bare sign, a trailing letter, an empty value and Long.MAX_VALUE plus one must each
        // fail as unrecognized, rather than parse in part or wrap around.
        for (String bad : new String[] {"-", "1a", "", "9223372036854775808"}) {
            System.setProperty(PROP, bad);
            IllegalStateException e = assertThrows(IllegalStateException.class,
                    () -> BridgeHelper.getSystemLong(PROP, 5L));
            assertTrue(e.getMessage().contains("unrecognized value '" + bad + "'"));
        }
        System.setProperty(PROP, "0");
        // getSystemLong with default 5 checks the range 1..Long.MAX_VALUE, so 0 is rejected even
        // though it parses.
        assertEquals("System property '" + PROP + "' should be in range 1..9223372036854775807, but is '0'",
                assertThrows(IllegalStateException.class, () -> BridgeHelper.getSystemLong(PROP, 5L)).getMessage());
        assertEquals(0, BridgeHelper.getSystemInt(PROP, 5, 0, 10, 0));
        // The same value 0 is accepted when the last argument is 0 and rejected when it is 4.
        assertThrows(IllegalStateException.class, () -> BridgeHelper.getSystemInt(PROP, 5, 0, 10, 4));
    }

    @Test
    public void lazyRunsInitializerOnce() {
        int[] runs = {0};
        // The counter lives in a one-element array because the lambda can capture only effectively
        // final locals.
        oa.c_2 lazy = BridgeHelper.createLazy(() -> {
            runs[0]++;
            return new Object();
        });
        assertSame(lazy.getValue(), lazy.getValue());
        // Two reads return one object, and the initializer ran just once.
        assertEquals(1, runs[0]);
    }

    @Test
    public void smallHelpers() {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", 2);
        // Only the first entry in the map's iteration order is kept; the LinkedHashMap makes that
        // entry a.
        assertEquals(Collections.singletonMap("a", 1), BridgeHelper.singletonFirstEntry(map));
        assertThrows(NoSuchElementException.class, () -> BridgeHelper.singletonFirstEntry(new HashMap<>()));
        assertEquals(3, BridgeHelper.growCapacity(2));
        assertEquals(17, BridgeHelper.growCapacity(12));
        assertEquals(-1, BridgeHelper.growCapacity(-1));
        // The expected values fit n plus n/3 plus one in int arithmetic, 2 to 3 and 12 to 17; a
        // negative input passes through, and 1 << 30 saturates at Integer.MAX_VALUE instead of
        // overflowing.
        assertEquals(Integer.MAX_VALUE, BridgeHelper.growCapacity(1 << 30));
        // A null argument is expected as the text null.
        assertEquals("n=null", BridgeHelper.concatToString("n=", null));
        assertTrue(BridgeHelper.safeEquals(null, null));
        assertFalse(BridgeHelper.safeEquals(null, "a"));
        assertTrue(BridgeHelper.safeEquals("a", "a"));
        assertEquals(-1, BridgeHelper.compareInts(1, 2));
        assertEquals(0, BridgeHelper.compareInts(2, 2));
        assertEquals(1, BridgeHelper.compareInts(3, 2));
        assertEquals(2.5f, BridgeHelper.lerp(0f, 10f, 0.25f), 0f);
        // Linear interpolation gives 0 + (10 - 0) × 0.25 = 2.5, and the 3-4-5 triangle gives
        // distance 5.
        assertEquals(5f, BridgeHelper.distance(0f, 0f, 3f, 4f), 0f);
    }

    @Test
    public void getClient() throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "hello".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // On success, the response must carry code 200, the message "success" and the raw body
            // bytes.
            BridgeResponse<byte[]> ok = (BridgeResponse<byte[]>) new BridgeHelper().a(new BridgeRequest(base + "/ok", true));
            assertEquals(200, ok.statusCode);
            assertEquals("success", ok.message);
            assertEquals("hello", new String(ok.body));

            BridgeResponse<?> missing = (BridgeResponse<?>) new BridgeHelper().a(new BridgeRequest(base + "/missing", true));
            // A 404 is expected as status 0 with the requested URL as the message, not as a
            // response carrying 404.
            assertEquals(0, missing.statusCode);
            assertEquals(base + "/missing", missing.message);
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
        BridgeResponse<?> malformed = (BridgeResponse<?>) new BridgeHelper().a(new BridgeRequest("no url", true));
        assertEquals(0, malformed.statusCode);
        // A string that is not a URL gives status 0, with the parse error's text as the message.
        assertEquals("no protocol: no url", malformed.message);

        BridgeHelper.closeQuietly(null);
        BridgeHelper.closeQuietly(() -> {
            throw new IOException();
        });
        Closeable failing = () -> {
            throw new IllegalStateException();
        };
        // Only IOException is swallowed; a runtime exception from close still propagates.
        assertThrows(IllegalStateException.class, () -> BridgeHelper.closeQuietly(failing));
        assertFalse(BridgeHelper.isUnsafeMethod("GET"));
        assertFalse(BridgeHelper.isUnsafeMethod("HEAD"));
        // GET and HEAD are not counted unsafe; POST is.
        assertTrue(BridgeHelper.isUnsafeMethod("POST"));
    }

    @Test
    public void resourceType() {
        assertEquals(1, BridgeHelper.getResourceType("https://h/a/index.html"));
        // The query string after .css must not hide the extension.
        assertEquals(2, BridgeHelper.getResourceType("https://h/style.css?v=2"));
        assertEquals(3, BridgeHelper.getResourceType("https://h/app.js"));
        assertEquals(4, BridgeHelper.getResourceType("https://h/logo.png"));
        // A path with no known extension falls to type 4, the same as an image.
        assertEquals(4, BridgeHelper.getResourceType("https://h/page"));
        assertEquals(4, BridgeHelper.getResourceType(""));
    }

    @Test
    public void contentResolverNeedsContext() {
        // With no context in m3.j_2, the resolver is null rather than an exception.
        assertNull(BridgeHelper.getContentResolver());
        m3.j_2.b().a = RuntimeEnvironment.getApplication();
        assertSame(RuntimeEnvironment.getApplication().getContentResolver(), BridgeHelper.getContentResolver());
    }

    @Test
    public void adLogEventPath() {
        // The path is built from o3.f.b, so a changed base changes the result.
        assertEquals(o3.f.b + "/ad_log_event/", BridgeHelper.getAdLogEventPath());
    }

    @Test
    public void tokenPayload() throws Exception {
        BridgeHelper.token = "cached";
        // The payload is Base64 without line breaks; decoded, it is a JSON object.
        JSONObject json = new JSONObject(new String(Base64.decode(BridgeHelper.buildTokenPayload(), Base64.NO_WRAP)));
        assertEquals("Android", json.getString("os"));
        assertEquals("1.0.0.1-rc.1", json.getString("version"));
        assertEquals(504, json.getInt("code"));
        // A token already held is used unchanged.
        assertEquals("cached", json.getString("token_id"));

        BridgeHelper.token = "";
        BridgeHelper.appContext = RuntimeEnvironment.getApplication();
        json = new JSONObject(new String(Base64.decode(BridgeHelper.buildTokenPayload(), Base64.NO_WRAP)));
        // With the token cleared and appContext set, a token id is obtained anew and must not be
        // empty.
        assertFalse(json.getString("token_id").isEmpty());
    }
}
