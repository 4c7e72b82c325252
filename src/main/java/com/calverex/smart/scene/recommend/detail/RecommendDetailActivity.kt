package com.calverex.smart.scene.recommend.detail

import com.calverex.smart.scene.business.SceneBaseActivity

class RecommendDetailActivity : SceneBaseActivity()
