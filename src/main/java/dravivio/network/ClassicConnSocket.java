/*
 * Sends and receives length-prefixed text messages over a blocking TCP socket. open creates the
 * socket and its data streams, and write and read need it to run first. close releases the streams
 * and socket and clears the open flag, so a later open can reconnect. Each frame is a 4-byte
 * big-endian length followed by that many bytes.
 */
package dravivio.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

public class ClassicConnSocket {

    private String address;
    private int port;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    private boolean isOpen;

    public ClassicConnSocket() {
        address = "127.0.0.1";
        port = 3100;
    }

    public ClassicConnSocket(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public void open() throws IOException {
        open(address, port);
    }

    public void open(String address, int port) throws IOException 
    {
        // A second open while connected is ignored, even if it names another address.
        if (isOpen) return;
        this.address = address;
        this.port = port;
        socket = new Socket(address, port);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        isOpen = true;
    }

    public void write(String message) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream outTmp = new DataOutputStream(baos);
        // The length counts the payload plus the trailing zero byte, and writeBytes keeps only the
        // low byte of each char, so "ab" goes out as 0,0,0,3,'a','b',0.
        outTmp.writeInt(message.length() + 1);
        outTmp.writeBytes(message);
        outTmp.writeByte(0);
        byte[] b = baos.toByteArray();
        outTmp.close();
        baos.close();
        out.write(b);
        out.flush();
    }

    public String read() throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Invalid message length: " + length);
        }
        // Reads in blocks of at most 8192 bytes, smaller for short messages; a length of 0 skips
        // the loop and returns an empty string.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int count = 0;
        while (count < length) {
            int a = in.read(chunk, 0, Math.min(chunk.length, length - count));
            if (a < 0) {
                throw new EOFException("Connection closed before message was complete");
            }
            buffer.write(chunk, 0, a);
            count += a;
        }
        return new String(buffer.toByteArray());
    }

    public void close() throws IOException 
    {
        if (!isOpen) return;
        out.close();
        in.close();
        socket.close();
        isOpen = false;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            socket.close();
        } finally {
            super.finalize();
        }
    }

}
