/*
 * Reads unsigned fixed-width numbers and fixed-length strings from a ByteBuffer, each call
 * advancing its position, plus small platform helpers for a main-thread check, foreground services
 * and the SDK level.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class ByteBufferReader {

	// Reads three bytes as a big-endian unsigned value.
	public static int readUInt24(ByteBuffer byteBuffer) {
		// Addition binds tighter than shift, so bytes 0x01 0x02 0x03 give ((1 << 8) + 2) << 8 + 3
		// = 0x010203 = 66051.
		return ((unsignedByte(byteBuffer.get()) << 8) + unsignedByte(byteBuffer.get()) << 8) + unsignedByte(byteBuffer.get());
	}


	public static int readUInt8(ByteBuffer byteBuffer) {
		return unsignedByte(byteBuffer.get());
	}


	public static long readUInt32(ByteBuffer byteBuffer) {
		// getInt follows the buffer's byte order; a read of -1 becomes 4294967295 after adding
		// 2^32.
		long n = byteBuffer.getInt();
		if (n < 0L) {
			n += 4294967296L;
		}
		return n;
	}


	public static long readUInt64(ByteBuffer byteBuffer) {
		// The high word is read first; a high word of 2^31 or more turns negative after the shift
		// and is rejected.
		final long n = readUInt32(byteBuffer) << 32;
		if (n < 0L) {
			throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
		}
		return n + readUInt32(byteBuffer);
	}


	public static String readFourCC(ByteBuffer byteBuffer) {
		final byte[] dst = new byte[4];
		byteBuffer.get(dst);
		try {
			// ISO-8859-1 maps each byte to exactly one char, so the result always has four chars.
			return new String(dst, "ISO-8859-1");
		}
		catch (UnsupportedEncodingException cause) {
			throw new RuntimeException(cause);
		}
	}


	public static String readUtf8(ByteBuffer byteBuffer, int n) {
		final byte[] dst = new byte[n];
		byteBuffer.get(dst);
		try {
			return new String(dst, "UTF-8");
		}
		catch (UnsupportedEncodingException ex) {
			throw new Error(ex);
		}
	}


	public static void checkMainThread() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return;
		}
		throw new IllegalStateException("Must be invoked from the main thread.");
	}


	public static int unsignedByte(byte b) {
		int n = b;
		if (b < 0) {
			// Example: byte -1 becomes 255.
			n = b + 256;
		}
		return n;
	}


	public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
		return context.startForegroundService(intent);
	}

	public static boolean isAtLeastS() {
		if (Build.VERSION.SDK_INT < 31) {
			final String codename = Build.VERSION.CODENAME;
			// Below API 31, a preview build whose codename sorts at or after "S" still counts;
			// release builds report "REL".
			if ("REL".equals(codename) || codename.compareTo("S") < 0) {
				return false;
			}
		}

		return true;
	}

}
