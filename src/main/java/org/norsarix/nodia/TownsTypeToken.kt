package org.norsarix.nodia

import com.google.gson.reflect.TypeToken

/**
 * Type token for a map of strings to [Town] objects.
 */
class TownsTypeToken internal constructor() : TypeToken<Map<String, @JvmSuppressWildcards Town>>()
