package dravivio.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class ConnSocket {

    private String address;
    private int port;

    private SocketChannel channel;
    private boolean isOpen;

    private ByteBuffer inBuffer;
    private ByteBuffer outBuffer;

    private byte[] inBufferArray;
    private byte[] outBufferArray;

    private DataInputStream in;

    /**
     * Creates a new instance of <code>ConnSocket</code>
     */
    public ConnSocket() {
        this("127.0.0.1", 3100);
    }

    /**
     * Creates a new instance of <code>ConnSocket</code>
     */
    public ConnSocket(String address, int port) {
        this.address = address;
        this.port = port;

        inBufferArray = new byte[5000];
        outBufferArray = new byte[3000];

        inBuffer = ByteBuffer.wrap(inBufferArray);
        outBuffer = ByteBuffer.wrap(outBufferArray);
    }

    /**
     * Opens the socket. If it was open, it does nothing
     * @throws IOException 
     */
    public void open() throws IOException {
        open(address, port);
    }

    /**
     * Opens the socket with a given address and port. 
     * If it was open, it does nothing
     *
     * @param address
     * @param port
     * @throws IOException 
     */
    public void open(String address, int port) throws IOException {
        if (isOpen) {
            return;
        }
        this.address = address;
        this.port = port;
        channel = SocketChannel.open(new InetSocketAddress(address, port));
        in = new DataInputStream(channel.socket().getInputStream());
        isOpen = true;
    }

    /**
     * Writes some String message to the socket channel
     * 
     * @param message String message to be written to the channel.
     * @throws IOException
     */
    public void write(String message) throws IOException {
        outBuffer.clear();
        byte[] bytes = message.getBytes();
        outBuffer.putInt(bytes.length + 1);
        outBuffer.put(bytes);
        outBuffer.put((byte) 0);
        outBuffer.flip();
        while (outBuffer.hasRemaining()) {
            channel.write(outBuffer);
        }
    }

    /**
     * Reads a line from the channel
     *
     * @return a <code>String</code> containing the read line
     * @throws IOException
     */
    public String read() throws IOException {
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Invalid message length: " + length);
        }
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int count = 0;
        while (count < length) {
            int a = in.read(chunk, 0, Math.min(chunk.length, (length - count)));
            if (a < 0) {
                throw new EOFException("Connection closed before message was complete");
            }
            buffer.write(chunk, 0, a);
            count += a;
        }
        return new String(buffer.toByteArray());
    }

    /**
     * Closes the socket if it was opened. If not, it does nothing.
     * @throws IOException
     */
    public void close() throws IOException {
        if (!isOpen) {
            return;
        }
        channel.close();
        isOpen = false;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            channel.close();
        } finally {
            super.finalize();
        }
    }

}
