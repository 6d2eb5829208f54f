package com.valdarix.fling.ads

/** What an ad is watched for; internalName is the name reported to analytics. */
enum class RewardType(val internalName: String) {
    Time("time"),
    Image("image"),
    Text("text"),
    Series("series"),
    Offline("offline"),
    Banner("banner"),
    Crystal("crystal"),
    Spin("spin"),
}
