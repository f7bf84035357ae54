/*
 * Serializable value holding a placement type code and a placement ID.
 */
package com.garvarel.adx.bean

import java.io.Serializable

data class PolicyDetailVo (
    /** 广告类型 */
    val placementType: Int,

    /** 融合代码位ID */
    val placementId: String
) : Serializable
