package com.garvarel.basic.event

import com.garvarel.basic.base.BaseEvent

/** Posted by BaseAppActivity before it dispatches each key event. */
class ActivityDispatchKeyEvent : BaseEvent<Unit>()

/** Posted by BaseAppActivity before it dispatches each touch event. */
class ActivityDispatchTouchEvent : BaseEvent<Unit>()
