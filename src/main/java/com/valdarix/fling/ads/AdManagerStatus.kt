package com.valdarix.fling.ads

/** Load state of an ad provider, or of one of its ad units. */
enum class AdManagerStatus {
    Loading,
    Ready,
    NoFill,
    Error,
}
