package com.elrilor.xiashijsq

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elrilor.xiashijsq.databinding.ActivityAboutBinding

class Setting_AboutUs : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The version comes from the build, so a version name of 2.1 shows the app name followed
        // by " v2.1".
        binding.titleText.text = "${getString(R.string.app_name)} v${BuildConfig.VERSION_NAME}"
        binding.websiteText.text = "https://service.example"
        binding.copyrightText.text = "© 示例公司 版权所有"
    }
}
