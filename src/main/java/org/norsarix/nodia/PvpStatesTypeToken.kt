package org.norsarix.nodia

import com.google.gson.reflect.TypeToken

/**
 * Type token used when loading the PvP states of towns.
 */
class PvpStatesTypeToken internal constructor() : TypeToken<Map<String, Boolean>>()
