package com.garvarel.common.event

import com.garvarel.basic.base.BaseEvent

/** Posted once a rewarded video has been shown. */
class RewardVideoAdShownEvent : BaseEvent<Unit>()

/** Posted once a watched rewarded video has been rewarded by the server. */
class RewardVideoAdCompleteEvent : BaseEvent<Unit>()
