package org.norsarix.nodia

import com.google.gson.reflect.TypeToken

/**
 * Type token for mapping strings to strings.
 */
class InvitationsTypeToken internal constructor() : TypeToken<Map<String, String>>()
