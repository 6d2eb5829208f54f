/*
 * Holds the schema version used for destructive migration and creation analytics.
 */
package com.valdarix.fling.localdb

internal const val DB_VERSION = 13
