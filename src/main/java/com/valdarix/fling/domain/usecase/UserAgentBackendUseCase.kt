/*
 * Builds a user-agent string in the form "<app name>/1.10.1 (<brand> <model>; Android <SDK
 * level>)" from the app's name resource and the Build fields of the device.
 */
package com.valdarix.fling.domain.usecase

import android.content.Context
import android.os.Build

import com.valdarix.fling.R

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class UserAgentBackendUseCase @Inject constructor(
    @ApplicationContext
    private val context: Context
) {

    operator fun invoke(): String {
        return context.getString(R.string.app_name) +
                "/1.10.1 (${Build.BRAND} ${Build.MODEL}; $OS_NAME ${Build.VERSION.SDK_INT})"
    }

    companion object {
        const val OS_NAME = "Android"
    }
}
