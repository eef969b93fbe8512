/*
 * Opens SecureStore's preferences when the process starts, before any activity uses them.
 */
package com.elrilor.xiashijsq

import android.app.Application

class XiashiApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        SecureStore.init(this)
    }
}
