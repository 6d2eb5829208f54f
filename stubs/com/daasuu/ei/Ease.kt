// Stand-in for the EasingInterpolator library (com.daasuu:EasingInterpolator), which the registry
// does not serve. Only the curves the app names; each gives the usual easing curve of that name.
package com.daasuu.ei

enum class Ease {
    LINEAR,
    BACK_OUT,
    BOUNCE_OUT,
}
