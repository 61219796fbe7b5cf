/*
 * Collects static utilities plus one instance method that acts as a blocking HTTP GET client. The
 * first four log methods write under a fixed tag only while the static debugEnabled flag is set,
 * while the tag-taking ones build a prefixed tag with buildTag and defer to Log.isLoggable. The
 * null-check helpers throw NullPointerException after trimStackTrace removes this class's own
 * frames, so traces start at the caller. System-property readers go through getSystemProperty, and
 * getSystemLongInRange does the parsing and range check that getSystemLong and getSystemInt reuse.
 * buildTokenPayload reads the static token, code and appContext fields, so callers set those
 * before invoking it.
 */
package jsbridge;

import a2.m_2;

import a6.k_2;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;

import c3.e_2;

import fb.a0_2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import jb.p_2;

import m3.j_2;

import o3.f;

import oa.g_2;

import org.json.JSONObject;

import y2.h_2;

/**
 * Static helpers for logging, null checks, system properties and colors,
 * plus a simple HTTP GET client.
 */
public class BridgeHelper implements c3.c_2 {
    /**
     * Sent as the "code" entry of the payload built by buildTokenPayload.
     */
    public static int code = 504;
    public static String cachedValue;
    /**
     * When non-empty this value is sent as token_id directly; an empty or null value makes
     * buildTokenPayload fetch one from its fallback call instead.
     */
    public static String token = "";
    public static Context appContext;
    /**
     * Gates the four TAG-based log methods and rethrowIfDebug; while false they do nothing.
     */
    public static boolean debugEnabled;
	private static final String TAG = "JsBridge2";

    public static void logInfo(String message) {
		if (debugEnabled) {
			Log.i(TAG, message);
    	}
    }
    
    public static void logError(String message, Throwable t) {
		if (debugEnabled) {
			Log.e(TAG, message, t);
           Log.e(TAG, "Stacktrace: " + Log.getStackTraceString(t));
    	}
    }
    
    public static void logWarning(String message) {
		if (debugEnabled) {
			Log.w(TAG, message);
    	}
    }
    
    public static void logWarningWithCause(String message, Throwable t) {
		if (debugEnabled) {
			Log.w(TAG, message, t);
            Log.w(TAG, "Stacktrace: " + Log.getStackTraceString(t));
    	}
    }
    
