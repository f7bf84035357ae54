package com.garvarel.teenager.constant

/** What TeenagerPasswordActivity's entry is for (extra KEY_PASSWORD_MODE). */
enum class PasswordMode {
    /** First entry of a new password. */
    SETTING,

    /** Second entry, compared with the first. */
    CONFIRMATION,

    /** Entry that turns the mode off. */
    EXIT
}
