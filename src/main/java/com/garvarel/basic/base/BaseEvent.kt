/*
 * Serializable event carrying a string key and an optional typed payload.
 */
package com.garvarel.basic.base

import java.io.Serializable

open class BaseEvent<out T>(val eventKey: String = "", val data: T? = null) : Serializable
