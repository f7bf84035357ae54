package com.garvarel.red.constant

/** Stages of a super red packet, in order; the server's superRedSchedule is the ordinal. */
enum class SuperRedStage {
    VIDEO_AD,
    EXPERIENCE,
    AVAILABLE,
    COMPLETE,
}

/** Kind of super red task. */
enum class SuperRedFlagEnum {
    DOWNLOAD_APP,
    VIDEO_TASK,
}

/** Choices of the exit-confirm dialog. */
enum class ExitConfirmOptionEnum {
    CANCEL,
    CHANGE,
    EXIT,
}
