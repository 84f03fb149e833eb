/*
 * Receives files. onCreate binds a server socket on FileTransfer.PORT, and a background thread
 * accepts senders one after another. Each connection goes to FileTransfer.receive with this
 * activity as the listener. The listener callbacks run on that thread and post progress, elapsed
 * time and finished files to the UI thread. onDestroy closes the server socket, which ends the
 * accept loop.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.core.FileTransfer;
import com.dalridor.kuaichuan.ui.adapter.FileInfoAdapter;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 接收文件：在传输端口上等待发送方，收到的文件存到应用的外部存储目录
 */
public class FileReceiverActivity extends AppCompatActivity implements FileTransfer.Listener {
    TextView tv_back;
    TextView tv_title;
    ProgressBar pb_total;
    TextView tv_value_storage;
    TextView tv_unit_storage;
    TextView tv_value_time;
    TextView tv_unit_time;
    ListView lv_result;

    /**
     * Changed only on the UI thread, in onFile, because the list adapter reads it there.
     */
    private final List<File> receivedFiles = new ArrayList<>();
    private FileInfoAdapter adapter;
    private ServerSocket serverSocket;
    /**
     * Written by the accept thread at each new connection and read by onProgress on that same
     * thread.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_receiver);
        ButterKnife.bind(this);
        tv_title.setText(R.string.title_receiver);
        adapter = new FileInfoAdapter(this, receivedFiles);
        lv_result.setAdapter(adapter);
        File dir = getExternalFilesDir("received");
        try {
            serverSocket = new ServerSocket();
            // Set before bind so the port can be bound again soon after an earlier socket on it
            // was closed.
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(FileTransfer.PORT));
        } catch (IOException e) {
            // With no bound socket there is nothing to wait on, so no accept thread is started.
            tv_title.setText(R.string.receiver_failed);
            return;
        }
        new Thread(() -> {
            // The loop ends once onDestroy closes the socket: the blocked accept throws, and
            // isClosed is then true.
            while (!serverSocket.isClosed()) {
                try (Socket socket = serverSocket.accept()) {
                    // Timing restarts per connection, so the elapsed seconds cover only the
                    // current transfer.
                    startTime = SystemClock.elapsedRealtime();
                    FileTransfer.receive(socket.getInputStream(), dir, this);
                } catch (IOException e) {
                    // 连接断开或页面关闭，继续等待下一个发送方
                }
            }
        }).start();
    }

    @Override
    public void onProgress(long received, long total) {
        // Computed before posting so the time matches this progress update.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        runOnUiThread(() -> {
            // Percent of the declared total; 3 MB of 12 MB gives 25.
            pb_total.setProgress((int) (received * 100 / total));
            // Splits text such as "1.50 MB" on a space or no-break space into value and unit; text
            // with no separator leaves the unit blank.
            String[] amount = Formatter.formatFileSize(this, received).split("[\\s\u00A0]+");
            tv_value_storage.setText(amount[0]);
            tv_unit_storage.setText(amount.length > 1 ? amount[1] : "");
            tv_value_time.setText(String.format(Locale.getDefault(), "%d", seconds));
            tv_unit_time.setText("s");
        });
    }

    @Override
    public void onFile(File file) {
        runOnUiThread(() -> {
            receivedFiles.add(file);
            adapter.notifyDataSetChanged();
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
