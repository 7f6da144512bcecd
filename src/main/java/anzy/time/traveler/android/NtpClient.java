package anzy.time.traveler.android;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server for the time with one SNTP query over UDP (RFC 4330). After requestTime
 * returns true, the current time in ms since the epoch is ntpTime + SystemClock.elapsedRealtime()
 * - ntpTimeReference.
 */
public final class NtpClient {

	private static final int NTP_PORT = 123;
	private static final int NTP_PACKET_SIZE = 48;
	private static final int NTP_MODE_CLIENT = 3;
	private static final int NTP_MODE_SERVER = 4;
	private static final int NTP_VERSION = 3;
	private static final int ORIGINATE_TIME_OFFSET = 24;
	private static final int RECEIVE_TIME_OFFSET = 32;
	private static final int TRANSMIT_TIME_OFFSET = 40;
	/**
	 * Seconds from 1900-01-01 (NTP's epoch) to 1970-01-01.
	 */
	private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;
	private static final int TIMEOUT_MS = 5000;
	/**
	 * System property that, when set to "host" or "host:port", replaces every server asked for, so a
	 * run can point the game at an SNTP server of its own.
	 */
	private static final String SERVER_SETTING = "ntp.server";

	/**
	 * Server time in ms since the epoch, corrected by the round trip, at ntpTimeReference.
	 */
	long ntpTime;
	/**
	 * SystemClock.elapsedRealtime() when ntpTime was taken.
	 */
	long ntpTimeReference;

	/**
	 * Sends one request to host and waits up to 5 s for the answer. Returns false on any failure
	 * (unknown host, timeout, malformed answer), leaving ntpTime and ntpTimeReference unchanged.
	 */
	public boolean requestTime(String host) {
		DatagramSocket socket = null;
		try {
			String server = System.getProperty(SERVER_SETTING, host);
			int colon = server.lastIndexOf(':');
			InetAddress address = InetAddress.getByName(colon < 0 ? server : server.substring(0, colon));
			int port = colon < 0 ? NTP_PORT : Integer.parseInt(server.substring(colon + 1));
			socket = new DatagramSocket();
			socket.setSoTimeout(TIMEOUT_MS);
			byte[] buffer = new byte[NTP_PACKET_SIZE];
			DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, port);
			buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

			long requestTime = System.currentTimeMillis();
			long requestTicks = SystemClock.elapsedRealtime();
			writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
			socket.send(request);

			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTicks = SystemClock.elapsedRealtime();
			long responseTime = requestTime + (responseTicks - requestTicks);

			int mode = buffer[0] & 0x7;
			int stratum = buffer[1] & 0xff;
			if (response.getLength() < NTP_PACKET_SIZE || mode != NTP_MODE_SERVER || stratum == 0
					|| stratum > 15) {
				return false;
			}
			long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
			long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
			long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
			if (transmitTime == 0) {
				return false;
			}
			// offset = ((receive - originate) + (transmit - responseTime)) / 2
			long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
			ntpTime = responseTime + clockOffset;
			ntpTimeReference = responseTicks;
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	private static long read32(byte[] buffer, int offset) {
		return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
				| ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
	}

	/**
	 * Reads an NTP time stamp (seconds since 1900 and a 32-bit fraction) as ms since the epoch.
	 */
	private static long readTimeStamp(byte[] buffer, int offset) {
		long seconds = read32(buffer, offset);
		long fraction = read32(buffer, offset + 4);
		if (seconds == 0 && fraction == 0) {
			return 0;
		}
		return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
	}

	/**
	 * Writes ms since the epoch as an NTP time stamp.
	 */
	private static void writeTimeStamp(byte[] buffer, int offset, long time) {
		long seconds = time / 1000L;
		long milliseconds = time - seconds * 1000L;
		seconds += OFFSET_1900_TO_1970;
		buffer[offset++] = (byte) (seconds >> 24);
		buffer[offset++] = (byte) (seconds >> 16);
		buffer[offset++] = (byte) (seconds >> 8);
		buffer[offset++] = (byte) (seconds);
		long fraction = milliseconds * 0x100000000L / 1000L;
		buffer[offset++] = (byte) (fraction >> 24);
		buffer[offset++] = (byte) (fraction >> 16);
		buffer[offset++] = (byte) (fraction >> 8);
		buffer[offset] = (byte) (fraction);
	}
}
