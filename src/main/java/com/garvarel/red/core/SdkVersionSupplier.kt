package com.garvarel.red.core

/**
 * Constant version string. Nothing here computes it.
 */
internal object SdkVersionSupplier: () -> String {
    override fun invoke(): String = "205-2.2.0"
}
