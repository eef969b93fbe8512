/*
 * Forwards straight to MainActivity on creation and finishes itself, so the splash screen never
 * stays on the back stack.
 */
package com.elrilor.xiashijsq

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
