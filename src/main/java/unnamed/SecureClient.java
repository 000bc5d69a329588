/*
 * Wraps a TcpClient in a TLS 1.2 client session driven by an SSLEngine, so callers write and read
 * plain bytes while encrypted records travel over the transport. connect must run before write or
 * read: it builds the key store and SSL context, sizes the four engine buffers and drives the
 * handshake. write slices caller data into chunks, wraps each one and sends the records, while
 * read unwraps incoming records into plainBuffer and serves callers from it. netInBuffer and the
 * pendingInput flag are shared by the handshake and later reads, so bytes left over from one
 * unwrap are used before the transport is read again.
 */
package unnamed;

import android.util.Base64;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;

public final class SecureClient implements TcpConnection {

	private final TcpClient transport;
	private final CertificateBundle credentials;
	private SSLEngine engine;
	private ByteBuffer appInBuffer; // clear text data incoming.
	private ByteBuffer netInBuffer; // encrypted input data.
	private ByteBuffer appOutBuffer; // clear text data outgoing.
	private ByteBuffer netOutBuffer; // encrypted data outgoing.

	/**
	 * True when netInBuffer, in read mode, still holds received bytes not yet unwrapped, so the
	 * next unwrap must not read from the transport first.
	 */
	private boolean pendingInput = false;
	/**
	 * Decrypted bytes waiting to be handed out by read; filled by unwrapAvailable.
	 */
	private final ByteBufferList plainBuffer = new ByteBufferList();
	private final TaggedLogger log;
	private final String keyAlgorithm;

	static {
		// Registers SecurityProvider once, when the class loads, before any SSL context or key
		// store is requested.
		Security.addProvider(new SecurityProvider());
	}

	/**
	 * Opens a new TcpClient on the given port and connects it at once; the port is cast to short,
	 * so values above 32767 wrap to negative numbers.
	 */
	public SecureClient(MuxClient connection, int tcpPort, CertificateBundle credentials) {
		this.credentials = credentials;
		transport = new TcpClient(connection, (short) tcpPort);
		transport.connect();
		keyAlgorithm = "X509";
		log = new TagLogger("Ios", "Secure", "Client");
	}

	/**
	 * Uses a transport supplied by the caller and does not connect it.
	 */
	public SecureClient(TcpClient transport, CertificateBundle credentials) {
		this.credentials = credentials;
		this.transport = transport;
		keyAlgorithm = "X509";
		log = new TagLogger("Ios", "SSL", "Client");
	}

	@Override
	public void connect() {
		SSLContext sslCont;
		try {
			// The default TLSv1.2 provider is used whenever the helper returns null.
			sslCont = tryAndroidOpenSslD2dMigrate();
			if (sslCont == null) {
				sslCont = SSLContext.getInstance("TLSv1.2");
			}
			final KeyManagerFactory kmf = KeyManagerFactory.getInstance(keyAlgorithm);
			final KeyStore ks = KeyStore.getInstance("PKCS12");
			final int maxRetries = 3;

			// Each pass loads an empty PKCS12 store, stores the private key under one alias with
			// the host certificate as its chain, and initializes the key manager factory from that
			// store with the same password.
			for (int retry = 0; retry < maxRetries; retry++) {
				try {
					ks.load(null);

					ks.setKeyEntry("alias", credentials.privateKey, "W3eakP@ssword:(".toCharArray(),
							new Certificate[] { credentials.hostCertificate });
					kmf.init(ks, "W3eakP@ssword:(".toCharArray());
				} catch (RuntimeException e) {
					// Only the "error creating key" failure is retried and any other runtime error
					// propagates at once; on the third such failure the host certificate is logged
					// in Base64 before rethrowing.
					if (!e.getMessage().equals("error creating key")) {
						throw e;
					}
					if (retry >= maxRetries - 1) {
						log.info("Certificate %s", Base64.encodeToString(credentials.hostCertificate.getEncoded(), Base64.DEFAULT));
						throw e;
					} else {
						// re-encode the key and certificate through PEM before retrying
						credentials.privateKey = PemCodec.parsePrivateKey(
								PemCodec.toPem("RSA PRIVATE KEY", credentials.privateKey.getEncoded()));
						credentials.hostCertificate = PemCodec.parseCertificate(
								PemCodec.toPem("CERTIFICATE", credentials.hostCertificate.getEncoded()));
						log.info("setKeyEntry retry count: %d", retry);
					}
				}
			}

			// Server certificates are checked by a CustomTrustManager built from the device
			// certificate; a null SecureRandom lets the context pick its default.
			sslCont.init(kmf.getKeyManagers(), new TrustManager[] { new CustomTrustManager(credentials.deviceCertificate) }, null);

			engine = sslCont.createSSLEngine();
			engine.setUseClientMode(true);

			// Buffers start at the session's application and packet sizes; growBuffer enlarges
			// them later when the engine reports overflow.
			appInBuffer = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
			appOutBuffer = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());

			netInBuffer = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
			netOutBuffer = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());

