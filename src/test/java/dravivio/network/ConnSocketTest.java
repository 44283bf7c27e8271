/*
 * Tests both socket classes against a local server. peer accepts one connection, stores the text
 * it reads in reply[0] and answers with a framed message. The first two tests expect a write to
 * arrive as length-prefixed text ending in a NUL, and a read to return the whole 9000-byte answer.
 * The third expects each class to open a fresh connection after close.
 */
package dravivio.network;

import dravivio.ScriptedSimulator;
import org.junit.jupiter.api.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ConnSocketTest {

    /** The peer reads one framed message and answers with a 9000-byte one, longer than one read chunk. */
    private static String peer(ServerSocket server, String[] reply) {
        String answer = "(" + "a".repeat(8998) + ")";
        new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                reply[0] = new String(b);
                ScriptedSimulator.write(new DataOutputStream(s.getOutputStream()), answer);
            } catch (Exception e) {
            }
        }).start();
        return answer;
    }

    @Test
    void connSocketFramesWithLengthThenTextAndNul() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            // A one-element array lets the peer lambda hand back what it read, since a lambda can
            // only capture effectively final locals.
            String[] written = new String[1];
            String expected = peer(server, written);
            ConnSocket socket = new ConnSocket();
            socket.open("127.0.0.1", server.getLocalPort());
            socket.write("(init)");
            assertEquals(expected, socket.read());
            // The peer reads before it writes the answer, so once socket.read has returned the
            // answer, written[0] is already set. The stored text keeps the trailing NUL.
            assertEquals("(init)\0", written[0]);
            socket.close();
        }
    }

    @Test
    void classicConnSocketFramesTheSameWay() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            String[] written = new String[1];
            String expected = peer(server, written);
            ClassicConnSocket socket = new ClassicConnSocket("127.0.0.1", server.getLocalPort());
            socket.open();
            socket.write("(init)");
            assertEquals(expected, socket.read());
            assertEquals("(init)\0", written[0]);
            socket.close();
        }
    }

    @Test
    void bothSocketsConnectAgainAfterClose() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            ConnSocket socket = new ConnSocket("127.0.0.1", server.getLocalPort());
            socket.open();
            socket.close();
            socket.open();
            socket.write("(a)");
            ClassicConnSocket classic = new ClassicConnSocket("127.0.0.1", server.getLocalPort());
            classic.open();
            classic.close();
            classic.open();
            classic.write("(b)");
            // Each open connects anew, so the server sees four connections in order: the closed
            // and the live one of socket, then the same pair for classic. The closed connections
            // are accepted and dropped.
            server.accept().close();
            try (Socket s = server.accept()) {
                assertEquals("(a)", ScriptedSimulator.read(new DataInputStream(s.getInputStream())));
            }
            server.accept().close();
            try (Socket s = server.accept()) {
                assertEquals("(b)", ScriptedSimulator.read(new DataInputStream(s.getInputStream())));
            }
            socket.close();
            classic.close();
        }
    }
}
