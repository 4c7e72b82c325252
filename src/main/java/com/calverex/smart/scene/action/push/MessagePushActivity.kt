package com.calverex.smart.scene.action.push

import com.calverex.smart.scene.business.SceneBaseActivity

class MessagePushActivity : SceneBaseActivity()
