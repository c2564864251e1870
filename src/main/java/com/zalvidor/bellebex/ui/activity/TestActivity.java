/*
 * Shows the activity_test layout and does nothing more; the GLSurfaceView field is never set in
 * this class.
 */
package com.zalvidor.bellebex.ui.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hzyotoy.bellebex.baichuan.R;

public class TestActivity extends AppCompatActivity {
    private GLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
