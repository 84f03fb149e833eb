/*
 * Defines the format both ends of a transfer use on one stream: a file count and total byte size,
 * then for each file its name, its length and exactly that many content bytes. send writes this
 * from a list of files. receive reads it back into a directory and tells a Listener about progress
 * after every chunk and about each finished file. Numbers are big-endian as DataOutputStream
 * writes them, and names use writeUTF's modified UTF-8 with its 65535-byte limit.
 */
package com.dalridor.kuaichuan.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 文件传输格式：文件数、总大小，然后每个文件的名字、大小和内容
 */
public class FileTransfer {
    /** 接收方监听的端口 */
    public static final int PORT = 8729;
    private static final int BUFFER_SIZE = 8192;

    public interface Listener {
        /** 已接收的字节数 */
        void onProgress(long received, long total);

        /** 一个文件接收完成 */
        void onFile(File file);
    }

    /**
     * 发送方：写出所有文件
     */
    public static void send(OutputStream outputStream, List<File> files) throws IOException {
        // Buffered, so the flush at the end is required; the caller's stream is left open for the
        // caller to close.
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(outputStream));
        long total = 0;
        // The total is summed before any content goes out because the receiver needs it for
        // progress from the first chunk.
        for (File file : files) {
            total += file.length();
        }
        out.writeInt(files.size());
        out.writeLong(total);
        byte[] buffer = new byte[BUFFER_SIZE];
        for (File file : files) {
            out.writeUTF(file.getName());
            // Length comes from file.length(), and the receiver reads exactly that many bytes
            // before expecting the next name.
            out.writeLong(file.length());
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        out.flush();
    }

    /**
     * 接收方：读出所有文件，存到dir中
     */
    public static void receive(InputStream inputStream, File dir, Listener listener) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(inputStream));
        int count = in.readInt();
        long total = in.readLong();
        byte[] buffer = new byte[BUFFER_SIZE];
        long received = 0;
        for (int i = 0; i < count; i++) {
            File file = new File(dir, in.readUTF());
            long left = in.readLong();
            try (OutputStream out = new FileOutputStream(file)) {
                while (left > 0) {
                    // Reading at most left bytes keeps the next file's header in the stream; a
                    // 20000-byte file arrives as reads of up to 8192, 8192 and 3616 bytes.
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    // A stream that ends before the declared length fails the whole transfer.
                    if (n == -1) {
                        throw new EOFException(file.getName() + " is cut short");
                    }
                    out.write(buffer, 0, n);
                    left -= n;
                    received += n;
                    listener.onProgress(received, total);
                }
            }
            // Called once the file is closed, also for zero-length files that skip the loop.
            listener.onFile(file);
        }
    }
}
