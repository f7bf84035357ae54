package com.bytedance.sdk.commonsdk.biz.proguard.addiction

import com.garvarel.teenager.bean.AddictionVo

/** The server's verify_password answer: passwordFlag 1 means the password matched. */
fun AddictionVo.isPasswordCorrect(): Boolean = passwordFlag == 1
