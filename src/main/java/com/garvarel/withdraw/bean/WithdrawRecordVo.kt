/*
 * Serializable record of one past withdrawal: its time, amount and name.
 */
package com.garvarel.withdraw.bean

import java.io.Serializable

data class WithdrawRecordVo(
    val createTime: String,
    val withdrawAmount: Int,
    val withdrawName: String
) : Serializable
