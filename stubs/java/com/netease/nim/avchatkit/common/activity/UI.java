// Stand-in for AVChatKit's UI, the base activity of the call screens; like the app's own base
// activities it holds an RxManager for the app's in-process events.
package com.netease.nim.avchatkit.common.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lib_network.rx.RxManager;

public abstract class UI extends AppCompatActivity {
    /**
     * AVChatKit's UI has no rxManager field.
     */
    public RxManager rxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxManager = new RxManager();
    }
}
