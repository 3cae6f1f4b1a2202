package org.norsarix.nodia

import com.google.gson.reflect.TypeToken

/**
 * Type token used when loading the PvP states of towns.
 */
class TownDataManagerLoadPvpStatesTypeClosure1x1 internal constructor() : TypeToken<Map<String, Boolean>>()
