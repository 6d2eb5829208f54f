package com.valdarix.fling.feature.adsplus

import android.os.CountDownTimer
import com.valdarix.fling.utils.msToTimeString

/** Counts the ad break down once a second into [vm]'s formattedTime, and ends it in [vm]. */
class AdBreakTimer(remainingTime: Long, private val vm: AdBreakViewModel) :
    CountDownTimer(remainingTime, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        vm.formattedTime.value = msToTimeString(millisUntilFinished)
    }

    override fun onFinish() {
        vm.formattedTime.value = msToTimeString(0L)
        vm.finishTimer()
    }
}
