// Stand-in for the NTP servers that Utilities asks (stubs/hosts points their names here): on UDP
// 127.0.0.1:123 it answers each request with this machine's own clock, as a server answers a client.
package stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

public class NtpServer implements Runnable {

    private final DatagramSocket socket;

    private NtpServer() throws IOException {
        socket = new DatagramSocket(123, InetAddress.getLoopbackAddress());
    }

    public static void start() throws IOException {
        Thread thread = new Thread(new NtpServer(), "ntp stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (true) {
            try {
                NtpV3Packet request = new NtpV3Impl();
                DatagramPacket in = request.getDatagramPacket();
                socket.receive(in);
                TimeStamp received = TimeStamp.getCurrentTime();
                NtpV3Packet answer = new NtpV3Impl();
                answer.setMode(NtpV3Packet.MODE_SERVER);
                answer.setVersion(request.getVersion());
                // Stratum is fixed at 1 and the reference time is the moment of receipt; root
                // delay and dispersion stay zero, whereas a real server reports its distance from
                // its reference clock.
                answer.setStratum(1);
                answer.setReferenceTime(received);
                answer.setOriginateTimeStamp(request.getTransmitTimeStamp());
                answer.setReceiveTimeStamp(received);
                answer.setTransmitTime(TimeStamp.getCurrentTime());
                DatagramPacket out = answer.getDatagramPacket();
                out.setSocketAddress(in.getSocketAddress());
                socket.send(out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
