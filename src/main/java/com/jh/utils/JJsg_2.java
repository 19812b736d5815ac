package com.jh.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Network state: tells whether requests must stop for lack of network and holds tasks until the
 * network is up.
 */
public class JJsg_2 {
    private static JJsg_2 instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    // Pending tasks by key; a newer task replaces the pending one under the same key.
    private final Map<String, JJsg_3> tasks = new LinkedHashMap<>();
    private Context context;
    private Context receiverContext;

    public static synchronized JJsg_2 getInstance() {
        if (instance == null) {
            instance = new JJsg_2();
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public boolean isStopRequestWithNoNet() {
        return context != null && !isConnected();
    }

    public synchronized void addTimeTask(String key, JJsg_3 task) {
        tasks.put(key, task);
        if (!isStopRequestWithNoNet()) {
            postTasks();
            return;
        }
        if (receiverContext != context) {
            receiverContext = context;
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (isConnected()) {
                        postTasks();
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void postTasks() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<JJsg_3> due;
                synchronized (JJsg_2.this) {
                    due = new ArrayList<>(tasks.values());
                    tasks.clear();
                }
                for (JJsg_3 task : due) {
                    task.taskTimeDown();
                }
            }
        });
    }

    public interface JJsg_3 {
        void taskTimeDown();
    }
}
