/*
 * Gathers small helpers behind one class: Android bitmap creation and recycling, console and
 * log-tag logging, response body buffering, TLS cipher-suite lookup in a shared registry, and
 * static byte and HTTP routines such as hex decoding, binary search over newline-separated
 * entries, hop-by-hop header checks and padding arithmetic. The class holds no instance fields, so
 * the named static instances behave alike and only mark the role each caller uses. awaitQueueEntry
 * reads and unlinks entries of the shared TimeoutNode queue.
 */
package reactive;

import analytics.AnalyticsFlags;
import analytics.ConfigLookup;
import analytics.FlagSupplier;

import android.graphics.Bitmap;
import android.util.Log;

import app.text.StringUtils;
import app.text.TextCharsets;

import bitmaps.BitmapStore;

import collections.ArrayChecks;

import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.measurement.c7_2;

import common.NullChecks;

import converters.BodyConverter;

import hex.HexDigits;

import http.BufferedResponseBody;
import http.ContentType;
import http.HttpResponse;
import http.ResponseBody;
import http.ResponseBuilder;
import http.TlsCipherSuite;

import httputil.HttpUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

import loaders.DefaultFactories;
import loaders.Loader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.PassThroughLoader;

import logging.ThrowableLogger;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import streams.ByteSequence;
import streams.DataBuffer;
import streams.TimeoutNode;

import util.coroutines.LevelLogger;

public class Platform implements LevelLogger, BitmapStore, BodyConverter, LoaderFactory, ConfigLookup, FlagSupplier, ThrowableLogger {
   public static final DefaultFactories LOG_DEFAULT = new DefaultFactories(23);
   /**
    * Separate instances of the same stateless class, one per interface role.
    */
   public static final Platform BITMAP_STORE = new Platform();
   public static final Platform LOADER_FACTORY = new Platform();
   public static final Platform BODY_CONVERTER = new Platform();
   public static final Platform LEVEL_LOGGER = new Platform();
   public static final Platform CONFIG_LOOKUP = new Platform();
   public static final Platform FLAG_SUPPLIER = new Platform();
   public static final Platform THROWABLE_LOGGER = new Platform();
   public static final Platform CRASH_LOGGER = new Platform();

   // Binary search over newline-separated entries for the given labels joined by dots.
   public static final String findInTrie(byte[] encoded, byte[][] labels, int labelIndex) {
      byte[] suffixData = PublicSuffixDatabase.e;
      // The range is in byte offsets; encoded must end with a newline, or the forward scan below
      // runs past the array.
      int high = encoded.length;
      int low = 0;

      while(low < high) {
         int mid;
         // Steps back from the midpoint to the previous newline (byte 10), so after the increment
         // mid is the start of a whole line.
         for(mid = (low + high) / 2; mid > -1 && encoded[mid] != (byte)10; --mid) {
         }

         ++mid;
         int end = 1;
         int lineEnd;
         while(true) {
            lineEnd = mid + end;
            if (encoded[lineEnd] == (byte)10) {
               break;
            }

            ++end;
         }

         int lineLength = lineEnd - mid;
         int currentLabel = labelIndex;
         boolean expectDot = false;
         int labelByte = 0;
         int lineByte = 0;
         int compareResult;

         // Compares the key, labels from labelIndex on with a dot (46) between each, against the
         // line as unsigned bytes until a byte differs, the line ends or the last label runs out.
         while(true) {
            int labelValue;
            if (expectDot) {
               labelValue = 46;
               expectDot = false;
            } else {
               byte labelChar = labels[currentLabel][labelByte];
               byte[] emptyBytes = HttpUtil.EMPTY_BYTE_ARRAY;
               labelValue = labelChar & 255;
            }

            byte lineChar = encoded[mid + lineByte];
            byte[] emptyBytes = HttpUtil.EMPTY_BYTE_ARRAY;
            compareResult = labelValue - (lineChar & 255);
            if (compareResult != 0) {
               break;
            }

            ++lineByte;
            ++labelByte;
            if (lineByte == lineLength) {
               break;
            }

            if (labels[currentLabel].length != labelByte) {
               continue;
            }

            if (currentLabel == labels.length - 1) {
               break;
            }

            ++currentLabel;
            expectDot = true;
            // Set to -1 because the dot step still increments labelByte, so the next label's bytes
            // start at 0.
            labelByte = -1;
         }

         // Positive means the key sorts after this line, so the search moves above it; negative
         // falls through to search below it.
         if (compareResult >= 0) {
            if (compareResult > 0) {
               low = lineEnd + 1;
               continue;
            }

            // On an equal prefix the shorter side sorts first and equal leftovers are a match: for
            // labels {"co","uk"} and line "co.uk" both leftovers are 0 and the line is returned;
            // for line "co.ukx" the key is shorter, so the search moves below.
            int lineBytesLeft = lineLength - lineByte;
            int labelBytesLeft = labels[currentLabel].length - labelByte;
            ++currentLabel;

            for(int labelCount = labels.length; currentLabel < labelCount; ++currentLabel) {
               labelBytesLeft += labels[currentLabel].length;
            }

            if (labelBytesLeft >= lineBytesLeft) {
               if (labelBytesLeft <= lineBytesLeft) {
                  Charset charset = StandardCharsets.UTF_8;
                  return new String(encoded, mid, lineLength, charset);
               }

               low = lineEnd + 1;
               continue;
            }
         }

         high = mid - 1;
      }

      return null;
   }

