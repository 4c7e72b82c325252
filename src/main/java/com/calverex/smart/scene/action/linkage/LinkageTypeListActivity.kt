package com.calverex.smart.scene.action.linkage

import com.calverex.smart.scene.business.SceneBaseActivity

class LinkageTypeListActivity : SceneBaseActivity()
