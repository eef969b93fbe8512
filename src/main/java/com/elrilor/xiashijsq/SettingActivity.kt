/*
 * Settings screen that opens the about, privacy and terms pages, can start a one-off server fetch,
 * and closes through its toolbar's back arrow.
 */
package com.elrilor.xiashijsq

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        findViewById<View>(R.id.aboutUs).setOnClickListener {
            startActivity(Intent(this, Setting_AboutUs::class.java))
        }
        findViewById<View>(R.id.privacy).setOnClickListener {
            startActivity(Intent(this, Setting_PrivacyPolicy::class.java))
        }
        findViewById<View>(R.id.term).setOnClickListener {
            startActivity(Intent(this, Setting_Term::class.java))
        }

        // 查线路按钮：请求一次全部线路
        findViewById<View>(R.id.fetchServers).setOnClickListener {
            // The launch is tied to the activity's lifecycle. The fetched list is thrown away, and
            // the toast appears only after fetchServers has returned.
            lifecycleScope.launch {
                ServerFetcher.fetchServers()

                Toast.makeText(this@SettingActivity, "已发起请求,请稍候...", Toast.LENGTH_SHORT).show()
            }
        }

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // The toolbar must become the action bar before the up arrow can be enabled. Tapping the
        // arrow just finishes the activity.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
    }
}
