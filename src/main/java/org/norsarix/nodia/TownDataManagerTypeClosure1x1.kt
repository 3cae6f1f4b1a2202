package org.norsarix.nodia

import com.google.gson.reflect.TypeToken

/**
 * Type token for a map of strings to [Town] objects.
 */
class TownDataManagerTypeClosure1x1 internal constructor() : TypeToken<Map<String, @JvmSuppressWildcards Town>>()