    /**
     * Outside debug mode the exception is dropped and the caller simply continues past the
     * failure.
     */
    public static void rethrowIfDebug(RuntimeException e) {
		if (debugEnabled) {
			throw e;
    	}
    }
    /**
     * The tag gets the TransportRuntime prefix.
     */
    public static void logDebug(String tag, String format, Object value) {
        // String.format runs only inside the isLoggable branch, so disabled logging skips the
        // formatting work.
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, value));
        }
    }

    public static void logDebugFormatted(String tag, String format, Object... objects) {
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, objects));
        }
    }
    public static void logErrorWithTag(String tag, String msg, Throwable e) {
        String fullTag = buildTag(tag);
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, msg, e);
        }
    }
    public static String buildTag(String tag) {
        return m_2.f("TransportRuntime.", tag);
    }
    public static void logTransportInfo(String format, Object value) {
        String tag = buildTag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(format, value));
        }
    }

    public static int resolveViewAttribute(View view, int attr) {
        return resolveTypedValue(view.getContext(), x5.b_2.d(view.getContext(), attr, view.getClass().getCanonicalName()));
    }
    @ColorInt
    public static int resolveTypedValue(Context context, TypedValue typedValue) {
        // A nonzero resourceId means the attribute referenced a resource, which is passed to
        // f0.a_2.b; zero means the value was given inline, so the raw data word is returned.
        int colorRes = typedValue.resourceId;
        return (colorRes != 0) ? f0.a_2.b(context, colorRes) : typedValue.data;
    }
    public static int resolveAttrOrDefault(Context context, int attrId, int defaultValue) {
        // A null result from x5.b_2.a yields defaultValue without resolving anything.
        TypedValue typedValue = x5.b_2.a(context, attrId);
        return (typedValue != null) ? resolveTypedValue(context, typedValue) : defaultValue;
    }
    public static int compositeWithAlpha(@ColorInt int dest, @ColorInt int source, float alpha) {
        // The source's own alpha is scaled by alpha and rounded before the pair goes to i0.a_2.b
        // with dest; e.g. source alpha 200 and alpha 0.5 give round(100.0) = 100, while alpha 1
        // keeps 200.
        int srcColor = i0.a_2.e(source, Math.round(Color.alpha(source) * alpha));
        return i0.a_2.b(srcColor, dest);
    }
    public static final h_2 noDecision =
            new h_2("NO_DECISION",2);
    public static void requireNonNull(Object obj, String fieldName) {
        if(obj == null) {
            NullPointerException npe = new NullPointerException(m_2.f(fieldName, " must not be null"));
            BridgeHelper.trimStackTrace(npe, BridgeHelper.class.getName());
            throw npe;
        }
    }
    public static boolean isLightColor(int color) {
        // Color.TRANSPARENT is the int 0, so fully transparent black counts as dark before any
        // math runs.
        if(color == Color.TRANSPARENT) {
            return false;
        }
        ThreadLocal<double[]> tempXyz = i0.a_2.a;
        // The three-slot buffer is shared per thread through i0.a_2.a and created on first use, so
        // repeated calls on one thread allocate nothing.
        double[] outXyz = tempXyz.get();
        if (outXyz == null) {
            outXyz = new double[3];
            tempXyz.set(outXyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        double r = red / 255.0;
        // linearize
        r = (r < 0.04045) ? r / 12.92 : Math.pow((r + 0.055) / 1.055, 2.4);
        double g = green / 255.0;
        // linearize
        g = (g < 0.04045) ? g / 12.92 : Math.pow((g + 0.055) / 1.055, 2.4);
        double b = blue / 255.0;
        // linearize
        b = (b < 0.04045) ? b / 12.92 : Math.pow((b + 0.055) / 1.055, 2.4);
        // apply color space conversion matrix
        // XYZ, range 0 - 100
        outXyz[0] = (r * 0.4124 + g * 0.3576 + b * 0.1805) * 100.0;
        outXyz[1] = (r * 0.2126 + g * 0.7152 + b * 0.0722) * 100.0;
        outXyz[2] = (r * 0.0193 + g * 0.1192 + b * 0.9505) * 100.0;
        // Only the Y (luminance) component decides: white gives Y = 100, so 1.0 > 0.5 is light;
        // pure red gives 21.26, so it counts as dark.
        return outXyz[1] / 100.0 > 0.5;
    }
    public static Throwable trimStackTrace(Throwable throwable, String targetClassName) {
        StackTraceElement[] originalStackTrace = throwable.getStackTrace();
        // Starting at -1 means a trace with no frame from targetClassName keeps every element once
        // the index is incremented below.
        int lastValidElementIndex = -1;
        for(int i = 0; i < originalStackTrace.length; i++) {
            StackTraceElement se = originalStackTrace[i];
            if (targetClassName.equals(se.getClassName())) {
                lastValidElementIndex = i;
            }
        }
        // Moves one past the last matching frame; e.g. frames [X, BridgeHelper, BridgeHelper, Y]
        // give index 2, then 3, leaving only [Y].
        lastValidElementIndex++;
        StackTraceElement[] newStackTrace = Arrays.copyOfRange(originalStackTrace, lastValidElementIndex, originalStackTrace.length);
        throwable.setStackTrace(newStackTrace);
        return throwable;
    }
    public static final long getSystemLongInRange(String propertyName, long defaultValue, long minValue, long maxValue) {
        // An absent property returns defaultValue with no range check, so the default may lie
        // outside minValue..maxValue.
        String value = getSystemProperty(propertyName);
        if(value!=null) {
            a0_2.a();
            Long parsed = null;
            // accumulate as a negative number so that Long.MIN_VALUE can be parsed
            parse:
            {
                // The block leaves parsed null for empty text, a lone sign, a non-digit or
                // overflow, and that null becomes an IllegalStateException below.
                int length = value.length();
                if (length == 0) {
                    break parse;
                }
                char first = value.charAt(0);
                long limit = -Long.MAX_VALUE;
                boolean negative = false;
                int index = 0;
                // Both '+' and '-' sort below '0', so only a possible sign enters this branch; any
                // other character below '0' is rejected inside it.
                if (compareInts(first, '0') < 0) {
                    if (length == 1) {
                        break parse;
                    }
                    if (first == '-') {
                        limit = Long.MIN_VALUE;
                        negative = true;
                    } else if (first != '+') {
                        break parse;
                    }
                    index = 1;
                }
                // e.g. "-12": result goes 0, -1, -12 and is returned as is because negative is
                // set; "12" also ends at -12 and is negated to 12.
                long result = 0L;
                // This first threshold acts as a marker: the first time result drops below it, it
                // is replaced by limit / 10 and checked again; dropping below a replaced threshold
                // ends the parse.
                long multiplyLimit = -256204778801521550L;
                while (index < length) {
                    int digit = Character.digit(value.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (result < multiplyLimit) {
                        if (multiplyLimit != -256204778801521550L) {
                            break parse;
                        }
                        multiplyLimit = limit / 10;
                        if (result < multiplyLimit) {
                            break parse;
                        }
                    }
                    result *= 10;
                    // Subtracting digit must not pass limit; writing the test as result < limit +
                    // digit keeps the check itself from overflowing.
                    if (result < limit + digit) {
                        break parse;
                    }
                    result -= digit;
                    index++;
                }
                parsed = negative ? result : -result;
            }
            if (parsed == null) {
                throw new IllegalStateException("System property '" + propertyName + "' has unrecognized value '" + value + '\'');
            }
            // An out-of-range value throws instead of being clamped, so a misconfigured property
            // stops the caller.
            if (!(minValue <= parsed && parsed <= maxValue)) {
                throw new IllegalStateException("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + parsed + '\'');
            }

            return parsed;
        }
        return defaultValue;
    }

    public static long getSystemLong(String propertyName, long defaultValue) {
        // The lower bound of 1 makes zero and negative values throw.
        return getSystemLongInRange(propertyName, defaultValue, 1L, Long.MAX_VALUE);
    }

    public static int getSystemInt(String propertyName, int defaultValue, int minValue, int maxValue, int mask) {
        // Bit 4 of mask replaces minValue with 1 and bit 8 replaces maxValue with
        // Integer.MAX_VALUE; e.g. mask 12 accepts 1..2147483647 whatever bounds were passed. Both
        // bounds fit in int, so the cast cannot truncate a parsed value.
        return (int) getSystemLongInRange(propertyName, defaultValue, (mask & 4) != 0 ? 1 : minValue, (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }
    public static final boolean getSystemBoolean(String propertyName, boolean defaultValue) {
        String value = getSystemProperty(propertyName);
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a set but
        // misspelled value reads as false, not as the default.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }
    public static final String getSystemProperty(String propertyName) {
        // reading the field forces p_2's static initialization
        int classInitTrigger = p_2.a;
        String value = null;
        try {
            // A SecurityException is swallowed and reported as null, which callers treat like an
            // unset property.
            value = System.getProperty(propertyName);
        } catch (SecurityException ignored) {
        }

        return value;
    }
    public static void throwUninitialized(String propertyName) {
        String message = a.a_2.h("lateinit property ", propertyName, " has not been initialized");
        oa.h_2 exception = new oa.h_2(message);
        // Frames from this class are cut off first, so the trace starts at the caller.
        trimStackTrace(exception, BridgeHelper.class.getName());
        throw exception;
    }
    public static final Map singletonFirstEntry(Map map) {
        checkParameterNotNull(map, "<this>");
        // An empty map makes next() throw NoSuchElementException; with several entries only the
        // one the iterator yields first is kept.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map result = Collections.singletonMap(entry.getKey(), entry.getValue());
        requireNonNull(result, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return result;
    }
    /** Returns true unless the specified HTTP method is GET or HEAD. */
    public static boolean isUnsafeMethod(String method) {
        // The comparison is case-sensitive, so "get" returns true just like "POST"; a null method
        // throws NullPointerException.
        return !(method.equals("GET") || method.equals("HEAD"));
    }
    public static ContentResolver getContentResolver() {
        try {
            // Any Throwable during the lookup, like a missing context, yields null, so callers
            // must handle a null resolver.
            if (j_2.b().a!= null) {
                return j_2.b().a.getContentResolver();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
    public static String getAdLogEventPath() {
        return androidx.activity.result.d_2.h(new StringBuilder(), f.b, "/", "ad_log_event", "/");
    }
    public static void throwUnsupportedReifiedInline() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }
    public static void throwUnsupportedReified() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }
    public static void checkNotNull(Object value) {
        if(value == null) {
            NullPointerException npe = new NullPointerException();
            trimStackTrace(npe, BridgeHelper.class.getName());
            throw npe;
        }
    }
    public static void checkNotNullWithMessage(Object value, String message) {
        if(value == null) {
            NullPointerException npe = new NullPointerException(message);
            trimStackTrace(npe, BridgeHelper.class.getName());
            throw npe;
        }
    }
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String className = BridgeHelper.class.getName();
            int index;
            // skip to the first frame of this class, then past all of its frames to the caller
            for (index = 0; !stackTrace[index].getClassName().equals(className); index++) {
            }
            // The first loop finds this class's first frame and this one walks past its
            // consecutive frames, landing on the method that called in, whose class and method
            // name go into the message.
            for (; stackTrace[index].getClassName().equals(className); index++) {
            }

            StackTraceElement caller = stackTrace[index];
            String message = androidx.activity.result.d_2.k("Parameter specified as non-null is null: method ",
                    caller.getClassName(), ".", caller.getMethodName(), ", parameter ").append(paramName).toString();
            NullPointerException npe = new NullPointerException(message);
            trimStackTrace(npe, BridgeHelper.class.getName());
            throw npe;
        }
    }
    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        checkParameterNotNull(throwable, "<this>");
        checkParameterNotNull(exception, "exception");
        // Passing the same throwable as both arguments is skipped, so a throwable never gets
        // itself as a suppressed exception.
        if (throwable != exception) {
            ua.b_2.a.a(throwable, exception);
        }
    }
    public static String concatToString(String prefix, Object value) {
        return prefix + value;
    }
    public static final oa.c_2 createLazy(xa.a_2 initializer) {
        checkParameterNotNull(initializer, "initializer");
        return new g_2<>(initializer);
    }
    public static float distance(float x1, float y1, float x2, float y2) {
        float xDiff = x2 - x1;
        float yDiff = y2 - y1;
        // e.g. (0,0) to (3,4) gives hypot(3,4) = 5.
        return (float) Math.hypot(xDiff, yDiff);
    }
    public static
        boolean safeEquals(Object left, Object right) {
        // Two nulls count as equal; a null left with a non-null right is false without calling
        // equals.
        return left == null ? right == null : left.equals(right);
    }

    public static
    int compareInts(int left, int right) {
        // Returns exactly -1, 0 or 1 rather than a difference, so large operands cannot overflow;
        // the property parser uses it to compare chars.
        return left < right ? -1 : (left == right ? 0 : 1);
    }

    public static
    float lerp(float startValue, float endValue, float fraction) {
        // Fraction 0 returns startValue and 1 returns endValue, values outside 0..1 extrapolate;
        // e.g. 0.25 between 0 and 100 gives 25.
        return (1.0f - fraction) * startValue + fraction * endValue;
    }

    public static final int growCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                // Sizes 0 to 2 just gain one slot, e.g. 2 gives 3.
                return expectedSize + 1;
            } else {
                // Larger sizes are divided by 0.75 and bumped by one, e.g. 12 becomes 12 / 0.75 +
                // 1 = 17; from 1073741824 on, Integer.MAX_VALUE avoids overflow.
                return expectedSize < 1073741824 ? (int) (expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE;
            }
        }
        // A negative size is returned unchanged rather than rejected.
        return expectedSize;
    }
    public static String buildTokenPayload() {
        String rtn = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("os", "Android");

            jsonObject.put("version", "1.0.0.1-rc.1");
            // A non-empty static token is sent as is; otherwise the fallback call supplies
            // token_id, and if it throws an empty string is sent.
            if (BridgeHelper.token != null && BridgeHelper.token.length() > 0) {
                jsonObject.put("token_id", BridgeHelper.token);
            } else {
                try {
                    jsonObject.put("token_id", com.pgl.ssdk.ces.a_2.meta(303, appContext, null));
                } catch (Throwable th) {
                   jsonObject.put("token_id", "");
                }
            }
            jsonObject.put("code", BridgeHelper.code);

            // Base64 with NO_WRAP keeps the result on one line; any failure while building returns
            // the empty string set at the start.
            rtn = Base64.encodeToString(jsonObject.toString().getBytes(),Base64.NO_WRAP);

        } catch (Throwable th) {

        }
        return rtn;
      }
    public void applyPath(k_2 path, float start, float end) {
        throw null;
    }
    @Override
    public e_2 a(c3.d_2 request){
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            // The request must be a BridgeRequest; any other c3.d_2 implementation fails with
            // ClassCastException, which is not caught here.
            connection = (HttpURLConnection) new URL(((BridgeRequest) request).url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Both timeouts are 5000 ms, so an unresponsive host lands in the IOException branch
            // instead of blocking indefinitely.
            connection.connect();
            // A status of 400 or above makes getInputStream throw IOException, so a body read here
            // is reported with HTTP_OK regardless of the actual code.
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            outputStream = new ByteArrayOutputStream();
            // The body is copied in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return new BridgeResponse<>(HttpURLConnection.HTTP_OK, outputStream.toByteArray(), "success", null);
        } catch (MalformedURLException e) {
            Log.w("InternalHttpClient", "MalformedURLException:" + e.getMessage());
            // Failures are returned, not thrown: status 0, a null body and the exception text as
            // message.
            return new BridgeResponse<>(0, null,e.getMessage(),null);
        } catch (IOException e) {
            Log.w("InternalHttpClient", "IOException:" + e.getMessage());
            return new BridgeResponse<>(0, null,e.getMessage(),null);
        } finally {
            // Runs on every path, including the returns; disconnect is skipped only when
            // openConnection never produced a connection.
            BridgeHelper.closeQuietly(inputStream);
            BridgeHelper.closeQuietly(outputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    // 1 = html, 2 = css, 3 = js, 4 = anything else (images included)
    public static int getResourceType(String urlString) {
        int resourceType = 4;
        try {
            if (TextUtils.isEmpty(urlString)) {
                return resourceType;
            }
            Uri uri = Uri.parse(urlString);
            String path = uri.getPath();
            if (path == null) {
                return 4;
            }
            if (path.endsWith(".css")) {
                resourceType = 2;
            } else if (path.endsWith(".js")) {
                resourceType = 3;
            } else if (path.endsWith(".jpg") || path.endsWith(".gif") || path.endsWith(".png") || path.endsWith(".jpeg") || path.endsWith(".webp") || path.endsWith(".bmp") || path.endsWith(".ico")) {
                resourceType = 4;
            } else if (path.endsWith(".html")) {
                resourceType = 1;
            } else {
                resourceType = 4;
            }
        } catch (Throwable e) {
        }
        return resourceType;
    }
}
