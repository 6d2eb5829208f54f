// Stand-in for the FairBid currency settings (see com/fyber/fairbid/ads/OfferWall.kt).
package com.fyber.fairbid.internal

import com.fyber.fairbid.ads.offerwall.VirtualCurrencyListener

class VirtualCurrencySettings(val securityToken: String?, val listener: VirtualCurrencyListener?)