			engine.beginHandshake();
			HandshakeStatus hs = engine.getHandshakeStatus();

			netInBuffer.clear();
			netOutBuffer.clear();
			// Flipping the fresh, empty appOutBuffer sets its limit to zero, so handshake wraps
			// consume no application data.
			appOutBuffer.flip();

			while (hs != HandshakeStatus.FINISHED && hs != HandshakeStatus.NOT_HANDSHAKING) {
				switch (hs) {
				case NEED_TASK:
					Runnable r;
					while ((r = engine.getDelegatedTask()) != null) {
						r.run();
					}
					hs = engine.getHandshakeStatus();
					break;
				case NEED_WRAP:
					// Each wrapped handshake record is copied into a marked buffer and sent before
					// netOutBuffer is cleared; on overflow growBuffer doubles the capacity, for
					// example 16709 to 33418 bytes, and the wrap is retried on the next pass.
					SSLEngineResult sslResult = engine.wrap(appOutBuffer, netOutBuffer);
					switch (sslResult.getStatus()) {
					case OK:
						netOutBuffer.flip();
						ByteBuffer handshakeBuffer = BufferFactory.allocateMarked();
						handshakeBuffer.put(netOutBuffer);
						transport.write(handshakeBuffer);

						netOutBuffer.clear();
						break;
					case BUFFER_OVERFLOW:
						netOutBuffer = growBuffer(netOutBuffer, netOutBuffer.capacity());
						break;
					default:
						throw new TcpException("SSL wrap failed in handshake" + sslResult, 94);
					}
					hs = sslResult.getHandshakeStatus();
					break;
				case NEED_UNWRAP:
					// Leftover bytes from a previous unwrap are used first; otherwise more data is
					// appended from the transport.
					if (!pendingInput) {
						readFromTransport();
					}
					sslResult = engine.unwrap(netInBuffer, appInBuffer);
					switch (sslResult.getStatus()) {
					case OK:
						// Bytes left after a record mean another record is already buffered, so
						// the next unwrap skips reading.
						if (netInBuffer.hasRemaining()) {
							pendingInput = true;
						} else {
							pendingInput = false;
							netInBuffer.clear();
						}
						break;
					case BUFFER_UNDERFLOW:
						// Underflow means a partial record: it is moved to the buffer start in
						// write mode, and the next pass appends transport data after it.
						pendingInput = false;
						if (BackupFeatureConfigProvider.shouldFixIosSecureClient()) {
							netInBuffer.compact(); // keeps pending data at the beginning of the buffer
						} else {
							resetBufferRange(netInBuffer);
						}
						break;
					default:
						throw new TcpException("SSL Unwrap failed in handshake" + sslResult, 93);
					}
					hs = sslResult.getHandshakeStatus();
				default:
					break;
				}
			}
		} catch (NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException
				| UnrecoverableKeyException | KeyManagementException e) {
			throw new TcpException("Could not SSL handshake", e, 92);
		}
	}

	/**
	 * Try to use the AndroidOpenSSL provider instead of the default one when the
	 * feature flag is on. Returns null if the flag is off or the provider is not
	 * available.
	 */
	private SSLContext tryAndroidOpenSslD2dMigrate() throws NoSuchAlgorithmException {
		if (!FeatureFlags.iosTryAndroidOpenSslInD2dMigrate.get()) {
			return null;
		}
		try {
			// A missing provider is logged and turned into null, while a missing TLSv1.2 algorithm
			// still throws.
			return SSLContext.getInstance("TLSv1.2", "AndroidOpenSSL");
		} catch (NoSuchProviderException e) {
			log.warningWithCause("Couldn't initialize SSL context with AndroidOpenSSL, will try with default provider",
					e);
			return null;
		}
	}

	/**
	 * Reads one chunk and appends it after netInBuffer's position, which must be in write mode,
	 * taking readBuf.limit() as the byte count. If it does not fit, the buffer grows by exactly
	 * the shortfall: capacity 100, position 90 and 30 bytes read leave 10 spare, so it grows by 20
	 * to 120. The final flip leaves it in read mode for unwrap.
	 */
	private void readFromTransport() {
		final ByteBuffer readBuf = BufferFactory.allocate();
		transport.read(readBuf, -1);
		int remainingSpace = netInBuffer.capacity() - netInBuffer.position();
		if (readBuf.limit() > remainingSpace) {
			netInBuffer = growBuffer(netInBuffer, readBuf.limit() - remainingSpace);
		}
		netInBuffer.put(readBuf);
		netInBuffer.flip();
	}

	@Override
	public void write(ByteBuffer buffer) {
		if (buffer == null) {
			throw new LockdownException("Null data sent to SecureClient", 61);
		}

		try {
			netOutBuffer.clear();

			int packetEnd = buffer.position();

			buffer.reset();
			buffer.limit(packetEnd);

			// Data is copied into appOutBuffer in chunks no larger than its capacity, and the
			// source position advances by the bytes copied.
			while (buffer.hasRemaining()) {
				appOutBuffer.clear();
				int count = Math.min(appOutBuffer.capacity(), buffer.remaining());
				appOutBuffer.put(buffer.array(), buffer.position(), count);
				buffer.position(buffer.position() + appOutBuffer.position());
				appOutBuffer.flip();

				// A chunk may take several wraps; each record produced is sent in its own marked
				// buffer, and overflow doubles netOutBuffer before the wrap is retried.
				while (appOutBuffer.hasRemaining()) {
					SSLEngineResult sslResult = engine.wrap(appOutBuffer, netOutBuffer);
					switch (sslResult.getStatus()) {

					case OK:
						netOutBuffer.flip();
						ByteBuffer writeBuf = BufferFactory.allocateMarked();
						writeBuf.put(netOutBuffer);
						netOutBuffer.clear();
						transport.write(writeBuf);
						break;

					case BUFFER_OVERFLOW:
						netOutBuffer = growBuffer(netOutBuffer, netOutBuffer.capacity());
						break;

					default:
						throw new TcpException("SSL wrap failed " + sslResult, 95);
					}
				}
			}
		} catch (SSLException e) {
			throw new TcpException("Cannot wrap data", e, 96);
		}
	}

	@Override
	public long read(ByteBuffer buffer, long maxBytes) {
		try {
			if ((maxBytes < 0) && plainBuffer.getSize() != 0) {
				return plainBuffer.read(buffer, plainBuffer.getSize());
			}
			if (maxBytes < 0) {
				unwrapAvailable(Int64.toInt(maxBytes));
				return plainBuffer.read(buffer, plainBuffer.getSize());
			} else if (plainBuffer.getSize() < maxBytes) {
				while (plainBuffer.getSize() < maxBytes) {
					unwrapAvailable(Int64.toInt(maxBytes));
				}
				return plainBuffer.read(buffer, maxBytes);
			} else {
				return plainBuffer.read(buffer, maxBytes);
			}
		} catch (IOException e) {
			throw new TcpException("Cannot unwrap data", e, 97);
		}
	}

	@Override
	public void close() {
		transport.close();
		plainBuffer.releaseBuffer();
	}

	@Override
	public boolean isClosed() {
		return transport.isClosed();
	}

	/**
	 * Decrypts everything in netInBuffer into plainBuffer, reading from the transport first unless
	 * pendingInput is set. With the fix flag on and a non-negative limit it stops once plainBuffer
	 * holds maxBytes, setting pendingInput so the rest is used next call; on normal exit the
	 * network buffer is cleared and pendingInput reset.
	 */
	private void unwrapAvailable(int maxBytes) throws SSLException {
		appInBuffer.clear();

		if (!pendingInput) {
			readFromTransport();
		}

		while (netInBuffer.hasRemaining()) {
			if (BackupFeatureConfigProvider.shouldFixIosSecureClient() && maxBytes >= 0 && plainBuffer.getSize() >= maxBytes) {
				pendingInput = true;
				return;
			} else {
				SSLEngineResult sslResult = engine.unwrap(netInBuffer, appInBuffer);
				switch (sslResult.getStatus()) {
				case OK:
					// More records may already be buffered, so unwrapping repeats until a call
					// produces no bytes, appending each result to plainBuffer.
					while (sslResult.bytesProduced() != 0) {
						appInBuffer.flip();
						plainBuffer.write(appInBuffer);
						appInBuffer.clear();
						sslResult = engine.unwrap(netInBuffer, appInBuffer);
					}
					break;
				case BUFFER_OVERFLOW:
					appInBuffer = growBuffer(appInBuffer, appInBuffer.capacity());
					break;
				case BUFFER_UNDERFLOW: // Resets buffer since it doesnt have enough data to unwrap
					if (BackupFeatureConfigProvider.shouldFixIosSecureClient()) {
						netInBuffer.compact();
					} else {
						resetBufferRange(netInBuffer);
					}
					// readFromTransport appends after the kept partial record and flips, so the
					// loop retries the unwrap with the fuller record.
					readFromTransport();
					break;
				default:
					throw new TcpException("SSL Unwrap failed " + sslResult, 91);
				}
			}
		}
		pendingInput = false;
		netInBuffer.clear();
	}

	/**
	 * Returns the buffer to write mode after its unread contents, moved to the start.
	 */
	private void resetBufferRange(ByteBuffer buffer) {
		buffer.compact();
	}

	/**
	 * Returns a buffer of the old capacity plus byMaxSize holding the old bytes from 0 to its
	 * position, left in write mode after them; the old buffer must be in write mode.
	 */
	private static ByteBuffer growBuffer(ByteBuffer buffer, int byMaxSize) {
		ByteBuffer grow = ByteBuffer.allocate(buffer.capacity() + byMaxSize);
		buffer.flip();
		grow.put(buffer);
		return grow;
	}

	@Override
	public int getAvailable() {
		// Bytes already decrypted into plainBuffer are not counted.
		return transport.getAvailable();
	}
}
