package com.norrimex

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norrimex.gyanodaya.R

/** The app's single activity: hosts the navigation graph, whose start is the home screen. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
