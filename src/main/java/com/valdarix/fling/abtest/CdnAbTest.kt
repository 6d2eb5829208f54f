package com.valdarix.fling.abtest

/**
 * Whether content files are loaded from the CDN77 mirror.
 */
fun AbTests.useCdn77(): Boolean = cdnAb.groupValue == CdnGroup.Cdn77

/**
 * The CDN to try after this one failed; after the last comes the first again.
 */
fun CdnGroup.findNext(): CdnGroup = CdnGroup.entries[(ordinal + 1) % CdnGroup.entries.size]
