/*
 * Lists the directory entries that match a glob, closing the stream afterwards.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.base2

import java.nio.file.Files
import java.nio.file.Path

fun Path.listFiles(glob: String = "*"): List<Path> = Files.newDirectoryStream(this, glob).use {
    it.toList()
}
