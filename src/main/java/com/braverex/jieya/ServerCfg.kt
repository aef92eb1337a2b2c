/*
 * Holds the remote config JSON; by default it is an empty object, so has() checks fail.
 */
package com.braverex.jieya

import org.json.JSONObject

class ServerCfg(val json: JSONObject = JSONObject())
