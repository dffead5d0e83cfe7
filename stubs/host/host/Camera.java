/*
 * The camera's plain stand-in, written from MainActivity's reading of the protocol. It binds the
 * camera's UDP port on a loopback address; on '*' 0x76 it streams the JPEGs it was given, in turn,
 * to the address the command came from, and on '*' 0x77 it stops.
 * Each frame goes out as packets of [frame id 0-255, 1 on the last packet else 0, packet count, 0]
 * + payload, at least two a frame; the last packet ends with the 12-byte sensor trailer
 * (x, y, z as little-endian shorts, device_type, battery_level, fw_version, cam_direction,
 * custom_id, a spare byte).
 * Options: --battery N, --tilt X,Y,Z, --direction N, --frames N (stop streaming after N frames),
 * then the JPEG files. It streams five frames a second from 127.0.0.2:8090.
 */
package host;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Camera implements Runnable {
    public static final int PORT = 8090;
    private static final int PAYLOAD = 1024;

    private final List<byte[]> jpegs = new ArrayList<>();
    private int battery = 80;
    private short x = 0, y = 0, z = 100;
    private int direction = 0;
    private int frameLimit = -1;
    private static final int FPS = 5;
    private volatile boolean open = true;
    private DatagramSocket socket;
    private int framesSent = 0;

    /** Reads the options above; the remaining arguments are JPEG files. */
    public static Camera fromArgs(String[] args) throws IOException {
        Camera camera = new Camera();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--battery": camera.battery = Integer.parseInt(args[++i]); break;
                case "--direction": camera.direction = Integer.parseInt(args[++i]); break;
                case "--frames": camera.frameLimit = Integer.parseInt(args[++i]); break;
                case "--tilt":
                    String[] xyz = args[++i].split(",");
                    camera.tilt(Short.parseShort(xyz[0]), Short.parseShort(xyz[1]), Short.parseShort(xyz[2]));
                    break;
                default: camera.jpegs.add(Files.readAllBytes(Paths.get(args[i])));
            }
        }
        return camera;
    }

    public Camera jpeg(byte[] jpeg) {
        jpegs.add(jpeg);
        return this;
    }

    public Camera battery(int level) {
        battery = level;
        return this;
    }

    public Camera tilt(short x, short y, short z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Camera direction(int camDirection) {
        direction = camDirection;
        return this;
    }

    public Camera frames(int limit) {
        frameLimit = limit;
        return this;
    }

    /** Binds the port; call before the app sends its first command. */
    public Camera bind() throws SocketException {
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.2", PORT));
        socket.setSoTimeout(1000 / FPS);
        return this;
    }

    /** Binds the port if not yet bound and streams on a thread of its own. */
    public Camera start() throws SocketException {
        if (socket == null) {
            bind();
        }
        Thread thread = new Thread(this, "camera");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void close() {
        open = false;
        socket.close();
    }

    public int framesSent() {
        return framesSent;
    }

    @Override
    public void run() {
        byte[] command = new byte[64];
        SocketAddress peer = null;
        long nextFrame = 0;
        while (open) {
            try {
                DatagramPacket packet = new DatagramPacket(command, command.length);
                socket.receive(packet);
                if (packet.getLength() >= 2 && command[0] == '*' && command[1] == 0x76) {
                    peer = packet.getSocketAddress();
                } else if (packet.getLength() >= 2 && command[0] == '*' && command[1] == 0x77) {
                    peer = null;
                }
            } catch (SocketTimeoutException e) {
                // no command: time to stream the next frame
            } catch (IOException e) {
                return;
            }
            if (peer != null && !jpegs.isEmpty() && System.currentTimeMillis() >= nextFrame) {
                if (frameLimit >= 0 && framesSent >= frameLimit) {
                    peer = null;
                    continue;
                }
                nextFrame = System.currentTimeMillis() + 1000 / FPS;
                try {
                    for (byte[] data : packets(framesSent % 256, jpegs.get(framesSent % jpegs.size()))) {
                        socket.send(new DatagramPacket(data, data.length, peer));
                    }
                    framesSent++;
                } catch (IOException e) {
                    return;
                }
            }
        }
    }

    /** One frame's packets, the trailer at the end of the last one. */
    public List<byte[]> packets(int frameId, byte[] jpeg) {
        int count = Math.max(2, (jpeg.length + PAYLOAD - 1) / PAYLOAD);
        int part = (jpeg.length + count - 1) / count;
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int from = Math.min(jpeg.length, i * part);
            int length = Math.min(jpeg.length, from + part) - from;
            boolean last = i == count - 1;
            byte[] packet = new byte[4 + length + (last ? 12 : 0)];
            packet[0] = (byte) frameId;
            packet[1] = (byte) (last ? 1 : 0);
            packet[2] = (byte) count;
            System.arraycopy(jpeg, from, packet, 4, length);
            if (last) {
                int t = 4 + length;
                short[] xyz = {x, y, z};
                for (int axis = 0; axis < 3; axis++) {
                    packet[t + 2 * axis] = (byte) xyz[axis];
                    packet[t + 2 * axis + 1] = (byte) (xyz[axis] >> 8);
                }
                packet[t + 7] = (byte) battery;
                packet[t + 9] = (byte) direction;
            }
            packets.add(packet);
        }
        return packets;
    }

    public static void main(String[] args) throws IOException {
        fromArgs(args).bind().run();
    }
}
