package com.valdarix.fling.abtest

/**
 * Whether content files are loaded from the CDN77 mirror.
 */
fun AbTests.useCdn77(): Boolean = cdnAb.groupValue == CdnGroup.Cdn77