   /**
    * Always creates and registers a new suite, replacing any registry entry under that name.
    */
   public static final TlsCipherSuite createCipherSuite(Platform platform, String javaName) {
      TlsCipherSuite suite = new TlsCipherSuite(javaName);
      TlsCipherSuite.REGISTRY.put(javaName, suite);
      return suite;
   }

   /**
    * Returns a copy without a body; a null response or one with no body is returned as is.
    */
   public static final HttpResponse stripBody(HttpResponse response) {
      if ((response != null ? response.body : null) != null) {
         ResponseBuilder builder = new ResponseBuilder(response);
         builder.body = null;
         response = builder.build();
      }

      return response;
   }

   /**
    * Calls Class.wait, so the caller must hold the TimeoutNode class monitor or
    * IllegalMonitorStateException is thrown.
    */
   public static TimeoutNode awaitQueueEntry() throws InterruptedException {
      TimeoutNode head = TimeoutNode.head;
      NullChecks.checkNotNull(head);
      TimeoutNode node = head.next;
      long startNanos = System.nanoTime();
      TimeoutNode none = null;
      // Empty queue: waits up to the idle timeout, then returns head as a signal only if the queue
      // is still empty and the full idle time passed; otherwise null.
      if (node == null) {
         TimeoutNode.class.wait(TimeoutNode.IDLE_TIMEOUT_MILLIS);
         TimeoutNode currentHead = TimeoutNode.head;
         NullChecks.checkNotNull(currentHead);
         return currentHead.next == null && System.nanoTime() - startNanos >= TimeoutNode.IDLE_TIMEOUT_NANOS ? TimeoutNode.head : none;
      } else {
         // Deadline still ahead: waits the remaining time split into millis and nanos, e.g.
         // 2,500,000 ns becomes wait(2, 500000), and returns null since nothing has expired yet.
         long waitNanos = node.timeoutAt - startNanos;
         if (waitNanos > 0L) {
            long waitMillis = waitNanos / 1000000L;
            TimeoutNode.class.wait(waitMillis, (int)(waitNanos - 1000000L * waitMillis));
            return null;
         } else {
            // Deadline reached: the first node is unlinked from head and returned.
            TimeoutNode currentHead = TimeoutNode.head;
            NullChecks.checkNotNull(currentHead);
            currentHead.next = node.next;
            node.next = null;
            return node;
         }
      }
   }

   public static ByteSequence decodeHex(String hex) {
      boolean evenLength;
      // Odd lengths throw IllegalArgumentException; each pair becomes one byte, high digit first,
      // e.g. "1f" gives (1 << 4) + 15 = 31.
      if (hex.length() % 2 == 0) {
         evenLength = true;
      } else {
         evenLength = false;
      }

      if (evenLength) {
         int size = hex.length() / 2;
         byte[] bytes = new byte[size];

         for(int index = 0; index < size; ++index) {
            int charIndex = index * 2;
            bytes[index] = (byte)((HexDigits.decodeDigit(hex.charAt(charIndex)) << 4) + HexDigits.decodeDigit(hex.charAt(charIndex + 1)));
         }

         return new ByteSequence(bytes);
      } else {
         String message = "Unexpected hex string: ".concat(hex);
         throw new IllegalArgumentException(message.toString());
      }
   }

   public static ByteSequence encodeUtf8(String text) {
      Charset charset = TextCharsets.UTF_8;
      byte[] bytes = text.getBytes(charset);
      ByteSequence sequence = new ByteSequence(bytes);
      // The source text is kept alongside the bytes in the sequence's utf8 field.
      sequence.utf8 = text;
      return sequence;
   }

   public static boolean isNonHopHeader(String name) {
      // True unless the name equals one of the eight listed hop-by-hop headers via
      // StringUtils.equalsIgnoreCase; e.g. "Keep-Alive" gives false and "Content-Type" true.
      return !StringUtils.equalsIgnoreCase("Connection", name, true) && !StringUtils.equalsIgnoreCase("Keep-Alive", name, true) && !StringUtils.equalsIgnoreCase("Proxy-Authenticate", name, true) && !StringUtils.equalsIgnoreCase("Proxy-Authorization", name, true) && !StringUtils.equalsIgnoreCase("TE", name, true) && !StringUtils.equalsIgnoreCase("Trailers", name, true) && !StringUtils.equalsIgnoreCase("Transfer-Encoding", name, true) && !StringUtils.equalsIgnoreCase("Upgrade", name, true);
   }

