package com.valdarix.fling.utils

/**
 * The white-label flavours the code base is built as. The `when` expressions over it are
 * exhaustive, so these are all of them.
 */
enum class AppType {
    DEFAULT,
    LOVELLA,
    MOONLIT,
    RICH_NOVEL,
    AMORA,
    LOVELIT,
    NOIRLIT,
}
