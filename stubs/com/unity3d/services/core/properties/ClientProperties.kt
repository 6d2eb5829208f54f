// Stand-in for the Unity Ads SDK's ClientProperties (com.unity3d.ads:unity-ads), of which the app calls
// only getApplicationContext(). It answers the application of this process.
package com.unity3d.services.core.properties

import android.content.Context

object ClientProperties {
    @JvmStatic
    fun getApplicationContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