   public static int remainingAfterPadding(int length, int flags, int padding) throws IOException {
      int remaining = length;
      // Flag bit 0x8 takes one byte off the length before padding is subtracted. Example: length
      // 10, flags 8, padding 3 gives 6; padding 10 throws "PROTOCOL_ERROR padding 10 > remaining
      // length 9".
      if ((flags & 8) != 0) {
         remaining = length - 1;
      }

      if (padding <= remaining) {
         remaining -= padding;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("PROTOCOL_ERROR padding ");
         message.append(padding);
         message.append(" > remaining length ");
         message.append(remaining);
         throw new IOException(message.toString());
      }

      return remaining;
   }

   public static ByteSequence toByteString(byte[] data) {
      ByteSequence empty = ByteSequence.EMPTY;
      int length = data.length;
      NullChecks.checkOffsetAndCount(data.length, 0, length);
      int end = length + 0;
      ArrayChecks.checkCopyRange(end, data.length);
      // The whole array is copied, so later writes to data do not reach the returned sequence.
      byte[] copy = Arrays.copyOfRange(data, 0, end);
      return new ByteSequence(copy);
   }

   @Override
   public Bitmap obtain(int width, int height, Bitmap.Config config) {
      // No pooling: every call creates a new bitmap, which is why trimMemory and clearMemory have
      // nothing to free.
      return Bitmap.createBitmap(width, height, config);
   }

   @Override
   public void release(Bitmap bitmap) {
      // recycle frees the pixels; the bitmap must not be drawn afterwards.
      bitmap.recycle();
   }

   @Override
   public Object supply() {
      List definitions = AnalyticsFlags.DEFINITIONS;
      ((c7_2)a7_2.s.c()).getClass();
      return ((Long)c7_2.n.b()).longValue();
   }

   @Override
   public void log(Level level, String message) {
      // Writes "[level] message" to standard output, e.g. "[INFO] started".
      StringBuilder line = new StringBuilder("[");
      line.append(level);
      line.append("] ");
      line.append(message);
      System.out.println(line.toString());
   }

   @Override
   public String resolve(String key, String defaultValue) {
      // Always null, whatever key or default is given.
      return null;
   }

   @Override
   public Loader build(LoaderRegistry registry) {
      // The registry is ignored; the same pass-through loader is returned every time.
      return PassThroughLoader.INSTANCE;
   }

   @Override
   public Bitmap obtainDirty(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
   }

   @Override
   public Object convert(Object value) {
      // Reads the whole stream into memory, keeps its content type and length, and closes the
      // original in finally even when reading fails; a non-ResponseBody value throws
      // ClassCastException.
      ResponseBody body = (ResponseBody)value;
      try {
         DataBuffer buffer = new DataBuffer();
         body.source().readAll(buffer);
         ContentType contentType = body.contentType();
         long contentLength = body.contentLength();
         return new BufferedResponseBody(contentType, contentLength, buffer);
      } finally {
         body.close();
      }
   }

   @Override
   public void trimMemory(int level) {
   }

   @Override
   public void clearMemory() {
   }

   @Override
   public void logWithThrowable(Level level, String message, Throwable error) {
      StringBuilder line = new StringBuilder("[");
      line.append(level);
      line.append("] ");
      line.append(message);
      System.out.println(line.toString());
      // Same line as log, then the stack trace also goes to standard output.
      error.printStackTrace(System.out);
   }

   public boolean canLog(int priority) {
      boolean loggable;
      // Priorities 4 (INFO) and above always pass; lower ones such as DEBUG (3) and VERBOSE (2)
      // need Log.isLoggable to allow them for the tag.
      if (4 > priority && !Log.isLoggable("FirebaseCrashlytics", priority)) {
         loggable = false;
      } else {
         loggable = true;
      }

      return loggable;
   }

   public void logDebug(String message) {
      if (this.canLog(3)) {
         Log.d("FirebaseCrashlytics", message, (Throwable)null);
      }

   }

   /**
    * Looks up by name, then by the name with TLS_ and SSL_ prefixes swapped, e.g. a miss on
    * "SSL_X" reuses a stored "TLS_X" suite; a suite is created only if both miss, and the result
    * is cached under the requested name.
    */
   public synchronized TlsCipherSuite forJavaName(String javaName) {
      LinkedHashMap registry = TlsCipherSuite.REGISTRY;
      TlsCipherSuite suite = (TlsCipherSuite)registry.get(javaName);
      if (suite == null) {
         String alternateName;
         if (StringUtils.startsWith(javaName, "TLS_", false)) {
            String suffix = javaName.substring(4);
            alternateName = "SSL_".concat(suffix);
         } else if (StringUtils.startsWith(javaName, "SSL_", false)) {
            String suffix = javaName.substring(4);
            alternateName = "TLS_".concat(suffix);
         } else {
            alternateName = javaName;
         }

         suite = (TlsCipherSuite)registry.get(alternateName);
         if (suite == null) {
            suite = new TlsCipherSuite(javaName);
         }

         registry.put(javaName, suite);
      }

      return suite;
   }

   public void logVerbose(String message) {
      if (this.canLog(2)) {
         Log.v("FirebaseCrashlytics", message, (Throwable)null);
      }

   }

   public void logWarning(String message, Exception error) {
      if (this.canLog(5)) {
         Log.w("FirebaseCrashlytics", message, error);
      }

   }
}
