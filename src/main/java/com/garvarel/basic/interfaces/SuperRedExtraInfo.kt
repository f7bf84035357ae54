/*
 * Value holder for the dialog's extra info, kept from code shrinking; every field has a default,
 * and withdrawAmount may also be null.
 */
package com.garvarel.basic.interfaces

import androidx.annotation.Keep
import com.garvarel.basic.constant.VideoAdTypeEnum

@Keep
data class SuperRedExtraInfo(
    val primaryId: Int = 0,
    val adKey: String = "video_temp",
    val videoAdType: VideoAdTypeEnum = VideoAdTypeEnum.UNKNOWN,
    val withdrawAmount: Float? = 0f,
)
